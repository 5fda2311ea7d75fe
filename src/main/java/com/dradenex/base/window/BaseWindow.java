/*
 * Builds an undecorated frame with the program icon. The constructor creates transparent center
 * and right-aligned south panels, lets the subclass fill the center, adds confirm and cancel
 * buttons to the south, then sizes, centers and shows the frame. Because setVisible is the last
 * step of this constructor, the window appears before any subclass constructor body runs. Button
 * actions are attached from outside through getConfirmButton and getCancelButton.
 */
package com.dradenex.base.window;

import com.dradenex.common.gui.button.XuanButton;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 无边框窗口(登录窗口、启动画面)的基类：中间面板由子类填充，下面面板放确认和取消按钮。
 * 构造完成后窗口居中显示。
 */
public abstract class BaseWindow extends JFrame {

	private static final long serialVersionUID = -6290283720615373484L;

	protected JPanel centerPanel;

	protected JPanel southPanel;

	protected XuanButton confirmButton;

	protected XuanButton cancelButton;

	/**
	 * @param titleText 窗体标题
	 * @param width 窗体宽度
	 * @param height 窗体高度
	 */
	public BaseWindow(String titleText, int width, int height) {
		super(titleText);
		// This must happen before the frame is shown, because Swing throws when decoration is
		// changed on a displayable frame.
		setUndecorated(true);
		setIconImage(ResourceUtil.Program_Logo);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		centerPanel = new JPanel();
		centerPanel.setOpaque(false);
		southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.setOpaque(false);

		addComponentsToCenterPanel();
		addComponentsToSouthPanel();

		add(centerPanel, BorderLayout.CENTER);
		add(southPanel, BorderLayout.SOUTH);

		setSize(width, height);
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/** 向中间面板添加组件 */
	protected abstract void addComponentsToCenterPanel();

	/** 向下面板添加确认和取消按钮 */
	protected void addComponentsToSouthPanel() {
		confirmButton = new XuanButton("确认");
		cancelButton = new XuanButton("取消");
		southPanel.add(confirmButton);
		// Puts a fixed 5-pixel gap between the two buttons.
		southPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		southPanel.add(cancelButton);
	}

	public XuanButton getConfirmButton() {
		return confirmButton;
	}

	public XuanButton getCancelButton() {
		return cancelButton;
	}
}
