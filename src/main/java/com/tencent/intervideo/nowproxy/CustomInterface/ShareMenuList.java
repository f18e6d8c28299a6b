package com.tencent.intervideo.nowproxy.CustomInterface;

/**
 * The share channels the live room's share menu offers; each show call adds one and returns the
 * list for chaining.
 */
public class ShareMenuList {
    private boolean qq;
    private boolean qZone;
    private boolean wechat;
    private boolean pyq;

    public ShareMenuList showQQ() {
        qq = true;
        return this;
    }

    public ShareMenuList showQZone() {
        qZone = true;
        return this;
    }

    public ShareMenuList showWechat() {
        wechat = true;
        return this;
    }

    /** WeChat Moments. */
    public ShareMenuList showPyq() {
        pyq = true;
        return this;
    }
}
