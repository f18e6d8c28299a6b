/*
 * Holds app-wide settings (identity strings, base URLs, version, build switches and an icon
 * resource id) as public static fields, which a static initializer fills once when the class first
 * initializes.
 */
package com.tencent.sigma.patch;

public class AppConstants {
    /**
     * The fields are not final, so any code can reassign them at run time. Readers that copy a
     * value during their own class initialization, such as HotPatchApplication, keep the value
     * they saw at that moment.
     */
    public static String packageName;
    public static String applicationClassName;
    public static String permissionAction;
    public static String appLabel;
    public static String appDisplayName;
    public static String webBaseUrl;
    public static String apiBaseUrl;
    public static String resourceBaseUrl;
    public static String dexListFileName;

    public static int versionCode;
    public static String versionName;

    public static boolean debugBuild;

    public static boolean patchEnabled;
    public static String patchFileMarker;

    public static int iconResId;

    static {
        packageName = "com.tencent.reading";
        applicationClassName = "com.tencent.reading.system.Application";
        permissionAction = "com.tencent.reading.permisson.ACTION";
        appLabel = "Reading";
        appDisplayName = "快报";
        webBaseUrl = "https://w.feed.example/";
        apiBaseUrl = "https://feed.example/app/android/";
        resourceBaseUrl = "https://r.feed.example/";
        dexListFileName = "dexes.ini";

        versionCode = 7520;
        versionName = "7.5.20";

        debugBuild = false;

        patchEnabled = false;
        patchFileMarker = "_areading_";

        iconResId = 2131231287;
    }
}
