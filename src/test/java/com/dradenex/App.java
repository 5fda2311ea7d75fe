package com.dradenex;

import com.dradenex.biz.login.ctrl.UserLoginCtrl;
import com.dradenex.biz.mainframe.MainFrameUtil;
import com.dradenex.biz.mainframe.ctrl.MainFrameCtrl;

import com.dradenex.biz.sqlwindow.input.InputTextPane;
import com.dradenex.biz.sqlwindow.toolbar.ToolbarButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The MariaDB that .ci/run prepares (database test, user sqltool with password sqltool), its sample
 * tables, and the main frame, reached once per run by logging in through the login window.
 */
public final class App {

	public static final String Db = "test";
	public static final String User = "sqltool";
	public static final String Password = "sqltool";

	public static final JdbcTemplate jdbc = new JdbcTemplate(
			new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/" + Db, User, Password));

	private App() {
	}

	/** Logs in with the login window on first use, then waits out the splash. */
	public static synchronized MainFrameCtrl mainFrame() {
		if (MainFrameUtil.getCtrl() == null) {
			resetTables();
			UserLoginCtrl login = Gui.onEdt(UserLoginCtrl::new);
			Gui.onEdt(() -> {
				login.getView().setUserInputs("127.0.0.1", Db, "MySql", User, Password);
				login.getView().getConfirmButton().doClick();
			});
			Gui.await(() -> MainFrameUtil.getCtrl() != null && MainFrameUtil.getCtrl().getView().isShowing(),
					"the main frame");
		}
		return MainFrameUtil.getCtrl();
	}

	/** order_item holds a key, underscored names, a quote, a NULL and numbers that sort apart as text. */
	public static void resetTables() {
		jdbc.execute("drop table if exists order_item, scratch, late_table");
		jdbc.execute("create table order_item (item_id int primary key, item_name varchar(40), quantity int)");
		jdbc.batchUpdate("insert into order_item values (?, ?, ?)",
				Arrays.asList(new Object[] { 1, "Pen", 30 }, new Object[] { 2, "O'Brien", 9 }, new Object[] { 3, null, 100 }));
		jdbc.execute("create table scratch (n int)");
		// A table of the same name with another key, in a second database the user sees too
		jdbc.execute("drop table if exists test2.order_item");
		jdbc.execute("create table test2.order_item (item_name varchar(40) primary key)");
	}

	public static JTree tree() {
		return Gui.find(mainFrame().getView().getLeftPanel(), JTree.class);
	}

	public static List<String> treeRows() {
		return Gui.onEdt(() -> {
			List<String> rows = new ArrayList<>();
			JTree tree = tree();
			for (int row = 0; row < tree.getRowCount(); row++) {
				rows.add(String.valueOf(tree.getPathForRow(row).getLastPathComponent()));
			}
			return rows;
		});
	}

	/** Clicks the tree row showing the text, with MouseEvent.BUTTON1 or BUTTON3. */
	public static void clickTreeRow(String text, int button) {
		int row = treeRows().indexOf(text);
		Gui.onEdt(() -> {
			JTree tree = tree();
			Rectangle bounds = tree.getRowBounds(row);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					bounds.x + 5, bounds.y + 5, 1, false, button));
		});
	}

	public static JTabbedPane tabs() {
		return mainFrame().getView().getRightPanel().getTabPane();
	}

	/** The right-hand tab with this title, or null. */
	public static Container tab(String title) {
		return Gui.onEdt(() -> {
			int index = tabs().indexOfTab(title);
			return index < 0 ? null : (Container) tabs().getComponentAt(index);
		});
	}

	/** The SQL input pane of a table tab. */
	public static InputTextPane editor(Container tab) {
		return Gui.find(tab, InputTextPane.class);
	}

	/** Sets and selects the editor's text, unless null, then presses the SQL toolbar button of that function. */
	public static void press(Container tab, String text, String function) {
		if (text != null) {
			Gui.onEdt(() -> {
				editor(tab).setText(text);
				editor(tab).selectAll();
			});
		}
		Gui.onEdt(() -> {
			for (ToolbarButton button : Gui.findAll(tab, ToolbarButton.class)) {
				if (button.getFunction().equals(function)) {
					button.doClick();
				}
			}
		});
	}

	public static List<Component> outputTabs(Container tab) {
		return Gui.onEdt(() -> {
			List<Component> list = new ArrayList<>();
			JTabbedPane output = Gui.findAll(tab, JTabbedPane.class).get(0);
			for (int i = 0; i < output.getTabCount(); i++) {
				list.add(output.getComponentAt(i));
			}
			return list;
		});
	}
}
