/*
 * Checks the feedback mail dialog end to end. A GreenMail SMTP server, registered as a JUnit
 * extension on port 25, receives the mail, and a separate Java process serves the IP page on
 * loopback port 80. The test opens the dialog without blocking and confirms twice, once with blank
 * content and once with text. It then checks the logged messages, whether the dialog still shows,
 * and the single received mail.
 */
package com.dradenex.biz.mainframe.view.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradenex.App;
import com.dradenex.Gui;
import com.dradenex.biz.mainframe.view.MainFrame;
import com.dradenex.common.gui.button.XuanButton;
import com.dradenex.common.gui.intro.IntroText;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Sends the feedback mail through the stand-ins: GreenMail as smtp.163.com and stubs/CheckIpPage.java as
 * the external IP page, both reached through stubs/hosts (set for the tests in pom.xml).
 */
class SendmailTest {

	/**
	 * The account matches the system properties set before the test, so the server accepts the
	 * dialog's login.
	 */
	@RegisterExtension
	static GreenMailExtension smtp = new GreenMailExtension(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("account_from_setting", "password_from_setting"));

	private static Process ipPage;

	@BeforeAll
	static void startIpPage() throws Exception {
		// The sender account comes from the settings that the start hands on (pom.xml), not from the code
		System.setProperty("feedback.mail.user", "account_from_setting");
		System.setProperty("feedback.mail.password", "password_from_setting");
		// Runs the IP page with the test JVM's own java executable (or java from the PATH) in
		// single-file source mode; inheritIO sends its output to the test log.
		String java = ProcessHandle.current().info().command().orElse("java");
		ipPage = new ProcessBuilder(java, "stubs/CheckIpPage.java").inheritIO().start();
		// Polls until port 80 accepts a connection, since the process first compiles the source
		// and then binds.
		Gui.await(() -> {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return true;
			} catch (IOException ex) {
				return false;
			}
		}, "the IP page stub");
	}

	@AfterAll
	static void stopIpPage() {
		ipPage.destroy();
	}

	/**
	 * Sets the first two IntroText fields (title, then content) and clicks every XuanButton whose
	 * text is the confirm label.
	 */
	private static void confirm(SendmailDialog dialog, String title, String content) {
		Gui.onEdt(() -> {
			List<IntroText> fields = Gui.findAll(dialog.getContentPane(), IntroText.class);
			fields.get(0).setText(title);
			fields.get(1).setText(content);
			for (XuanButton button : Gui.findAll(dialog.getContentPane(), XuanButton.class)) {
				if (button.getText().equals("确认")) {
					button.doClick();
				}
			}
		});
	}

	@Test
	void mailNeedsContentThenReachesTheAuthorWithTheSenderAddresses() throws Exception {
		MainFrame view = App.mainFrame().getView();
		// invokeLater leaves the test thread free to find the modal dialog with awaitWindow.
		SwingUtilities.invokeLater(() -> view.getToolbarPanel().getEmailBtn().doClick());
		SendmailDialog dialog = Gui.awaitWindow(SendmailDialog.class);
		// Cleared once the dialog is up, so only the two confirms' messages are counted.
		Gui.messages.clear();

		// Whitespace-only content is refused with a single message, and the dialog stays open.
		confirm(dialog, "Bug", " ");
		assertEquals(List.of("请输入邮件内容"), Gui.messages);
		assertTrue(Gui.onEdt(dialog::isShowing));

		confirm(dialog, "Bug", "Tabs vanish");
		assertEquals(List.of("请输入邮件内容", "邮件发送成功"), Gui.messages);
		assertFalse(Gui.onEdt(dialog::isShowing));

		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("author@mail.example", received[0].getAllRecipients()[0].toString());
		assertTrue(received[0].getSubject().endsWith("用户反馈Bug"), received[0].getSubject());
		// CRLF is normalised first. The body is the content, a dashed line, the external IP the
		// page returned, and then the internal IP listing, which must include the loopback address
		// after a space.
		String body = String.valueOf(received[0].getContent()).replace("\r\n", "\n");
		String footer = "Tabs vanish\n-------------------------------------------\n发送者的外网IP:127.0.0.1\n发送者的内网IP信息:\n";
		assertTrue(body.startsWith(footer), body);
		assertTrue(body.substring(footer.length()).contains(" 127.0.0.1"), body);
	}
}
