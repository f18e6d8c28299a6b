/*
 * Holds application constants as public static fields: version name and code, package and entry
 * class names, a launcher icon resource, display names, server base URLs, and file-name markers.
 */
package com.tencent.sigma.patch;

import com.tencent.reading.R;

/**
 * The fields are not final, so they are not compile-time constants and any code can reassign them
 * at runtime; readers get whatever value was last written.
 */
public class AppConfig {
    public static int launcherIconRes = R.drawable.fq;
    public static String versionName = "6.5.30";
    public static boolean debugEnabled = false;
    public static int versionCode = 6530;
    public static String packageName = "com.tencent.reading";
    public static boolean verboseLogging = false;
    public static String applicationClassName = "com.tencent.reading.system.Application";
    public static String permissionAction = "com.tencent.reading.permisson.ACTION";
    public static String appName = "看点快报";
    public static String appLabel = "Reading";
    public static String mainServerUrl = "https://r.feed-service.example/";
    public static String webServerUrl = "https://w.feed-service.example/";
    public static String androidBaseUrl = "http://www.feed-service.example/app/android/";
    public static String dataDirMarker = "_areading_";
    public static String dexIndexFileName = "dexes.ini";
}
