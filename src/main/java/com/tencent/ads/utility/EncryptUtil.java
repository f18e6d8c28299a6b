/*
 * Encrypts strings with DES in CBC mode using a fixed key and IV from its constants, and packs the
 * result for sending. encryptUserData pads the text, calls encode, prefixes a marker byte and
 * Base64-encodes; encode and decode are the raw cipher steps and return null instead of throwing.
 */
package com.tencent.ads.utility;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

 public class EncryptUtil {
        private static final String DES_PASSWORD = "CHANGEME"; // DES的密码必须为8个字节长
        private static final String DES_IV = "12345678"; // DES的IV必须为8个字节长
        public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

        public static String    encryptUserData(String userData) {
        // Pads with '&' to a multiple of 8 characters; add is 8 when already aligned, so nothing
        // is added. Example: 13 chars gives add 3 and a 16-char string. userData must not be null,
        // and the count matches bytes only for single-byte text.
        int add = 8 - userData.length() % 8;
        String temp = userData;
        if (add < 8) {
            for (int i = 0; i < add; i++) {
                temp += "&";
            }
        }

        byte[] tmp = null;
        try {
            tmp = encode(DES_PASSWORD, DES_IV, temp.getBytes());
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }

        // On any cipher failure the plain input is returned unchanged, so the result alone does
        // not show whether it was encrypted.
        if (tmp == null) {
            return userData;
        }

        byte[] send = new byte[tmp.length + 1];
        // Marker byte 1 precedes the ciphertext; NO_WRAP keeps the Base64 on one line.
        send[0] = 1;
        System.arraycopy(tmp, 0, send, 1, tmp.length);
        String resultstr = Base64.encodeToString(send, Base64.NO_WRAP);
        return resultstr;
    }

    public static byte[] encode(String password,String iv, byte[] data) {
        if (password == null || iv == null || data == null) {
            return null;
        }
        byte[] encryptedData = null;
        try {
            // DESKeySpec needs at least 8 key bytes and uses the first 8, and the IV must be
            // exactly 8 bytes; otherwise an exception is logged and null returned.
            DESKeySpec dks = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec param = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, param);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return encryptedData;
    }

    public static byte[] decode(String password,String iv,  byte[] data) {
        if (password == null || iv == null || data == null) {
            return null;
        }
        byte[] decryptedData = null;
        try {
            DESKeySpec dks = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec param = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, param);
            // Yields only what encode was given, so undoing encryptUserData also takes Base64
            // decoding and dropping the marker byte first, and trimming the '&' padding after.
            decryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            SLog.e(e.getMessage());
        }
        return decryptedData;
    }
}
