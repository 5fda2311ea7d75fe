/*
 * Fixes the build order for panels: the constructor creates the children, lays them out, then
 * attaches listeners. refreshGui revalidates and repaints after children are added or removed.
 */
package com.dradenex.base.panel;

import javax.swing.JPanel;

/**
 * 所有面板的基类。构造时依次调用initComponents、setLayoutAndAddComponents和addComponentListeners。
 */
public abstract class BasePanel extends JPanel {

	private static final long serialVersionUID = 3546431578541262513L;

	public BasePanel() {
		initComponents();
		setLayoutAndAddComponents();
		addComponentListeners();
	}

	/** 创建子组件 */
	protected abstract void initComponents();

	/** 设置布局并添加子组件 */
	protected abstract void setLayoutAndAddComponents();

	/** 为子组件添加监听器 */
	protected abstract void addComponentListeners();

	/** 刷新界面 */
	public void refreshGui() {
		revalidate();
		repaint();
	}
}
