/*
 * Signs the user in with Weibo. login starts SinaWeiboSSOActivity and keeps the caller only
 * weakly, and the SDK's outcome arrives through the listener returned by getAuthListener. A valid
 * token becomes a new SinaUserInfo, the profile is fetched with it, and name and avatar are copied
 * in before the account is saved and success reported. Failures report code 1 with a warning
 * toast, and a cancel reports code 2 with no toast.
 */
package com.tencent.reading.login.oauth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.reading.login.activity.SinaWeiboSSOActivity;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.SinaUserInfo;

import java.lang.ref.WeakReference;

public class SinaLogin extends AbstractLogin<ILoginManager.LoginCallback> {

    /**
     * Every callback sets the sub start-from marker to "share" first, so it is in place whichever
     * branch follows.
     */
    private WbAuthListener authListener = new WbAuthListener() {

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            StartFromManager.setSubStartFrom("share");
            // A token that arrives with an invalid session is treated as an auth failure, not a
            // success.
            if (token.isSessionValid()) {
                handleToken(token);
            } else {
                onAuthError(1, " accessToken session is not valid");
            }
        }

        @Override
        public void cancel() {
            StartFromManager.setSubStartFrom("share");
            onLoginError(2, "auth cancel");
        }

        @Override
        public void onFailure(WbConnectErrorMessage message) {
            StartFromManager.setSubStartFrom("share");
            onAuthError(1, message.getErrorMessage());
        }
    };

    @Override
    public void login(Activity activity, ILoginManager.LoginCallback listener) {
        listenerRef = new WeakReference<>(listener);
        Intent intent = new Intent(activity, SinaWeiboSSOActivity.class);
        activity.startActivity(intent);
    }

    public WbAuthListener getAuthListener() {
        return authListener;
    }

    private void handleToken(Oauth2AccessToken token) {
        // Each valid token replaces any earlier user with a fresh SinaUserInfo. The token is
        // stored on it before the profile request, so the later save uses that same object.
        userInfo = new SinaUserInfo();
        ((SinaUserInfo) userInfo).updateSinaWeiboToken(token);
        fetchUserInfo(token);
    }

    private void onAuthError(int error, String msg) {
        ToastHelper.getInstance().showWarning("微博授权失败\n请重新登录");
        onLoginError(error, msg);
    }

    /**
     * 获取用户个人信息
     */
    private void fetchUserInfo(Oauth2AccessToken token) {
        UsersAPI usersAPI = new UsersAPI(AppGlobals.getApplication(), "YOUR_SINA_APP_KEY", token);
        long uid = StringFormatUtils.parseLong(token.getUid());
        usersAPI.fetchUser(uid, new RequestListener() {
            @Override
            public void onComplete(String response) {
                // An empty response and one that does not parse to a profile both end in the same
                // "user info is empty" auth error.
                if (!TextUtils.isEmpty(response)) {
                    com.tencent.thinker.framework.base.account.model.WeiboUserProfile weiboUserProfile =
                            com.tencent.thinker.framework.base.account.model.WeiboUserProfile.parse(response);
                    if (weiboUserProfile != null) {
                        applyUserInfo(weiboUserProfile);
                        return;
                    }
                }
                onAuthError(1, "user info is empty");
            }

            @Override
            public void onWeiboException(WeiboException e) {
                onAuthError(1, e.getMessage());
            }
        });
    }

    private void applyUserInfo(com.tencent.thinker.framework.base.account.model.WeiboUserProfile userInfo) {
        this.userInfo.setHeadurl(userInfo.headurl);
        this.userInfo.setName(userInfo.name);
        // The Weibo name and avatar are saved before success is reported, so listeners see the
        // stored user.
        UserInfoManager.getInstance().updateUserInfo(this.userInfo, false);
        onLoginSuccess2(this.userInfo);
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo guestUserInfo) {
        // The guest info is ignored, and the Sina user built by handleToken is what gets reported.
        onLoginSuccess2(userInfo);
    }

    @Override
    public int getLoginType() {
        // Login type 4 identifies Weibo, while WeChatLogin returns 3.
        return 4;
    }

}
