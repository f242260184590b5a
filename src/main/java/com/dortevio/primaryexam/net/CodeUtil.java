package com.dortevio.primaryexam.net;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The media addresses in question text come encrypted: DES (ECB, PKCS5 padding) under the first
 * eight bytes of the key, written as hex digits so that they fit in one segment of a path.
 */
public class CodeUtil {

	/**
	 * Throws when the text is no such cipher text under this key.
	 */
	public static String decrypt(String data, String key) throws Exception {
		if (data.length() % 2 != 0) {
			throw new IllegalArgumentException("odd number of hex digits");
		}
		byte[] bytes = new byte[data.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes(Charset.forName("UTF-8")))));
		return new String(cipher.doFinal(bytes), Charset.forName("UTF-8"));
	}
}
