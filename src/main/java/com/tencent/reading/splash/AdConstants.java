/*
 * Holds the ad app and position ids and two key names as mutable static strings.
 */
package com.tencent.reading.splash;

public class AdConstants {
    public static String appId = "YOUR_APP_ID";

    public static String posId = "YOUR_POS_ID";

    public static String webReportUrlKey = "webReportUrl";

    public static String clickStartTimeKey = "clickStartTime";
}
