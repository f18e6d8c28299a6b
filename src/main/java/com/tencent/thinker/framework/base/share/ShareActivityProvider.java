package com.tencent.thinker.framework.base.share;

/**
 * {@link WxEntryFinder} under the name that the share and login callers use: the activity that
 * talks to WeChat.
 */
public class ShareActivityProvider {

    public static Class<?> getShareActivityClass() {
        return WxEntryFinder.getWxEntryClass();
    }

    public static Class<?> getActivityClass() {
        return WxEntryFinder.getWxEntryClass();
    }
}
