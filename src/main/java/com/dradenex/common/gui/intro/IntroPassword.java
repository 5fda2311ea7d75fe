/*
 * Caption row whose input is a JPasswordField, reusing IntroText's layout and accessors.
 */
package com.dradenex.common.gui.intro;

import javax.swing.JPasswordField;

/**
 * 带说明文字的密码框。
 */
public class IntroPassword extends IntroText {

	private static final long serialVersionUID = 8386139641470585906L;

	public IntroPassword(String intro) {
		super(intro, new JPasswordField());
	}
}
