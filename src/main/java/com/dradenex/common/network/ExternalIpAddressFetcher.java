/*
 * Downloads a web page and returns the first IPv4-looking text in it as the machine's external
 * address.
 */
package com.dradenex.common.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从一个显示访问者IP的网页上读出本机的外网IP地址。
 */
public class ExternalIpAddressFetcher {

	/**
	 * Four dot-separated groups of one to three digits each. The value of each group is not
	 * range-checked.
	 */
	private static final Pattern IpPattern = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

	private String url;

	public ExternalIpAddressFetcher(String url) {
		this.url = url;
	}

	/**
	 * @return 网页中的IPv4地址，网页中没有时返回null
	 * @throws UncheckedIOException 无法读取网页时抛出
	 */
	public String getMyExternalIpAddress() {
		try (InputStream in = new URL(url).openStream()) {
			// The whole body is read and decoded as UTF-8, and the first match in it is returned.
			Matcher matcher = IpPattern.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return matcher.find() ? matcher.group() : null;
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
