/*
 * Header click listener that sorts the row vectors of a DefaultTableModel in place by the clicked
 * column, then notifies the table. It remembers the last sorted column and direction between
 * clicks.
 */
package com.dradenex.common.gui.table.pageTable.sortTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 表头的鼠标监听器：单击某列的表头按该列排序，再次单击同一列则倒序。
 * 空值排在最前，其次是数字，按数值比较，最后是其余的值，按文本比较。
 */
public class SortTableMouseAdaptor extends MouseAdapter {

	/**
	 * Matches an optional minus sign, digits and an optional fraction. Values such as 1e5 or +3 do
	 * not match, so they are compared as text.
	 */
	private static final Pattern NumberPattern = Pattern.compile("-?\\d+(\\.\\d+)?");

	private JTable table;

	/** 当前排序的列(模型中的序号)，-1表示尚未排序 */
	private int sortedColumn = -1;

	private boolean ascending;

	public SortTableMouseAdaptor(JTable table) {
		this.table = table;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int viewColumn = table.getTableHeader().columnAtPoint(e.getPoint());
		if (viewColumn < 0) {
			return;
		}
		// The model index is used because the row vectors keep model column order even after
		// columns are dragged.
		final int column = table.convertColumnIndexToModel(viewColumn);
		// A new column starts ascending, and the same column flips direction. Example: clicking
		// column 2 sorts ascending, clicking 2 again sorts descending, then clicking 0 sorts
		// ascending.
		ascending = column != sortedColumn || !ascending;
		sortedColumn = column;

		Comparator<Vector> comparator = new Comparator<Vector>() {
			@Override
			public int compare(Vector row1, Vector row2) {
				return compareCells(row1.get(column), row2.get(column));
			}
		};
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Sorting the data vector reorders the model's rows directly, and fireTableDataChanged
		// makes the table redraw them.
		model.getDataVector().sort(ascending ? comparator : comparator.reversed());
		model.fireTableDataChanged();
	}

	private static int compareCells(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		String x = a.toString();
		String y = b.toString();
		boolean xIsNumber = NumberPattern.matcher(x).matches();
		boolean yIsNumber = NumberPattern.matcher(y).matches();
		if (xIsNumber && yIsNumber) {
			// Numeric comparison puts 9 before 100, whereas comparing them as text would put 100
			// first.
			return new BigDecimal(x).compareTo(new BigDecimal(y));
		}
		if (xIsNumber != yIsNumber) {
			return xIsNumber ? -1 : 1;
		}
		return x.compareTo(y);
	}
}
