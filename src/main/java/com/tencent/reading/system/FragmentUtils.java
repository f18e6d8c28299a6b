package com.tencent.reading.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tencent.reading.utils.AppGlobals;

/**
 * Describes the device and the app's build for the crash log that BuglyCrashCallback writes.
 */
public class FragmentUtils {

    private static final class Holder {
        static final FragmentUtils INSTANCE = new FragmentUtils();
    }

    public static FragmentUtils getInstance() {
        return Holder.INSTANCE;
    }

    /** One "name:value" line each for the device, its system and the app's version. */
    public String getSystemInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Device:").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        sb.append("Android:").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("Fingerprint:").append(Build.FINGERPRINT).append('\n');
        Context context = AppGlobals.getApplication();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("App:").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
            } catch (Exception e) {
                sb.append("App:unknown\n");
            }
        }
        return sb.toString();
    }
}
