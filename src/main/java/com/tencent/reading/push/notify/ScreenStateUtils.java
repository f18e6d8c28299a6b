/*
 * Reports whether the screen is off, using the application context from AppBridge.
 */
package com.tencent.reading.push.notify;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import com.tencent.reading.push.bridge.AppBridge;

public class ScreenStateUtils {
    public static boolean isScreenOff() {
        Context application = AppBridge.getApplication();
        if (application == null) {
            return false;
        }
        try {
            // On API 20 and later, the screen counts as off only when every display reports
            // STATE_OFF. Older versions ask PowerManager.isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                Display[] displays = ((DisplayManager) application.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
                if (displays != null && displays.length > 0) {
                    boolean allOff = true;
                    for (Display display : displays) {
                        if (display.getState() != Display.STATE_OFF) {
                            allOff = false;
                        }
                    }
                    if (allOff) {
                        return true;
                    }
                }
            } else if (!((PowerManager) application.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                return true;
            }
        } catch (Exception unused) {
        }
        // A missing application, an empty display list or any exception all give false, so an
        // unknown state counts as screen on.
        return false;
    }
}
