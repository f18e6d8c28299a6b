package com.tencent.superplayer.api;

/**
 * Stand-in for the video SDK's extra open options.
 */
public class ExtraOptions {
    public boolean config;

    public static ExtraOptions create() {
        return new ExtraOptions();
    }
}
