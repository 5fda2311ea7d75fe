/*
 * Caption row with a multi-line text area that wraps its lines. IntroText places the area inside a
 * scroll pane.
 */
package com.dradenex.common.gui.intro;

import javax.swing.JTextArea;

/**
 * 带说明文字的多行文本域。
 */
public class IntroTextArea extends IntroText {

	private static final long serialVersionUID = -4520563012617829514L;

	public IntroTextArea(String intro) {
		super(intro, new JTextArea());
		((JTextArea) textComponent).setLineWrap(true);
	}
}
