/*
 * Shows a dialog-sized login screen offering QQ, WeChat and phone-number login, under a hint taken
 * from the "title" extra. updateLoginButtons runs on create and on every resume, and decides which
 * buttons are visible from the remote SSO bits, WeChat support and the phone-login switch. A QQ or
 * WeChat tap registers a LoginRequest and a callback with LoginManager. A success callback sets
 * RESULT_OK with extras, stores gender and sets the login flag; failures just close the screen.
 * Phone login runs LoginActivity and closes this screen when that returns RESULT_OK.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUtils;
import com.tencent.reading.login.LoginManager;
import com.tencent.reading.login.sso.LoginRequest;
import com.tencent.reading.login.sso.qq.QQLoginCallback;
import com.tencent.reading.login.sso.wechat.WechatLoginCallback;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.qq.QQLoginHelper;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.rss.channels.channel.ChannelListManager;
import com.tencent.reading.rss.channels.gender.UserGenderHelper;
import com.tencent.reading.shareprefrence.SpConfig;
import com.tencent.reading.user.data.pref.UserInfoListPref;
import com.tencent.reading.utils.BuildUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.reading.wxapi.helper.WeixinHelper;

public class LoginDialogActivity extends Activity {

    // 对话框宽度占屏幕宽度的百分比
    private static final int VERTICAL_COVER_RATIO_WIDTH_PERCENT = 74;

    private TextView qqSsoButton;
    private TextView wechatSsoButton;
    private TextView phoneLoginButton;
    private LinearLayout ssoLoginWrapper;
    private RelativeLayout rootLayout;

    private ImageView closeButton;
    private TextView tipsHint;
    private String title;

    boolean loginPending;

    /**
     * Indeterminate spinner shown only for QQ logins. It is dismissed on a QQ cancel or failure
     * result and in onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Success finishes with login type 3. A failure or an empty account closes without calling
     * setResult, so the caller gets the default RESULT_CANCELED.
     */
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

    /**
     * Success finishes with login type 2; failure closes without a result.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog);

        // A missing, empty or literal "null" title falls back to the default guide hint, so
        // tipsHint always gets text.
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, "null")) {
            title = getResources().getString(R.string.unlogin_init_guide_page_hint);
        }
        // initViews must run before bindClickListeners, which attaches to the views it looks up.
        // Through updateLoginButtons, initViews may already close the activity when no login
        // method is available.
        initViews();
        bindClickListeners();

        progressDialog = new ProgressDialog(this, R.style.ProgressBarDialog);
        progressDialog.setMessage("正在登录，请稍候…");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        loginPending = false;

        ReportManager.reportEvent(this, "boss_login_dialog_show");
    }

    /**
     * Back closes without a result and reports the same close event as the close button.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
        ReportManager.reportEvent(this, "boss_login_dialog_close");
    }

    /**
     * The spinner is dismissed here so it does not outlive the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        qqLoginListener = null;
        wechatLoginListener = null;
    }

    private void initViews() {
        ssoLoginWrapper = (LinearLayout)findViewById(R.id.sso_login_wrapper);
        wechatSsoButton = (TextView)findViewById(R.id.wechat_sso);
        qqSsoButton = (TextView)findViewById(R.id.qq_sso);
        phoneLoginButton = (TextView)findViewById(R.id.phone_number_login);
        closeButton = (ImageView)findViewById(R.id.tip_close);
        rootLayout = (RelativeLayout)findViewById(R.id.login_activity_root);
        tipsHint = (TextView)findViewById(R.id.tips_hint);
        tipsHint.setText(title);

        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080 * 74
        // / 100 = 799.
        int width = BuildUtils.getScreenWidth() * VERTICAL_COVER_RATIO_WIDTH_PERCENT / 100;
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = width;
        rootLayout.setLayoutParams(params);
        updateLoginButtons();
    }

    private void bindClickListeners() {
        qqSsoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogin(2);
            }
        });

        wechatSsoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogin(3);
            }
        });

        phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginDialogActivity.this, LoginActivity.class);
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.none, R.anim.none);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
                ReportManager.reportEvent(LoginDialogActivity.this, "boss_login_dialog_close");
            }
        });
    }

    /**
     * QQ defaults to shown, and WeChat needs WeChat API support. A remote config, when present,
     * overrides this: bit value 1 of openSso enables QQ, and bit value 2 must also be set for
     * WeChat. For example, openSso = 2 hides QQ and keeps WeChat if it is supported. Phone login
     * depends only on the switch being 1.
     */
    private void updateLoginButtons() {
        boolean isWeixinApiSupported = WeixinHelper.getInstance().isWeixinSupported();
        boolean isPhoneLoginEnable = (SpConfig.getPhoneLoginSwitch() == 1);
        boolean support_qq = true;
        boolean sso_wechat = isWeixinApiSupported;
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
            int openSso = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenSso();
            support_qq = (openSso & 1) == 1;
            sso_wechat = sso_wechat && ((openSso & 2) == 2);
        }

        if (support_qq) {
            qqSsoButton.setVisibility(View.VISIBLE);
        } else {
            qqSsoButton.setVisibility(View.GONE);
        }

        if (sso_wechat) {
            wechatSsoButton.setVisibility(View.VISIBLE);
        } else {
            wechatSsoButton.setVisibility(View.GONE);
        }

        if (isPhoneLoginEnable) {
            phoneLoginButton.setVisibility(View.VISIBLE);
        } else {
            phoneLoginButton.setVisibility(View.GONE);
        }

        // With no button visible the dialog would be empty, so it closes itself. Because onResume
        // repeats this, the check runs each time the screen returns.
        if (!sso_wechat && !support_qq && !isPhoneLoginEnable) {
            closeActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLoginButtons();
        loginPending = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1201 and 1202 are handled as the QQ quick-login result. Cancel dismisses the spinner and
        // reports it, RESULT_OK hands the data to QQLoginHelper and leaves the spinner up, and any
        // other code dismisses and logs. The dialog stays open after cancel or failure.
        if (1201 == requestCode || 1202 == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                dismissProgress();
                ReportManager.reportEvent(this, "boss_login_qq_sso_cancel");
            } else if (resultCode == Activity.RESULT_OK) {
                QQLoginHelper.getInstance().handleResult(data, this);
            } else {
                dismissProgress();
                LogUtils.error("LOGIN", "qq快速登录失败 resultCode:" + resultCode);
            }
        } else if (101 == requestCode && resultCode == RESULT_OK) {
            closeActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // loginType: 2 为QQ，3 为微信
    private void startLogin(int loginType) {
        if (loginType != 3) {
            showProgress();
        }
        // A non-silent request is registered with LoginManager before the matching callback is
        // attached. The QQ path also sets UserInfoListPref's login type to 0, and an unknown type
        // falls back to the QQ callback.
        LoginRequest loginRequest = LoginRequest.create(loginType);
        loginRequest.setSilent(false);
        LoginManager.getInstance().setLoginRequest(loginRequest);
        switch (loginType) {
            case 3:
                LoginManager.getInstance().setListener(this, wechatLoginListener);
                break;
            case 2:
                UserInfoListPref.getInstance().setLoginType(0);
                LoginManager.getInstance().setListener(this, qqLoginListener);
                break;
            default:
                LoginManager.getInstance().setListener(this, qqLoginListener);
                break;
        }
    }

    /**
     * WeChat returns only a marker string, while QQ returns the UserInfo itself; case 2 falls
     * through into the empty default. Every type then gets RESULT_OK, a toast, saveUserInfo, login
     * flag "1" and a close.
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
        ToastManager.getInstance().showToast("登录成功");
        saveUserInfo(userInfo);
        SpConfig.setLoginFlag("1");
        closeActivity();
    }

    private void dismissProgressWithCode(int requestCode, int resultCode) {
        dismissProgress();
    }

    /**
     * R.anim.none is passed for both transitions right after finish, replacing the default close
     * animation.
     */
    final void closeActivity() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    /**
     * Runs only when no gender is stored yet and userInfo is non-null. An empty sex becomes "0"
     * before parsing with default 0. The channel list is then refreshed and the remote config
     * helper is told of the login; none of these steps run when a gender already exists.
     */
    private void saveUserInfo(UserInfo userInfo) {
        if (!UserGenderHelper.isGenderSet() && userInfo != null) {
            String sexStr = userInfo.getSex();
            sexStr = StringUtils.isEmpty((CharSequence)sexStr) ? "0" : sexStr;
            UserGenderHelper.setGender(StringUtils.parseInt(sexStr, 0));

            ChannelListManager.getInstance().refresh();
            NewsRemoteConfigHelper.getInstance().onLoginSuccess();
        }
    }

    /**
     * Exceptions from show, like those from dismiss below, are swallowed so a spinner failure does
     * not interrupt login.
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
