package com.tencent.renews.network;

/**
 * Settings of the network library. The app sets them at start (see NetworkInitializer); the server
 * the library asks for DNS answers is named by the system property "reading.server".
 */
public class NetworkSettings {
    public static volatile boolean debuggable;
    public static String appPackage = "com.tencent.reading";
    public static String packageName = "com.tencent.reading";
    public static String appVersion = "";

    /** Base url of the library's own server, ending in "/". */
    public static String serverUrl = System.getProperty("reading.server", "http://localhost:8080/");
    public static String baseUrl = serverUrl;
    /** Urls that start with this go to the DNS query service. */
    public static String dnsUrlPrefix = serverUrl + "dnsQuery";
    /** Addresses tried when DNS fails; none unless settings give some. */
    public static String[] presetIpList = new String[0];
    /** Separates the urls of one cache entry. */
    public static String urlSeparator = ",";

    public static boolean oemSplashSkip;
    public static boolean oemAdSkip;
    public static boolean skipHttpsDowngrade;
    public static boolean ignoreFlags;
    public static boolean loggingEnabled;
    public static boolean performanceEnabled = true;
    public static boolean networkDisabled;
    /** Debug builds: extra wait before each request, in milliseconds. */
    public static long debugDelay;
    public static long analogSlowNetTime;

    public static volatile boolean originalImageMode;

    /** Whether images load at their original size. */
    public static boolean isOriginalImageMode() {
        return originalImageMode;
    }
}
