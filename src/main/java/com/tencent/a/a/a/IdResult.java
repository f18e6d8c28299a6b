/*
 * Wraps one device id that was read; isValid rejects null, empty and all-zero strings, so "000" is
 * invalid while "0a0" is valid.
 */
package com.tencent.a.a.a;

import android.text.TextUtils;

/**
 * 一次读取设备id的结果：id为空或全为0时无效
 */
public class IdResult {

    String id;

    public IdResult() {
    }

    public IdResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id) && !id.matches("0+");
    }

    @Override
    public String toString() {
        return "IdResult{" + id + "}";
    }
}
