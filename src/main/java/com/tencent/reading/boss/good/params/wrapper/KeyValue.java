/*
 * Holds a public string key and an optional value, which stays null with the one-argument
 * constructor.
 */
package com.tencent.reading.boss.good.params.wrapper;

public class KeyValue {

    public String key;
    public String value;

    public KeyValue(String key) {
        this.key = key;
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
