/*
 * Tests the SQL editor tab. A scratch tab opened once for the class receives text and a function
 * name through App.press. Each test then checks the editor text, the selection, the output tabs or
 * the database. Transforms, run and batch run, save, undo and redo, clearing with confirmation,
 * keyword colours and the title bar's labels are covered. The tab is shared across tests, so each
 * test writes the text it needs before acting on it.
 */
package com.dradenex.biz.sqlwindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradenex.App;
import com.dradenex.Gui;
import com.dradenex.biz.mainframe.view.panel.RightPanel;
import com.dradenex.biz.sqlwindow.input.InputTextPane;
import com.dradenex.common.gui.panel.TitleBar;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlWindowTest {

	private static Container tab;

	@BeforeAll
	static void openTab() {
		tab = openTab("sql_scratch");
	}

	private static Container openTab(String title) {
		RightPanel right = App.mainFrame().getView().getRightPanel();
		Gui.onEdt(() -> right.openOldTabOrAddNewTab("", title));
		return App.tab(title);
	}

	/**
	 * Returns the selection, because each transform replaces the text and selects its result.
	 */
	private static String pressAndGetSelection(String text, String function) {
		App.press(tab, text, function);
		return Gui.onEdt(() -> App.editor(tab).getSelectedText());
	}

	private static String editorText() {
		return Gui.onEdt(() -> App.editor(tab).getText());
	}

	@Test
	void transformsReplaceAndSelectTheSelectedText() {
		// format puts each clause keyword on its own line and indents its items by two spaces;
		// unformat collapses each run of whitespace into one space.
		assertEquals("select\n  a,\n  b\nfrom\n  t\nwhere\n  x = 1", pressAndGetSelection("select a,b from t where x=1", "format"));
		assertEquals("select a from t", pressAndGetSelection("select\n  a\nfrom   t", "unformat"));
		assertEquals("select a", pressAndGetSelection("SELECT A", "lowerCase"));
		assertEquals("SELECT A", pressAndGetSelection("select a", "upperCase"));
		assertEquals("SELECT count(*) FROM t", pressAndGetSelection("select count(*) from t", "upperCaseKeyword"));
		assertEquals("StringBuilder sb=new StringBuilder();\nsb.append(\"select a\");\nsb.append(\"from t\");\n"
				+ "String result=sb.toString();\n", pressAndGetSelection("select a\nfrom t", "stringbuilder"));
		// Whitespace-only input comes back unchanged.
		assertEquals("   ", pressAndGetSelection("   ", "upperCase"));
	}

	private static int connectedThreads() {
		// Reads the server's connection count; column 2 of the status row holds the value.
		return App.jdbc.queryForObject("show status like 'Threads_connected'", (rs, row) -> rs.getInt(2));
	}

	@Test
	void runAndBatchRunShowTheirResults() {
		App.press(tab, "select * from order_item", "run");
		assertEquals(3, Gui.onEdt(() -> Gui.find((Container) App.outputTabs(tab).get(0), JTable.class).getRowCount()));

		int connected = connectedThreads();
		// 40 statements: 39 one-row inserts, then one two-row insert. Fewer than ten new
		// connections may remain afterwards; the newest output tab reports 2 rows and the one
		// before it reports 1.
		App.press(tab, "insert into scratch values (1);".repeat(39) + "insert into scratch values (2),(3);", "batchRun");
		assertTrue(connectedThreads() < connected + 10, "connections left open by the batch");
		List<String> newest = Gui.labelTexts((Container) App.outputTabs(tab).get(0));
		List<String> before = Gui.labelTexts((Container) App.outputTabs(tab).get(1));
		// Emptied before asserting, so scratch starts empty for later tests.
		App.jdbc.execute("delete from scratch");
		assertTrue(newest.contains(" 执行语句成功修改2条记录数."), newest.toString());
		assertTrue(before.contains(" 执行语句成功修改1条记录数."), before.toString());

		App.press(tab, "select * from no_such_table", "run");
		// A failed run writes the error into an editor in the newest output tab, starting with the
		// statement.
		String error = Gui.onEdt(() -> App.editor((Container) App.outputTabs(tab).get(0)).getText());
		assertTrue(error.startsWith("执行Sql语句'select * from no_such_table'发生异常"), error);
	}

	@Test
	void saveWritesTheWholeEditorText(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("query.sql");
		Gui.answerFile(file.toString());
		Gui.onEdt(() -> {
			// Only three characters are selected, to show that save writes the whole text rather
			// than the selection.
			App.editor(tab).setText("select 1;\nselect 2;");
			App.editor(tab).select(0, 3);
		});
		App.press(tab, null, "save");

		assertEquals("select 1;\nselect 2;", Files.readString(file));
	}

	@Test
	void undoAndRedoTheLastChange() {
		App.press(tab, "select a", "upperCase");
		// One undo reverts the whole upperCase transform, and one redo reapplies it.
		App.press(tab, null, "undo");
		assertEquals("select a", editorText());
		App.press(tab, null, "redo");
		assertEquals("SELECT A", editorText());
	}

	@Test
	void removeAllTextOnlyAfterConfirming() {
		Gui.answerConfirm(false);
		App.press(tab, "select a", "removeAllText");
		assertEquals("select a", editorText());
		Gui.answerConfirm(true);
		// After the refused confirm kept the text, the confirmed press empties the editor.
		App.press(tab, null, "removeAllText");
		assertEquals("", editorText());
	}

	@Test
	void keywordsAreHighlighted() {
		Gui.onEdt(() -> App.editor(tab).setText("select a from t"));
		InputTextPane editor = App.editor(tab);
		// Offset 0 lies in the keyword select, drawn blue; offset 7 is the column name a, drawn
		// black.
		assertEquals(Color.blue, Gui.onEdt(() -> StyleConstants.getForeground(editor.getStyledDocument().getCharacterElement(0).getAttributes())));
		assertEquals(Color.black, Gui.onEdt(() -> StyleConstants.getForeground(editor.getStyledDocument().getCharacterElement(7).getAttributes())));
	}

	@Test
	void titleBarLabelsHideTheInputAndCloseTheTab() {
		Container closing = openTab("sql_closing");
		TitleBar titleBar = Gui.find(closing, TitleBar.class);
		JLabel showHide = titleBar.getShowHideLabel();
		// A single left click on the show/hide label collapses the split pane, leaving the divider
		// at 1.
		Gui.onEdt(() -> showHide.dispatchEvent(new MouseEvent(showHide, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		assertEquals(1, Gui.onEdt(() -> Gui.find(closing, JSplitPane.class).getDividerLocation()));

		JLabel close = titleBar.getCloseLabel();
		Gui.onEdt(() -> close.dispatchEvent(new MouseEvent(close, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// The close label removes the tab, so looking it up by title gives null.
		assertNull(App.tab("sql_closing"));
	}
}
