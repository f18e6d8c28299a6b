/*
 * Process-wide singleton that re-sends a login request for an existing account and saves the
 * result. setAccountInfo stores the account and starts the inherited request, and getLoginType
 * dereferences that stored account. On success, onResponseSuccess builds a type-4 AccountInfo from
 * the server profile and the stored tokens, then saves it. Failures, including a failed save, are
 * posted to LoginManager2.
 */
package com.tencent.mtt.account.login.session;

import MTT.IDCenterIdStruct;
import MTT.IDCenterQBIdStruct;
import MTT.QBIdResponse;

import android.text.TextUtils;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.manager.LoginManager2;
import com.tencent.mtt.account.login.LoginDataSaver;
import com.tencent.mtt.account.login.QBIdLoginCallback;

/**
 * 负责管理已有会话，发送登录请求
 */
public class LoginSessionManager extends QBIdLoginCallback {
    private AccountInfo accountInfo = null;

    private LoginSessionManager() {
    }

    public void setAccountInfo(AccountInfo stub) {
        this.accountInfo = stub;
        // The field is assigned before the request, so getLoginType sees this account.
        super.sendLoginRequest(stub, false);
    }

    public static LoginSessionManager getInstance() {

        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        /**
         * Holder idiom: the instance is created when the holder class is first used.
         */
        private static LoginSessionManager instance = new LoginSessionManager();
    }

    @Override
    protected int getLoginType() {
        // QQ and connect accounts share type 1; an account that matches none of the checks maps to
        // 0.
        if (accountInfo.isQQAccount() || accountInfo.isConnectAccount()) {
            return 1;
        }
        if (accountInfo.isWXAccount()) {
            return 2;
        }
        return 0;
    }

    @Override
    protected void notifyFailure(int errorCode, String errorMsg) {
        // Keeps the base behaviour and also posts the message to the login manager.
        super.notifyFailure(errorCode, errorMsg);
        LoginManager2.getInstance().postLoginFailed(errorMsg);
    }

    @Override
    protected void onResponseSuccess(AccountInfo stub,QBIdResponse rsp) {
        // A null response is ignored and nothing is posted.
        if (rsp == null) {
            return;
        }
        IDCenterQBIdStruct struct = rsp.stQBId;
        if (struct == null || struct.stIDCenterUserInfo == null) {
            LoginManager2.getInstance().postLoginFailed("get qbid info null");
            return;
        }

        if (TextUtils.isEmpty(struct.stIDCenterUserInfo.sQBId)) {
            LoginManager2.getInstance().postLoginFailed("get qbid null");
            return;
        }

        if (struct.vId != null) {
            for (IDCenterIdStruct singleId : struct.vId) {
            }
        }

        AccountInfo value = new com.tencent.mtt.account.AccountInfo();
        value.nickName = struct.stIDCenterUserInfo.sNickName;
        value.iconUrl = struct.stIDCenterUserInfo.sImage;
        value.mType = 4;
        value.commonId = struct.stIDCenterUserInfo.sCommId;
        value.sex = "" + struct.stIDCenterUserInfo.iSex;
        value.city = struct.stIDCenterUserInfo.sCity;
        value.province = struct.stIDCenterUserInfo.sProvince;
        value.country = struct.stIDCenterUserInfo.sCountry;
        value.qbId = struct.sQBId;
        // Token fields come from the stub passed to this callback, while profile fields come from
        // the server.
        value.openid = stub.openid;
        value.access_token = stub.access_token;
        value.expires_in = stub.expires_in;
        value.pay_token = stub.pay_token;
        value.refresh_token_setTime = System.currentTimeMillis();

        // Success is silent here; only a failed save is posted.
        if (!LoginDataSaver.saveAccount(value)) {
            LoginManager2.getInstance().postLoginFailed("save data failed");
        }
    }

}
