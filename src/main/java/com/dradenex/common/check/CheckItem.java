/*
 * Validates one text component against a regular expression, and on failure warns the user and
 * moves the focus to that component.
 */
package com.dradenex.common.check;

import com.dradenex.util.DlgUtil;

import java.util.regex.Pattern;

import javax.swing.text.JTextComponent;

/**
 * 一个检查项：用正则表达式检查一个文本组件的内容，未通过时提示用户并把焦点移到该组件。
 */
public class CheckItem {

	private JTextComponent component;

	private String checkRegex;

	private String errorMsg;

	private boolean isNessessay;

	public CheckItem(JTextComponent component, String checkRegex, String errorMsg, boolean isNessessay) {
		this.component = component;
		this.checkRegex = checkRegex;
		this.errorMsg = errorMsg;
		this.isNessessay = isNessessay;
	}

	/**
	 * 空的内容在必填时不通过，否则通过；非空的内容匹配正则表达式时通过。
	 */
	public boolean getCheckResult() {
		String text = component.getText();
		// Pattern.matches requires the whole text to match. Example: with the regex \d+, the text
		// 123 passes and 12a fails. Empty text passes only when isNessessay is false.
		boolean passed = text.isEmpty() ? !isNessessay : Pattern.matches(checkRegex, text);
		if (!passed) {
			DlgUtil.popupWarningDialog(errorMsg);
			component.requestFocus();
		}
		return passed;
	}
}
