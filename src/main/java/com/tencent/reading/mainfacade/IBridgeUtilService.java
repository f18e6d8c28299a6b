/*
 * Service contract for bridge queries covering login state, user id, app info, network parameters
 * and types, IMEI, main account type, app version and package install checks.
 */
package com.tencent.reading.mainfacade;

import com.tencent.common.manifest.annotation.Service;

import org.json.JSONObject;

@Service
public interface IBridgeUtilService {
    /**
     * 判断是否登陆
     */
    Boolean isLogin();

    /**
     * 获取uid
     */
    String getUid();

    /**
     * 获取一些基础信息
     */
    JSONObject getAppInfo();

    /**
     * 获取手机网络
     */
    JSONObject getNetworkParams(String webview);

    /**
     * 获取手机网络类型
     */
    int getNetworkType();

    /**
     * Returns the carrier as an int code, in the same way getNetworkType returns the network type.
     */
    int getCarrierType();

    /**
     * 获取imei
     */
    String getImei();

    /**
     * 获取主帐号类型
     */
    String getMainAccountType();

    /**
     * 获取当前客户端版本号
     */
    String getAppversion();

    /**
     * 检测某个包名的 apk 是否安装
     */
    boolean isAppInstalled(String packageName);
}
