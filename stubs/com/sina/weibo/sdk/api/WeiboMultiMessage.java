package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 * The text and picture of one share.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
