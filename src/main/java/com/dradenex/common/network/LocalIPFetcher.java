/*
 * Builds a text report of the host name and the addresses of every network interface that is up.
 */
package com.dradenex.common.network;

import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * 取得本机的主机名和各网卡的IP地址。
 */
public class LocalIPFetcher {

	/**
	 * @return 每行一项：主机名(能解析时)，然后是每块启用的网卡和它的地址
	 */
	public String getIPInfo() {
		StringBuilder sb = new StringBuilder();
		try {
			// If the name cannot be resolved, the report simply starts with the interfaces.
			String hostName = InetAddress.getLocalHost().getHostName();
			sb.append("主机名:").append(hostName).append("\n");
		} catch (UnknownHostException ex) {
			// The host name does not resolve here; the addresses below still name the machine
		}
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Only interfaces that are down are skipped, and loopback is not filtered out.
				if (!ni.isUp()) {
					continue;
				}
				sb.append(ni.getDisplayName()).append(":");
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// IPv4 and IPv6 addresses are both appended, separated by spaces, after the
					// interface's display name.
					sb.append(" ").append(address.getHostAddress());
				}
				sb.append("\n");
			}
		} catch (SocketException ex) {
			// A failure to list the interfaces is rethrown unchecked, so the caller gets no
			// partial report.
			throw new UncheckedIOException(ex);
		}
		return sb.toString();
	}
}
