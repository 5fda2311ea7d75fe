/*
 * Tests the result table produced by a run. Before each test a query runs in a shared tab, and the
 * table in its newest output tab is kept. Header clicks sort and then reverse. The popup's CSV
 * export writes the query and the rows with quoting, and the column-fit item sets the preferred
 * widths.
 */
package com.dradenex.biz.sqlwindow.output;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dradenex.App;
import com.dradenex.Gui;
import com.dradenex.biz.mainframe.view.panel.RightPanel;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResultTableTest {

	private JTable table;

	@BeforeEach
	void runQuery() {
		table = query("select * from order_item");
	}

	private static JTable query(String sql) {
		RightPanel right = App.mainFrame().getView().getRightPanel();
		Gui.onEdt(() -> right.openOldTabOrAddNewTab("", "result_scratch"));
		Container tab = App.tab("result_scratch");
		App.press(tab, sql, "run");
		// Output tab 0 is the newest, so this is the table for the query just run.
		return Gui.onEdt(() -> Gui.find((Container) App.outputTabs(tab).get(0), JTable.class));
	}

	private List<Object> clickHeaderAndReadColumn(int column) {
		return Gui.onEdt(() -> {
			JTableHeader header = table.getTableHeader();
			Rectangle cell = header.getHeaderRect(column);
			// The click lands 5 pixels inside the header cell so that it maps to that column.
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 1,
					false, MouseEvent.BUTTON1));
			List<Object> values = new ArrayList<>();
			for (int row = 0; row < table.getRowCount(); row++) {
				values.add(table.getValueAt(row, column));
			}
			return values;
		});
	}

	@Test
	void headerClickSortsByTheColumnAndTheNextClickReverses() {
		// quantity sorts by number (9, 30, 100), not as text, and the second click reverses the
		// order.
		assertEquals(Arrays.asList("9", "30", "100"), clickHeaderAndReadColumn(2));
		assertEquals(Arrays.asList("100", "30", "9"), clickHeaderAndReadColumn(2));
		// null sorts first.
		assertEquals(Arrays.asList(null, "O'Brien", "Pen"), clickHeaderAndReadColumn(1));

		table = query("select '10' v union all select '1a' union all select 'b' union all select '2' union all select null");
		// Mixed values: null comes first, then numbers by value (2 before 10), then other text in
		// string order ('1a' before 'b'); the next click reverses all of it.
		assertEquals(Arrays.asList(null, "2", "10", "1a", "b"), clickHeaderAndReadColumn(0));
		assertEquals(Arrays.asList("b", "1a", "10", "2", null), clickHeaderAndReadColumn(0));
	}

	private void choosePopupItem(String text) {
		Gui.onEdt(() -> {
			// A right-button press flagged as a popup trigger opens the table's popup; every
			// window is searched because the popup can appear in a window of its own.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			for (Window w : Window.getWindows()) {
				for (JMenuItem item : Gui.findAll(w, JMenuItem.class)) {
					if (item.isShowing() && item.getText().equals(text)) {
						// Only the first showing item with that text is clicked.
						item.doClick();
						return;
					}
				}
			}
		});
	}

	@Test
	void csvExportWritesTheQueryAndEveryRow(@TempDir Path dir) throws Exception {
		// No extension is given; the export appends .csv. The file holds the query line, then the
		// header, then the rows, and each line ends with a comma.
		Gui.answerFile(dir.resolve("items").toString());
		choosePopupItem("下载表格为CSV文件");

		assertEquals("sql=select * from order_item\nitem_id,item_name,quantity,\n1,Pen,30,\n2,O'Brien,9,\n3,null,100,\n",
				Files.readString(dir.resolve("items.csv")));

		// A value holding a comma, a quote or a newline is wrapped in double quotes with inner
		// quotes doubled, and the query line is quoted the same way.
		table = query("select 'a,b' v, 'say \"hi\"\nbye' w");
		Gui.answerFile(dir.resolve("quoted.csv").toString());
		choosePopupItem("下载表格为CSV文件");
		assertEquals("\"sql=select 'a,b' v, 'say \"\"hi\"\"\nbye' w\"\nv,w,\n\"a,b\",\"say \"\"hi\"\"\nbye\",\n",
				Files.readString(dir.resolve("quoted.csv")));
	}

	@Test
	void fitColumnWidthsTakesTheWiderOfHeaderAndCells() {
		choosePopupItem("调整列宽为最适合状态");

		int[] widths = Gui.onEdt(() -> new int[] { table.getColumnModel().getColumn(0).getPreferredWidth(),
				table.getColumnModel().getColumn(1).getPreferredWidth(), table.getColumnModel().getColumn(2).getPreferredWidth() });
		// Each column's preferred width becomes the wider of its header and its widest cell, in
		// pixels.
		assertEquals("[59, 73, 66]", Arrays.toString(widths));
	}
}
