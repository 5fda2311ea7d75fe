/*
 * Popup menu item that carries the name of the generator method it triggers, read back through
 * getFunction, and shows its description as a tooltip.
 */
package com.dradenex.biz.mainframe.view.panel.left;

import javax.swing.JMenuItem;

/**
 * 左边树的右键菜单项，带有它调用的SqlGenarator方法名。
 */
public class MenuItem extends JMenuItem {

	private static final long serialVersionUID = -2709561387046531297L;

	private String function;

	public MenuItem(String text, String function, String description) {
		super(text);
		this.function = function;
		setToolTipText(description);
	}

	public String getFunction() {
		return function;
	}
}
