package com.dradenex.biz.sqlwindow.input;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * 带关键字高亮、撤销和重做的文本输入框。
 */
public class InputTextPane extends JTextPane {

	private static final long serialVersionUID = -5296186322140520473L;

	private UndoManager undoManager = new UndoManager();

	/** 正在收集的编辑，同一事件中的编辑合为一次撤销 */
	private CompoundEdit currentEdit;

	public InputTextPane() {
		// The highlight filter reads these two styles when it is created
		addColorStyle("BlueStyle", Color.blue);
		addColorStyle("BlackStyle", Color.black);
		addColorStyle("RedStyle", Color.red);
		((AbstractDocument) getDocument()).setDocumentFilter(new HighLightFilter(this));

		getDocument().addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				groupEdit(e.getEdit());
			}
		});
	}

	private void addColorStyle(String name, Color color) {
		Style style = addStyle(name, null);
		StyleConstants.setForeground(style, color);
	}

	/**
	 * The highlight filter restyles words by replacing them, so one change of the text makes several
	 * document edits; the edits made while handling one event are undone and redone together.
	 */
	private void groupEdit(UndoableEdit edit) {
		if (currentEdit == null) {
			currentEdit = new CompoundEdit();
			undoManager.addEdit(currentEdit);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					currentEdit.end();
					currentEdit = null;
				}
			});
		}
		currentEdit.addEdit(edit);
	}

	/**
	 * 在文本的最前面插入文本
	 */
	public void addTextToHeader(String text) {
		try {
			getDocument().insertString(0, text, getStyle("BlackStyle"));
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 在文本的最前面插入红色的错误信息
	 */
	public void addErrorTextToHeader(String text) {
		addTextToHeader(text);
		getStyledDocument().setCharacterAttributes(0, text.length(), getStyle("RedStyle"), true);
	}

	public void undo() {
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
	}

	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
		}
	}
}
