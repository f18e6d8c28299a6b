/*
 * Abstract contract for reading user settings (text size, auto load more, push, message push, text
 * mode and the OEM push close tag), plus a realEquals comparison; SettingInfo implements it.
 */
package com.tencent.reading.model;

public abstract class BaseSettingData {
    public abstract int getTextSize();

    public abstract boolean isIfAutoLoadMore();

    protected BaseSettingData() {
    }

    public abstract boolean isIfMessagePush();

    public abstract boolean isIfPush();

    public abstract boolean isIfTextMode();

    public abstract boolean isUserCloseOEMPushInSettingBefore();

    public abstract boolean realEquals(Object obj);
}
