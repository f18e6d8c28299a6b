/*
 * Holds process-wide static ad settings: the channel id string, the app kind derived from it and a
 * pop-animation value, and forwards log switches to SLog. initAdSetting should run before getChid
 * or getApp are read, otherwise they return "0" and VIDEO.
 */
package com.tencent.ads.utility;

public class AdSetting {

    public static enum APP {
        VIDEO, MUSIC, NEWS, TV, WECHAT, WUTUOBANG, OTHER
    }

    public static final String CHID_TAIJIE = "100";

    public static final String CHID_BAIDU = "107";

    public static final String CHID_XF = "12";

    private static String CHID = "0";
    private static APP CURRENT_APP = APP.VIDEO;
    public static final String SDK_VERSION = "APP_AD_SDK";
    public static final boolean USE_DOWNLOADERSDK = false;

    public static final String APP_VERSION_CODE = "160920";
    public static String CLIENT_DOMAIN = "";

    public static final void initAdSetting(String chid) {
        int chid_value = 0;
        CHID = chid;

        // A chid that Utils.isNumeric rejects keeps chid_value at 0, so it maps to VIDEO while
        // CHID still holds the raw string.
        if (Utils.isNumeric(CHID)) {
            chid_value = Integer.parseInt(CHID);
        }

        // TV takes precedence over the switch for 100, 112 and anything from 200 up. Example:
        // "250" gives TV, "3" gives WECHAT, while "5", "107" and negative values fall to the
        // default OTHER.
        if (chid_value == 100 || chid_value == 112 || chid_value >= 200) {
            CURRENT_APP = APP.TV;
            return;
        }
        switch (chid_value) {
            case 0:
                CURRENT_APP = APP.VIDEO;
                break;
            case 1:
                CURRENT_APP = APP.MUSIC;
                break;
            case 2:
                CURRENT_APP = APP.NEWS;
                break;
            case 3:
                CURRENT_APP = APP.WECHAT;
                break;
            case 4:
                CURRENT_APP = APP.WUTUOBANG;
                break;
            default:
                CURRENT_APP = APP.OTHER;
                break;
        }
    }

    public static final String getChid() {
        return CHID;
    }

    public static final APP getApp() {
        return CURRENT_APP;
    }

    public static final void enableAdLog(boolean enable) {
        SLog.setDebug(enable);
    }

    public static void setLogDelegate(SLog.LogDelegate delegate) {
        SLog.setLogDelegate(delegate);
    }

    private static int popAnimation;

    public static final int getPopAnimation() {
        return AdSetting.popAnimation;
    }

    public static final void setPopAnimation(int popAnimation) {
        AdSetting.popAnimation = popAnimation;
    }

}
