/*
 * Starts a QQ or WeChat login for a caller, picking the method from the "login_type" extra ("qq"
 * or "wx"), and sets no content view. It registers a LoginRequest and a callback with LoginManager
 * as the login dialog does. It also marks WeChat requests as a WeChat flow that carries the
 * caller's "what" value. A success callback returns RESULT_OK with the same extras as the dialog,
 * while failure, cancel and Back close without a result. It shows no toast and saves nothing.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.tencent.reading.R;
import com.tencent.reading.log.LogUtils;
import com.tencent.reading.login.LoginManager;
import com.tencent.reading.login.sso.LoginRequest;
import com.tencent.reading.login.sso.qq.QQLoginCallback;
import com.tencent.reading.login.sso.wechat.WechatLoginCallback;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.qq.QQLoginHelper;

public class LoginProxyActivity extends Activity {
    private ProgressDialog progressDialog;

    private WechatLoginCallback wechatLoginListener = new WechatLoginCallback() {
        @Override
        public void onLoginSucess(UserInfo userinfo, int what, String weixincode, String nickname) {
            finishLoginWithResult(3, userinfo);
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMsg) {
            closeActivity();
        }

        @Override
        public void onEmptyAccount(int errorCode, String errorMsg) {
            closeActivity();
        }
    };

    private QQLoginCallback qqLoginListener = new QQLoginCallback() {
        @Override
        public void onLoginSucess(UserInfo userinfo, int what) {
            finishLoginWithResult(2, userinfo);
        }

        @Override
        public void onLoginFailed(int errorCode, String errorMsg) {
            closeActivity();
        }
    };

    private int what;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the window is set up without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this, R.style.ProgressBarDialog);
        progressDialog.setMessage("正在登录，请稍候…");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });

        // Defaults to 0 when absent and is forwarded only on WeChat requests.
        what = getIntent().getIntExtra("what", 0);
        String login_type = getIntent().getStringExtra("login_type");
        // For "wx" the login is started and the proxy finishes at once, while "qq" keeps it open
        // for the QQ result. Any other value starts no login and leaves an empty screen until
        // Back.
        if (TextUtils.equals(login_type, "wx")) {
            startLogin(3);
            closeActivity();
        } else if (TextUtils.equals(login_type, "qq")) {
            startLogin(2);
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        qqLoginListener = null;
        wechatLoginListener = null;
    }

    /**
     * Unlike the dialog, cancel and failure for request codes 1201 and 1202 close the proxy.
     * RESULT_OK hands the data to QQLoginHelper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1201 == requestCode || 1202 == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                closeActivity();
            } else if (resultCode == Activity.RESULT_OK) {
                QQLoginHelper.getInstance().handleResult(data, this);
            } else {
                LogUtils.error("LOGIN", "qq快速登录失败 resultCode:" + resultCode);
                closeActivity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // loginType: 2 为QQ，3 为微信
    private void startLogin(int loginType) {
        // Only QQ shows the spinner. The WeChat branch sets the weixin-flow flag and the caller's
        // what on the request already registered above, and unknown types use the QQ callback.
        if (loginType != 3) {
            showProgress();
        }
        LoginRequest loginRequest = LoginRequest.create(loginType);
        loginRequest.setSilent(false);
        LoginManager.getInstance().setLoginRequest(loginRequest);
        switch (loginType) {
            case 2:
                LoginManager.getInstance().setListener(this, qqLoginListener);
                break;
            case 3:
                loginRequest.setWeixinFlow(true);
                loginRequest.setWhat(what);
                LoginManager.getInstance().setListener(this, wechatLoginListener);
                break;
            default:
                LoginManager.getInstance().setListener(this, qqLoginListener);
                break;
        }
    }

    /**
     * Uses the same result extras as the login dialog, then closes immediately; case 2 falls
     * through into the empty default.
     */
    private void finishLoginWithResult(int loginType, UserInfo userInfo) {
        Intent retData = new Intent();
        switch (loginType) {
            case 3:
                retData.putExtra("login_success_back_weixin_key", "weixinsuccess");
                break;
            case 2:
                retData.putExtra("login_success_back_user_key", userInfo);
            default:
                break;
        }

        setResult(Activity.RESULT_OK, retData);
        closeActivity();
    }

    private void finishOnResult(int requestCode, int resultCode) {
        closeActivity();
    }

    /**
     * R.anim.none is passed for both transitions, replacing the default close animation.
     */
    final void closeActivity() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    /**
     * Failures from show and dismiss are swallowed. onDestroy dismisses even when nothing was
     * shown.
     */
    final void showProgress() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            // ignore
        }
    }

    private void dismissProgress() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            // ignore
        }
    }
}
