/*
 * Drives phone-number login: sendVerifyCode RSA-encrypts "phone=<number>", Base64-encodes it and
 * asks the server to text a code, forwarding the reply to the caller's VerifyCodeCallback, while
 * doLogin encrypts the phoneNumber field the same way and submits the login request. A reply with
 * ret 0 passes its token to onAuthSuccess, which builds a PhoneUserInfo from the token JSON, saves
 * it, records "PHONE" as the login type and registers the account listener; onUserInfoLoaded then
 * merges the guest profile and reports success. callbackRef is shared state, replaced by each
 * sendVerifyCode or doLogin call and read by both HTTP listeners. Login failures go through
 * handleLoginFail, which logs out and clears stored user info first.
 */
package com.tencent.reading.login.flow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.VerifyCodeCallback;
import com.tencent.reading.login.manager.LikeLoginGuard;
import com.tencent.reading.login.request.LoginRequestFactory;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SignatureUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountTypeEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneLoginResponse;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 手机号登录策略
 */
public class PhoneLoginStrategy extends BaseLoginHandler<VerifyCodeCallback> {

    /**
     * Read only by doLogin, so it must be set before that call; if it is null, getBytes throws,
     * and the catch turns that into handleLoginFail(3, "unknownError").
     */
    public String phoneNumber;
    /**
     * Recorded through LoginPopManager.setLoginFrom only once the guest profile has arrived in
     * onUserInfoLoaded, not when the token is received.
     */
    public String loginSource;

    @Override
    public int getLoginType() {
        // Fixed type code for this strategy; the QQ strategy returns 2.
        return 6;
    }

    @Override
    public void logout() {
        super.logout();
        LogUploader.logInfo("LOGIN", "phone doLogout");
        // Besides the base logout, this wipes all stored user info; handleLoginFail calls logout,
        // so every failed phone attempt also clears it.
        UserInfoManager.clearAll();
    }

    @Override
    public void doLogin(Activity activity, VerifyCodeCallback callback) {
        LogUploader.logInfo("LOGIN", "doLogin by phone number");
        // Held weakly so a pending request does not keep the caller alive; both listeners check
        // get() for null before calling back.
        callbackRef = new WeakReference<>(callback);
        //用户敏感数据手机，RSA加密。再使用base64加密以便网络传输。
        try {
            // Unlike sendVerifyCode, the raw number is encrypted with no "phone=" prefix.
            byte[] cipherBytes = SignatureUtils.rsaEncrypt(phoneNumber.getBytes("UTF-8"),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCq9K8qlWn0ok8PCO9Fl67rhsMOBoIVMYBgiR+T8RI9oFQem4n0cs7JfV7/B9ovE5THXvTlartuKbdBKBOAPDO4o/DVOS5HOZOFi5GUpfzYcM033CtbykAID9KYt7Og3K7sAKVBEQ2c9z9s9n2gubejzWq6z7JCOgYflRYhdcInZQIDAQAB");
            // NO_PADDING | NO_WRAP gives a single line with no trailing '=' characters, so the
            // string can go into the request as is.
            String encodedPhone = new String(Base64.encode(cipherBytes, Base64.NO_PADDING | Base64.NO_WRAP));
            SignedRequest request = LoginRequestFactory.uploadVerCodeRequest(encodedPhone);
            // The reply arrives asynchronously in PhoneLoginHttpListener, which decides between
            // onAuthSuccess, the callback and handleLoginFail.
            ThreadPoolHelper.submitHttpRequest(request, new PhoneLoginHttpListener());
        } catch (Exception e) {
            // Covers any exception from encoding, encryption or building the request, reported as
            // type 3.
            handleLoginFail(3, "unknownError");
            e.printStackTrace();
            LogUploader.logInfo("LOGIN", "phone doLogin failed e = " + e);
        }
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo guestUserInfo) {
        //获取用户信息，完成登录
        if (guestUserInfo != null) {
            // Copies only non-empty fields onto the userInfo built in onAuthSuccess, so that step
            // must have run first.
            fillUserProfile(guestUserInfo);
            // Saved again so the merged profile fields are persisted before success is reported.
            UserInfoManager.getInstance().saveUserInfo(userInfo, true);
            LoginPopManager.setLoginFrom(loginSource);
            handleLoginSuccess(userInfo);
        } else {
            // A missing guest profile fails the login, which through logout also clears the user
            // info that onAuthSuccess saved.
            handleLoginFail(1, "手机登录，获取用户信息为空");
        }
    }

    /**
     * 发送验证码给手机号，服务器会发送验证码到手机
     */
    public void sendVerifyCode(String phoneNumber, VerifyCodeCallback callback) {
        // The server receives this whole string encrypted, e.g. number 12345 becomes "phone=12345"
        // before RSA.
        String mobileNumber = "phone=" + phoneNumber;
        callbackRef = new WeakReference<>(callback);
        //用户敏感数据手机，RSA加密。再使用base64加密以便网络传输。
        try {
            byte[] cipherBytes = SignatureUtils.rsaEncrypt(mobileNumber.getBytes("UTF-8"),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCq9K8qlWn0ok8PCO9Fl67rhsMOBoIVMYBgiR+T8RI9oFQem4n0cs7JfV7/B9ovE5THXvTlartuKbdBKBOAPDO4o/DVOS5HOZOFi5GUpfzYcM033CtbykAID9KYt7Og3K7sAKVBEQ2c9z9s9n2gubejzWq6z7JCOgYflRYhdcInZQIDAQAB");
            String encodedPhone = new String(Base64.encode(cipherBytes, Base64.NO_PADDING | Base64.NO_WRAP));
            SignedRequest request = LoginRequestFactory.sendVerCodeRequest(encodedPhone);
            // Failures of this request only show a toast; they never call handleLoginFail, so
            // stored login state stays as it is.
            ThreadPoolHelper.submitHttpRequest(request, new VerifyCodeHttpListener());
        } catch (Exception e) {
            ToastHelper.getInstance().showSuccess("验证码发送失败");
            e.printStackTrace();
            LogUploader.logInfo("LOGIN", "sendVerifyCode failed e = " + e);
        }
    }

    /**
     * Only a successful reply reaches the callback; cancel and error show the same toast and leave
     * the callback untouched.
     */
    class VerifyCodeHttpListener implements HttpRecvListener {
        @Override
        public void onHttpRecvOK(SignedRequest signedRequest, Object extra) {
            if (callbackRef != null) {
                VerifyCodeCallback callback = callbackRef.get();
                if (callback != null) {
                    // Whatever the network layer delivered as extra is cast to VerifyCodeResponse
                    // and forwarded as is.
                    callback.onVerifyCodeResponse((VerifyCodeResponse) extra);
                }
            }
        }

        @Override
        public void onHttpRecvCancelled(SignedRequest signedRequest) {
            ToastHelper.getInstance().showSuccess("验证码发送失败");
        }

        @Override
        public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String s) {
            ToastHelper.getInstance().showSuccess("验证码发送失败");
        }
    }

    /**
     * Handles the reply to the login request submitted by doLogin.
     */
    class PhoneLoginHttpListener implements HttpRecvListener {
        @Override
        public void onHttpRecvOK(SignedRequest req, Object response) {
            // A null reply is treated as a failed login.
            if (response == null) {
                handleLoginFail(1, "手机登录返回为空");
                return;
            }
            PhoneLoginResponse phoneLoginResponse = (PhoneLoginResponse) response;
            // Only ret 0 completes login; any other ret (for example a rejected code) is handed to
            // the callback without calling handleLoginFail, so nothing is logged out.
            if (phoneLoginResponse.ret == 0) {
                onAuthSuccess(phoneLoginResponse.token);
            } else {
                if (callbackRef != null) {
                    VerifyCodeCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onPhoneLoginResponse(phoneLoginResponse);
                    }
                }
            }
        }

        @Override
        public void onHttpRecvError(SignedRequest req, HttpCode httpCode, String errmsg) {
            LogUploader.logInfo("LOGIN", "手机登录验证信息失败：" + errmsg);
            // The HTTP layer's native error code becomes the failure type passed to the base
            // handler.
            handleLoginFail(httpCode.getNativeInt(), errmsg);
        }

        /**
         * A cancelled request neither fails the login nor notifies the callback.
         */
        @Override
        public void onHttpRecvCancelled(SignedRequest req) {
        }
    }

    @Override
    protected void handleLoginFail(int type, String msg) {
        // logout runs before the toast and the base handler, so stored user info is already
        // cleared when failure is reported.
        logout();
        if (needsRefresh) {
            ToastHelper.getInstance().showDefault("登录失败\n请重试");
        }
        super.handleLoginFail(type, msg);
    }

    /**
     * 根据手机登录成功返回的token构建并保存用户信息
     *
     * @param phoneToken 服务器返回的登录token（JSON字符串）
     */
    public void onAuthSuccess(String phoneToken) {
        LogUploader.logInfo("LOGIN", "phone onAuthSuccess, to get comment user info");
        try {
            // Invalid token JSON throws here; userInfo is then left unassigned and the login fails
            // with the parse message.
            userInfo = buildUserInfo(phoneToken);
        } catch (Exception e) {
            handleLoginFail(1, "解析登录态信息失败");
            return;
        }
        if (AppGlobals.isDebuggable()) {
            EventBus.getInstance().post(new AccountTypeEvent(getClass(), AccountTypeEvent.defaultType));
        }
        // The login type read here is the one stored before this login, because
        // setLoginType("PHONE") comes only afterwards; if it is QQ, WX or HUAWEI, that type is
        // passed to loginByType, and for any other value nothing is called.
        if (TextUtils.equals(LoginPopManager.getLoginType(), "QQ")) {
            loginByType("QQ");
        } else if (TextUtils.equals(LoginPopManager.getLoginType(), "WX")) {
            loginByType("WX");
        } else if (TextUtils.equals(LoginPopManager.getLoginType(), "HUAWEI")) {
            loginByType("HUAWEI");
        }
        // Marks the login as not expired, then records PHONE and saves the user, in that order.
        LikeLoginGuard.updateLoginExpired(false);
        LoginPopManager.setLoginType("PHONE");
        UserInfoManager.getInstance().saveUserInfo(userInfo, true);

        // The phone flow passes true here, while the QQ flow passes false.
        registerAccountListener(true);
    }

    /**
     * Worked example: token {"phone_id":"a","phone_token":"b"} gives uin "a", access token "b" and
     * the whole token text as the cookie string; a missing key leaves that field unset.
     */
    private UserInfo buildUserInfo(String token) throws Exception {
        LogUploader.logInfo("LOGIN", "phone buildUserInfo");
        UserInfo mUserInfo = new PhoneUserInfo();
        //快速登录信息
        JSONObject jsonObj = new JSONObject(token);
        if (jsonObj.has("phone_id")) {
            mUserInfo.setUin(jsonObj.getString("phone_id"));
        }
        if (jsonObj.has("phone_token")) {
            mUserInfo.setAccessToken(jsonObj.getString("phone_token"));
        }
        mUserInfo.setCookieStr(token);
        return mUserInfo;
    }

    /**
     * Each guest field overwrites the current value only when non-empty, so blank guest data keeps
     * what userInfo already has.
     */
    private void fillUserProfile(GuestUserInfo result) {
        if (result.getUserinfo() != null && !TextUtils.isEmpty(result.getUserinfo().getHead_url())) {
            userInfo.setHeadurl(result.getUserinfo().getHead_url());
        }
        if (result.getUserinfo() != null && !TextUtils.isEmpty(result.getUserinfo().getNick())) {
            userInfo.setName(result.getUserinfo().getNick());
        }
        if (result.getUserinfo() != null && !TextUtils.isEmpty(result.getUserinfo().getSex())) {
            userInfo.setSex(result.getUserinfo().getSex());
        }
    }
}
