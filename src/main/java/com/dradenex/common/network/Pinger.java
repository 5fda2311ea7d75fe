/*
 * Tests whether a host, given by name or address, answers, retrying up to count times.
 */
package com.dradenex.common.network;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 检查一台机器能否Ping通。
 */
public class Pinger {

	private static final int TimeoutMillis = 1000;

	private String ip;

	private int count;

	/**
	 * @param ip 机器的IP地址
	 * @param count 最多尝试的次数，每次等待一秒
	 */
	public Pinger(String ip, int count) {
		this.ip = ip;
		this.count = count;
	}

	/**
	 * @return 有一次得到回应即返回true
	 */
	public boolean isReachable() {
		try {
			InetAddress address = InetAddress.getByName(ip);
			for (int i = 0; i < count; i++) {
				// Each attempt waits up to one second, so an unreachable host takes about count
				// seconds. With count 0, the method returns false at once.
				if (address.isReachable(TimeoutMillis)) {
					return true;
				}
			}
		} catch (IOException ex) {
			// An unknown host or a network error ends all attempts, and the method returns false.
			ex.printStackTrace();
		}
		return false;
	}
}
