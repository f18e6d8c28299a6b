/*
 * Mask bits say which onOff bits are known. Both setNotificationState and merge only add mask bits
 * and never clear them.
 */
package com.tencent.mtt.browser.facade;

/**
 * 一个已授权推送的应用：应用 id、名字、uid，以及推送开关位 mOnOff 与其有效位掩码 mMask
 * （与服务端 AppPushOnOffInfo 的 cOnOff/cOnOffMask 对应）。PushAppListStore 按
 * onOff、mask、appId、appName、uid 的顺序存取。
 */
public class PushAuthorizeApp {

    /** 通知（推送总开关）所在的位 */
    public static final int FLAG_NOTIFICATION = 0x01;

    public int mAppId;
    public String mAppName;
    public String mUid;
    public int mOnOff;
    public int mMask;

    public PushAuthorizeApp() {
    }

    public PushAuthorizeApp(int appId, String appName, int onOff, int mask) {
        mAppId = appId;
        mAppName = appName;
        mOnOff = onOff;
        mMask = mask;
    }

    /**
     * 打开或关闭通知位，并把该位记为有效。
     */
    public void setNotificationState(boolean on) {
        if (on) {
            mOnOff |= FLAG_NOTIFICATION;
        } else {
            mOnOff &= ~FLAG_NOTIFICATION;
        }
        mMask |= FLAG_NOTIFICATION;
    }

    public boolean isNotificationOn() {
        return (mOnOff & FLAG_NOTIFICATION) != 0;
    }

    /**
     * 把同一应用的新状态并入本对象：对方掩码中的开关位覆盖本地，非空的名字和 uid 覆盖本地。
     *
     * @return 是否有变化
     */
    public boolean merge(PushAuthorizeApp other) {
        // An app with a different id is ignored: the method returns false and leaves this object
        // unchanged.
        if (other == null || other.mAppId != mAppId) {
            return false;
        }
        // Bits inside other's mask come from other, and the rest stay local. For example, local
        // onOff 0b01 with mask 0b01 and other onOff 0b10 with mask 0b11 give (0b01 & ~0b11) |
        // (0b10 & 0b11) = 0b10, with mask 0b11.
        int onOff = (mOnOff & ~other.mMask) | (other.mOnOff & other.mMask);
        int mask = mMask | other.mMask;
        boolean changed = onOff != mOnOff || mask != mMask;
        mOnOff = onOff;
        mMask = mask;
        // A null or empty name, or uid, from other never clears the local one.
        if (other.mAppName != null && other.mAppName.length() > 0 && !other.mAppName.equals(mAppName)) {
            mAppName = other.mAppName;
            changed = true;
        }
        if (other.mUid != null && other.mUid.length() > 0 && !other.mUid.equals(mUid)) {
            mUid = other.mUid;
            changed = true;
        }
        return changed;
    }
}
