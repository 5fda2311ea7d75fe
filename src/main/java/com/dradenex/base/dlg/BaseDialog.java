/*
 * Builds a modal dialog with no owner frame. The constructor creates a center panel and a
 * right-aligned south panel, calls the two abstract fill methods, then places both panels with
 * BorderLayout, sizes the dialog and centers it on screen. The base class attaches no button
 * listeners, so handleConfirm and handleCancel run only if a subclass wires them.
 */
package com.dradenex.base.dlg;

import com.dradenex.common.gui.button.XuanButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * 模态对话框的基类：中间面板和下面面板由子类填充。调用setVisible(true)显示。
 */
public abstract class BaseDialog extends JDialog {

	private static final long serialVersionUID = 5260927245402387150L;

	protected JPanel centerPanel;

	protected JPanel southPanel;

	protected XuanButton confirmButton;

	protected XuanButton cancelButton;

	/**
	 * @param titleText 标题文字
	 * @param width 宽度
	 * @param height 高度
	 */
	public BaseDialog(String titleText, int width, int height) {
		super((Frame) null, titleText, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		centerPanel = new JPanel();
		southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// This runs before the subclass constructor body and its field initializers, so a subclass
		// field with an initializer would overwrite what these calls stored.
		addComponentsToCenterPanel();
		addComponentsToSouthPanel();

		add(centerPanel, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);

		setSize(width, height);
		setLocationRelativeTo(null);
	}

	/** 向中间面板添加组件 */
	protected abstract void addComponentsToCenterPanel();

	/** 向下面板添加组件 */
	protected abstract void addComponentsToSouthPanel();

	/** 响应确定按钮事件 */
	protected abstract void handleConfirm();

	/** 响应取消按钮事件：关闭对话框 */
	protected void handleCancel() {
		dispose();
	}
}
