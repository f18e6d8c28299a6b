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

/**
 * QB id login. A successful SDK login is exchanged for a QB id through the server, and the reply
 * is merged into a new account.
 */
public class QBIdLoginHandler extends AbstractLoginHandler implements LoginCallback {
    private TencentSdkLogin sdkLogin = new TencentSdkLogin();

    @Override // com.tencent.mtt.account.login.AbstractLoginHandler
    protected int getLoginType() {
        // Type 1 makes sendLoginRequest build a WX id request of type 10.
        return 1;
    }

    public QBIdLoginHandler() {
        this.sdkLogin.listener = this;
    }

    public void abortLogin() {
        // Later successful server replies are dropped, and the cancel is reported at once.
        this.ignoreResponses = true;
        if (this.listener != null) {
            this.listener.onLoginCancel();
        }
    }

    public void handleActivityResult(int i, int i2, Intent intent) {
        this.sdkLogin.handleActivityResult(i, i2, intent);
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginCancel() {
        if (this.listener != null) {
            this.listener.onLoginCancel();
        }
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginFailed(int i, String str) {
        if (this.listener != null) {
            this.listener.onLoginFailed(i, str);
        }
    }

    @Override // com.tencent.mtt.account.login.callback.LoginCallback
    public void onLoginSuccess(AccountInfo accountInfo) {
        // false marks the first request. The relogin dialog resends with true.
        sendLoginRequest(accountInfo, false);
    }

    @Override // com.tencent.mtt.account.login.AbstractLoginHandler
    public void onQBIdResponse(AccountInfo accountInfo, QBIdResponse qBIdResponse) {
        if (qBIdResponse == null) {
            return;
        }
        IDCenterQBIdStruct iDCenterQBIdStruct = qBIdResponse.stQBId;
        // A missing struct, missing user info or empty sQBId each fail with -8643200.
        if (iDCenterQBIdStruct == null || iDCenterQBIdStruct.stIDCenterUserInfo == null) {
            if (this.listener != null) {
                this.listener.onLoginFailed(-8643200, "get qbid info is null");
                return;
            }
            return;
        }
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
        // Profile fields come from the server reply, while tokens come from the SDK-login account
        // carried by the request. iSex is stored as text, e.g. 1 becomes "1".
        AccountInfo accountInfo2 = new AccountInfo();
        accountInfo2.nickName = iDCenterQBIdStruct.stIDCenterUserInfo.sNickName;
        accountInfo2.iconUrl = iDCenterQBIdStruct.stIDCenterUserInfo.sImage;
        accountInfo2.mType = 4;
        accountInfo2.commonId = iDCenterQBIdStruct.stIDCenterUserInfo.sCommId;
        accountInfo2.sex = "" + iDCenterQBIdStruct.stIDCenterUserInfo.iSex;
        accountInfo2.city = iDCenterQBIdStruct.stIDCenterUserInfo.sCity;
        accountInfo2.province = iDCenterQBIdStruct.stIDCenterUserInfo.sProvince;
        accountInfo2.country = iDCenterQBIdStruct.stIDCenterUserInfo.sCountry;
        accountInfo2.qbId = iDCenterQBIdStruct.sQBId;
        accountInfo2.openid = accountInfo.openid;
        accountInfo2.access_token = accountInfo.access_token;
        accountInfo2.expires_in = accountInfo.expires_in;
        accountInfo2.pay_token = accountInfo.pay_token;
        accountInfo2.refresh_token_setTime = System.currentTimeMillis();
        notifySuccess(accountInfo2);
    }

    public void startLogin(Activity activity) {
        // The activity is stored first so that a later 424 reply can show the relogin dialog on
        // it.
        setActivity(activity);
        this.sdkLogin.startLogin(activity);
    }

    private void notifySuccess(AccountInfo accountInfo) {
        if (this.listener != null) {
            this.listener.onLoginSuccess(accountInfo);
        }
    }
}
