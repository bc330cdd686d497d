package com.tencent.unipay.offline.tools;

/**
 * Stand-in for the native number table of the Unicom KD base (its library can't be had here):
 * one service number of its own for each fare point 1 to 10, null for any other.
 */
public class TencentUnipayJniClient {

	public static String getPhoneNum(int farePoint) {
		if (farePoint < 1 || farePoint > 10) {
			return null;
		}
		return "1065800" + (100 + farePoint);
	}
}
