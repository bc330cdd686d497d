package com.tencent.unipay.offline.common;

public class TencentUnipayHexUtil {

	/**
	 * Reads the text two characters to a byte, high digit first. A last odd character is dropped,
	 * and a character that is no hex digit counts as -1 rather than throwing.
	 */
	public static byte[] hexStr2Bytes(String hexStr) {
		byte[] bytes = new byte[hexStr.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((Character.digit(hexStr.charAt(2 * i), 16) << 4)
					+ Character.digit(hexStr.charAt(2 * i + 1), 16));
		}
		return bytes;
	}
}
