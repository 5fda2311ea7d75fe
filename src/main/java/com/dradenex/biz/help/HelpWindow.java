/*
 * Shows the bundled read-me HTML as read-only help text in a scrollable editor. The page loads
 * while the components are built, the editor is placed in a scroll pane filling the panel, and no
 * listeners are attached.
 */
package com.dradenex.biz.help;

import com.dradenex.base.panel.BasePanel;
import com.dradenex.util.DlgUtil;
import com.dradenex.util.ResourceUtil;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class HelpWindow extends BasePanel {

	private static final long serialVersionUID = -2323500708801039461L;
	
	private JEditorPane editorPane;

	@Override
	protected void initComponents() {
		try {
			editorPane = new JEditorPane();
			editorPane.setEditable(false);
			// Only this load is expected to fail. The editor already exists by then, so the layout
			// step still adds it, and the user gets a warning dialog instead of help text.
			editorPane.setPage(ResourceUtil.ReadMeHtmlPath);
		} catch (Exception ex) {
			DlgUtil.popupWarningDialog("无法载入帮助文档");
			ex.printStackTrace();
		}
	}

	@Override
	protected void setLayoutAndAddComponents() {
		setLayout(new BorderLayout());
		add(new JScrollPane(editorPane),BorderLayout.CENTER);
	}

	@Override
	protected void addComponentListeners() {
		// Do nothing
	}

}
