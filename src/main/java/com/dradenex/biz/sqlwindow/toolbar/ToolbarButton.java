/*
 * Swing toolbar button that loads its icon from a classpath resource, shows the description as a
 * tooltip, and carries a function string that callers read back.
 */
package com.dradenex.biz.sqlwindow.toolbar;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ToolbarButton extends JButton {

	private static final long serialVersionUID = 14324234324324L;
	
	private String function;
	
	public ToolbarButton(String icon, String function, String description) {
		// The leading slash makes the icon name resolve from the classpath root rather than from
		// this package.
		this.setIcon(new ImageIcon(ToolbarButton.class.getResource("/" + icon)));
		this.setFunction(function);
		this.setToolTipText(description);
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}
}
