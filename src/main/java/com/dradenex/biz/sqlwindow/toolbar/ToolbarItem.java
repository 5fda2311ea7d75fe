/*
 * Immutable description of one toolbar button: its icon path, the name of the method it calls and
 * its description text, all set once in the constructor.
 */
package com.dradenex.biz.sqlwindow.toolbar;

/**
 * sqlWndToolbar.xml中的一个工具条按钮。
 */
public class ToolbarItem {

	/** 图标在classpath中的路径 */
	private String icon;

	/** 按钮调用的SqlWindow方法名 */
	private String function;

	private String description;

	public ToolbarItem(String icon, String function, String description) {
		this.icon = icon;
		this.function = function;
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public String getFunction() {
		return function;
	}

	public String getDescription() {
		return description;
	}
}
