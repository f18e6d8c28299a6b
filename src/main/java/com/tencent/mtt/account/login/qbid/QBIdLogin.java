/*
 * Logs in with an existing QQ, connect or WX account and turns the server's QB-id reply into a
 * saved account. login stores the account and sends it through the base handler's
 * sendLoginRequest. onQBIdResponse checks the reply, then builds a new type-4 AccountInfo from the
 * server's user info plus the tokens of the account it was given, and saves it with
 * AccountStorage. Failures are posted to AccountSyncManager, and notifyFailed forwards them to the
 * base handler as well. getLoginType reads the account stored by login, so it throws
 * NullPointerException if no login has run yet.
 */
package com.tencent.mtt.account.login.qbid;

import MTT.IDCenterIdStruct;
import MTT.IDCenterQBIdStruct;
import MTT.QBIdResponse;

import android.text.TextUtils;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.account.login.AbstractLoginHandler;
import com.tencent.mtt.account.login.AccountStorage;

public class QBIdLogin extends AbstractLoginHandler {
    public static class InstanceHolder {
        public static QBIdLogin instance = new QBIdLogin();
    }

    public static QBIdLogin getInstance() {
        return InstanceHolder.instance;
    }

    private QBIdLogin() {
    }

    @Override
    protected int getLoginType() {
        // QQ and connect accounts both map to type 1 and WX accounts to 2; any other account falls
        // through to 0.
        if (accountInfo.isQQAccount() || accountInfo.isConnectAccount()) {
            return 1;
        } else if (accountInfo.isWXAccount()) {
            return 2;
        }
        return 0;
    }

    @Override
    protected void notifyFailed(int retCode, String errMsg) {
        super.notifyFailed(retCode, errMsg);
        // Besides the base handling, errMsg is also posted to AccountSyncManager so sync listeners
        // learn of the failure.
        AccountSyncManager.getInstance().postLoginFailed(errMsg);
    }

    private AccountInfo accountInfo;
    public void login(AccountInfo info) {
        // The field is set before the request is sent so that getLoginType classifies this account
        // and not an earlier one.
        accountInfo = info;
        sendLoginRequest(info, false);
    }

    @Override
    protected void onQBIdResponse(AccountInfo account, QBIdResponse response) {
        // A null response returns without posting anything, unlike the checks below, which all
        // post a failure message.
        if (response == null) {
            return;
        }
        IDCenterQBIdStruct qbIdStruct = response.stQBId;
        if (qbIdStruct == null || qbIdStruct.stIDCenterUserInfo == null) {
            AccountSyncManager.getInstance().postLoginFailed("get qbid info null");
            return;
        }

        // The user-info sQBId must be non-empty even though the saved qbId is taken from the outer
        // struct below.
        if (TextUtils.isEmpty(qbIdStruct.stIDCenterUserInfo.sQBId)) {
            AccountSyncManager.getInstance().postLoginFailed("get qbid null");
            return;
        }
        if (qbIdStruct.vId != null) {
            for (IDCenterIdStruct idStruct : qbIdStruct.vId) {
            }
        }

        AccountInfo realAccount = new AccountInfo();
        realAccount.nickName = qbIdStruct.stIDCenterUserInfo.sNickName;
        realAccount.iconUrl = qbIdStruct.stIDCenterUserInfo.sImage;
        realAccount.mType = 4;
        realAccount.commonId = qbIdStruct.stIDCenterUserInfo.sCommId;
        // iSex is a number, so it is turned into a string here; for example 1 becomes "1".
        realAccount.sex = qbIdStruct.stIDCenterUserInfo.iSex + "";
        realAccount.city = qbIdStruct.stIDCenterUserInfo.sCity;
        realAccount.province = qbIdStruct.stIDCenterUserInfo.sProvince;
        realAccount.country = qbIdStruct.stIDCenterUserInfo.sCountry;
        realAccount.qbId = qbIdStruct.sQBId;

        // The tokens are not read from the response but copied from the account the request was
        // sent with.
        realAccount.openid = account.openid;
        realAccount.access_token = account.access_token;
        realAccount.expires_in = account.expires_in;
        realAccount.pay_token = account.pay_token;
        realAccount.refresh_token_setTime = System.currentTimeMillis();

        // Success posts nothing here; only a failed save is reported.
        boolean saveOK = AccountStorage.save(realAccount);
        if (!saveOK) {
            AccountSyncManager.getInstance().postLoginFailed("save data failed");
        }
    }
}
