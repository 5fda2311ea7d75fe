/*
 * Panel that stretches the last image passed to showPicture to fill its whole area each time it
 * paints.
 */
package com.dradenex.common.gui.panel;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * 将一幅图片铺满整个面板的面板。
 */
public class PicturePanel extends JPanel {

	private static final long serialVersionUID = 6020349157124473920L;

	private Image picture;

	public void showPicture(Image picture) {
		this.picture = picture;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Until a picture is set, only the normal panel background is painted.
		if (picture != null) {
			g.drawImage(picture, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
