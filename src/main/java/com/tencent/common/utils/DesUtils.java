package com.tencent.common.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

/**
 * DES and triple-DES of byte arrays (ECB, PKCS5 padding), and the app's keys: MTT_KEY for data
 * kept on the device, MAC_KEY for the hardware address, KEY (16 bytes, for XteaCipher) for the login request.
 */
public class DesUtils {
    public static final byte[] MTT_KEY = "mttstore".getBytes();
    public static final byte[] MAC_KEY = "mttmacid".getBytes();
    public static final byte[] KEY = "mttloginrequest!".getBytes();

    /**
     * Encrypts ({@code mode} 1) or decrypts (0) {@code data} with the 8-byte {@code key}.
     */
    public static byte[] DesEncrypt(byte[] key, byte[] data, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Triple-DES with the 24-byte {@code key}; {@code cipherMode} is Cipher.ENCRYPT_MODE or
     * Cipher.DECRYPT_MODE.
     */
    public static byte[] Des3Encrypt(byte[] key, byte[] data, int cipherMode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(cipherMode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
        return cipher.doFinal(data);
    }
}
