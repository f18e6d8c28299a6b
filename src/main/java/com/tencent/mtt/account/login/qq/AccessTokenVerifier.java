/*
 * Asks the server whether the stored QQ connect access token is still valid and reports a code
 * with an account to the callback. Result 0 means the token is valid or the account is not a
 * connect account. -10001 means the check could not finish. -10002 means not logged in, an
 * unexpected reply, or an invalid token. The callback is dereferenced on every path, so it must
 * not be null.
 */
package com.tencent.mtt.account.login.qq;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.MTT.VerifyQQAccessTokenReq;
import com.tencent.mtt.account.MTT.VerifyQQAccessTokenRsp;
import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.account.constants.AccountConstants;
import com.tencent.mtt.account.login.callback.AccessTokenCallback;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.operation.log.OperationLogger;

public class AccessTokenVerifier {
    public void verifyAccessToken(final AccountInfo info, final AccessTokenCallback callback) {
        if (info != null && info.isLogined()) {
            // Logged-in accounts that are not connect accounts need no check and pass with 0
            // without a request.
            if (!info.isConnectAccount()) {
                OperationLogger.log("AccountLogin", "check connect access token: not connect!");
                callback.onVerifyResult(0, info);
                return;
            }
            EncodedWupRequest encodedWupRequest = new EncodedWupRequest("sidHex", "verifyQQAccessToken");
            VerifyQQAccessTokenReq verifyQQAccessTokenReq = new VerifyQQAccessTokenReq();
            // The request carries the token, open id and app id; the reply is read back from key
            // rsp.
            verifyQQAccessTokenReq.sAccessToken = info.access_token;
            verifyQQAccessTokenReq.sAppId = AccountConstants.qqAppIdText;
            verifyQQAccessTokenReq.sOpenId = info.openid;
            encodedWupRequest.put("req", verifyQQAccessTokenReq);
            encodedWupRequest.setRequestCallBack(new IWUPRequestCallBack() {
                @Override // com.tencent.common.wup.IWUPRequestCallBack
                public void onWUPTaskFail(WUPRequestBase wUPRequestBase) {
                    OperationLogger.log("AccountLogin", "check connect access token: wup failed");
                    callback.onVerifyResult(-10001, info);
                }

                @Override // com.tencent.common.wup.IWUPRequestCallBack
                public void onWUPTaskSuccess(WUPRequestBase wUPRequestBase, WUPResponseBase wUPResponseBase) {
                    VerifyQQAccessTokenRsp verifyQQAccessTokenRsp;
                    if (wUPResponseBase == null) {
                        callback.onVerifyResult(-10001, info);
                        return;
                    }
                    Object responseData = wUPResponseBase.getResponseData("rsp");
                    // A missing or wrongly typed rsp fails with -10002, unlike a null response,
                    // which gives -10001.
                    if (!(responseData instanceof VerifyQQAccessTokenRsp)) {
                        OperationLogger.log("AccountLogin", "check connect access token: rsp wrong!");
                        callback.onVerifyResult(-10002, info);
                        return;
                    }
                    verifyQQAccessTokenRsp = (VerifyQQAccessTokenRsp) responseData;
                    if (verifyQQAccessTokenRsp.stRspHeader != null) {
                        // A header code of 0 means valid. Any other code gives the callback a
                        // fresh empty AccountInfo and then signs the account out, so the callback
                        // runs before signOut.
                        if (verifyQQAccessTokenRsp.stRspHeader.iCode == 0) {
                            OperationLogger.log("AccountLogin", "check connect access token: token is valid!!!");
                            callback.onVerifyResult(0, info);
                        } else {
                            OperationLogger.log("AccountLogin", "check connect access token: token is invalid, need relogin!!!");
                            callback.onVerifyResult(-10002, new AccountInfo());
                            AccountSyncManager.getInstance().signOut(true);
                        }
                    } else {
                        // Without a header the result is unknown, so -10001 is returned with the
                        // original account.
                        OperationLogger.log("AccountLogin", "check connect access token: rsp header is null");
                        callback.onVerifyResult(-10001, info);
                    }
                }
            });
            WUPTaskProxy.send(encodedWupRequest);
            return;
        }
        // Null or logged-out input lands here with -10002, and the given info, possibly null, is
        // passed through.
        OperationLogger.log("AccountLogin", "check connect access token: unlogin!");
        callback.onVerifyResult(-10002, info);
    }
}
