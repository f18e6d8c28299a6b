/*
 * Bridges circle sessions and the app's stored login. getUserSession reads the session key and
 * auth from the current user record, and saveUserSession writes them back. requestLogin sends a
 * forced "circle"/"login" request built from the current account and reports a result code through
 * LoginCallback. When asked, requestLogin stores the session from a successful reply, so a later
 * getUserSession returns it.
 */
package com.tencent.reading.circle;

import android.text.TextUtils;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class UserSessionManager {

    public interface LoginCallback {
        /**
         * @param result 0:success; -3:request failed; -2:LoginRsp invalid; -1:login_invalid; <0:login fail;
         */
        public void onLoginResult(int result, UserSession session);
    }

    /**
     * Never returns null: without an available stored user both strings stay empty, and callers
     * can test for that to see there is no session.
     */
    public static UserSession getUserSession() {
        UserSession session = new UserSession("", "");
        com.tencent.thinker.framework.base.account.model.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            session.sSessionKey = userInfo.sSessionKey;
            session.sSessionAuth = userInfo.sSessionAuth;
        }
        return session;
    }

    /**
     * Returns false and persists nothing when no user record is available; otherwise session must
     * be non-null, since its fields are read directly.
     */
    public static boolean saveUserSession(UserSession session) {
        com.tencent.thinker.framework.base.account.model.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            userInfo.sSessionKey = session.sSessionKey;
            userInfo.sSessionAuth = session.sSessionAuth;
            UserInfoManager.getInstance().saveUserInfo(userInfo, true);
            return true;
        }
        return false;
    }

    /**
     * Sends nothing and reports -1 at once when there is no valid login. Otherwise the callback
     * fires later from the request callbacks with 0, -2 or -3, and it may be null throughout.
     */
    public static void requestLogin(final LoginCallback callback, final boolean saveSession) {
        AccountInfo accountInfo = AccountManager2.getInstance().getAccountInfo();
        if (accountInfo != null && accountInfo.isValidLogin()) {
            EncodedWupRequest wup = new EncodedWupRequest("circle", "login");
            LoginReq req = new LoginReq();
            req.eAccountType = EAccountType.E_ACCOUNT_QBID.value();
            req.eLoginType = ELoginType.E_LOGIN_FORCE.value();
            req.sUserId = accountInfo.qbId;
            req.sOpenId = accountInfo.openid;
            req.sAuthKey = accountInfo.access_token;
            req.sFaceIcon = accountInfo.iconUrl;
            req.sNickname = accountInfo.nickName;
            req.sRefreshToken = accountInfo.refresh_token;
            // The app id sent depends on whether the account is a WeChat one.
            req.sAppId = accountInfo.isWXAccount() ? "<wechat-app-id>" : "<qq-app-id>";
            wup.put("stReq", req);
            wup.setRequestCallBack(new IWUPRequestCallBack() {

                @Override
                public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase ret) {
                    LoginRsp rsp = null;
                    // A failed lookup and a reply of another type both leave rsp null here and are
                    // reported as -2 below.
                    try {
                        rsp = (LoginRsp) ret.get("stRsp");
                    } catch (Exception e) {
                        rsp = null;
                    }
                    // A reply with no session or an empty session key is treated as invalid (-2)
                    // even though the request itself succeeded.
                    if (rsp == null
                            || rsp.stSession == null
                            || TextUtils.isEmpty(rsp.stSession.sSessionKey)) {
                        if (callback != null) {
                            callback.onLoginResult(-2, null);
                        }
                    } else {
                        // The callback runs before the session is saved, so a callback that calls
                        // getUserSession still sees the old values when saveSession is true.
                        if (callback != null) {
                            callback.onLoginResult(0, rsp.stSession);
                        }
                        if (saveSession) {
                            saveUserSession(rsp.stSession);
                        }
                    }
                }

                @Override
                public void onWUPTaskFail(WUPRequestBase request) {
                    if (callback != null) {
                        callback.onLoginResult(-3, null);
                    }
                }
            });
            WUPTaskProxy.send(wup);
        } else {
            if (callback != null) {
                callback.onLoginResult(-1, null);
            }
        }
    }
}
