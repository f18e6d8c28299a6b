/*
 * Serializable holder of downloaded audio bytes.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 下载好的音频数据
 */
public class AudioData implements Serializable {
    private static final long serialVersionUID = 32880564894627L;

    public byte[] data;

    /**
     * A null array is replaced by a stored empty array, so getData never returns null, even after
     * setData(null).
     */
    public byte[] getData() {
        if (data == null) {
            data = new byte[0];
        }
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
