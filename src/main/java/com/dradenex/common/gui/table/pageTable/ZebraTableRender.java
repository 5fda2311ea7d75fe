/*
 * Cell renderer that alternates row backgrounds between white and light blue, leaving the
 * selection color on selected cells.
 */
package com.dradenex.common.gui.table.pageTable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 斑马线效果的单元格渲染器：偶数行和奇数行用两种背景色。
 */
public class ZebraTableRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -7291846315029761640L;

	private static final Color EvenRowColor = Color.white;

	private static final Color OddRowColor = new Color(232, 240, 252);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			// One renderer component is reused for every cell, so the background must be set on
			// each call. Row indexes are view rows: row 0 is white, row 1 light blue, row 2 white
			// again.
			c.setBackground(row % 2 == 0 ? EvenRowColor : OddRowColor);
		}
		return c;
	}
}
