/*
 * Runs QQ login in two steps: TencentSdkLogin obtains QQ SDK credentials, then the base class
 * exchanges them for a QB id. As the SDK step's listener, onLoginSuccess sends the base-class
 * request with forced set to false. Cancels and failures from the SDK step are passed straight to
 * listener. The base class then calls onQBIdResponse, which merges the server user info with the
 * SDK tokens into a new account and reports it.
 */
package com.tencent.mtt.account.login.qq;

import MTT.IDCenterIdStruct;
import MTT.IDCenterQBIdStruct;
import MTT.QBIdResponse;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.login.AbstractLoginHandler;
import com.tencent.mtt.account.login.callback.LoginCallback;

public class QBIdLoginHandler extends AbstractLoginHandler implements LoginCallback {
    private TencentSdkLogin sdkLogin = new TencentSdkLogin();

    @Override // com.tencent.mtt.account.login.AbstractLoginHandler
    protected int getLoginType() {
        // Makes sendLoginRequest build a WX id request tagged type 10.
        return 1;
    }

    public QBIdLoginHandler() {
        this.sdkLogin.listener = this;
    }

    public void abortLogin() {
        // Later successful replies are dropped by the base class, and the caller is told of a
        // cancel at once.
        this.ignoreResponses = true;
        if (this.listener != null) {
            this.listener.onLoginCancel();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        this.sdkLogin.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginCancel() {
        if (this.listener != null) {
            this.listener.onLoginCancel();
        }
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginFailed(int errorCode, String message) {
        if (this.listener != null) {
            this.listener.onLoginFailed(errorCode, message);
        }
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginSuccess(AccountInfo accountInfo) {
        sendLoginRequest(accountInfo, false);
    }

    @Override // com.tencent.mtt.account.login.AbstractLoginHandler
    public void onQBIdResponse(AccountInfo accountInfo, QBIdResponse qBIdResponse) {
        // A null reply returns with no callback at all.
        if (qBIdResponse == null) {
            return;
        }
        IDCenterQBIdStruct iDCenterQBIdStruct = qBIdResponse.stQBId;
        if (iDCenterQBIdStruct == null || iDCenterQBIdStruct.stIDCenterUserInfo == null) {
            if (this.listener != null) {
                this.listener.onLoginFailed(-8643200, "get qbid info is null");
                return;
            }
            return;
        }
        // The check uses the user info's sQBId, while the account's qbId below is copied from the
        // outer struct's sQBId.
        if (TextUtils.isEmpty(iDCenterQBIdStruct.stIDCenterUserInfo.sQBId)) {
            if (this.listener != null) {
                this.listener.onLoginFailed(-8643200, "get qbid info is null");
                return;
            }
            return;
        }
        if (iDCenterQBIdStruct.vId != null) {
            // The id entries are walked but not used.
            for (IDCenterIdStruct idStruct : iDCenterQBIdStruct.vId) {
            }
        }
        AccountInfo qbIdAccount = new AccountInfo();
        qbIdAccount.nickName = iDCenterQBIdStruct.stIDCenterUserInfo.sNickName;
        qbIdAccount.iconUrl = iDCenterQBIdStruct.stIDCenterUserInfo.sImage;
        qbIdAccount.mType = 4;
        qbIdAccount.commonId = iDCenterQBIdStruct.stIDCenterUserInfo.sCommId;
        // iSex is turned into text, so a value of 1 is stored as the string 1.
        qbIdAccount.sex = "" + iDCenterQBIdStruct.stIDCenterUserInfo.iSex;
        qbIdAccount.city = iDCenterQBIdStruct.stIDCenterUserInfo.sCity;
        qbIdAccount.province = iDCenterQBIdStruct.stIDCenterUserInfo.sProvince;
        qbIdAccount.country = iDCenterQBIdStruct.stIDCenterUserInfo.sCountry;
        qbIdAccount.qbId = iDCenterQBIdStruct.sQBId;
        // Tokens come from the SDK account bound to the request, not from the server reply.
        qbIdAccount.openid = accountInfo.openid;
        qbIdAccount.access_token = accountInfo.access_token;
        qbIdAccount.expires_in = accountInfo.expires_in;
        qbIdAccount.pay_token = accountInfo.pay_token;
        qbIdAccount.refresh_token_setTime = System.currentTimeMillis();
        notifySuccess(qbIdAccount);
    }

    public void startLogin(Activity activity) {
        // Set first so that a 424 reply can show its relogin dialog on this activity.
        setActivity(activity);
        this.sdkLogin.startLogin(activity);
    }

    private void notifySuccess(AccountInfo accountInfo) {
        if (this.listener != null) {
            this.listener.onLoginSuccess(accountInfo);
        }
    }
}
