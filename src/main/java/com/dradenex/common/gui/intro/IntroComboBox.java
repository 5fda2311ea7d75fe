/*
 * Places a right-aligned caption label beside a combo box in a BorderLayout row with a 5-pixel
 * gap. The label gets the shared caption size, and the combo box takes the rest of the width.
 * getText and setText treat the selected item as the row's text.
 */
package com.dradenex.common.gui.intro;

import com.dradenex.util.CommonUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 带说明文字的下拉框，文本是选中的项。
 */
public class IntroComboBox extends JPanel {

	private static final long serialVersionUID = 2712398456630178023L;

	private JLabel introLabel;

	private JComboBox<String> comboBox;

	public IntroComboBox(String intro) {
		super(new BorderLayout(5, 0));
		setOpaque(false);
		introLabel = new JLabel(intro, SwingConstants.RIGHT);
		comboBox = new JComboBox<String>();
		setLeftDemension(CommonUtil.getIntroDimension());

		add(introLabel, BorderLayout.WEST);
		add(comboBox, BorderLayout.CENTER);
	}

	public void addItems(List<String> items) {
		for (String item : items) {
			comboBox.addItem(item);
		}
	}

	/** 选中的项，没有选中时为空串 */
	public String getText() {
		Object item = comboBox.getSelectedItem();
		// Returns an empty string rather than null when nothing is selected, so callers can test
		// the result with isEmpty.
		return item == null ? "" : item.toString();
	}

	public void setText(String text) {
		// On a non-editable combo box, a value that is not in the list is ignored and the
		// selection stays as it was.
		comboBox.setSelectedItem(text);
	}

	public JComboBox<String> getComboBox() {
		return comboBox;
	}

	public void setFocus() {
		comboBox.requestFocus();
	}

	public void setLeftDemension(Dimension dm) {
		// Setting both the preferred and the minimum size keeps the label from shrinking below
		// this size.
		introLabel.setPreferredSize(dm);
		introLabel.setMinimumSize(dm);
	}

	public void setRightDemension(Dimension dm) {
		comboBox.setPreferredSize(dm);
		comboBox.setMinimumSize(dm);
	}
}
