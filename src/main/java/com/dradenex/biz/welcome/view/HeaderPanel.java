/*
 * Header strip with a banner picture on the left and a name label filling the remaining width.
 * initComponents creates both parts, and setLayoutAndAddComponents places them, so it depends on
 * the fields the former creates.
 */
package com.dradenex.biz.welcome.view;

import com.dradenex.base.panel.BasePanel;
import com.dradenex.common.gui.intro.IntroLabel;
import com.dradenex.common.gui.panel.PicturePanel;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

public class HeaderPanel extends BasePanel {

	private static final long serialVersionUID = -7740935432445293110L;
	
	private static final Color darkBlue = new Color(0, 27, 54);
	private static final Color yellowColor = new Color(255, 255, 23);
	
	private PicturePanel picturePanel;
	
	private IntroLabel userNameLbl;

	@Override
	protected void initComponents() {
		picturePanel = new PicturePanel();
		picturePanel.showPicture(ResourceUtil.MainFrame_BannerImage);
		
		// Minimum, maximum and preferred sizes are all 492 by 40, so layout neither stretches nor
		// shrinks the banner.
		Dimension dm = new Dimension(492, 40);
		picturePanel.setMaximumSize(dm);
		picturePanel.setMinimumSize(dm);
		picturePanel.setPreferredSize(dm);
		
		userNameLbl = new IntroLabel("");
		
		// The label is given a fixed 160 by 20 size, though BorderLayout's center slot can still
		// stretch it to fill leftover space.
		Dimension dm2 = new Dimension(160, 20);
		userNameLbl.setMaximumSize(dm2);
		userNameLbl.setMinimumSize(dm2);
		userNameLbl.setPreferredSize(dm2);
		userNameLbl.setColors(darkBlue, Color.white, yellowColor);
	}

	@Override
	protected void setLayoutAndAddComponents() {
		setLayout(new BorderLayout());
		
		add(picturePanel, BorderLayout.WEST);
		add(userNameLbl, BorderLayout.CENTER);
	}

	@Override
	protected void addComponentListeners() {

	}
}
