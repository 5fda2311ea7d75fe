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
 * 空值排在最前，两个都是数字时按数值比较，否则按文本比较。
 */
public class SortTableMouseAdaptor extends MouseAdapter {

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
		int column = table.convertColumnIndexToModel(viewColumn);
		ascending = column != sortedColumn || !ascending;
		sortedColumn = column;

		Comparator<Vector> comparator = Comparator.comparing(row -> row.get(column),
				Comparator.nullsFirst(SortTableMouseAdaptor::compareCells));
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		model.getDataVector().sort(ascending ? comparator : comparator.reversed());
		model.fireTableDataChanged();
	}

	private static int compareCells(Object a, Object b) {
		String x = a.toString();
		String y = b.toString();
		if (NumberPattern.matcher(x).matches() && NumberPattern.matcher(y).matches()) {
			return new BigDecimal(x).compareTo(new BigDecimal(y));
		}
		return x.compareTo(y);
	}
}
