/*
 * Tests the login window. Each test builds a fresh UserLoginCtrl on the event thread, fills the
 * five inputs or loads them from a file, clicks a button, and checks either the label texts or the
 * inputs. The window is disposed after every test.
 */
package com.dradenex.biz.login;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradenex.App;
import com.dradenex.Gui;
import com.dradenex.biz.login.ctrl.UserLoginCtrl;
import com.dradenex.biz.login.view.UserLoginWindow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserLoginTest {

	private UserLoginCtrl ctrl;
	private UserLoginWindow view;

	@BeforeEach
	void openLoginWindow() {
		// Built on the event thread because the constructor creates Swing components.
		ctrl = Gui.onEdt(UserLoginCtrl::new);
		view = ctrl.getView();
	}

	@AfterEach
	void closeLoginWindow() {
		Gui.onEdt(view::dispose);
	}

	/**
	 * Joins every label text with '|' so that contains finds a message whichever label shows it;
	 * the database type is always MySql here.
	 */
	private String pressTest(String ip, String name, String user, String password) {
		Gui.onEdt(() -> {
			view.setUserInputs(ip, name, "MySql", user, password);
			view.getTestButton().doClick();
		});
		return String.join("|", Gui.labelTexts(view));
	}

	@Test
	void testButtonPassesAllFourChecks() {
		assertTrue(pressTest("127.0.0.1", App.Db, App.User, App.Password).contains("可以连接到位于127.0.0.1的数据库。"));
	}

	@Test
	void wrongPasswordFailsTheDatabaseCheck() {
		assertTrue(pressTest("127.0.0.1", App.Db, App.User, "wrong").contains("无法连接到位于127.0.0.1的数据库。"));
	}

	@Test
	void badInputsGetTheirOwnMessages() {
		assertTrue(pressTest("127.0.0", App.Db, App.User, App.Password).contains("请输入符合规范的IP地址,如127.0.0.1 ."));
		assertTrue(pressTest("127.0.0.256", App.Db, App.User, App.Password).contains("请输入合法的IP地址,如192.168.1.2 ."));
		assertTrue(pressTest("127.0.0.1", "", App.User, App.Password).contains("请输入数据库的实例名."));
		assertTrue(pressTest("127.0.0.1", App.Db, "", App.Password).contains("请输入登录数据库的用户名."));
		assertTrue(pressTest("127.0.0.1", App.Db, App.User, "").contains("请输入登录数据库的用户密码."));
	}

	@Test
	void openFileFillsTheInputs(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("source.xml");
		Files.writeString(file, "<database><ip>127.0.0.2</ip><name>shop</name><type>MySql</type>"
				+ "<username>clerk</username><password>secret</password></database>");
		// Queued before the click, so the watcher approves the chooser the click opens with this
		// path; onEdt returns only after the modal chooser closes and the click handler finishes.
		Gui.answerFile(file.toString());
		Gui.onEdt(() -> view.getOpenFileButton().doClick());

		// getUserInputs returns the fields in the order setUserInputs takes them: ip, name, type,
		// user, password.
		assertArrayEquals(new String[] { "127.0.0.2", "shop", "MySql", "clerk", "secret" }, Gui.onEdt(view::getUserInputs));
	}
}
