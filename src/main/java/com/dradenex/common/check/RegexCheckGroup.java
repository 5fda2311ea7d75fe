package com.dradenex.common.check;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.text.JTextComponent;

/**
 * 正则表达式检查，检查组
 * 
 */
public class RegexCheckGroup {

	/**
	 * Insertion order is kept, so checks run in the order they were added.
	 */
	private Set<CheckItem> checkSets = new LinkedHashSet<CheckItem>();

	/**
	 * 增加一个检查项
	 * 
	 * @param component
	 *            检查的组件
	 * @param checkRegex
	 *            检查的表达式
	 * @param errorMsg
	 *            检查未通过的提示语
	 * @param isNessessay
	 *            检查项，是否是必填项，如果是，则，如果组件值为空，则检查不通过，如果不是，则空的情况略过检查逻辑。
	 */
	public void addCheckItem(JTextComponent component, String checkRegex, String errorMsg, boolean isNessessay) {
		checkSets.add(new CheckItem(component, checkRegex, errorMsg, isNessessay));
	}

	/**
	 * 获得检查项的检查结果
	 * 
	 * @return 是否所有的检查项都通过检查
	 */
	public boolean getCheckResult() {
		for (CheckItem item : checkSets) {
			if (!item.getCheckResult()) {
				// Stops at the first failure; later items are not evaluated.
				return false;
			}
		}
		// An empty group passes.
		return true;
	}
}
