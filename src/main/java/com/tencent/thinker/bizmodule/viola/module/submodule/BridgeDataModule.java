/*
 * Serves page requests for a request signature, common app and network parameters, a version
 * string and the signed-in user's details. Only calcChannelRequestSign validates its input, and
 * the other methods reply at once. Every reply except the signature is wrapped in
 * getSuccInvokeObj's {code, errorText, data} envelope.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import com.tencent.reading.api.device.CommonParams;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.utils.NetworkInfoUtils;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeDataModule extends BridgeBaseModule {

    @Override
    public String getTag() {
        return "data";
    }

    /**
     * Kb客户端统一CGI计算签名
     */
    @BridgeMethod(name = "channelRequestSign")
    public void calcChannelRequestSign(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }
        String timeStamp = params.optString("timestamp");
        if (params.checkParamInvalid(timeStamp, "timestamp")) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The hashed string is "KB_", then DeviceIdentities.getInterceptedImei(), then "_" and
            // the timestamp. With timestamp "123" it reads "KB_<imei>_123".
            jsonObject.put("md5String", StringUtils2.md5("KB_" +
                    DeviceIdentities.getInterceptedImei() + "_" + timeStamp));
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is {md5String, timestamp} sent without the envelope, with the timestamp echoed
        // unchanged.
        params.invokeSuccess(jsonObject);
    }

    /**
     * 端上提供APP常用参数的能力
     */
    @BridgeMethod(name = "getAppInfo")
    public void getAppInfo(BridgeParamObject params) {
        // No checkInvalid here, and the data is whatever CommonParams.buildCommonParams returns.
        params.invokeSuccess(getSuccInvokeObj(CommonParams.buildCommonParams()));
    }

    /**
     * 端上提供获取App的版本号的能力
     */
    @BridgeMethod(name = "getAppVersion")
    public void getAppVersion(BridgeParamObject params) {
        // The reply's version field is filled from CommonParams.getUserAgent.
        String versionCode = CommonParams.getUserAgent();
        JSONObject versionObj = new JSONObject();
        try {
            versionObj.put("version", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.invokeSuccess(getSuccInvokeObj(versionObj));

    }

    /**
     * 端上提供获取网络参数的API
     */
    @BridgeMethod(name = "getNetworkParams")
    public void getNetworkParams(BridgeParamObject params) {
        // A missing url reads as the empty string and is still passed to mergeParams.
        String url = params.optString("url");
        params.invokeSuccess(getSuccInvokeObj(CommonParams.mergeParams(url)));
    }

    /**
     * 端上提供获取用户信息的能力：诸如uin、coral_uid、nick、headurl等等
     */
    @BridgeMethod(name = "getUserInfo")
    public void getUserInfo(BridgeParamObject params) {
        JSONObject userInfoObj = new JSONObject();
        try {
            // loginType, available and Cookie are written first. A JSONException skips the
            // remaining puts, but the partly filled object is still sent.
            userInfoObj.put("loginType", CommonParams.getAccountId());
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            userInfoObj.put("available", userInfo.isAvailable());
            userInfoObj.put("Cookie", NetworkInfoUtils.getSessionId());
            // uin, coral_uid, head_url and nick appear only when guest info is present.
            if (userInfo.getGuestInfo() != null) {
                userInfoObj.put("uin", userInfo.getGuestInfo().getUin());
                userInfoObj.put("coral_uid", userInfo.getGuestInfo().getCoral_uid());
                userInfoObj.put("head_url", userInfo.getGuestInfo().getHead_url());
                userInfoObj.put("nick", userInfo.getGuestInfo().getNick());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.invokeSuccess(getSuccInvokeObj(userInfoObj));
    }

}
