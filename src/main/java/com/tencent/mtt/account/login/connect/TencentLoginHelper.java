/*
 * Wraps the Tencent SDK for QQ authorization. The constructor creates the SDK instance and
 * restores a cached session when the saved account is a connect account and its stored expiry is
 * still ahead. login opens the authorization page and keeps only a weak reference to the activity.
 * Results come back through the IUiListener methods once the host forwards onActivityResult:
 * onComplete caches the new session and builds a type-1 AccountInfo for the callback, onError
 * either re-authorizes or reports, and onCancel reports. setCallback must be called before login,
 * or results are dropped silently.
 */
package com.tencent.mtt.account.login.connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.config.AccountConstants;
import com.tencent.mtt.account.manager.AccountCenter;
import com.tencent.mtt.account.login.callback.LoginListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 负责打开QQ授权页面
 */
public class TencentLoginHelper implements IUiListener {
    /**
     * Weak, so a pending login does not keep the activity alive. It is set only by login and read
     * by onError to decide whether to re-authorize.
     */
    private WeakReference<Activity> activityRef;
    private com.tencent.connect.a_2 connectListener = null;
    /**
     * Null when SDK creation threw; each method that uses it checks for null first.
     */
    private Tencent tencent = null;
    private LoginListener callback = null;

    public TencentLoginHelper() {
        Context context = ContextHolder.getAppContext();
        // Creation failures are swallowed and leave tencent null, so login later reports -10086
        // instead of throwing.
        try {
            // 增加容错
            tencent = Tencent.createInstance(AccountConstants.appId, context);
        } catch (Exception e1) {
        }
        // 如果本地缓存的会话仍然有效，则用它初始化
        AccountInfo stub = AccountCenter.getAccountInfo();
        // stub is dereferenced without a null check, so AccountCenter.getAccountInfo must return
        // an account.
        if (null != tencent && stub.isConnectAccount()) {
            JSONObject sessionJson = tencent.loadSession(AccountConstants.appId);
            if (sessionJson != null && sessionJson.length() > 0) {
                try {
                    // getString throws if a key is missing, and the empty catch below then skips
                    // restoring the session.
                    String access_token = sessionJson.getString("access_token");
                    String expires = sessionJson.getString("expires_in");
                    String openid = sessionJson.getString("openid");
                    String expires_time = sessionJson.getString("expires_time");
                    if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openid) || TextUtils.isEmpty(expires_time)) {
                        // Returning here ends the constructor early; nothing follows the session
                        // restore, so this only skips it.
                        return;
                    }
                    // expires_time is parsed as an absolute millisecond timestamp and compared
                    // with now. For example, a stored value one hour ahead restores the session,
                    // while a value in the past leaves the SDK without it.
                    long expire = Long.parseLong(expires_time);
                    if (System.currentTimeMillis() < expire) {
                        tencent.initSessionCache(sessionJson);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 登录回调
     */
    @Override
    public void onComplete(Object o) {

        // Cleared first, so the reference is dropped even when the response is ignored below.
        clearActivityRef();

        if (!(o instanceof JSONObject)) {
            return;
        }
        if (null == tencent) {
            return;
        }

        JSONObject jsonResponse = (JSONObject) o;

        // optInt yields 0 when ret is missing, so a response without ret is treated as success.
        int ret = jsonResponse.optInt("ret");
        String msg = jsonResponse.optString("msg");
        if (ret == 0) {
            // 记录登录用户的OpenID、Token以及过期时间
            tencent.initSessionCache(jsonResponse);
            String pf = jsonResponse.optString("pf");
            String pfKey = jsonResponse.optString("pfkey");
            String pay_token = jsonResponse.optString("pay_token");

            // Token, openid and expiry are read back from the SDK after initSessionCache, while
            // pay_token, pf and pfkey come straight from the JSON. Missing keys there yield an
            // empty value rather than null.
            notifyLoginSuccess(tencent.getAccessToken(),
                    tencent.getOpenId(),
                    String.valueOf(tencent.getExpiresIn()), pay_token, pf, pfKey);
        } else {
            if (callback != null) {
                // A blank msg is replaced by a fixed text, so the listener gets a non-empty
                // message.
                callback.onLoginFailure(ret, TextUtils.isEmpty(msg) ? "login complete fail" : msg);
            }
        }
    }

    private void notifyLoginSuccess(String access_token, String openId, String expires_in, String pay_token, String pf, String pfKey) {
        AccountInfo connectUser = new AccountInfo();
        // Type 1 marks this token-only stub; ConnectLogin later builds the final account with type
        // 4.
        connectUser.mType = 1;
        connectUser.access_token = access_token;
        connectUser.openid = openId;
        connectUser.expires_in = expires_in;
        connectUser.pay_token = pay_token;
        connectUser.pf = pf;
        connectUser.pfkey = pfKey;

        if (callback != null) {
            callback.onLoginSuccess(connectUser);
        }
    }

    /**
     * 登录失败
     */
    @Override
    public void onError(UiError uiError) {
        // For this code the flow is re-authorized with the same listener instead of being
        // reported. The activity reference is kept so the next result clears it. If the activity
        // is gone or finishing, the error is reported instead.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (uiError.errorCode == 100030 && activity != null && !activity.isFinishing()) {

                reAuthorize(activity);

        } else {
            clearActivityRef();

            if (callback != null) {
                callback.onLoginFailure(uiError.errorCode, uiError.errorMessage);
            }
        }
    }

    /**
     * 登录取消
     */
    @Override
    public void onCancel() {
        clearActivityRef();
        if (callback != null) {
            callback.onLoginCancel();
        }
    }

    /**
     * Clears the referent and drops the wrapper, so a later onError sees no activity and reports
     * the error instead of re-authorizing.
     */
    private void clearActivityRef() {
        if (null != activityRef) {
            activityRef.clear();
            activityRef = null;
        }
    }


    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     * reAuth is given this object as its listener, so its outcome returns to onComplete, onError
     * or onCancel. A null SDK or a finishing activity makes this a silent no-op, and the activity
     * reference stays set.
     */
    private void reAuthorize(Activity activity) {
        if (null == tencent) {
            return;
        }
        if (null != activity && !activity.isFinishing()) {
            tencent.reAuth(activity, "all", this);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host's onActivityResult; the SDK dispatches the result to this
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }


    public void login(Activity activity) {

        if (null == tencent) {
            if (callback != null) {
                callback.onLoginFailure(-10086, "connect init error");
            }
            return;
        }

        // A null activity does nothing and no callback is invoked.
        if (null != activity) {
            activityRef = new WeakReference<>(activity);
            tencent.login(activity, "all", this);
        }
    }

}
