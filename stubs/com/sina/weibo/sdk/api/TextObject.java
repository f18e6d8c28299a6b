package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 */
public class TextObject {
    public String text;
}
