/*
 * Holds public static, non-final strings: an app id, a secret key, and the key names webReportUrl
 * and clickStartTime.
 */
package com.tencent.reading.constants;

public class AppConstants {

    /**
     * appid
     */
    public static String appId = "YOUR_APP_ID";
    /**
     * secretKey
     */
    public static String secretKey = "YOUR_SECRET_KEY";
    /**
     * 统计key
     */
    public static String webReportUrlKey = "webReportUrl";
    /**
     * 点击开始time key
     */
    public static String clickStartTimeKey = "clickStartTime";

}
