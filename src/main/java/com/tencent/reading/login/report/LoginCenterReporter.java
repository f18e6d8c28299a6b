/*
 * Turns numeric login-entry positions into readable names and sends two report events through
 * BossReporter. The exposure event carries fromPosition; the click event carries fromPosition and
 * buttonID. Each report builds a fresh PropertiesSafeWrapper and uses the application object from
 * AppGlobals.
 */
package com.tencent.reading.login.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class LoginCenterReporter {
    /**
     * Only the listed positions have names, and any other value, including negatives, maps to
     * default_login. For example, 46 gives my_tab_myMessage and 3 gives default_login.
     */
    public static String getLoginPositionName(int position) {
        switch (position) {
            case 2:
                return "comment_publish";
            case 13:
                return "favorite_button";
            case 30:
                return "report_comment";
            case 45:
                return "my_tab_favorite";
            case 46:
                return "my_tab_myMessage";
            case 47:
                return "my_tab_advice";
            case 51:
                return "my_tab_myFollow";
            case 52:
                return "comment_like";
            case 54:
                return "follow_button";
            case 59:
                return "report_article";
            case 62:
                return "fuli_coin_detail_common";
            case 63:
                return "fuli_coin_detail_short_video";
            default:
                return "default_login";
        }
    }

    public static void reportLoginCenterExposure(int position) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("fromPosition", getLoginPositionName(position));
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_login_center_page_exposure", propertiesSafeWrapper);
    }

    /**
     * Uses the same position mapping as the exposure report, so both events carry the same
     * fromPosition name for a given position.
     */
    public static void reportLoginCenterClick(String buttonId, int position) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.setProperty("fromPosition", getLoginPositionName(position));
        propertiesSafeWrapper.setProperty("buttonID", buttonId);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_login_center_page", propertiesSafeWrapper);
    }
}
