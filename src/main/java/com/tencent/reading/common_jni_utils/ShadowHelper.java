/*
 * Holds one app-wide Context and offers RSA public-key encryption of strings plus two MAC address
 * getters that return fixed values. Both encrypt methods decode a Base64 X.509 public key and use
 * RSA with PKCS#1 padding. They differ in how they handle input size and output form.
 */
package com.tencent.reading.common_jni_utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class ShadowHelper {
    /**
     * Stays null until initShadow is called, so getShadow returns null before then.
     */
    private static Context mShadow = null;

    public static Context getShadow() {
        return mShadow;
    }

    public static void initShadow(Context context) {
        mShadow = context;
    }

    /**
     * The key must be Base64 of an X.509 SubjectPublicKeyInfo, and the text is turned into bytes
     * with the platform default charset. The raw ciphertext blocks are joined in order with no
     * separator, so the length of each block must be known to decrypt.
     */
    public static byte[] encryptByPublicKey(String content, String key)
            throws Exception {

        byte[] data = content.getBytes();
        byte[] keyByte = Base64.decode(key, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey keyPublic = kf.generatePublic(keySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // Each chunk is at most 117 bytes because PKCS#1 v1.5 padding adds 11 bytes per block. A
        // chunk therefore fits only when the key modulus is at least 128 bytes.
        final int base = 117;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > base) {
                cache = cipher.doFinal(data, offSet, base);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset comes from the chunk count rather than by adding lengths. For 300 input
            // bytes the chunks start at 0, 117 and 234, with lengths 117, 117 and 66, and the loop
            // stops at 351.
            offSet = i * base;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

	/**
	 * Encrypts the whole input in one doFinal call, so the content has to fit in a single RSA
	 * block. The ciphertext is returned as Base64 text bytes with line breaks, not as raw bytes.
	 */
	public static byte[] encryptByPublicKey1(String content, String key)
			throws Exception {

		byte[] data = content.getBytes();
		byte[] keyByte = Base64.decode(key, Base64.DEFAULT);

		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyByte);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		PublicKey keyPublic = kf.generatePublic(keySpec);

		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyPublic);

		int inputLen = data.length;
		byte[] encryptedData = Base64.encode(cipher.doFinal(data, 0, inputLen), Base64.DEFAULT);
		return encryptedData;
	}

    public static synchronized String getLocalMacAddress() {
		// Returns this fixed text no matter what hardware the device has.
		return "mac unknown";
    }

    public static String getWifiMacAddressInM() {
        return "";
    }
}
