/*
 * Sends a plain-text mail through an authenticating SMTP server. The four setters must be called
 * before sendMail. sendMail builds a new session from the current field values on every call, so
 * changing a setter affects the next mail.
 */
package com.dradenex.common.email;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 通过SMTP服务器发送邮件，以用户名和密码登录。
 */
public class MailSenderImpl {

	private String senderEmailAddr;

	private String smtpServer;

	private String userName;

	private String password;

	public void setSenderEmailAddr(String senderEmailAddr) {
		this.senderEmailAddr = senderEmailAddr;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param to 收件人地址
	 * @param subject 标题
	 * @param body 正文
	 * @throws MessagingException 发送失败时抛出
	 */
	public void sendMail(String to, String subject, String body) throws MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", smtpServer);
		// With auth enabled, the session asks the Authenticator below for credentials.
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				// The fields are read when the session asks for credentials, not when the
				// Authenticator is created.
				return new PasswordAuthentication(userName, password);
			}
		});

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(senderEmailAddr));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		// UTF-8 lets the subject and body carry non-ASCII text such as Chinese.
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		message.setSentDate(new Date());
		// Transport.send opens the connection, sends and closes. Any failure surfaces as a
		// MessagingException to the caller.
		Transport.send(message);
	}
}
