/*
 * Runs a query through the shared JdbcTemplate and shows its rows in a sortable, zebra-striped
 * table under the window's title bar. getResult turns the row set into a list of string lists
 * whose first entry holds the column names, and fillTable, the CSV export and the column-width
 * fitting all read that same dataList in this layout. A popup on the table offers CSV export and
 * width fitting, and clicking the open show/hide label shows the SQL in a dialog. Any failure
 * while querying is rethrown from the constructor with the SQL and the cause message.
 */
package com.dradenex.biz.sqlwindow.output;

import com.dradenex.base.panel.BaseWindowPanel;
import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.common.gui.dialog.SqlTextDialog;
import com.dradenex.common.gui.table.pageTable.ZebraTableRender;
import com.dradenex.common.gui.table.pageTable.sortTable.SortTableMouseAdaptor;
import com.dradenex.util.DlgUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

class TableResultWindow extends BaseWindowPanel{


	private static final long serialVersionUID = -4882481028212628109L;
	private String sql;
	/**
	 * Query result as strings: index 0 holds the column names and each later entry holds one row
	 * in column order; it is set once in the constructor.
	 */
	private List<List<String>> dataList;
	private JTable table;

	private JPopupMenu popupMenu;
	private JMenuItem csvItem;
	private JMenuItem resizeItem;

	public TableResultWindow(String title,JTabbedPane tabPane)throws Exception{
		super(title, tabPane);
		this.sql 		= title;
		try{

			// fillTable writes into table, so this relies on table having been created by
			// initComponents during the base constructor.
			dataList		= getResult(sql);
			fillTable(dataList);
			// Example: a header plus 3 rows gives a size of 4 and a count of 3.
			int rows = dataList.size() - 1;  //总行数减去第一行
			titleBar.setTitle(" 执行查询语句得到的记录数:" + rows + "条");

		}catch(Exception ex){
			ex.printStackTrace();
			String err =  "执行Sql语句'" + sql + "'发生异常，原因是" + ex.getMessage();
			// Only the message survives; OutputPanel shows it through getMessage in a text tab,
			// and the cause's stack trace is printed above.
			throw new Exception(err);
		}

	}




	@Override
	protected void initComponents() {
		super.initComponents();
		table = new JTable();
		table.setGridColor(Color.white);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(20);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With auto-resize off, columns keep their preferred widths, so the widths set by
		// resizeColumnWidth take effect and wide results scroll sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
		tableModel.setColumnCount(0);
		tableModel.setRowCount(0);
		table.getTableHeader().addMouseListener(new SortTableMouseAdaptor(table)); //排序

		try {
			ZebraTableRender cellRender = new ZebraTableRender(); //斑马线效果
			// DefaultTableModel reports every column as Object, so this renderer draws every cell.
			table.setDefaultRenderer(Object.class, cellRender);
		} catch (Exception e) {
			e.printStackTrace();
		}

		popupMenu = new JPopupMenu();
		csvItem = new JMenuItem("下载表格为CSV文件");
		popupMenu.add(csvItem);

		resizeItem = new JMenuItem("调整列宽为最适合状态");
		popupMenu.add(resizeItem);
	}


	@Override
	protected void setLayoutAndAddComponents() {
		setLayout(new BorderLayout());
		add(titleBar,BorderLayout.NORTH);
		add(new JScrollPane(table),BorderLayout.CENTER);
	}




	@Override
	protected void addComponentListeners() {
		super.addComponentListeners();
		titleBar.getShowHideLabel().addMouseListener(new MouseListener() {

			@Override
			public void mousePressed(MouseEvent e) {}

			@Override
			public void mouseReleased(MouseEvent e) {}

			@Override
			public void mouseClicked(MouseEvent e) {
				 // The dialog opens only when the label reports the open state after the click.
				 boolean isOpen = titleBar.getShowHideLabel().isOpen();
				 if(isOpen){
					 	SqlTextDialog dlg = new SqlTextDialog("得到本窗口结果所执行的Sql语句",sql,400,300);
						dlg.setVisible(true);
				 }

			}

			@Override
			public void mouseEntered(MouseEvent e) {}

			@Override
			public void mouseExited(MouseEvent e) {}
		});

		table.addMouseListener(new MouseAdapter(){
			@Override
			public void mousePressed(MouseEvent evt){
				// Both press and release are checked because platforms differ in which of them is
				// the popup trigger.
				if(evt.isPopupTrigger()){
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
			@Override
			public void mouseReleased(MouseEvent evt){
				if(evt.isPopupTrigger()){
					popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
		});

		csvItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				downloadTableToCSV();
			}
		});

		resizeItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				resizeColumnWidth();
			}
		});
	}






	public List<List<String>> getResult(String sql) throws Exception{
		List<List<String>> retval = new ArrayList<List<String>>();

		JdbcTemplate template = MainFrameUtil.getJdbcTemplate();

		// The row set is read in full here, so every row of the result is held in memory.
		SqlRowSet rs = template.queryForRowSet(sql);


		int numColumns = 0;
		SqlRowSetMetaData rsmd = rs.getMetaData();
		numColumns = rsmd.getColumnCount();
		List<String> columns = new ArrayList<String>();
		// JDBC columns are numbered from 1, so i runs from 1 to numColumns.
		for (int i = 1; i < numColumns + 1; i++) {
			String columnName = rsmd.getColumnName(i);
			columns.add(columnName);
		}
		// The header row is added even when the query returns no rows, so later code can always
		// read index 0.
		retval.add(columns);

		while(rs.next()){
			List<String> records = new ArrayList<String>();
			for (int i = 1; i < numColumns + 1; i++) {
				// A SQL NULL comes back as null and stays null in the list.
				String field = rs.getString(i);
				records.add(field);
			}
			retval.add(records);
		}

		return retval;
	}

	/**
	 * 填充表格
	 * 第一个元素是表格头
	 */
	private void fillTable(List<List<String>> data){
		DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
		tableModel.setColumnCount(0);
		tableModel.setRowCount(0);

		List<String> headers = data.get(0);
		Object[] headerArr = headers.toArray();
		for(int i = 0; i < headerArr.length; i ++){
			tableModel.addColumn(headerArr[i]);
		}


		for(int i = 1; i < data.size(); i ++){
			List<String> records = data.get(i);
			Object[] recordArr = records.toArray();
			tableModel.addRow(recordArr);
		}
	}




	private void downloadTableToCSV(){
		String csvFile = DlgUtil.saveFileDialog("存储表格内容为CSV文件:", "csv");
		// A blank path ends the export without writing anything.
		if(StringUtils.isBlank(csvFile)) return;
		// The suffix check is case-sensitive: "out" becomes "out.csv", and "out.CSV" becomes
		// "out.CSV.csv".
		if(!csvFile.endsWith(".csv")){
			csvFile += ".csv";
		}

		// The file is closed also when writing fails.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(csvFile))) {
			// Layout: first a "sql=" line, then one line per row, header included. Every cell is
			// followed by a comma, so each line ends with one, and a null cell is written as
			// "null". The sql line and the cells are written as CSV fields (see csvCell).
			String title = csvCell("sql=" + sql) + "\n";
			out.write(title);
			StringBuilder sb = new StringBuilder();
			for(List<String> ls : dataList){
				for(String cell : ls){
					// String.valueOf turns a null cell into the text "null".
					sb.append(csvCell(String.valueOf(cell)) + ",");
				}
				sb.append("\n");
			}
			out.write(sb.toString());
			// The close done by try-with-resources afterwards has no further effect on the already
			// closed writer.
			out.close();
			DlgUtil.popupMessageDialog(csvFile + "保存完毕!");
		} catch (IOException e) {
			DlgUtil.popupMessageDialog("无法保存文件" + csvFile + ",原因是" + e.getMessage());
			e.printStackTrace();
		}


	}

	/**
	 * CSV的字段：含有逗号、双引号或换行时加上双引号，其中的双引号写两遍
	 */
	private static String csvCell(String cell){
		// Example: the cell a,"b" is written as "a,""b""", while plain text such as abc is
		// returned unchanged.
		if(StringUtils.containsNone(cell, ",\"\r\n")){
			return cell;
		}
		return "\"" + cell.replace("\"", "\"\"") + "\"";
	}

	private void resizeColumnWidth(){
		List<Integer> widthList = new ArrayList<Integer>();
		//第一步得到各列的最大长度
		List<String> headers = dataList.get(0);
		for(String header : headers){
			widthList.add(getStringWidth(header));
		}
		// Each row has as many cells as the header, since getResult adds numColumns values per
		// row, so index j always exists in widthList.
		for(int i = 1; i < dataList.size(); i ++){
			List<String> records = dataList.get(i);
			for(int j = 0; j < records.size(); j ++){
				int length = getStringWidth(records.get(j));
				if(length > widthList.get(j)){
					widthList.set(j, length);
				}
			}
		}

		//第二步重新设置列宽
		for(int i = 0; i < widthList.size(); i ++){
			TableColumn col = table.getColumnModel().getColumn(i);
			// Example: 订单id measures 2+2+1+1 = 6, giving a preferred width of 6*7+10 = 52 pixels.
			col.setPreferredWidth(widthList.get(i) * 7 + 10);
		}

	}


	/**
	 * 得到一个字符串显示的长度
	 */
	private static int getStringWidth(String sentence){
		// Null, empty and whitespace-only strings all measure 0, so a column of spaces keeps the
		// width of its header.
		if(StringUtils.isEmpty(sentence) || StringUtils.isBlank(sentence)){
			return 0;
		}
		int retval = 0;
		for(int i = 0; i < sentence.length(); i ++){
			String str = String.valueOf(sentence.charAt(i));
			retval += getCharWidth(str);
		}

		return retval;
	}

	private static int getCharWidth(String character){
		// Characters from U+4E00 to U+9FA5, the main CJK ideograph block, count as two units and
		// all others as one; each char is matched on its own.
		if(Pattern.matches("[\\u4E00-\\u9FA5]{1}", character)){
			return 2;
		}else{
			return 1;
		}
	}


}
