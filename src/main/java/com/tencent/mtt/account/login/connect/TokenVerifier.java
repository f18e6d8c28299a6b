/*
 * Checks whether a connect account's QQ access token is still valid and reports the outcome
 * through ResultCallback as a code plus an account. An account that is null or not logged in gets
 * -10002 at once, and a non-connect account gets 0 at once. Only connect accounts trigger a WUP
 * request carrying the token, app id and openid. On reply, header code 0 gives 0 with the same
 * account. A nonzero header gives -10002 with an empty AccountInfo and reports the account type. A
 * failed task, a null response or a missing header gives -10001.
 */
package com.tencent.mtt.account.login.connect;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.MTT.VerifyQQAccessTokenReq;
import com.tencent.mtt.account.MTT.VerifyQQAccessTokenRsp;
import com.tencent.mtt.account.config.AccountConstants;
import com.tencent.mtt.account.manager.LoginManager2;
import com.tencent.mtt.account.login.callback.ResultCallback;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.mtt.operation.debug.DebugLog;

public class TokenVerifier {
    public void verifyAccessToken(final AccountInfo stub, final ResultCallback callback) {
        // callback must be non-null; a null stub is passed back to it as null.
        if (stub == null || !stub.isLogined()) {
            DebugLog.log("AccountLogin", "check connect access token: unlogin!");
            callback.onResult(-10002, stub);
            return;
        }

        if (!stub.isConnectAccount()) {
            DebugLog.log("AccountLogin", "check connect access token: not connect!");
            // Non-connect accounts are treated as valid without any network call.
            callback.onResult(0, stub);
            return;
        }

        // The service and function names select the server endpoint. The request is sent only at
        // the end, after the callback is attached.
        WupRequest wupRequest = new WupRequest("sidHex", "verifyQQAccessToken");
        VerifyQQAccessTokenReq verifyQQAccessTokenReq = new VerifyQQAccessTokenReq();
        verifyQQAccessTokenReq.sAccessToken = stub.access_token;
        verifyQQAccessTokenReq.sAppId = AccountConstants.appId;
        verifyQQAccessTokenReq.sOpenId = stub.openid;
        wupRequest.put("req", verifyQQAccessTokenReq);

        wupRequest.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase requestBase,
                                         WUPResponseBase responseBase) {
                if (responseBase == null) {
                    callback.onResult(-10001, stub);
                    return;
                }
                // A reply whose rsp slot is missing or of another type falls to the else branch
                // and yields -10002, not -10001.
                Object rspObj = responseBase.getResponseData("rsp");
                if (rspObj instanceof VerifyQQAccessTokenRsp) {
                    VerifyQQAccessTokenRsp rsp = (VerifyQQAccessTokenRsp) rspObj;
                    if (rsp.stRspHeader == null) {
                        DebugLog.log("AccountLogin", "check connect access token: rsp header is null");
                        callback.onResult(-10001, stub);
                        return;
                    }

                    if (rsp.stRspHeader.iCode == 0) {
                        DebugLog.log("AccountLogin", "check connect access token: token is valid!!!");
                        callback.onResult(0, stub);
                    } else {
                        DebugLog.log("AccountLogin", "check connect access token: token is invalid, need relogin!!!");
                        // The caller receives a fresh empty account instead of the stub, and the
                        // login manager is then told to report the account type with true.
                        callback.onResult(-10002, new AccountInfo());
                        LoginManager2.getInstance().reportAccountType(true);
                    }
                } else {
                    DebugLog.log("AccountLogin", "check connect access token: rsp wrong!");
                    callback.onResult(-10002, stub);
                }
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase requestBase) {
                DebugLog.log("AccountLogin", "check connect access token: wup failed");
                callback.onResult(-10001, stub);
            }
        });
        WUPTaskProxy.send(wupRequest);
    }
}
