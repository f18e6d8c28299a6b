package com.tencent.intervideo.nowproxy;

/**
 * The host app's share handler for the live room: one call per share channel, each with the page
 * to share.
 */
public abstract class CustomizedShare extends BaseCustomziedShare {

    public abstract void onShareToQQ(ShareData data);

    public abstract void onShareToQzone(ShareData data);

    public abstract void onShareToWx(ShareData data);

    /** WeChat Moments. */
    public abstract void onShareToPYQ(ShareData data);

    public abstract void onShareToSina(ShareData data);
}
