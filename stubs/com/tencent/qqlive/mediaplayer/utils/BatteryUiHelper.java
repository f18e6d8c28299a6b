/*
 * Stand-in for the video SDK's battery watcher (outside code, not served by any registry): it
 * only notes that the quality report asked for the battery receiver once.
 */
package com.tencent.qqlive.mediaplayer.utils;

public class BatteryUiHelper {

    private static boolean sRegistered;

    public static boolean isRegisterStatus() {
        return sRegistered;
    }

    public static void toRegisterBatteryReceiver() {
        sRegistered = true;
    }
}
