/*
 * Wraps the help panel in the window-panel frame, with the title bar on top and the help content
 * below. The close label keeps the base behaviour of removing this panel from its tab pane, and
 * the show/hide label is hidden.
 */
package com.dradenex.biz.help;

import com.dradenex.base.panel.BaseWindowPanel;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

public class HelpWndContainer extends BaseWindowPanel{

	private static final long serialVersionUID = 1545419284330304614L;
	
	private HelpWindow helpWindow;
	
	public HelpWndContainer(String title, JTabbedPane tabPane) {
		super(title, tabPane);
	}
	
	@Override
	protected void initComponents() {
		// The super call creates the title bar that the layout step adds.
		super.initComponents();
		
		helpWindow = new HelpWindow();
	}
	
	@Override
	protected void setLayoutAndAddComponents() {
		// Title bar on top, help content below
		setLayout(new BorderLayout());

		// This border layout replaces the base grid layout, and the base content panel is never
		// added.
		add(titleBar,BorderLayout.NORTH);

		add(helpWindow,BorderLayout.CENTER);
	}
	
	@Override
	protected void addComponentListeners() {
		super.addComponentListeners();
		
		// Runs after the base close listener is attached, so only the close label stays usable.
		titleBar.getShowHideLabel().setVisible(false);
	}
}
