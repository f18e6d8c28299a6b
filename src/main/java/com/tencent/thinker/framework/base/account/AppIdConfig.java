package com.tencent.thinker.framework.base.account;

/**
 * The ids that the app is registered under with the sign-in and sharing platforms. The app's
 * initializer sets them at start; they are empty until then.
 */
public class AppIdConfig {

    /**
     * The QQ open platform id of the app.
     */
    public static String APP_ID = "";

    /**
     * The id of the app, sent as "appid" with a WeChat account's cookies.
     */
    public static String appId = "";

    public static String appKey = "";
}
