/*
 * Plain caption label that can be switched to a colored, bordered box.
 */
package com.dradenex.common.gui.intro;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * 说明文字标签。
 */
public class IntroLabel extends JLabel {

	private static final long serialVersionUID = -6480193215548310744L;

	public IntroLabel(String intro) {
		super(intro);
	}

	/**
	 * @param background 背景色
	 * @param foreground 文字颜色
	 * @param borderColor 边框颜色
	 */
	public void setColors(Color background, Color foreground, Color borderColor) {
		// A JLabel is transparent by default, so it must be made opaque before its background
		// color is painted.
		setOpaque(true);
		setBackground(background);
		setForeground(foreground);
		setBorder(BorderFactory.createLineBorder(borderColor));
	}
}
