/*
 * Keyed payload carrying nothing beyond its key.
 */
package com.tencent.reading.rss.feedlist.payload;

/**
 * 简单的，不带数据的payload
 */
public class SimplePayload extends KeyedPayload {

    public SimplePayload(String key) {
        super(key);
    }
}
