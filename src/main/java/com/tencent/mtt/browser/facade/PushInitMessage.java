package com.tencent.mtt.browser.facade;

/**
 * Ids and keys that the push channels register with: the app's own push service and the vendor
 * channels (Xiaomi, Meizu, Oppo). Listeners of the "PushEngine.PushInit" event fill it before
 * the channels start.
 */
public class PushInitMessage {
    public String pushAppId;
    public String pushAppKey;
    public String channelId;
    public String channelKey;
    public String primarySecret;
    public String secondarySecret;
    public String miAppId;
    public String miAppKey;
    public String meizuAppId;
    public String meizuAppKey;
    public String oppoAppKey;
    public String oppoAppSecret;
}
