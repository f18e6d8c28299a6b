package com.tencent.mtt.base.utils;

import android.util.Base64;

/**
 * Codec of the app's own stored data (AccountCache's account records): a plain reversible
 * Base64 encoding, no cipher. Written from its callers.
 */
public class DataCodec {

    public static byte[] encode(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * Decodes the first {@code length} bytes of {@code data}; null when they are no valid encoding.
     */
    public static byte[] decode(byte[] data, int length) {
        if (data == null || length <= 0) {
            return null;
        }
        try {
            return Base64.decode(data, 0, Math.min(length, data.length), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
