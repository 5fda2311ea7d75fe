/*
 * Read-only dialog that shows wrapped text in a scrolling area, with one close button. The
 * constructor fills in the text after the panels are built.
 */
package com.dradenex.common.gui.dialog;

import com.dradenex.base.dlg.BaseDialog;
import com.dradenex.common.gui.button.XuanButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 显示一段文本(Sql语句或异常信息)的对话框。
 */
public class SqlTextDialog extends BaseDialog {

	private static final long serialVersionUID = -1598732156690834201L;

	// No initializer: it is set while the super constructor builds the center panel
	private JTextArea textArea;

	public SqlTextDialog(String title, String text, int width, int height) {
		super(title, width, height);
		// textArea is non-null here because the super constructor already called
		// addComponentsToCenterPanel.
		textArea.setText(text);
		// Moves the caret to the start so the dialog opens scrolled to the top of long text.
		textArea.setCaretPosition(0);
	}

	@Override
	protected void addComponentsToCenterPanel() {
		textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setLineWrap(true);

		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(new JScrollPane(textArea), BorderLayout.CENTER);
	}

	@Override
	protected void addComponentsToSouthPanel() {
		cancelButton = new XuanButton("关闭");
		// The close button disposes the dialog through handleCancel. No confirm button is created,
		// so nothing here calls handleConfirm.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleCancel();
			}
		});
		southPanel.add(cancelButton);
	}

	@Override
	protected void handleConfirm() {
		dispose();
	}
}
