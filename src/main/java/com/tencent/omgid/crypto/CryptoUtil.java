/*
 * Provides HMAC-SHA1 signing with hex output, and an RC4 stream cipher keyed either by a caller's
 * key or by the fixed key from getKey. The default-key helpers fetch getKey and hand off to one of
 * two RC4 routines that compute identical keystreams. So rc4DecryptDefault undoes
 * rc4EncryptDefault, and applying either routine twice with the same key restores the input. HMAC
 * failures are reported to the SDK's error handler rather than thrown, while an RC4 key of bad
 * length throws.
 */
package com.tencent.omgid.crypto;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.exception.IllegalParamException;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {


    /**
     * Returns the 40-character lowercase hex HMAC-SHA1 of data under a fixed key literal. On any
     * failure it logs, reports error code 810 through OmgidSdk.onError and returns an empty
     * string, so callers must treat "" as failure.
     */
    public static String hmacSignature(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("YOUR_HMAC_KEY".getBytes(), mac.getAlgorithm()));
            return toHex(mac.doFinal(data));
        } catch (Exception e) {
            Logger.error("getHMacSignature", e);
            IllegalParamException e2 = new IllegalParamException(810, "HMAC error msg=" + e.toString());
            e2.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(e2);
        }
        return "";
    }



    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xf0 before
     * shifting drops the sign extension, so byte -1 (0xff) gives "ff" and 0x0a gives "0a"; an
     * empty array yields "".
     */
    public static String toHex(byte[] bytes) {
        String hex = "";
        for (byte aByte : bytes) {
            hex = hex
                    + String.valueOf("0123456789abcdef".charAt((aByte & 0xf0) >> 4))
                    + String.valueOf("0123456789abcdef".charAt(aByte & 0x0f));
        }
        return hex;
    }


    /**
     * Gives the same result as rc4EncryptDefault, since both reach rc4TransformXor with the key
     * from getKey.
     */
    public static byte[] rc4WithDefaultKey(byte[] data) {
        byte[] key = getKey();
        return rc4TransformXor(data, key);
    }


    // RC4: key scheduling, then XOR of the data with the keystream
    public static byte[] rc4Transform(byte[] data, byte[] key) {
        int[] state = new int[256];
        int[] lookupTable = new int[256];

        // The key must be 1 to 256 bytes; an empty key throws here before any state is built, and
        // a null key or null data fails with a NullPointerException on .length.
        int keyLength = key.length;
        if ((keyLength < 1) || (keyLength > 256)) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        }

        for (int index1 = 0; index1 < 256; index1++) {
            state[index1] = index1;
            // Key bytes are sign-extended, so values above 0x7f are negative here. The & 0xFF in
            // the scheduling loop below brings each sum back into 0..255, so a key byte of -1 acts
            // as 255.
            lookupTable[index1] = key[(index1 % keyLength)];
        }

        int keyIndex = 0;
        for (int i = 0; i < 256; i++) {
            keyIndex = (keyIndex + state[i] + lookupTable[i]) & 0xFF;
            int temp = state[i];
            state[i] = state[keyIndex];
            state[keyIndex] = temp;
        }

        // Each output byte is the input byte XOR the next keystream byte, so output length equals
        // input length and empty data gives an empty array.
        byte[] result = new byte[data.length];
        int tableIndex1 = 0;
        int tableIndex2 = 0;
        for (int i = 0; i < data.length; i++) {
            // The counter wraps from 255 to 0; % 256 here and & 0xFF in rc4TransformXor agree
            // because the value is never negative.
            tableIndex1 = (tableIndex1 + 1) % 256;
            tableIndex2 = (tableIndex2 + state[tableIndex1]) & 0xFF;
            int temp = state[tableIndex1];
            state[tableIndex1] = state[tableIndex2];
            state[tableIndex2] = temp;
            result[i] = (byte) ((data[i] ^ state[((state[tableIndex1] + state[tableIndex2]) & 0xFF)]) & 0xFF);
        }

        return result;
    }

    // RC4: key scheduling, then XOR of the data with the keystream
    public static byte[] rc4TransformXor(byte[] data, byte[] key) {
        int[] state = new int[256];
        int[] lookupTable = new int[256];

        int keyLength = key.length;
        if ((keyLength < 1) || (keyLength > 256)) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        }

        for (int index1 = 0; index1 < 256; index1++) {
            state[index1] = index1;
            lookupTable[index1] = key[(index1 % keyLength)];
        }

        int keyIndex = 0;
        for (int i = 0; i < 256; i++) {
            keyIndex = (keyIndex + state[i] + lookupTable[i]) & 0xFF;
            int temp = state[i];
            state[i] = state[keyIndex];
            state[keyIndex] = temp;
        }

        byte[] result = new byte[data.length];
        int tableIndex1 = 0;
        int tableIndex2 = 0;
        for (int i = 0; i < data.length; i++) {
            tableIndex1 = (tableIndex1 + 1) & 0xFF;
            tableIndex2 = (tableIndex2 + state[tableIndex1]) & 0xFF;
            int temp = state[tableIndex1];
            state[tableIndex1] = state[tableIndex2];
            state[tableIndex2] = temp;
            result[i] = (byte) (data[i] ^ state[(state[tableIndex1] + state[tableIndex2]) & 0xFF]);
        }

        return result;
    }


    /**
     * Decrypts by running rc4Transform with the default key. Because it produces the same
     * keystream as rc4TransformXor, it reverses rc4EncryptDefault.
     */
    public static byte[] rc4DecryptDefault(byte[] encData) {
        byte[] key = getKey();
        return rc4Transform(encData, key);
    }


    public static byte[] rc4EncryptDefault(byte[] data) {
        byte[] key = getKey();
        return rc4Encrypt(data, key);
    }


    public static byte[] rc4Encrypt(byte[] data, byte[] key) {
        return rc4TransformXor(data, key);
    }


    /**
     * Returns the fixed RC4 key as UTF-8 bytes, falling back to the platform default charset only
     * if UTF-8 is reported unsupported.
     */
    public static byte[] getKey() {
        try {
            return "YOUR_RC4_KEY".getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.info("getKey", e);
            return "YOUR_RC4_KEY".getBytes();
        }
    }

}
