package com.tencent.unipay.offline.common;

public class TencentUnipayMD5 {

	/**
	 * Same reading as TencentUnipayHexUtil.hexStr2Bytes, so any key text gives key bytes.
	 */
	public static byte[] convertHexStringToByteArray(String hexString) {
		return TencentUnipayHexUtil.hexStr2Bytes(hexString);
	}
}
