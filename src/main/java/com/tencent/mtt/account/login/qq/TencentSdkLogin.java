/*
 * Wraps the QQ SDK login and turns its results into LoginCallback calls. The constructor creates
 * the SDK instance and, for a connect account, restores a saved session that is complete and not
 * expired. startLogin keeps the activity weakly and starts SDK login with this object as listener.
 * The SDK result reaches onComplete, onError or onCancel only after the host activity forwards it
 * through handleActivityResult. Each final outcome clears the activity reference.
 */
package com.tencent.mtt.account.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.cache.AccountCache;
import com.tencent.mtt.account.constants.AccountConstants;
import com.tencent.mtt.account.login.callback.LoginCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TencentSdkLogin implements IUiListener {
    private WeakReference<Activity> activityRef;
    public LoginCallback listener;
    private Tencent tencent;

    public TencentSdkLogin() {
        Context appContext = ContextHolder.getAppContext();
        try {
            // A failure here is swallowed and leaves tencent null, which startLogin reports as
            // -10086.
            this.tencent = Tencent.createInstance(AccountConstants.qqAppIdText, appContext);
        } catch (Exception e) {
        }
        AccountInfo currentAccount = AccountCache.getCurrentAccount();
        if (this.tencent != null && currentAccount.isConnectAccount()) {
            JSONObject loadSession = this.tencent.loadSession(AccountConstants.qqAppIdText);
            if (loadSession != null && loadSession.length() > 0) {
                try {
                    // getString throws when a key is missing, and parseLong throws when
                    // expires_time is not a number; both are caught, and the session is simply not
                    // restored.
                    String string = loadSession.getString("access_token");
                    String string2 = loadSession.getString("expires_in");
                    String string3 = loadSession.getString("openid");
                    String string4 = loadSession.getString("expires_time");
                    // expires_time is compared with currentTimeMillis, so the session is restored
                    // only while that millisecond time is still ahead.
                    if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string3) && !TextUtils.isEmpty(string4) && System.currentTimeMillis() < Long.parseLong(string4)) {
                        this.tencent.initSessionCache(loadSession);
                    }
                } catch (Exception e2) {
                }
            }
        }
    }

    private void clearActivityRef() {
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    private void notifyLoginSuccess(String accessToken, String openId, String expiresIn, String payToken, String pf, String pfKey) {
        AccountInfo accountInfo = new AccountInfo();
        // Type 1 account carrying only the SDK credentials below.
        accountInfo.mType = 1;
        accountInfo.access_token = accessToken;
        accountInfo.openid = openId;
        accountInfo.expires_in = expiresIn;
        accountInfo.pay_token = payToken;
        accountInfo.pf = pf;
        accountInfo.pfkey = pfKey;
        if (this.listener != null) {
            this.listener.onLoginSuccess(accountInfo);
        }
    }

    private void reauthorize(Activity activity) {
        if (this.tencent == null) {
            return;
        }
        // Reauthorisation uses scope all and this object as listener, so its result comes back
        // through the same callbacks; nothing happens for a finishing activity.
        if (activity != null && !activity.isFinishing()) {
            this.tencent.reAuth(activity, "all", this);
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onCancel() {
        clearActivityRef();
        if (this.listener != null) {
            this.listener.onLoginCancel();
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onComplete(Object response) {
        clearActivityRef();
        // A non-JSON response, or a missing SDK instance, ends the attempt with no callback.
        if (!(response instanceof JSONObject)) {
            return;
        }
        if (this.tencent == null) {
            return;
        }
        JSONObject json = (JSONObject) response;
        // optInt returns 0 when ret is absent, so a response without ret counts as success.
        int ret = json.optInt("ret");
        String msg = json.optString("msg");
        if (ret == 0) {
            this.tencent.initSessionCache(json);
            String pf = json.optString("pf");
            String pfKey = json.optString("pfkey");
            // Token, open id and expiry come from the SDK after initSessionCache, with expiry
            // turned into a string; pay_token, pf and pfkey are read from the response.
            notifyLoginSuccess(this.tencent.getAccessToken(), this.tencent.getOpenId(), String.valueOf(this.tencent.getExpiresIn()), json.optString("pay_token"), pf, pfKey);
            return;
        }
        if (this.listener != null) {
            // An empty msg is replaced by login complete fail.
            this.listener.onLoginFailed(ret, TextUtils.isEmpty(msg) ? "login complete fail" : msg);
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public void onError(UiError uiError) {
        // Error 100030 triggers re-authorisation on the stored activity and reports nothing. The
        // reference is kept for that retry; when the activity is gone or finishing, the error is
        // reported instead.
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        if (uiError.errorCode == 100030 && activity != null && !activity.isFinishing()) {
            reauthorize(activity);
            return;
        }
        clearActivityRef();
        if (this.listener != null) {
            this.listener.onLoginFailed(uiError.errorCode, uiError.errorMessage);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are routed to this object as listener, whichever activity was passed to
        // startLogin.
        Tencent.onActivityResultData(requestCode, resultCode, intent, this);
    }

    public void startLogin(Activity activity) {
        if (this.tencent == null) {
            if (this.listener != null) {
                this.listener.onLoginFailed(-10086, "connect init error");
                return;
            }
            return;
        }
        // A null activity is ignored with no callback.
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
            this.tencent.login(activity, "all", this);
        }
    }
}
