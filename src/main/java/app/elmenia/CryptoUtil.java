/*
 * Wraps byte-level encryption in Base64 text so encrypted values can be kept as strings. The two
 * static methods go through GBK bytes and ConfigCrypto directly. The instance methods convert text
 * with ByteUtil and route it through encryptBytes and decodeToBytes, which use customCipher when
 * it is set and ConfigCrypto otherwise. Every method catches exceptions and reports failure as
 * null.
 */
package app.elmenia;

import android.text.TextUtils;
import android.util.Base64;

/**
 * 配置加密工具类
 * 加密后以Base64编码输出, 解密前先做Base64解码
 */
public final class CryptoUtil {

    /** 自定义密码器, 为null时使用默认加解密 */
    public BytesCipher customCipher;

    public CryptoUtil() {
        this.customCipher = null;
    }

    /**
     * 加密字符串 (gbk字节 -> 加密 -> Base64)
     */
    public static String encryptToBase64(String plain) {
        // Null or empty input is returned unchanged instead of being encrypted, so an empty string
        // comes back as an empty string.
        if (TextUtils.isEmpty(plain)) {
            return plain;
        }
        String encoded = null;
        try {
            byte[] rawBytes = plain.getBytes("gbk");
            byte[] encrypted = ConfigCrypto.encrypt(rawBytes, null);
            if (encrypted != null) {
                // Flag 0 is Base64.DEFAULT, which breaks long output into lines with newlines, and
                // decoding uses the same flag.
                encoded = Base64.encodeToString(encrypted, 0);
            }
        } catch (Exception e) {
            // 加密失败返回null
        }
        return encoded;
    }

    /**
     * 解密字符串 (Base64 -> 解密 -> gbk字符串)
     */
    public static String decryptFromBase64(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        String decrypted = null;
        try {
            // A malformed Base64 string throws IllegalArgumentException, which falls into the
            // catch and yields null.
            byte[] inputBytes = Base64.decode(encrypted, 0);
            byte[] rawBytes = ConfigCrypto.decrypt(inputBytes, null);
            if (rawBytes != null) {
                decrypted = new String(rawBytes, "gbk");
            }
        } catch (Exception e) {
            // 解密失败返回null
        }
        return decrypted;
    }

    /**
     * 加密字符串并Base64编码
     */
    public final String encryptString(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return plain;
        }
        String encrypted = null;
        try {
            byte[] data = ByteUtil.toBytes(plain);
            // A failure in ByteUtil.toBytes also ends in null, because it is caught here.
            encrypted = encryptBytes(data);
        } catch (Exception e) { }
        return encrypted;
    }

    /**
     * 加密字节数组并Base64编码
     */
    public final String encryptBytes(byte[] data) {
        String encrypted = null;
        if (data == null) {
            return encrypted;
        }
        try {
            byte[] encBytes;
            // customCipher is read on every call, so assigning it changes the algorithm used by
            // both encryptBytes and decodeToBytes from then on.
            if (this.customCipher == null) {
                encBytes = ConfigCrypto.encrypt(data, null);
            } else {
                // 使用自定义密码器加密
                encBytes = this.customCipher.encrypt(data);
            }
            if (encBytes != null) {
                encrypted = Base64.encodeToString(encBytes, 0);
            }
        } catch (Exception e) { }
        return encrypted;
    }

    /**
     * Base64解码并解密, 返回字节数组
     */
    public final byte[] decodeToBytes(String encrypted) {
        // Unlike the static decryptFromBase64, empty input here yields null rather than the input
        // itself.
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        byte[] decrypted = null;
        try {
            byte[] encBytes = Base64.decode(encrypted, 0);
            if (this.customCipher == null) {
                decrypted = ConfigCrypto.decrypt(encBytes, null);
            } else {
                decrypted = this.customCipher.decrypt(encBytes);
            }
        } catch (Exception e) { }
        return decrypted;
    }

    /**
     * Base64解码并解密, 返回字符串
     */
    public final String decryptString(String encrypted) {
        // A null from decodeToBytes, caused by empty input or a failed decryption, leaves the
        // result null without calling ByteUtil.
        String decrypted = null;
        try {
            byte[] decBytes = decodeToBytes(encrypted);
            if (decBytes != null) {
                decrypted = ByteUtil.toText(decBytes);
            }
        } catch (Exception e) { }
        return decrypted;
    }
}
