/*
 * Plain key/value pair; the one-argument constructor leaves value null.
 */
package com.tencent.reading.boss.good.params.wrapper;

public class TextParam {
    public String key;
    public String value;

    public TextParam(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    public TextParam(String str) {
        this.key = str;
    }
}
