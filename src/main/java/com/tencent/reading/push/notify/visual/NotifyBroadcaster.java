/*
 * Tells a fixed companion package, through an implicit broadcast carrying our push receive time,
 * to halt its lock-screen notification, and sends nothing when that package is not installed.
 */
package com.tencent.reading.push.notify.visual;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.runtime.PushLogger;

public class NotifyBroadcaster {

    public static void sendClearLockScreen(long pushReceivedTime) {
        if (!isPackageInstalled("com.tencent.news")) {
            return;
        }

        PushLogger.info("VisualNotify", "Send Broadcast To Halt Other APP(" + "com.tencent.news" + ")'s Lock Screen Notify. Ours Push Received Time:" + pushReceivedTime);
        sendClearBroadcast("com.tencent.news", pushReceivedTime);
    }

    private static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            // Any failure, including the package-not-found exception, leaves the result false.
            PackageInfo packageInfo = PushAppFacade.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (Throwable ignored) {
        }
        return installed;
    }

    private static void sendClearBroadcast(String targetPkg, long pushReceivedTime) {
        // The action is the target package plus this suffix, and the time travels as the long
        // extra pushTime; broadcast errors are printed and otherwise ignored.
        final String action = targetPkg + ".action.clearlockscreen";

        Intent intent = new Intent(action);
        intent.putExtra("pushTime", pushReceivedTime);
        try {
            PushAppFacade.getApplication().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
