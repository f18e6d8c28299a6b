/*
 * Static entry points that build WUP requests from LoginManager2, GuidManager and
 * PreferenceRequester and send them through WUPTaskProxy. requestServerConfigs sends a proxy-list
 * request on the first WUP start, when the IP list is due, or when server configs need pulling. It
 * then registers a ConnectivityReceiver so later network changes can schedule login requests.
 */
package com.tencent.kdfacade;

import com.tencent.common.serverconfig.WupServerConfigsWrapper;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.base.wup.PreferenceRequester;
import com.tencent.mtt.browser.connectivity.ConnectivityRegistry;
import com.tencent.mtt.params.ParamsFacade;

public class WupRequestHelper {
    public static void requestServerConfigs() {
        LoginManager2 loginManager2 = LoginManager2.getInstance();

        boolean bServerUpdate = loginManager2.getRequestBuilder().shouldFetchIpList();
        if (loginManager2.isFirstStartWupPush()
                || bServerUpdate
                || WupServerConfigsWrapper.needPullWupServer()) {
            WUPTaskProxy.send(loginManager2.getRequestBuilder().buildProxyRequest(false));

        }
        // A new receiver is added on every call, whether or not a request was sent above.
        ConnectivityRegistry.getInstance().addListener(new ConnectivityReceiver());
    }

    public static void sendWup(byte triggerType, ActivityHelper helper, String referer) {
        LoginManager2 loginManager2 = LoginManager2.getInstance();
        // The trigger type is set before the task is built, so it is already in place when
        // createDefaultLoginTask runs.
        loginManager2.setTriggerType(triggerType);
        WUPTaskProxy.send(loginManager2.createDefaultLoginTask(helper, referer));
    }

    public static void sendWupWithCallback(GuidManager.Listener listener) {
        GuidManager guidManager = GuidManager.getInstance();
        // The listener is added before any request goes out, so it is registered in time for the
        // reply. It is added even when no request is sent, which happens when this is not the
        // first start and the GUID is already valid.
        guidManager.addListener(listener);
        if (LoginManager2.getInstance().isFirstStartWupPush() || (!guidManager.isValid())) {
            // 初始化向Server获取Guid
            WUPTaskProxy.send(guidManager.createRequest(0, null));
        }
    }

    public static void sendDefaultWup() {
        // Passes the first-start flag and the current version into the preference request.
        WUPTaskProxy.send(PreferenceRequester.getInstance().createRequest(null,
                LoginManager2.getInstance().isFirstStartWupPush(),
                ParamsFacade.getVersionInfo().version));
    }
}
