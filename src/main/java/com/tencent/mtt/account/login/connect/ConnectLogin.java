/*
 * Drives a QQ Connect login: startLogin records the activity and opens the authorization page
 * through a TencentLoginHelper that reports back to this object as its LoginListener. The host
 * activity must forward onActivityResult so the helper can deliver the SDK result. A successful
 * authorization is handed to the inherited sendLoginRequest. onResponseSuccess receives the token
 * stub and a QBIdResponse, builds an AccountInfo that combines server profile fields with the
 * stub's QQ tokens, and passes it to the listener. Failures and cancels from the helper are
 * forwarded unchanged.
 */
package com.tencent.mtt.account.login.connect;

import MTT.IDCenterIdStruct;
import MTT.IDCenterQBIdStruct;
import MTT.QBIdResponse;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.login.QBIdLoginCallback;
import com.tencent.mtt.account.login.callback.LoginListener;

//QQ登录，包括登录页面和向wup发送登录请求
public class ConnectLogin extends QBIdLoginCallback implements LoginListener {
    private TencentLoginHelper connectHelper = null;

    public ConnectLogin() {

        // The helper is created once per instance and calls back into this object, so its results
        // arrive at onLoginSuccess, onLoginFailure and onLoginCancel here.
        connectHelper = new TencentLoginHelper();
        connectHelper.setCallback(this);
    }

    public void startLogin(Activity activity) {
        setActivity(activity);

        connectHelper.login(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        connectHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        // The stub passed here holds only the token fields set by the helper, not profile data.
        sendLoginRequest(accountInfo, false);
    }

    @Override
    public void onLoginFailure(int errorCode, String errorMsg) {
        if (listener != null){
            listener.onLoginFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onLoginCancel() {
        if (listener != null){
            listener.onLoginCancel();
        }
    }

    private void notifyLogin(AccountInfo stub) {

        if (listener != null) {
            listener.onLoginSuccess(stub);
        }
    }

    public void cancelLogin() {

        // Sets the inherited finished flag and then reports a cancel; the helper's own
        // authorization flow is not stopped here.
        finished = true;
        if (listener != null) {
            listener.onLoginCancel();
        }
    }

    @Override
    public void onResponseSuccess(AccountInfo stub, QBIdResponse rsp) {
        // A null response is dropped with no listener call, unlike the null-struct and empty-QBId
        // cases below, which report failure with -8643200.
        if (rsp == null) {
            return;
        }
        IDCenterQBIdStruct struct = rsp.stQBId;
        if (struct == null || struct.stIDCenterUserInfo == null) {
            if (listener != null) {
                listener.onLoginFailure(-8643200, "get qbid info is null");
            }
            return;
        }

        if (TextUtils.isEmpty(struct.stIDCenterUserInfo.sQBId)) {
            if (listener != null) {
                listener.onLoginFailure(-8643200, "get qbid info is null");
            }
            return;
        }

        if (struct.vId != null) {
            for (IDCenterIdStruct singleId : struct.vId) {
            }
        }

        // Profile fields come from the server's user info, while token fields are copied from the
        // helper's stub. mType becomes 4 here, whereas the helper built the stub with 1.
        AccountInfo value = new com.tencent.mtt.account.AccountInfo();
        value.nickName = struct.stIDCenterUserInfo.sNickName;
        value.iconUrl = struct.stIDCenterUserInfo.sImage;
        value.mType = 4;
        value.commonId = struct.stIDCenterUserInfo.sCommId;
        value.sex = "" + struct.stIDCenterUserInfo.iSex;
        value.city = struct.stIDCenterUserInfo.sCity;
        value.province = struct.stIDCenterUserInfo.sProvince;
        value.country = struct.stIDCenterUserInfo.sCountry;
        // qbId is read from the struct itself, not from the user info sQBId checked above.
        value.qbId = struct.sQBId;

        value.openid = stub.openid;
        value.access_token = stub.access_token;
        value.expires_in = stub.expires_in;
        value.pay_token = stub.pay_token;
        // Records the current time in milliseconds as the token refresh time.
        value.refresh_token_setTime = System.currentTimeMillis();

        notifyLogin(value);
    }

    @Override
    protected int getLoginType() {
        return 1;
    }

}
