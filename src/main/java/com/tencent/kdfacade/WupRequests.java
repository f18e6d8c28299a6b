/*
 * Static entry points that build WUP requests from the GUID, login and config managers and hand
 * them to WUPTaskProxy.send. Several are gated on LoginManager2's first-start flag: the GUID
 * request also goes out when no GUID exists yet, and the IP-list request goes out when the account
 * info or the server-config wrapper asks for it. sendStartupRequests also registers a
 * NetworkChangeReceiver, so later connectivity changes can lead to a login.
 */
package com.tencent.kdfacade;

import com.tencent.common.serverconfig.WupServerConfigsWrapper;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.ConfigRequestManager;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.browser.network.SystemBroadcastReceiver;
import com.tencent.mtt.prefs.QuaInfo;

public class WupRequests {
  public static void sendPushRequest(final GUIDManager.GuidListener guidListenerPredecessor) {
    GUIDManager guidManager = GUIDManager.getInstance();
    // The listener is added whether or not a new GUID request is sent below.
    guidManager.addGuidListener(guidListenerPredecessor);
    if(LoginManager2.getInstance().isFirstStart() || !guidManager.hasGuid()){
      WUPTaskProxy.send(guidManager.createGuidRequest(0, null));
    }
  }

  public static void sendLoginRequest(byte triggerType, final InstallFlags installFlags, final String refrer) {
    LoginManager2 loginManager = LoginManager2.getInstance();
    // The trigger type is stored on the shared LoginManager2 singleton before the login request is
    // created.
    loginManager.setTriggerType(triggerType);
    WUPTaskProxy.send(loginManager.createLoginRequest(installFlags ,refrer));
  }

  public static void sendStartupRequests() {
    LoginManager2 loginManager = LoginManager2.getInstance();
    boolean ipListRequestNeed = loginManager.getAccountInfo().shouldRequestIpList();
    if(loginManager.isFirstStart() || ipListRequestNeed || WupServerConfigsWrapper.needPullWupServer()) {
      WUPTaskProxy.send(loginManager.getAccountInfo().buildIpListRequest(false));
    }
    // Each call adds a new observer.
    SystemBroadcastReceiver.getInstance().addBroadcastObserver(new NetworkChangeReceiver());
  }

  public static void sendConfigRequest(){
    WUPTaskProxy.send(ConfigRequestManager.getInstance().createRequest(null, LoginManager2.getInstance().isFirstStart(), QuaInfo.getInstance().version));
  }
}
