package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK: sign-in and sharing through the Weibo app are not rebuilt here.
 * A picture given as bytes or as a file path.
 */
public class ImageObject {
    public byte[] imageData;
    public String imagePath;
}
