/*
 * Holds one static boolean, false until setFlag is first called, shared across the process.
 */
package com.tencent.thinker.framework.core.video.state;

public class VideoFlag {
    private static boolean flag;
    public static void setFlag(boolean isFirstTab) {
        flag =  isFirstTab;
    }

    public static boolean getFlag() {
        return flag;
    }
}
