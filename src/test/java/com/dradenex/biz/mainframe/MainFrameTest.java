/*
 * Exercises the main frame shared through App.mainFrame(), which is logged in once for the class.
 * The tests cover the database tree, table tabs, the popup SQL generators, the filter, reopen,
 * save, close-all, help and the about box. The frame and the database are shared, so tests that
 * change the filter, the tables or the driver restore them before asserting. A failed assertion
 * then leaves nothing behind for the next test.
 */
package com.dradenex.biz.mainframe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradenex.App;
import com.dradenex.Gui;
import com.dradenex.biz.login.LoginUtil;
import com.dradenex.biz.mainframe.view.MainFrame;
import com.dradenex.biz.mainframe.view.dlg.AboutDialog;
import com.dradenex.biz.mainframe.view.panel.left.MenuItem;
import com.dradenex.biz.welcome.view.SplashWindow;
import com.dradenex.common.gui.intro.IntroText;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrameTest {

	private static MainFrame view;

	@BeforeAll
	static void login() {
		view = App.mainFrame().getView();
	}

	@Test
	void connectOpensTheMainFrameWithTheDatabaseTables() {
		// Once the frame is up, no splash window may still be showing.
		for (Window w : Window.getWindows()) {
			assertFalse(w instanceof SplashWindow && w.isShowing(), "the splash closes");
		}
		// Row 0 is the connection URL and row 1 the schema, followed by table names in any order.
		List<String> rows = App.treeRows();
		assertEquals("jdbc:mysql://127.0.0.1:3306/test", rows.get(0));
		assertEquals("test", rows.get(1));
		assertTrue(rows.containsAll(List.of("order_item", "scratch")), rows.toString());

		// Login inputs live in the user Preferences node of LoginUtil's package; the user name
		// must be stored there and the password key must be absent.
		Preferences inputs = Preferences.userNodeForPackage(LoginUtil.class);
		assertEquals(App.User, inputs.get(LoginUtil.UserInput_DbUserName, null));
		assertNull(inputs.get(LoginUtil.UserInput_DbPassword, null), "the password is not stored");
	}

	@Test
	void leftClickOnATableOpensATabWithItsRows() {
		App.clickTreeRow("order_item", MouseEvent.BUTTON1);

		Container tab = App.tab("order_item");
		// Opening a table tab writes a select for that table into the editor and selects it;
		// order_item holds three rows.
		assertEquals("select * from order_item", Gui.onEdt(() -> App.editor(tab).getSelectedText()));
		assertEquals(3, Gui.onEdt(() -> Gui.find(tab, JTable.class).getRowCount()));
	}

	@Test
	void popupGeneratorsWriteIntoTheTableTab() {
		// One expected fragment per popup function, checked with contains against what the
		// generator selects in the tab editor.
		Map<String, String> expected = new LinkedHashMap<>();
		expected.put("select", "\nselect \n    item_id, \n    item_name, \n    quantity\nfrom order_item\n");
		expected.put("selectall", "from order_item\nwhere \n    item_id='' and \n    item_name='' and \n    quantity='' \n");
		expected.put("insert", ") values (\n    '',\n    '',\n    ''\n)\n");
		expected.put("update", "    quantity='' \nwhere 1=1 \n");
		expected.put("updateWithCondition", "    quantity='' \nwhere \n    item_id='' and ");
		expected.put("delete", "delete from order_item where 1=1\n");
		expected.put("deleteWithCondition", "delete from order_item where \n    item_id='' and ");
		expected.put("createtable", "   item_id INT(10) primary key not null , \n   item_name VARCHAR(40), \n");
		// The generated inserts double a single quote (O'Brien becomes O''Brien) and write a SQL
		// null without quotes.
		expected.put("insertTableData", "insert into order_item(item_id,item_name,quantity) values ('2','O''Brien','9');\n"
				+ "insert into order_item(item_id,item_name,quantity) values ('3',null,'100');\n");
		expected.put("pojo", "public class OrderItem{ \n    private java.lang.Integer itemId;\n    private java.lang.String itemName;\n");
		expected.put("hbm", "<class name=\"OrderItem\" table=\"order_item\">\n        <id name=\"\" column=\"\"/>\n"
				+ "        <property name=\"itemId\" class=\"java.lang.Integer\" column=\"item_id\" />\n");
		expected.put("detail", "序号:1  字段名item_id  \t主键  \t类型INT");

		List<String> functions = new ArrayList<>();
		// For every left-panel item, the table row is right-clicked first to target it. A function
		// missing from the map gives a null fragment, and contains then throws.
		for (MenuItem item : view.getLeftPanel().getMenuItems()) {
			functions.add(item.getFunction());
			App.clickTreeRow("order_item", MouseEvent.BUTTON3);
			Gui.onEdt(() -> item.doClick());
			String text = Gui.onEdt(() -> App.editor(App.tab("order_item")).getSelectedText());
			assertTrue(text.contains(expected.get(item.getFunction())), item.getFunction() + " wrote:\n" + text);
		}
		// Set equality proves every expected function had a menu item and no item went unchecked.
		assertEquals(expected.keySet(), new HashSet<>(functions));
	}

	private void typeFilter(String text) {
		Gui.onEdt(() -> {
			JTextComponent field = view.getLeftPanel().getFilterTxt().getJTextComponent();
			field.setText(text);
			// A KEY_RELEASED is dispatched after setText so the filter runs on the text as set.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					KeyEvent.VK_A, 'a'));
		});
	}

	@Test
	void filterKeepsTheTablesWhoseNameHoldsTheText() {
		typeFilter("order");
		List<String> rows = App.treeRows();
		// Cleared before asserting so the full tree survives a failure.
		typeFilter("");

		assertTrue(rows.contains("order_item"));
		assertFalse(rows.contains("scratch"));
	}

	@Test
	void reopenShowsTablesCreatedSince() {
		// Created through App.jdbc, so the tree can only show it after a reopen.
		App.jdbc.execute("create table late_table (n int)");
		Gui.onEdt(() -> view.getToolbarPanel().getReopenBtn().doClick());
		List<String> rows = App.treeRows();
		App.jdbc.execute("drop table late_table");

		assertTrue(rows.contains("late_table"), rows.toString());

		String driver = MainFrameUtil.getDbDriver();
		// A class name that loads no driver makes the reopen fail. The driver is restored right
		// after the click; then exactly one message must be logged and the old tables must still
		// be in the tree.
		MainFrameUtil.setDbDriver("no.such.Driver");
		Gui.messages.clear();
		Gui.onEdt(() -> view.getToolbarPanel().getReopenBtn().doClick());
		MainFrameUtil.setDbDriver(driver);
		assertEquals(List.of("无法创建数据库连接池."), Gui.messages);
		assertTrue(App.treeRows().contains("order_item"));
	}

	@Test
	void saveWritesTheDataSourceFileWithItsExtension(@TempDir Path dir) throws Exception {
		// No extension is given; the save appends .xml itself, and the file holds the current
		// login inputs.
		Gui.answerFile(dir.resolve("mydb").toString());
		Gui.onEdt(() -> view.getToolbarPanel().getSaveBtn().doClick());

		String xml = Files.readString(dir.resolve("mydb.xml"));
		assertTrue(xml.contains("<database><ip>127.0.0.1</ip><name>test</name><type>MySql</type>"
				+ "<username>sqltool</username><password>sqltool</password></database>"), xml);
	}

	@Test
	void closeAllTabsOnlyAfterConfirming() {
		App.clickTreeRow("scratch", MouseEvent.BUTTON1);
		// The refused first click must leave the scratch tab open; the confirmed second click must
		// empty the pane.
		Gui.answerConfirm(false);
		Gui.onEdt(() -> view.getToolbarPanel().getCloseAllTabBtn().doClick());
		int kept = Gui.onEdt(App.tabs()::getTabCount);
		Gui.answerConfirm(true);
		Gui.onEdt(() -> view.getToolbarPanel().getCloseAllTabBtn().doClick());

		assertTrue(kept > 0);
		assertEquals(0, Gui.onEdt(App.tabs()::getTabCount));
	}

	@Test
	void helpButtonShowsTheHelpPageInOneTab() {
		Gui.onEdt(() -> view.getToolbarPanel().getHelpBtn().doClick());
		// Clicked twice to show that the help tab is reused and selected, not added again.
		Gui.onEdt(() -> view.getToolbarPanel().getHelpBtn().doClick());

		Container help = App.tab("帮助文档");
		assertEquals(help, Gui.onEdt(App.tabs()::getSelectedComponent));
		assertEquals(1, Gui.onEdt(() -> {
			int helpTabs = 0;
			for (int i = 0; i < App.tabs().getTabCount(); i++) {
				helpTabs += App.tabs().getTitleAt(i).equals("帮助文档") ? 1 : 0;
			}
			return helpTabs;
		}));
		// The page text arrives after the tab appears, so it is polled.
		Gui.await(() -> {
			JEditorPane page = Gui.find(help, JEditorPane.class);
			return page.getDocument().getText(0, page.getDocument().getLength()).contains("左键单击表名");
		}, "the help page");
	}

	@Test
	void aboutBoxShowsTheVersion() {
		// invokeLater instead of onEdt, because a blocking click on the modal box would not return
		// while it is open; awaitWindow finds it instead.
		SwingUtilities.invokeLater(() -> view.getToolbarPanel().getAboutBtn().doClick());
		AboutDialog about = Gui.awaitWindow(AboutDialog.class);
		String version = Gui.onEdt(() -> Gui.find(about.getContentPane(), IntroText.class).getText());
		Gui.onEdt(about::dispose);

		assertEquals("1.8.3", version);
	}
}
