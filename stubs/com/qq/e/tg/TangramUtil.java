/*
 * Stand-in for the Tangram ad SDK's utility (an ad SDK: outside code, not served by any registry,
 * not rebuilt). Holds the user's choice on personalised ads when not logged in; allowed until the
 * user turns it off in the permission settings.
 */
package com.qq.e.tg;

public class TangramUtil {

    private static volatile boolean noLoginPersonalAdRecommend = true;

    public static boolean getNoLoginPersonalAdRecommendStatus() {
        return noLoginPersonalAdRecommend;
    }

    public static void setNoLoginPersonalAdRecommendStatus(boolean allowed) {
        noLoginPersonalAdRecommend = allowed;
    }
}
