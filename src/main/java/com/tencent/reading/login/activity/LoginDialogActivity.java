/*
 * Shows a dialog-styled login screen offering QQ, WeChat, phone and OEM login, each button shown
 * or hidden by availability and remote config. Tapping QQ, WeChat or OEM builds a BaseLogin
 * through startLogin and registers it with LoginManager. LoginManager then reports back through
 * one of three callback fields. Success goes to finishWithResult, which sets the activity result,
 * stores the gender once and closes. Failure dismisses the progress dialog and clears the WeChat
 * double-tap flag. onActivityResult finishes the QQ flows from their request codes and also passes
 * every result on to the current BaseLogin. The phone button opens LoginActivity instead and
 * closes this dialog when that screen returns OK.
 */
package com.tencent.reading.login.activity;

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

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.manager.QQLoginResultHandler;
import com.tencent.reading.login.sso.BaseLogin;
import com.tencent.reading.login.sso.QQLogin;
import com.tencent.reading.login.sso.WeChatLogin;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.preference.GenderSettings;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.SystemUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ViewPaddingUtils;
import com.tencent.reading.utils.toast.TipsToaster;
import com.tencent.reading.wxapi.helper.WxApiHelper;
import com.tencent.thinker.framework.base.account.manager.AccountSettings;
import com.tencent.thinker.framework.base.account.manager.qq.QQAccountManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.ErrMsg;

public class LoginDialogActivity extends Activity {


    /**
     * On RESULT_OK, results with these codes go to QQLoginResultHandler; the phone login screen
     * uses the separate code 101.
     */
    public static final int REQUEST_QQ_LOGIN = 1201;
    public static final int REQUEST_PT_LOGIN = 1202;
    /**
     * 微信
     */
    private LinearLayout wechatSsoButton;

    /**
     * QQ登录
     */
    private LinearLayout qqSsoButton;

    private TextView tipsTextView;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 第三方登录
     */
    private LinearLayout ssoLoginWrapper;

    private LinearLayout phoneLoginButton;

    private LinearLayout oemLoginButton;

    /**
     * 标题
     */
    private String title;
    private RelativeLayout rootLayout;
    private LottieAnimationView tipsAnimation;
    private ProgressDialog progressDialog;
    /**
     * Blocks repeated WeChat taps; set in the WeChat click handler and cleared by onLoginError and
     * onResume.
     */
    private boolean loginInProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The literal string "null" counts as missing too, so the default hint text is shown in
        // its place.
        if (TextUtils.isEmpty(title) || TextUtils.equals(title,"null")){
            title = getResources().getString(R.string.unlogin_init_guide_page_hint);
        }
        initViews();
        bindClickListeners();

        // Cancelable, so back dismisses only the spinner and leaves the dialog open.
        progressDialog = new ProgressDialog(this, R.style.ProgressBarDialog);
        progressDialog.setMessage("正在登录，请稍候…");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        loginInProgress = false;

        BossReporter.report(this, "boss_login_dialog_show");
    }

    @Override
    public void onBackPressed() {
        closeDialog();
        BossReporter.report(this, "boss_login_dialog_close");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // Drops the references to the callbacks after the spinner is dismissed.
        qqLoginListener = null;
        wechatLoginListener = null;
    }

    private void initViews() {
        ssoLoginWrapper = (LinearLayout) findViewById(R.id.sso_login_wrapper);
        wechatSsoButton = (LinearLayout) findViewById(R.id.wechat_sso);
        qqSsoButton = (LinearLayout) findViewById(R.id.qq_sso);
        phoneLoginButton = (LinearLayout) findViewById(R.id.phone_number_login);
        oemLoginButton = (LinearLayout) findViewById(R.id.oem_login);
        closeButton = (ImageView) findViewById(R.id.tip_close);
        rootLayout = (RelativeLayout) findViewById(R.id.login_activity_root);
        tipsTextView = (TextView) findViewById(R.id.tips_hint);
        tipsTextView.setText(title);
        // The multiply comes before the integer divide, so a 1080px screen gives 1080*83/100 =
        // 896px and not 0.
        int width = DisplayUtils.getScreenWidth()*83/100;
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = width;
        rootLayout.setLayoutParams(layoutParams);

        tipsAnimation = (LottieAnimationView) findViewById(R.id.tips_image);

        playLoginAnimation();

        updateLoginButtons();

    }

    private void playLoginAnimation() {
        // Any Throwable from loading or starting the animation is logged and ignored, so the
        // dialog still opens without it.
        try {
            tipsAnimation.setImageAssetsFolder("images/login_dialog");
            tipsAnimation.setAnimation("lottie/denglu.json");
            tipsAnimation.ʼ(false);
            tipsAnimation.ʽ();
        } catch (Throwable t) {
            AppLogger.e("LoginDialog", "Animation Error. msg = " + AppLogger.getStackTraceString(t));
        }

    }

    private void bindClickListeners() {

        // QQ has no double-tap guard; each tap starts a new login and a new current BaseLogin.
        qqSsoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin(2);
                BossReporter.report(LoginDialogActivity.this, "boss_login_qq_click");
            }
        });

        wechatSsoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信做防抖动处理
                if(loginInProgress) {
                    return;
                }
                // The flag is set before startLogin, so a second tap is ignored until a failure or
                // onResume clears it.
                loginInProgress = true;
                startLogin(3);
                BossReporter.report(LoginDialogActivity.this, "boss_login_wx_click");
            }
        });
        phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra asks LoginActivity for phone login only; code 101 is matched in
                // onActivityResult to close this dialog on success.
                Intent intent = new Intent(LoginDialogActivity.this,LoginActivity.class);
                intent.putExtra("com.tencent.reading.show_phone_login_only", true);
                startActivityForResult(intent,101);
                BossReporter.report(LoginDialogActivity.this, "boss_login_phone_click");

            }
        });

        oemLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin(5);
                BossReporter.report(LoginDialogActivity.this, "boss_login_dialog_oem_click");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                BossReporter.report(LoginDialogActivity.this, "boss_login_dialog_close");
            }
        });

        // Adds 10dp of touch area on each side of the close button without changing its drawn
        // size.
        int padding = DisplayUtils.dpToPx(10);
        ViewPaddingUtils.expandTouchArea(closeButton, padding, padding, padding, padding);

    }

    private void updateLoginButtons() {
        // Defaults: WeChat depends on WxApiHelper, QQ is on, phone needs switch value 1, and OEM
        // needs a device that passes isOemDevice while isOemLoginDisabled is false.
        boolean isWxValid = WxApiHelper.getInstance().isWxAvailable();
        boolean isQqValid = true;
        boolean isPhoneValid = AccountSettings.getPhoneLoginSwitch() == 1;
        boolean isOemValid = !DeviceInfo.isOemLoginDisabled() && DisplayUtils.isOemDevice();

        // With a remote config, bit value 1 of openSso enables QQ and bit value 2 enables WeChat;
        // e.g. openSso = 2 hides QQ and keeps WeChat only if it is also available. With no config,
        // QQ stays shown.
        if (NewsRemoteConfigHelper.getInstance().getConfig() != null) {
            int openSso = NewsRemoteConfigHelper.getInstance().getConfig().getOpenSso();
            isQqValid = ((openSso & 1) == 1);
            isWxValid = isWxValid && ((openSso & 2) == 2);
        }

        //qq登录
        if (isQqValid) {
            qqSsoButton.setVisibility(View.VISIBLE);
        } else {
            qqSsoButton.setVisibility(View.GONE);
        }

        //微信登录
        if (isWxValid) {
            wechatSsoButton.setVisibility(View.VISIBLE);
        } else {
            wechatSsoButton.setVisibility(View.GONE);
        }

        //手机登录
        if (isPhoneValid) {
            phoneLoginButton.setVisibility(View.VISIBLE);
        } else {
            phoneLoginButton.setVisibility(View.GONE);
        }

        if (isOemValid) {
            oemLoginButton.setVisibility(View.VISIBLE);
        } else {
            oemLoginButton.setVisibility(View.GONE);
        }

        // The dialog closes when QQ, WeChat and phone are all hidden; whether the OEM button is
        // visible does not enter this check.
        if (!isWxValid && !isQqValid && !isPhoneValid) {
            closeDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLoginButtons();
        // Runs after updateLoginButtons on every resume, so the WeChat button is usable again
        // whenever the activity returns to the foreground.
        loginInProgress = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_QQ_LOGIN == requestCode || REQUEST_PT_LOGIN == requestCode) {
            SystemUtils.markEnd("login");
            // A canceled QQ result only hides the spinner; the dialog stays open for another
            // choice.
            if (resultCode == Activity.RESULT_CANCELED) {
                dismissProgress();
                BossReporter.report(this, "boss_login_qq_sso_cancel");
            } else if (resultCode == Activity.RESULT_OK) {
                QQLoginResultHandler.getInstance().handleResult(data, this);
            } else {
                dismissProgress();
                AppLogger.w("LOGIN", "qq快速登录失败 resultCode:" + resultCode);
            }
        } else if (101 == requestCode) {
            // Only a successful phone login closes the dialog; a cancel from that screen leaves it
            // open.
            if (resultCode == Activity.RESULT_OK) {
                closeDialog();
            }
        }
        // This runs for every request code after the branches above, so the current login always
        // sees the result as well.
        BaseLogin loginRequest = LoginManager.getInstance().getCurrentLogin();
        if (loginRequest != null) {
            loginRequest.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 登录类型：2 为QQ，3 为微信，5 为OEM
    private void startLogin(int type) {
        // WeChat skips the spinner here; its callback's onStart shows it instead.
        if (type != 3) {
            showProgress();
        }
        BaseLogin loginRequest = BaseLogin.create(type);
        loginRequest.setSilentMode(false);
        LoginManager.getInstance().setCurrentLogin(loginRequest);
        // Each type gets its own callback; QQ also sets login mode 0 on QQAccountManager before
        // login starts.
        switch (type) {
            case 2:
                QQAccountManager.getInstance().setLoginMode(0);
                LoginManager.getInstance().login(this, qqLoginListener);
                break;
            case 3:
                LoginManager.getInstance().login(this, wechatLoginListener);
                break;
            case 5:
                LoginManager.getInstance().login(this, oemLoginListener);
                break;
            default:
                LoginManager.getInstance().login(this, qqLoginListener);
                break;
        }
    }

    /**
     * QQ success returns the UserInfo and WeChat returns a marker string; OEM (type 5) returns an
     * intent with no extra.
     */
    private void finishWithResult(int loginType, UserInfo info) {
        Intent intent = new Intent();
        switch (loginType) {
            case 2:
                intent.putExtra("login_success_back_user_key", info);
                break;
            case 3:
                intent.putExtra("login_success_back_weixin_key", "weixinsuccess");
                break;
        }

        // The result is set before closeDialog calls finish, so the caller receives RESULT_OK with
        // this intent.
        setResult(RESULT_OK, intent);
        TipsToaster.getInstance().showTips("登录成功");
        saveUserInfo(info);
        AccountSettings.setLoginFlag("1");
        closeDialog();
    }

    /**
     * Failure dismisses the progress dialog and re-enables the WeChat button. The dialog stays open so the user can retry.
     */
    private void onLoginError(int loginType, int errorCode) {
        dismissProgress();
        loginInProgress = false;
    }

    private QQLogin.Callback qqLoginListener = new QQLogin.Callback() {
        @Override
        public void onGetStWithoutPassword(String account, long srcAppId, long dstAppId, int mainSigMap, long subDstAppId, WUserSigInfo userSigInfo, int errCode, ErrMsg errMsg) {

        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            // A callback that arrives after finish has begun is ignored, so the result is not set
            // or toasted twice.
            if (isFinishing()) {
                return;
            }
            finishWithResult(2, userInfo);
        }


        @Override
        public void onQuickLogin(String id, WtloginHelper.QuickLoginParam param, int errCode, ErrMsg errMsg) {

        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            if (isFinishing()) {
                return;
            }
            onLoginError(2, errCode);
        }
    };

    private WeChatLogin.Callback wechatLoginListener = new WeChatLogin.Callback() {
        // Called by the WeChat flow when it starts; this is where the spinner that startLogin
        // skipped for type 3 appears.
        @Override
        public void onStart() {
            showProgress();
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            if (isFinishing()) {
                return;
            }
            finishWithResult(3, userInfo);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            if (isFinishing()) {
                return;
            }
            onLoginError(3, errCode);
        }
    };

    private LoginManager.Callback oemLoginListener = new LoginManager.Callback() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            if (isFinishing()) {
                return;
            }
            finishWithResult(5, userInfo);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            onLoginError(5, errCode);
        }
    };

    private void closeDialog() {
        // The transition override comes right after finish, so the dialog closes with the none
        // animations instead of the default.
        finish();
        overridePendingTransition(R.anim.none, R.anim.none);

    }

    /**
     * 根据登录用户的性别刷新频道与配置
     */
    private void saveUserInfo(UserInfo userInfo) {
        // Gender is written at most once; if one is already set, channels and config are not
        // refreshed either.
        if (GenderSettings.isGenderSet()) {
            return;
        }
        if (null != userInfo) {
            String sex = userInfo.getSex();
            // An empty sex becomes "0", so gender 0 is stored; e.g. "1" stores gender 1.
            if (StringUtils.isEmpty((CharSequence) sex)) {
                sex = "0";
            }
            GenderSettings.setGender(StringUtils.parseInt(sex, 0));
            // Channels and the remote config are reloaded only after a new gender has been stored.
            ChannelsDatasManager.getInstance().refreshChannels();
            NewsRemoteConfigHelper.getInstance().reloadConfig();
        }
    }

    private void showProgress() {
        // Any exception from show is swallowed, so a call at a bad moment in the window's life is
        // silently skipped.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }

    }

    private void dismissProgress() {
        // onDestroy calls this after super.onDestroy; any exception from dismiss, including one
        // for a dialog never shown, is ignored.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }

    }
}
