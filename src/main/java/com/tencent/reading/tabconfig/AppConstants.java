/*
 * Sets shared account and legacy config fields in a static initializer, with pendingValue built
 * from the app version name. The empty init() exists so that calling it triggers class
 * initialization, which runs that block once.
 */
package com.tencent.reading.tabconfig;

import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.AccountConstants;

public class AppConstants {

    static {
        AccountConstants.userName = "YOUR_WECHAT_APP_ID";
        AccountConstants.userToken = "YOUR_QQ_APP_ID";
        LegacyConfigConstants.pendingName = "看点快报";
        LegacyConfigConstants.pendingValue = "qnreading/" + AppGlobals.getVersionName();
    }

    public static void init() {
    }
}
