/*
 * Obtains a reading-circle session by sending a login WUP request built from the current account,
 * and reports the outcome through LoginCallback result codes. requestLogin returns -1 at once when
 * there is no valid account; otherwise the result arrives later through the request callback.
 * Session key and auth are shared through the UserInfo held by UserInfoManager: saveSession writes
 * them there and getLocalSession reads them back.
 */
package com.tencent.reading.circle;

import android.text.TextUtils;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class CircleLoginHelper {

    public interface LoginCallback {
        /**
         * 登陆结果回调
         *
         * @param result 错误码 0=成功 -1=没有登陆 -2=服务器返回无效会话 -3=请求失败
         * @param data   登陆返回数据
         */
        void onResult(int result, UserSession data);
    }

    /**
     * 存储会话
     */
    private static boolean saveSession(UserSession session) {
        com.tencent.thinker.framework.base.account.model.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Only an available user record receives the session; with no record or an unavailable
        // one, nothing is written and false is returned.
        if (userInfo == null || !userInfo.isAvailable())
            return false;
        userInfo.sSessionKey = session.sSessionKey;
        userInfo.sSessionAuth = session.sSessionAuth;
        UserInfoManager.getInstance().updateUserInfo(userInfo, true);
        return true;
    }

    /**
     * 登陆获取阅读圈会话
     *
     * @param callback 登录回调 可为null
     * @param saveFlag 是否存储到UserInfoManager
     */
    public static void requestLogin(final LoginCallback callback, final boolean saveFlag) {
        AccountInfo account = AccountManager2.getInstance().getAccountInfo();
        // No network request is made without a valid login, and the callback, if any, gets -1
        // synchronously.
        if (account == null || !account.isValidLogin()) {
            if (callback != null)
                callback.onResult(-1, null);
            return;
        }

        WupRequest request = new WupRequest("circle", "login");
        LoginReq req = new LoginReq();
        req.eAccountType = EAccountType.E_ACCOUNT_QBID.value();
        req.eLoginType = ELoginType.E_LOGIN_FORCE.value();
        req.sUserId = account.qbId;
        req.sOpenId = account.openid;
        req.sAuthKey = account.access_token;
        req.sFaceIcon = account.iconUrl;
        req.sNickname = account.nickName;
        req.sRefreshToken = account.refresh_token;
        // Any account that is not a WX account gets the QQ app id string.
        req.sAppId = account.isWXAccount() ? "WX_APP_ID" : "QQ_APP_ID";
        request.put("stReq", req);
        request.setRequestCallBack(new IWUPRequestCallBack() {

            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase wupResponseBase) {
                LoginRsp rsp = null;
                try {
                    // An exception from the lookup or the cast leaves rsp null, so it is reported
                    // as -2 rather than thrown.
                    rsp = (LoginRsp) wupResponseBase.get("stRsp");
                } catch (Exception e) {
                }
                // An empty session key counts as invalid even when a session object is present.
                if (rsp == null || rsp.stSession == null || TextUtils.isEmpty(rsp.stSession.sSessionKey)) {
                    if (callback != null)
                        callback.onResult(-2, null);
                    return;
                }
                // The callback runs before saving, so at that moment UserInfoManager may not yet
                // hold the new session.
                if (callback != null)
                    callback.onResult(0, rsp.stSession);

                if (saveFlag)
                    saveSession(rsp.stSession);
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
                if (callback != null)
                    callback.onResult(-3, null);
            }
        });
        // Sending is asynchronous: requestLogin returns before either callback method runs.
        WUPTaskProxy.send(request);
    }

    /**
     * 获取本地会话
     */
    public static UserSession getLocalSession() {
        // Starting from empty strings means callers always get a non-null session, even without an
        // available user.
        UserSession session = new UserSession("", "");
        com.tencent.thinker.framework.base.account.model.UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            session.sSessionKey = userInfo.sSessionKey;
            session.sSessionAuth = userInfo.sSessionAuth;
        }
        return session;
    }
}
