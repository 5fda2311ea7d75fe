/*
 * Combines a caption label and an input component in one BorderLayout row. The protected
 * constructor accepts any text component, which lets subclasses supply a password field or a text
 * area. getText, setText and setFocus forward to that component. The size setters act on the label
 * or on the right-hand component.
 */
package com.dradenex.common.gui.intro;

import com.dradenex.util.CommonUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * 带说明文字的文本框：左边是说明标签，右边是输入框。
 */
public class IntroText extends JPanel {

	private static final long serialVersionUID = -1903570317459261830L;

	private JLabel introLabel;

	/** 右边的组件，文本域时是包含它的滚动面板 */
	private JComponent rightComponent;

	protected JTextComponent textComponent;

	public IntroText(String intro) {
		this(intro, new JTextField());
	}

	protected IntroText(String intro, JTextComponent textComponent) {
		super(new BorderLayout(5, 0));
		setOpaque(false);
		this.textComponent = textComponent;
		// A JTextArea is wrapped in a scroll pane, and that pane, not the area itself, is what
		// gets added and later sized by setRightDemension.
		rightComponent = textComponent instanceof JTextArea ? new JScrollPane(textComponent) : textComponent;

		introLabel = new JLabel(intro, SwingConstants.RIGHT);
		// Every row starts with the shared caption size from CommonUtil, so captions line up
		// across rows.
		setLeftDemension(CommonUtil.getIntroDimension());

		add(introLabel, BorderLayout.WEST);
		add(rightComponent, BorderLayout.CENTER);
	}

	public String getText() {
		return textComponent.getText();
	}

	public void setText(String text) {
		textComponent.setText(text);
	}

	public JTextComponent getJTextComponent() {
		return textComponent;
	}

	public void setFocus() {
		textComponent.requestFocus();
	}

	/** 设置说明标签的大小 */
	public void setLeftDemension(Dimension dm) {
		introLabel.setPreferredSize(dm);
		introLabel.setMinimumSize(dm);
	}

	/** 设置输入框的大小 */
	public void setRightDemension(Dimension dm) {
		rightComponent.setPreferredSize(dm);
		rightComponent.setMinimumSize(dm);
	}

	public void setLabelSize(Dimension dm) {
		// Does the same as setLeftDemension.
		setLeftDemension(dm);
	}
}
