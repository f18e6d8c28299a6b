package com.tencent.reading.inhost;

import com.tencent.reading.api.appinfo.AppInfoHelper;
import com.tencent.reading.mainfacade.IBridgeUtilService;

import org.json.JSONObject;

/**
 * Every method passes straight through to static AppInfoHelper calls, with no caching, checks or
 * conversion added here.
 */
public class BridgeUtilService implements IBridgeUtilService {

    @Override
    public JSONObject getAppInfo() {
        return AppInfoHelper.getAppInfo();
    }

    @Override
    public JSONObject getNetworkParams(String uin) {
        return AppInfoHelper.getNetworkParams(uin);
    }

    @Override
    public String getAppversion() {
        return AppInfoHelper.getAppversion();
    }

    @Override
    public int getCarrierType() {
        return AppInfoHelper.getCarrierType();
    }

    @Override
    public int getNetworkType() {
        return AppInfoHelper.getNetworkType();
    }

    @Override
    public String getImei() {
        return AppInfoHelper.getImei();
    }

    @Override
    public String getMainAccountType() {
        return AppInfoHelper.getMainAccountType();
    }

    @Override
    public String getUid() {
        return AppInfoHelper.getUid();
    }

    @Override
    public boolean isAppInstalled(String pkgName) {
        return AppInfoHelper.isAppInstalled(pkgName);
    }

    /**
     * Returns a boxed Boolean, so callers that unbox it must allow for null.
     */
    @Override
    public Boolean isLogin() {
        return AppInfoHelper.isLogin();
    }

}
