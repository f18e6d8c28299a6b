/*
 * Implements IBridgeUtilService so the bridge can read app info, network parameters, device ids,
 * login state and installed-app checks from the host. Several methods map to CommonParams getters
 * with other names, for example getImei to getDeviceId, getUid to getAndroidId and getCarrierType
 * to getQueueSize. The interface name therefore does not tell you which value comes back.
 */
package com.tencent.reading.inhost;

import com.tencent.reading.api.device.CommonParams;
import com.tencent.reading.mainfacade.IBridgeUtilService;

import org.json.JSONObject;

/**
 * Every method passes straight through to static CommonParams calls (the app-info helper the
 * viola bridge names), with no caching, checks or conversion added here.
 */
public class BridgeUtilService implements IBridgeUtilService {

    @Override
    public JSONObject getAppInfo() {
        return CommonParams.buildCommonParams();
    }

    @Override
    public JSONObject getNetworkParams(String uin) {
        return CommonParams.mergeParams(uin);
    }

    @Override
    public String getAppversion() {
        return CommonParams.getUserAgent();
    }

    @Override
    public int getCarrierType() {
        return CommonParams.getQueueSize();
    }

    @Override
    public int getNetworkType() {
        return CommonParams.getNetworkType();
    }

    @Override
    public String getImei() {
        return CommonParams.getDeviceId();
    }

    @Override
    public String getMainAccountType() {
        return CommonParams.getAccountId();
    }

    @Override
    public String getUid() {
        return CommonParams.getAndroidId();
    }

    @Override
    public boolean isAppInstalled(String pkgName) {
        return CommonParams.isAppInstalled(pkgName);
    }

    @Override
    public Boolean isLogin() {
        return CommonParams.isAccountAvailable();
    }

}
