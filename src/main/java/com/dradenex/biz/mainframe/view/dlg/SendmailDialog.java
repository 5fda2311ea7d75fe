/*
 * Collects a subject and a message body from the user and emails them as feedback. The center hook
 * lays out the two fields in a GridBagLayout, and the south hook wires the confirm and cancel
 * buttons. handleConfirm validates the body, calls sendMail, and reports the outcome in a popup.
 * sendMail configures a mail sender with an SMTP server and credentials read from system
 * properties. It appends the sender's external and local IP details to the message before sending.
 */
package com.dradenex.biz.mainframe.view.dlg;

import com.dradenex.base.dlg.BaseDialog;
import com.dradenex.common.email.MailSenderImpl;
import com.dradenex.common.gui.button.XuanButton;
import com.dradenex.common.gui.intro.IntroText;
import com.dradenex.common.gui.intro.IntroTextArea;
import com.dradenex.common.network.ExternalIpAddressFetcher;
import com.dradenex.common.network.LocalIPFetcher;
import com.dradenex.util.DlgUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.lang.StringUtils;

/**
 * 给作者发送邮件的窗口
 * 
 */
public class SendmailDialog extends BaseDialog {
	private static final long serialVersionUID = 3750582058500482195L;

	private IntroText titleTxt;
	private IntroTextArea conceptTxt;

	/**
	 * 构造函数
	 * 
	 * @param titleText
	 *            标题文字
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public SendmailDialog(String titleText, int width, int height) {
		super(titleText, width, height);
	}

	/**
	 * 向中间面板添加组件
	 */
	@Override
	protected void addComponentsToCenterPanel() {
		titleTxt = new IntroText("标题:");
		// Both fields start with prompt text set directly on their inner text components.
		titleTxt.getJTextComponent().setText("在此输入标题");

		conceptTxt = new IntroTextArea("内容:");
		conceptTxt.getJTextComponent().setText("在此输入建议或意见");

		GridBagLayout gridbag = new GridBagLayout();
		//設置中間面板的佈局
		centerPanel.setLayout(gridbag);

		// Row 0 holds the title field. weighty 0 keeps it at its preferred height, while weightx 1
		// with fill BOTH stretches it across the full width.
		int gridx = 0;
		int gridy = 0;
		int gridwidth = 1;
		int gridheight = 1;
		double weightx = 1.0;
		double weighty = 0.0;
		int anchor = GridBagConstraints.WEST;
		int fill = GridBagConstraints.BOTH;
		// Insets are ordered top, left, bottom, right, so the 40-pixel value keeps the fields away
		// from the dialog's right edge.
		Insets inset = new Insets(5, 5, 9, 40);
		int ipadx = 0;
		int ipady = 0;

		GridBagConstraints c = new GridBagConstraints(gridx, gridy, gridwidth,
				gridheight, weightx, weighty, anchor, fill, inset, ipadx, ipady);
		gridbag.setConstraints(titleTxt, c);
		centerPanel.add(titleTxt);

		gridx = 0;
		gridy = 1;
		gridwidth = 1;
		gridheight = 1;
		weightx = 1.0;
		// weighty 1 gives the content area all the extra vertical space, so it grows when the
		// dialog is resized.
		weighty = 1.0;
		anchor = GridBagConstraints.WEST;
		fill = GridBagConstraints.BOTH;
		inset = new Insets(5, 5, 0, 40);
		ipadx = 0;
		ipady = 0;

		c = new GridBagConstraints(gridx, gridy, gridwidth, gridheight,
				weightx, weighty, anchor, fill, inset, ipadx, ipady);
		gridbag.setConstraints(conceptTxt, c);
		centerPanel.add(conceptTxt);
	}

	/**
	 * 向下面板添加组件
	 */
	@Override
	protected void addComponentsToSouthPanel() {
		confirmButton = new XuanButton("确认");
		confirmButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleConfirm();
			}
		});
		southPanel.add(confirmButton);

		cancelButton = new XuanButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleCancel();
			}
		});
		southPanel.add(cancelButton);
	}

	/**
	 * 响应确定按钮事件
	 */
	@Override
	protected void handleConfirm() {
		String title = titleTxt.getText();
		String concept = conceptTxt.getText();
		
		// Blank means null, empty or only whitespace. The title is not checked, so an empty
		// subject still goes through. Focus moves to the content area so the user can type at
		// once.
		if (StringUtils.isBlank(concept)) {
			DlgUtil.popupWarningDialog("请输入邮件内容");
			this.conceptTxt.getJTextComponent().requestFocus();
			return;
		}
		
		// On success the dialog is disposed. On failure it stays open, so the typed text is kept
		// for another attempt.
		if (sendMail(title, concept)) {
			DlgUtil.popupMessageDialog("邮件发送成功");
			this.dispose();
		} else {
			DlgUtil.popupWarningDialog("由于网络连接或是其它原因，邮件未能发送成功。");
		}
	}
	
	private boolean sendMail(String title, String concept) {
		// Any exception from building the sender, looking up the IP trailer or sending is caught
		// and reported as false.
		try {
			MailSenderImpl sender = new MailSenderImpl();
			sender.setSenderEmailAddr("feedback_sender@mail.example");
			sender.setSmtpServer("smtp.163.com");
			// 发信账号不写在代码中，由启动时的设置feedback.mail.user和feedback.mail.password给出
			sender.setUserName(System.getProperty("feedback.mail.user"));
			sender.setPassword(System.getProperty("feedback.mail.password"));
			
			// The subject is a fixed prefix followed by the user's title. The body is the user's
			// text followed by the IP report.
			sender.sendMail("author@mail.example",
					"SqlToolBox用户反馈" + title,
					concept + this.getAdditonalMsgToConcept());
			return true;
		}catch(Exception ex) {
			return false;
		}
	}
	
	/**
	 * Builds the trailer: a dashed separator line, the external IP from a web lookup, then the
	 * local IP information. It runs on the thread that handles the button click, so the dialog
	 * waits until the network lookups finish.
	 */
	private String getAdditonalMsgToConcept() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("\n-------------------------------------------\n");
		
		//查询外网IP
		ExternalIpAddressFetcher fetcher = new ExternalIpAddressFetcher(
			     "http://checkip.dyndns.org/");
		sb.append("发送者的外网IP:").append(fetcher.getMyExternalIpAddress()).append("\n");
		
		
		//查询内网IP信息
		LocalIPFetcher iPAddrFetcher = new LocalIPFetcher();
		sb.append("发送者的内网IP信息:\n")
		  .append(iPAddrFetcher.getIPInfo());

		return sb.toString();
	}

}
