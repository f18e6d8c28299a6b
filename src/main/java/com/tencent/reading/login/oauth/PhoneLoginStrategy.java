/*
 * Logs a user in by phone number in two server round trips. sendVerifyCode asks the server to send
 * a code. doLogin, called after setPhoneNumber, submits the RSA-encrypted number and hands the
 * reply to PhoneLoginCallback. A successful reply carries a JSON token that onAuthSuccess turns
 * into a PhoneUserInfo; it records PHONE as the main account and starts the shared login sequence,
 * and onUserInfoLoaded later merges guest profile fields and reports success. Results reach the
 * caller's listener only through a weak reference, and failures go through onLoginError, which
 * logs out and clears stored user info first.
 */
package com.tencent.reading.login.oauth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SignatureUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneLoginResponse;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PhoneLoginStrategy extends AbstractLogin<PhoneLoginListener> {
    /**
     * Must be set through setPhoneNumber before doLogin; a null value makes getBytes throw, and
     * the catch in doLogin turns that into onLoginError(3, "unknownError").
     */
    private String phoneNumber;
    private String verifyCode;

    /**
     * Callback for callers that also need the raw server replies: every verify-code reply, and any
     * login reply whose ret is not 0.
     */
    public interface PhoneLoginListener extends ILoginManager.LoginCallback {
        void onPhoneLoginResponse(PhoneLoginResponse phoneLoginResponse);

        void onVerifyCodeResponse(VerifyCodeResponse verifyCodeResponse);
    }

    public void sendVerifyCode(String strPhoneNumber, PhoneLoginListener listener) {
        // The listener is held weakly, so this strategy never keeps the caller alive; both HTTP
        // callbacks skip delivery when the reference has been cleared.
        this.listenerRef = new WeakReference(listener);
        // Only this query string is encrypted; for example, the number 12345 gives "phone=12345",
        // and its Base64 ciphertext is what buildSendVerCode receives.
        String sRequestParam = "phone=" + strPhoneNumber;
        try {
            // request parameters are RSA-encrypted and sent as unpadded, unwrapped Base64
            byte[] encryptedBytes = SignatureUtils.rsaEncrypt(sRequestParam.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCq9K8qlWn0ok8PCO9Fl67rhsMOBoIVMYBgiR+T8RI9oFQem4n0cs7JfV7/B9ovE5THXvTlartuKbdBKBOAPDO4o/DVOS5HOZOFi5GUpfzYcM033CtbykAID9KYt7Og3K7sAKVBEQ2c9z9s9n2gubejzWq6z7JCOgYflRYhdcInZQIDAQAB");
            String base64Str = new String(Base64.encode(encryptedBytes, 3));
            // The reply, error or cancellation of this request arrives in VerifyCodeCallback.
            TaskExecutor.execute(NewsRequestBuilder.getInstance().buildSendVerCode(base64Str), new VerifyCodeCallback());
        } catch (Exception e) {
            ToastHelper.getInstance().showWarning("验证码发送失败");
            e.printStackTrace();
            UploadLogManager.info("LOGIN", "sendVerifyCode failed e = " + e);
        }
    }

    @Override
    public void doLogin(Activity activity, PhoneLoginListener loginJsCallback) {
        UploadLogManager.info("LOGIN", "doLogin by phone number");
        this.listenerRef = new WeakReference(loginJsCallback);
        try {
            // Unlike sendVerifyCode, the bare number is encrypted with no "phone=" prefix, using
            // the same key and Base64 flags.
            byte[] encryptedBytes = SignatureUtils.rsaEncrypt(this.phoneNumber.getBytes("UTF-8"), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCq9K8qlWn0ok8PCO9Fl67rhsMOBoIVMYBgiR+T8RI9oFQem4n0cs7JfV7/B9ovE5THXvTlartuKbdBKBOAPDO4o/DVOS5HOZOFi5GUpfzYcM033CtbykAID9KYt7Og3K7sAKVBEQ2c9z9s9n2gubejzWq6z7JCOgYflRYhdcInZQIDAQAB");
            String base64Str = new String(Base64.encode(encryptedBytes, 3));
            TaskExecutor.execute(NewsRequestBuilder.getInstance().buildUploadVerCode(base64Str), new PhoneLoginCallback());
        } catch (Exception e) {
            onLoginError(3, "unknownError");
            e.printStackTrace();
            UploadLogManager.info("LOGIN", "phone doLogin failed e = " + e);
        }
    }

    @Override
    public void logout() {
        // Base logout runs first, then all stored user records are cleared, so an error path that
        // calls this also wipes what onAuthSuccess had already saved.
        super.logout();
        UploadLogManager.info("LOGIN", "phone doLogout");
        UserInfoManager.clearAll();
    }

    class PhoneLoginCallback implements HttpCallback {
        PhoneLoginCallback() {
        }

        @Override
        public void onHttpRecvOK(HttpRequest request, Object result) {
            // A null result returns without notifying the listener or calling onLoginError, so the
            // login stops here with no further callback.
            if (result == null) {
                return;
            }
            PhoneLoginResponse phoneLoginResponse = (PhoneLoginResponse) result;
            // Only ret 0 proceeds to onAuthSuccess; any other value is handed to the listener
            // unchanged, and no error path runs.
            if (phoneLoginResponse.ret == 0) {
                PhoneLoginStrategy.this.onAuthSuccess(phoneLoginResponse.token);
            } else if (PhoneLoginStrategy.this.listenerRef != null) {
                PhoneLoginListener listener = PhoneLoginStrategy.this.listenerRef.get();
                if (listener != null) {
                    listener.onPhoneLoginResponse(phoneLoginResponse);
                }
            }
        }

        @Override
        public void onHttpRecvError(HttpRequest request, HttpCode res, String msg) {
            UploadLogManager.info("LOGIN", "手机登录验证信息失败：" + msg);
            // The transport error's native code becomes the error code passed up through
            // onLoginError.
            PhoneLoginStrategy.this.onLoginError(res.getNativeInt(), msg);
        }

        @Override
        public void onHttpRecvCancelled(HttpRequest request) {
        }
    }

    /**
     * Runs after a ret 0 reply. If the token cannot be parsed, the login fails with code 1 before
     * any preference is touched.
     */
    private void onAuthSuccess(String token) {
        UploadLogManager.info("LOGIN", "phone onAuthSuccess, to get comment user info");
        try {
            this.userInfo = buildUserInfo(token);
        } catch (Exception e) {
            onLoginError(1, "解析登录态信息失败");
            return;
        }
        if (AppGlobals.isDebuggable()) {
            LoginEvent event = new LoginEvent(getClass(), LoginEvent.defaultType);
            EventBus.getInstance().post(event);
        }
        // The old main account is read before setMainAccount("PHONE") below overwrites it. When it
        // is QQ, WX or HUAWEI, loginByChannel is called with that channel; any other value skips
        // the call.
        String switchAccount = AccountPrefs.getMainAccount();
        if (TextUtils.equals(switchAccount, "QQ")) {
            loginByChannel("QQ");
        } else if (TextUtils.equals(switchAccount, "WX")) {
            loginByChannel("WX");
        } else if (TextUtils.equals(switchAccount, "HUAWEI")) {
            loginByChannel("HUAWEI");
        }
        AccountPrefs.setAccountExpired(false);
        AccountPrefs.setMainAccount("PHONE");
        UserInfoManager.getInstance().updateUserInfo(this.userInfo, true);
        // Preferences and user info are saved before startLogin, so the stored main account is
        // already PHONE when it runs.
        startLogin(true);
    }

    /**
     * Parses the token as a JSON object: {"phone_id":"a","phone_token":"b"} gives uin "a" and
     * access token "b". Absent keys leave those fields unset, and the whole token string is kept
     * as the cookie string. Non-JSON text throws, and onAuthSuccess reports that as a login error.
     */
    private UserInfo buildUserInfo(String token) throws Exception {
        UploadLogManager.info("LOGIN", "phone buildUserInfo");
        UserInfo ui = new PhoneUserInfo();
        JSONObject jsonObject = new JSONObject(token);
        if (jsonObject.has("phone_id")) {
            ui.setUin(jsonObject.getString("phone_id"));
        }
        if (jsonObject.has("phone_token")) {
            ui.setAccessToken(jsonObject.getString("phone_token"));
        }
        ui.setCookieStr(token);
        return ui;
    }

    class VerifyCodeCallback implements HttpCallback {
        VerifyCodeCallback() {
        }

        @Override
        public void onHttpRecvOK(HttpRequest request, Object result) {
            // A null result is forwarded as null; the cast fails only for a non-null result of
            // another type.
            if (PhoneLoginStrategy.this.listenerRef != null) {
                PhoneLoginListener listener = PhoneLoginStrategy.this.listenerRef.get();
                if (listener != null) {
                    listener.onVerifyCodeResponse((VerifyCodeResponse) result);
                }
            }
        }

        @Override
        public void onHttpRecvError(HttpRequest request, HttpCode res, String msg) {
            // Errors and cancellations only show a toast; the listener hears nothing.
            ToastHelper.getInstance().showWarning("验证码发送失败");
        }

        @Override
        public void onHttpRecvCancelled(HttpRequest request) {
            ToastHelper.getInstance().showWarning("验证码发送失败");
        }
    }

    /**
     * Copies head URL, nick and sex from the guest profile onto this.userInfo, but only values
     * that are non-empty, so a blank field never erases one already set. A null inner profile
     * copies nothing. It relies on this.userInfo having been built by onAuthSuccess.
     */
    private void fillGuestInfo(GuestUserInfo userInfo) {
        if (userInfo.getUserinfo() != null && !TextUtils.isEmpty(userInfo.getUserinfo().getHead_url())) {
            this.userInfo.setHeadurl(userInfo.getUserinfo().getHead_url());
        }
        if (userInfo.getUserinfo() != null && !TextUtils.isEmpty(userInfo.getUserinfo().getNick())) {
            this.userInfo.setName(userInfo.getUserinfo().getNick());
        }
        if (userInfo.getUserinfo() != null && !TextUtils.isEmpty(userInfo.getUserinfo().getSex())) {
            this.userInfo.setSex(userInfo.getUserinfo().getSex());
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    protected void onLoginError(int what, String msg) {
        // Stored state is cleared first, the toast appears only while enabled is true, and the
        // base class handles the error last.
        logout();
        if (this.enabled) {
            ToastHelper.getInstance().showDislike("登录失败\n请重试");
        }
        super.onLoginError(what, msg);
    }

    @Override
    public void onUserInfoLoaded(GuestUserInfo userInfo) {
        // With a profile, it is merged and saved, and the number is remembered as the last one
        // used before success is reported; a null profile fails the login with code 1.
        if (userInfo != null) {
            fillGuestInfo(userInfo);
            UserInfoManager.getInstance().updateUserInfo(this.userInfo, true);
            AccountPrefs.setLastPhoneNumber(this.phoneNumber);
            onLoginSuccess2(this.userInfo);
            return;
        }
        onLoginError(1, "手机登录，获取用户信息为空");
    }

    @Override
    public int getLoginType() {
        return 6;
    }
}
