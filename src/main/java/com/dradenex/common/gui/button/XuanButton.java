/*
 * Button drawn over a background image that switches from the normal picture to the active one
 * while the mouse is over it.
 */
package com.dradenex.common.gui.button;

import com.dradenex.util.ResourceUtil;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;

/**
 * 以图片为背景的按钮，鼠标经过时换成激活状态的图片。
 */
public class XuanButton extends JButton {

	private static final long serialVersionUID = -3125487963321468512L;

	public XuanButton(String text) {
		super(text);
		// Turning off fill, border and focus painting leaves only the image and the text visible.
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		// The button model then tracks whether the mouse is over the button
		setRolloverEnabled(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Image image = getModel().isRollover() ? ResourceUtil.XuanButton_ActiveImage : ResourceUtil.XuanButton_NormalImage;
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		// Runs after the image is drawn, so the text is painted on top of it.
		super.paintComponent(g);
	}
}
