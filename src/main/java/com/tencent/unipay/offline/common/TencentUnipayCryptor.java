package com.tencent.unipay.offline.common;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the billing-point file: AES-128/ECB/PKCS5Padding, the key bytes padded with zeros (or
 * cut) to 16 bytes, as `openssl enc -aes-128-ecb -K` does with a short hex key.
 */
public class TencentUnipayCryptor {

	public byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
		return cipher.doFinal(data);
	}
}
