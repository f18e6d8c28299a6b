/*
 * Base for one source of a device id: a subclass says whether it can be used now and how to read
 * an id, and may override writeId to store one. getId and saveId check the context and
 * availability first.
 */
package com.tencent.a.a.a;

import android.content.Context;

/**
 * 设备id的一个来源：可用时读出id；能保存的来源也写入新id
 */
public abstract class IdProvider {

    private static final String SETTINGS_KEY = "com.tencent.a.a.a.mid";

    protected Context context;

    public IdProvider(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    protected abstract boolean isAvailable();

    protected abstract String readIdFromSettings();

    /**
     * 保存id；只读的来源不保存
     */
    protected void writeId(String id) {
    }

    protected String getSettingsKey() {
        return SETTINGS_KEY;
    }

    /**
     * 不可用时返回null
     */
    public IdResult getId() {
        if (context == null || !isAvailable()) {
            return null;
        }
        // An available source with no stored id still returns a result, holding null, and isValid
        // rejects it.
        return new IdResult(readIdFromSettings());
    }

    public void saveId(String id) {
        if (context != null && isAvailable()) {
            writeId(id);
        }
    }
}
