package com.tencent.superplayer.api;

/**
 * Stand-in for the video SDK's open options.
 */
public class VideoOptions {
    public boolean hardwareDecode;
    public boolean autoPlay;
    public boolean preload;
    public ExtraOptions extraOptions;

    public static VideoOptions create() {
        return new VideoOptions();
    }
}
