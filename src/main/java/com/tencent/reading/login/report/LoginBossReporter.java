/*
 * Builds and sends login analytics reports: a button action for each WeChat or QQ login, carrying
 * its outcome and source, and an area report for the login popup, carrying its source.
 */
package com.tencent.reading.login.report;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;

public class LoginBossReporter {
    /**
     * The result is sent unchanged as login_status; reportQqLogin differs from this method only in
     * the button name.
     */
    public static void reportWechatLogin(int result, String from) {
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoFactory.buttonInfo("wechat_login", ""))
                .addParam("from", from)
                .addParam("login_status", result)
                .sendDefault();
    }

    public static void reportQqLogin(int result, String from) {
        ElementActionReport.create()
                .setActionInfo(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoFactory.buttonInfo("qq_login", ""))
                .addParam("from", from)
                .addParam("login_status", result)
                .sendDefault();
    }

    /**
     * No action info or status is set here, only the popup element and from.
     */
    public static void reportLoginEntry(String from) {
        AreaElementReport.create()
                .setElementInfo(ElementInfoFactory.popupInfo("login", ""))
                .addParam("from", from)
                .sendDefault();
    }
}
