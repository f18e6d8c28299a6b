/*
 * Runs as a short-lived, untitled activity that starts a login and hands the outcome back to its
 * caller through setResult. onCreate reads the "login_type", "what" and "wx_share" extras and
 * builds the progress dialog. It then calls startLogin, which installs a BaseLoginHandler as the
 * LoginManager singleton's strategy and passes one of two callback objects. Type 2 results arrive
 * in qqLoginCallback and type 3 results in wxLoginListener, and both end in onLoginSuccess or
 * onLoginFail, which close the activity. The dialog's dismiss listener also calls quitActivity, so
 * a user cancel closes the activity too.
 */
package com.tencent.reading.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.R;
import com.tencent.reading.login.flow.BaseLoginHandler;
import com.tencent.reading.login.LoginStateCallback;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class LoginProxyActivity extends Activity {
    /**
     * Built in onCreate before any login starts; showLoading and dismissLoading swallow any
     * exception thrown by show or dismiss.
     */
    private ProgressDialog progressDialog;
    /**
     * Copied from the "what" extra (0 when absent) and handed to the type 3 handler as its flowId.
     */
    private int requestWhat;
    /**
     * Starts true and is overwritten from "wx_share" in onCreate before being copied into the type
     * 3 handler's shareToWeixin.
     */
    private boolean wxShare = true;

    /**
     * Callback for login type 3: its onLoginSuccess only shows the spinner, and the user object
     * arrives later through onUserInfo; results that come after finish() are dropped by the
     * isFinishing checks.
     */
    private LoginStateCallback wxLoginListener = new LoginStateCallback() {
        @Override
        public void onLoginSuccess() {
            showLoading();
        }

        @Override
        public void onResult(int err, String errMsg) {
            if (isFinishing()) {
                return;
            }

            // Tags the failure as type 3, though onLoginFail ignores both arguments and just
            // closes the activity.
            onLoginFail(3, err);
        }

        @Override
        public void onUserInfo(UserInfo user) {
            if (isFinishing()) {
                return;
            }

            LoginProxyActivity.this.onLoginSuccess(3, user);
        }
    };

    /**
     * Callback for login type 2; on success the received UserInfo is passed back to the caller in
     * the result intent.
     */
    private ILoginManager.LoginCallback qqLoginCallback = new ILoginManager.LoginCallback() {
        @Override
        public void onResult(int err, String errMsg) {
            if (isFinishing()) {
                return;
            }

            onLoginFail(2, err);
        }

        @Override
        public void onUserInfo(UserInfo user) {
            if (isFinishing()) {
                return;
            }

            onLoginSuccess(2, user);
        }
    };

    private void dismissLoading() {
        try {
            progressDialog.dismiss();
        } catch (Exception ignored) {
        }

    }

    /**
     * Type 2 shows the spinner at once, while type 3 waits for wxLoginListener.onLoginSuccess to
     * show it. needsRefresh, flowId and shareToWeixin are all set before doLogin, so the handler
     * already has them when the login begins.
     */
    private void startLogin(int i) {
        if (i != 3) {
            showLoading();
        }
        // create(2) and create(3) give different handler classes; any other value would fall to
        // create's default branch.
        BaseLoginHandler handler = BaseLoginHandler.create(i);
        handler.needsRefresh = false;
        LoginManager.getInstance().setStrategy(handler);
        if (i != 3) {
            LoginManager.getInstance().doLogin(this, qqLoginCallback);
        } else {
            handler.shareToWeixin = wxShare;
            handler.flowId = requestWhat;
            LoginManager.getInstance().doLogin(this, wxLoginListener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean handled = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, handled, false);
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands results of activities started during login to whichever handler LoginManager
        // currently holds; the null check covers the case where no strategy has been set yet.
        BaseLoginHandler handler = LoginManager.getInstance().strategy;
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes without calling setResult, so the caller receives the activity's default
        // cancelled result.
        quitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this,newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before super.onCreate and before any content is added, or Android rejects the
        // window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Orientation is left unset only on API level 26 (Build.VERSION_CODES.O); on every other
        // level the activity follows the orientation of the activity behind it.
        if(Build.VERSION_CODES.O != Build.VERSION.SDK_INT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
        progressDialog = new ReportProgressDialog(this, R.style.progressdialog);
        progressDialog.setMessage("正在登录，请稍候…");
        progressDialog.setIndeterminate(true);
        // Cancelable, so a back press while the dialog shows dismisses it, and the dismiss
        // listener then finishes the activity.
        progressDialog.setCancelable(true);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                quitActivity();
            }
        });

        Intent intent = getIntent();

        requestWhat = intent.getIntExtra("what", 0);
        wxShare = intent.getBooleanExtra("wx_share", true);

        String loginType = intent.getStringExtra("login_type");
        // With "wx" the activity finishes right after doLogin is called, and late type 3 callbacks
        // hit the isFinishing guards. With "qq" it stays open until a callback arrives. With any
        // other or missing value nothing starts and the activity stays open.
        if (TextUtils.equals(loginType, "wx")) {
            startLogin(3);
            quitActivity();
        } else if (TextUtils.equals(loginType, "qq")) {
            startLogin(2);
            // 登陆成功退出activity
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a spinner that is still showing is taken down with the
        // activity.
        dismissLoading();

        // Drops the activity's own references to both callback objects once it is destroyed.
        qqLoginCallback = null;
        wxLoginListener = null;
    }

    /**
     * Both arguments are ignored and no result is set, so the caller sees the same outcome as a
     * back press.
     */
    public void onLoginFail(int type, int reason) {
        quitActivity();
    }

    /**
     * Type 2 returns the UserInfo under "login_success_back_user_key", and type 3 returns only a
     * fixed marker string under "login_success_back_weixin_key". Any other type still returns
     * RESULT_OK with an empty intent.
     */
    public void onLoginSuccess(int type, UserInfo user) {
        Intent intent = new Intent();
        if (type == 2) {
            intent.putExtra("login_success_back_user_key", user);
        } else if (type == 3) {
            intent.putExtra("login_success_back_weixin_key", "weixinsuccess");
        }
        setResult(RESULT_OK, intent);
        quitActivity();
    }

    /**
     * Can run more than once, for example from a result handler and then from the dialog's dismiss
     * listener. Using anim_nothing for both directions finishes the activity without a visible
     * transition.
     */
    public void quitActivity() {
        finish();
        overridePendingTransition(R.anim.anim_nothing, R.anim.anim_nothing);
    }

    /**
     * Called from startLogin for type 2 and from wxLoginListener for type 3.
     */
    public void showLoading() {
        try {
            progressDialog.show();
        } catch (Exception ignored) {
        }

    }
}
