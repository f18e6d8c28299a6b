/*
 * Sets app ids and the pending tag and label constants in a static block; calling the empty init()
 * forces class initialization, so this runs once.
 */
package com.tencent.reading.base;

import com.tencent.reading.config.Constants;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.AppIdConfig;

public class ReadingInitializer {
    static {
        AppIdConfig.appId = "YOUR_WECHAT_APP_ID";
        AppIdConfig.APP_ID = "YOUR_QQ_APP_ID";
        Constants.sPendingTag = "快报";
        Constants.sPendingLabel = "qnreading/" + AppGlobals.getVersionName();
    }

    public static void init() {
    }
}
