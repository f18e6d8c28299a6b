package com.tencent.common.utils;

import com.tencent.mtt.base.utils.XteaCipher;

/**
 * TEA coding of whole byte arrays with one key, over the app's {@link XteaCipher}; decode answers
 * null when the data is not a coding under this key.
 */
public class TEACoding {
    private final byte[] key;

    public TEACoding(byte[] key) {
        this.key = key;
    }

    public byte[] encode(byte[] data) {
        return new XteaCipher().encrypt(data, key);
    }

    public byte[] decode(byte[] data) {
        return new XteaCipher().decrypt(data, data.length, key);
    }
}
