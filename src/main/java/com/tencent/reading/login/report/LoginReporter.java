/*
 * Sends login reports through builder chains, and each call creates a new reporter and sends it at
 * once. Button clicks are user actions with the createParams100202 ref and the params from and
 * login_status. The login popup exposure carries only from.
 */
package com.tencent.reading.login.report;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;

public class LoginReporter {
    public static void reportWechatLogin(int loginStatus, String from) {
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("wechat_login", "")).addParam("from", from).addParam("login_status", loginStatus).send();
    }

    /**
     * Same chain as reportWechatLogin except for the element name qq_login.
     */
    public static void reportQqLogin(int loginStatus, String from) {
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("qq_login", "")).addParam("from", from).addParam("login_status", loginStatus).send();
    }

    public static void reportLoginEntry(String from) {
        ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("login", "")).addParam("from", from).send();
    }
}
