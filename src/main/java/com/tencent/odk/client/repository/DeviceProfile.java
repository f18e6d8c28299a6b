/*
 * Reads device and process facts for reports. Every lookup except getProcessName is wrapped in a
 * try, so a missing service or a thrown error gives "", 0 or type 3 instead of an exception. The
 * process name is looked up once and kept in a volatile static, and getDbPrefix derives a
 * per-process prefix from it. getNetworkName and getConnectionType both read the active network
 * through activeNetwork.
 */
package com.tencent.odk.client.repository;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.telephony.TelephonyManager;

/**
 * Device and process facts for reports. Each process keeps its own stores, named after the
 * process (empty for the main process).
 */
public class DeviceProfile {
    /**
     * Stays null until a call with a non-null context completes the lookup. After that, every call
     * returns the cached name.
     */
    private static volatile String processName;

    public static void init(Context context) {
        getProcessName(context);
    }

    public static String getProcessName(Context context) {
        // A null context caches nothing, so a later call that has a context still does the lookup.
        if (processName == null && context != null) {
            String name = null;
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningAppProcesses may return null, so it is checked before the loop
                // iterates it.
                if (am != null && am.getRunningAppProcesses() != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        // Matches the entry whose pid is this process's own pid.
                        if (info.pid == pid) {
                            name = info.processName;
                            break;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // When no entry matched or the lookup threw, the package name is cached. A package
            // name has no colon, so this is treated as the main process.
            processName = name == null ? context.getPackageName() : name;
        }
        // Returns "" only when nothing has been cached yet, that is, after calls made with a null
        // context.
        return processName == null ? "" : processName;
    }

    /**
     * "" in the main process; "&lt;suffix&gt;_" in a process named "package:suffix".
     */
    public static String getDbPrefix(Context context) {
        String name = getProcessName(context);
        // For example, "com.example.app:remote" gives "remote_" and "com.example.app" gives "".
        int colon = name.indexOf(':');
        return colon < 0 ? "" : name.substring(colon + 1) + "_";
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            // A missing manager, connection info or address all end as "".
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getNetworkOperator();
            return op == null ? "" : op;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getNetworkName(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "";
        }
        String sub = info.getSubtypeName();
        // For example, a mobile network with subtype "LTE" gives "LTE". A network with an empty or
        // null subtype falls back to its type name, and String.valueOf turns a null type name into
        // "null".
        return sub == null || sub.length() == 0 ? String.valueOf(info.getTypeName()) : sub;
    }

    /**
     * 1 Wi-Fi, 2 mobile, 3 none, 0 another kind.
     */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as none (3).
        if (info == null || !info.isConnected()) {
            return 3;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Free bytes of the data partition.
     */
    public static long getAvailableRomSize() {
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            // The block count and block size are multiplied as longs. Because a failure returns 0,
            // a result of 0 also means the size is unknown.
            return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
        } catch (Throwable e) {
            return 0;
        }
    }
}
