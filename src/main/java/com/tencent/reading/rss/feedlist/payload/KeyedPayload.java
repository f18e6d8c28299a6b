/*
 * Payload base holding a string key fixed at construction; subclasses add data.
 */
package com.tencent.reading.rss.feedlist.payload;

/**
 * 带key的payload
 */
public class KeyedPayload {

    private String key;

    public KeyedPayload(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
