/*
 * Links the WX app authorization to the account server through idcenter4client WUP requests.
 * startAuth starts WxAuthHelper. onAuthSuccess sends the returned code as a type-4 wxAuth request,
 * and handleResponse stores the tokens and passes an account to the base handler's
 * sendLoginRequest. onQBIdResponse parses the sIdInfo JSON into a full AccountInfo for the
 * listener, using the stored token fields. Separately, sendRefresh sends a type-5 wxRefresh
 * request with the account bound to it, and onRefreshResponse or notifyError reports back through
 * the single stored WxLoginCallback. onWUPTaskSuccess and onWUPTaskFail route each reply by its
 * request type.
 */
package com.tencent.mtt.account.login.wx;

import MTT.IDCenterQBIdStruct;
import MTT.QBIdResponse;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.MTT.WXAuthRequest;
import com.tencent.mtt.account.MTT.WXAuthResponse;
import com.tencent.mtt.account.MTT.WXRefreshRequest;
import com.tencent.mtt.account.MTT.WXRefreshResponse;
import com.tencent.mtt.account.constants.AccountConstants;
import com.tencent.mtt.account.login.AbstractLoginHandler;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.operation.log.OperationLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 中转类
public class WxLoginProxy extends AbstractLoginHandler implements WxAuthHelper.WxAuthCallback{
    /**
     * These fields hold the tokens of the latest wxAuth reply. They are overwritten by each reply
     * and read later by onQBIdResponse.
     */
    String accessToken = "token-wait-for-replace";
    String openId = "openid-wait-for-replace";
    String refreshToken = "";
    /**
     * -1 means unset. After handleResponse or a refresh it holds an absolute time in epoch
     * milliseconds, not a duration in seconds.
     */
    long expireTime = -1;

    private WxAuthHelper wxAuth;
    public WxLoginProxy() {
        wxAuth = new WxAuthHelper();
        // Makes the helper's auth outcomes come back to onAuthSuccess, onAuthError and
        // onLoginCancel.
        wxAuth.callback = this;
    }

    private EncodedWupRequest buildAuthRequest(String code) {
        // A null or empty code gives a null request, which onAuthSuccess reports as failure
        // -7643125.
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        EncodedWupRequest wupRequest = new EncodedWupRequest("idcenter4client", "wxAuth", this);
        // Type 4 marks auth requests; onWUPTaskSuccess and onWUPTaskFail both route on this value.
        wupRequest.setType((byte) 4);
        wupRequest.setClassLoader(getClass().getClassLoader());

        WXAuthRequest req = new WXAuthRequest();
        req.sCode = code;
        req.sAppID = AccountConstants.wxAppId;
        wupRequest.put("stReq", req);
        return wupRequest;
    }

    private void handleResponse(WUPRequestBase request, WUPResponseBase response) {
        if (response == null) {
            notifyLoginFailed(-7643130, null);
            return;
        }

        final Object stdRsp = response.get("stdRsp");
        WXAuthResponse wxAuth = null;
        if (stdRsp instanceof WXAuthResponse) {
            wxAuth = (WXAuthResponse)stdRsp;
        }

        // A reply without a WXAuthResponse or without its header is reported the same way as a
        // null response.
        if (wxAuth == null || wxAuth.stRspHeader == null) {
            notifyLoginFailed(-7643130, null);
            return;
        }

        if (wxAuth.stRspHeader != null) {
            // Any header code other than 200 is reported as -7643201.
            if(wxAuth.stRspHeader.iCode != 200) {
                //error
                notifyLoginFailed(-7643201, null);
                return;
            }
        }

        accessToken = wxAuth.sAccessToken;
        openId      = wxAuth.sOpenID;
        refreshToken= wxAuth.sRefreshToken;
        expireTime  = wxAuth.iExpire;

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.openid = openId;
        accountInfo.mType = 2;
        accountInfo.access_token = accessToken;
        accountInfo.refresh_token = refreshToken;
        // Example: iExpire 0 becomes 7200 seconds, and 7200*1000 = 7,200,000 ms is added to now.
        // expires_in is therefore an absolute millisecond timestamp two hours ahead, and the long
        // field keeps the multiply from overflowing int.
        if (expireTime <= 0) {
            expireTime = 7200;
        }
        expireTime = System.currentTimeMillis() + expireTime*1000;
        accountInfo.expires_in = Long.toString(expireTime) ;

        // The token-bearing type-2 account is passed to the base handler's login request.
        sendLoginRequest(accountInfo, false);
    }

    private void notifyLoginFailed(int code, String msg) {
        if (listener != null) {
            listener.onLoginFailed(code, msg);
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        super.onWUPTaskFail(request);
        // For a null request only the base class sees the failure.
        if (request == null) {
            return;
        }
        int type = request.getType();
        switch (type) {
            // Auth failures go to the login listener, while refresh failures go to the
            // WxLoginCallback through notifyError.
            case 4:
                notifyLoginFailed(-7643130, "wx token failed");
                break;
            case 5:
                notifyError(request, -7643130, "wup fail");
                break;
        }
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        super.onWUPTaskSuccess(request, response);

        int type = request.getType();
        switch (type) {
            case 4:
                handleResponse(request, response);
                break;
            case 5:
                onRefreshResponse(request, response);
                break;
        }
    }

    @Override
    protected int getLoginType() {
        return 2;
    }

    @Override
    public void onAuthSuccess(String code) {
        OperationLogger.log("AccountLogin", "WxLoginProxy",
                "WxLoginProxy onWxAuthSuccess", "");
        EncodedWupRequest wxRequest = buildAuthRequest(code);
        if (wxRequest != null) {
            WUPTaskProxy.send(wxRequest);
        } else {
            // A null request, which only happens when the code was empty, is reported as -7643125
            // with a fixed message.
            notifyLoginFailed(-7643125, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
        }
    }

    @Override
    public void onLoginCancel() {
        if (listener != null) {
            listener.onLoginCancel();
        }
    }

    @Override
    public void onAuthError(int errorCode) {
        if (listener != null) {
            listener.onLoginFailed(errorCode, "");
        }
    }

    public void scheduleTimeout() {
        wxAuth.scheduleTimeout();
    }

    public void handleIntent(Intent intent) {
        wxAuth.handleIntent(intent);
    }

    public void startAuth(Activity topActivity) {
        // The activity is handed to the base handler before the auth request is sent.
        setActivity(topActivity);
        wxAuth.sendAuthRequest();
    }


    /**
     * Only one refresh callback is held. Each buildRefreshRequest overwrites it, so overlapping
     * refreshes all report to the latest caller.
     */
    WxLoginCallback callback;
    public interface WxLoginCallback {
        void onResult(AccountInfo account, int errorCode, String errorMsg);
    }

    @Override
    protected void onQBIdResponse(AccountInfo account, QBIdResponse response) {
        if (response == null) {
            notifyLoginFailed(-7643130, null);
            return;
        }

        IDCenterQBIdStruct qbIdStruct = response.stQBId;
        // A missing struct or empty sIdInfo reports a failure to the listener.
        if (qbIdStruct == null || TextUtils.isEmpty(qbIdStruct.sIdInfo)) {
            notifyLoginFailed(-7643130, null);
            return;
        }

        try {
            // getString throws JSONException when any of these keys is missing, which lands in the
            // outer catch and reports -7643200. Only headimgurl is optional and defaults to "".
            JSONObject idInfo = new JSONObject(qbIdStruct.sIdInfo);

            String openId = idInfo.getString("openid");
            String nickName = idInfo.getString("nickname");
            String sex = idInfo.getString("sex");
            String language = idInfo.getString("language");
            String city = idInfo.getString("city");
            String province = idInfo.getString("province");
            String country = idInfo.getString("country");


            String headimgurl = "";
            try {
                headimgurl = idInfo.getString("headimgurl");
            } catch (JSONException e) {
                //ignore
            }
            OperationLogger.log("Account", "get wx userinfo headurl:" + headimgurl);

            // privilege and unionid are required as well; a missing one fails the whole parse.
            JSONArray privilegeArray = idInfo.getJSONArray("privilege");
            for (int i = 0; i < privilegeArray.length(); i++) {
            }
            String unionId = idInfo.getString("unionid");

            AccountInfo accountInfo = new AccountInfo();
            accountInfo.nickName = nickName;
            accountInfo.iconUrl = headimgurl;
            accountInfo.openid = openId;
            accountInfo.qbId = qbIdStruct.sQBId;
            accountInfo.mType = 2;
            // The tokens come from the fields that handleResponse set, not from the account
            // parameter.
            accountInfo.access_token = accessToken;
            accountInfo.refresh_token = refreshToken;
            accountInfo.unionid = unionId;
            accountInfo.sex = sex;
            accountInfo.language = language;
            accountInfo.city = city;
            accountInfo.province = province;
            accountInfo.country = country;
            // If no expiry was ever stored (still <= 0), the default is now plus two hours in ms.
            // Otherwise the absolute value already computed is used as is.
            if (expireTime <= 0) {
                expireTime = System.currentTimeMillis() + 7200 * 1000L;
            }
            accountInfo.expires_in = Long.toString(expireTime);
            accountInfo.refresh_token_setTime = System.currentTimeMillis();

            if (listener != null) {
                listener.onLoginSuccess(accountInfo);
            }
        } catch (JSONException e) {
            // Any parse failure tells the listener -7643200 before the JSON is parsed again.
            if (listener != null) {
                listener.onLoginFailed(-7643200, "get user info json exception");
            }
            try {
                JSONObject errorInfo = new JSONObject(qbIdStruct.sIdInfo);
                int errcode = (int)errorInfo.get("errcode");
                String errmsg = (String)errorInfo.get("errmsg");
            } catch (JSONException e1) {
                // ignore
            }
        }
    }


    private EncodedWupRequest buildRefreshRequest(AccountInfo account, WxLoginCallback callback) {
        // With a null account or callback no request is built, and sendRefresh returns without
        // reporting anything.
        if (account == null || callback == null) {
            return null;
        }

        EncodedWupRequest wupRequest = new EncodedWupRequest("idcenter4client", "wxRefresh", this);
        wupRequest.setType((byte) 5);
        wupRequest.setClassLoader(getClass().getClassLoader());

        WXRefreshRequest req = new WXRefreshRequest();
        req.sRefreshToken = account.refresh_token;
        req.sAppID = AccountConstants.wxAppId;
        // The account is bound to the request so that the success and failure paths can find the
        // account the reply belongs to.
        wupRequest.setBindObject(account);
        this.callback = callback;
        wupRequest.put("stReq", req);
        return wupRequest;
    }

    public void sendRefresh(AccountInfo account, WxLoginCallback callback) {
        EncodedWupRequest wupRequest = buildRefreshRequest(account, callback);
        if (wupRequest != null) {
            WUPTaskProxy.send(wupRequest);
        }
    }

    private void onRefreshResponse(WUPRequestBase request, WUPResponseBase response) {
        // If callback is null, notifyError also finds no callback, so the failure is dropped.
        if (request == null || response == null || callback == null) {
            notifyError(request, -7643130, "responce = null");
            return;
        }

        AccountInfo account = null;
        Object tmpAccount = request.getBindObject();
        if (tmpAccount instanceof AccountInfo) {
            account = (AccountInfo)tmpAccount;
        }

        if (account == null) {
            notifyError(request, -7643130, "account is null");
            return;
        }

        WXRefreshResponse refreshResponse = null;
        final Object stdRsp = response.get("stdRsp");
        if (stdRsp instanceof WXRefreshResponse) {
            refreshResponse = (WXRefreshResponse) stdRsp;
        }
        if (refreshResponse == null || refreshResponse.stRspHeader == null) {
            notifyError(request, -7643130, "stRspHeader is null");
            return;
        }

        // On 200 the bound account is updated in place. The shared expireTime field is overwritten
        // too, so a later onQBIdResponse sees this value.
        if (refreshResponse.stRspHeader.iCode == 200) {
            account.openid = refreshResponse.sOpenID;
            account.refresh_token = refreshResponse.sRefreshToken;
            account.access_token = refreshResponse.sAccessToken;
            account.scope = refreshResponse.sScope;
            expireTime  = refreshResponse.iExpire;

            if (expireTime <= 0) {
                expireTime = 7200;
            }
            // The same seconds-to-absolute-milliseconds conversion as in handleResponse, with a
            // default of 7200 seconds.
            expireTime = System.currentTimeMillis() + expireTime*1000;
            account.expires_in = Long.toString(expireTime);
            account.refresh_token_setTime = System.currentTimeMillis();
            if (callback != null) {
                callback.onResult(account, 0, "");
            }
        } else {
            // A non-200 header is reported as -7643122, with the code put into the message.
            notifyError(request, -7643122, "iCode:" + refreshResponse.stRspHeader.iCode);
        }

    }

    private void notifyError(WUPRequestBase request, int resultCode, String msg) {
        // An error is reported only when the request carries an AccountInfo and a callback is set;
        // otherwise it is dropped.
        if (request == null) {
            return;
        }
        Object tmpAccount = request.getBindObject();
        if (tmpAccount instanceof AccountInfo) {
            if (callback != null) {
                callback.onResult((AccountInfo)tmpAccount, resultCode, msg);
            }
        }
    }
}
