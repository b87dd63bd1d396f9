package com.tordatra.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES (DESede/ECB/PKCS5Padding) for the personal fields that go with isEncryption "1";
 * the result is Base64 text, under the 24-byte key that the app shares with its server.
 */
public class DES3 {
	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final String KEY = "tordatra.qunfangyun.bajw";

	public static String encryptMode(String src) {
		if (src == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance(ALGORITHM)
					.generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))));
			return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
