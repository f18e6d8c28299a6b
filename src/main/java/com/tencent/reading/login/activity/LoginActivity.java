/*
 * Runs the login screen. It picks which login methods to offer from the launch source, the device
 * and the remote config. It runs the chosen login through LoginManager with a matching callback
 * and reports the outcome. The static startLoginActivity helpers build the launch intent and
 * return the EventBus stream of AccountValueEvent, so callers can watch for results or
 * cancellations. onCreate reads the intent extras into flags before initViews and
 * refreshLoginPanels use them. Phone login is a second mode, tracked by mIsWtloginMode, whose
 * input panel is inflated lazily from a ViewStub, and every login attempt is gated by the privacy
 * checkbox in performLogin.
 */
package com.tencent.reading.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestInfoFetcher;
import com.tencent.reading.config.IntentHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.LoginStateCallback;
import com.tencent.reading.login.VerifyCodeCallback;
import com.tencent.reading.login.flow.BaseLoginHandler;
import com.tencent.reading.login.flow.HuaweiLoginHandler;
import com.tencent.reading.login.flow.PhoneLoginStrategy;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.report.LoginCenterReporter;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.privacy.PrivacyLoginListener;
import com.tencent.reading.privacy.PrivacyTextView;
import com.tencent.reading.privacy.PrivacyViewUtils;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.PrivacySelectButton;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.PhoneNumberEditText;
import com.tencent.reading.ui.view.button.TimeButton;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.auth.WXShareManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.PhoneLoginResponse;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements ProtectedActivity {
    /**
     * Read from USER_OPERATION_KEY in onCreate. When true, isWechatAllowed returns false for every
     * source, so the WeChat group stays hidden.
     */
    private boolean forbidState;
    private GestureDetector gestureDetector;
    protected TextView guideText;
    /**
     * Main-thread handler used only to open the soft keyboard 500 ms after initInputState focuses
     * a field.
     */
    private Handler handler = new Handler();
    /**
     * Phone-input panel, null until initInputView inflates the ViewStub. Several methods test it,
     * or mPhoneNumberET, for null to tell whether the phone fields exist yet.
     */
    private View inputView;
    protected IconFont qqIcon;
    private Item newsItem;
    /**
     * Set by performLogin when a Huawei login (type 5) starts. onDestroy then calls
     * HuaweiLoginHandler.reset once and clears the flag.
     */
    private boolean needsLoginCleanup = false;
    private boolean mainLayoutHidden;
    private String loginData;
    /**
     * Decides whether a back press may close the activity. showInputViews clears it, so the back
     * press in phone mode returns to the provider icons. showAllPathViews sets it again, and so
     * does keyboard hiding when the WeChat auth API is unsupported.
     */
    public boolean canFinish = true;
    /**
     * True while the phone-input panel is the active mode. initInputState sets it, and
     * showAllPathViews and the title-bar back clear it. onResume skips refreshLoginPanels while it
     * holds, so the panel is not hidden behind the user.
     */
    public boolean mIsWtloginMode = false;
    /**
     * Blocks repeat WeChat taps once one has started a login. It is reset in onCreate and on every
     * onResume, so returning to this screen re-enables the button.
     */
    public boolean isWxSSOBtnClicked = false;
    /**
     * From the show_phone_login extra, defaulting to true. It gates the phone group in
     * refreshLoginPanels and is passed negated to the strategy's onLoginResult.
     */
    private boolean showPhoneLogin = true;
    /**
     * Controls whether onLoginSuccess shows the success toast; onCreate reads it from
     * SHOW_TIPS_KEY.
     */
    private boolean showSuccessTips = true;
    public boolean isEnterFromFloatLoginByPhone = false;
    /**
     * Read from login_show_login_fail_toast. When false, onLoginFailed still dismisses the loading
     * dialog but shows no toast.
     */
    private boolean showLoginFailToast = true;
    /**
     * When true, the activity opens straight into the phone panel and hides the guide layout and
     * the privacy text. Back and title-bar actions then quit instead of returning to the provider
     * icons.
     */
    public boolean isShowPhoneLoginOnly = false;
    /**
     * Notified of login outcomes only once the privacy text has been inflated: onResult(0, "") on
     * failure and onUserInfo(null) on success.
     */
    private PrivacyLoginListener privacyHelper = new PrivacyLoginListener();
    private int newsShareType;
    /**
     * Built once in onCreate by initInputAnimation and replayed each time showInputViews reveals
     * the phone panel.
     */
    private AnimationSet inputAnimation = null;
    private SimpleNewsDetail newsDetail = null;
    /**
     * Launch source read from com.tencent.reading.login_from, 0 when absent. It selects the
     * allowed providers, the guide wording and the post-login destination, and it is attached to
     * reports and to the strategy.
     */
    protected int loginFrom;
    protected ProgressDialog loadingDialog;
    protected ViewStub inputViewStub;
    protected LinearLayout guideLayout;
    protected ConstraintLayout mainLayout;
    protected Group wechatGroup;
    protected Group qqGroup;
    protected Group phoneGroup;
    protected Group huaweiGroup;
    protected IconFont wechatIcon;
    protected IconFont phoneIcon;
    protected IconFont huaweiIcon;
    protected PrivacyTextView privacyText;
    protected PrivacySelectButton privacySelectButton;
    protected InputMethodEventView inputMethodView;
    protected TitleBar titleBar;
    protected String wording1;
    protected String wording2;
    protected ViewStub privacyStub;
    protected TextView skipText;
    protected TextView wording1View;
    protected TextView wording2View;
    protected TextView titleText;
    protected TextView subTitleText;
    /**
     * Last verify-code response. Its codeLength tells the code watcher how many characters trigger
     * an automatic login.
     */
    public VerifyCodeResponse mVerifyCode;
    public PhoneNumberEditText mPhoneNumberET;
    public EditText mCodeET;
    public TimeButton mSendCodeBtn;
    public ImageView mAccountTextCancel;
    /**
     * Callback for phone login (type 6), used both when sending the SMS code and for the login
     * request itself. onDestroy sets it to null.
     */
    public VerifyCodeCallback mPhoneLoginListener = new VerifyCodeCallback() {
        @Override
        public void onVerifyCodeResponse(VerifyCodeResponse rsp) {
            // Stored before the null check, so a null response also drops the previous code length
            // and the watcher falls back to 4 characters.
            LoginActivity.this.mVerifyCode = rsp;
            if (rsp == null) {
                return;
            }
            LogUploader.logInfo("LOGIN", "onGetVerifyCodeRersp ret = " + rsp.ret);
            // Maps server ret codes to toasts. 0 confirms the code was sent, and -1, -3 and -4
            // give their specific limit warnings. Any other value is shown as an invalid-code
            // warning.
            if (rsp.ret == 0) {
                LoginActivity loginActivity = LoginActivity.this;
                loginActivity.showTipsSuccess(loginActivity.getString(R.string.code_send_success));
            } else if (rsp.ret == -1) {
                LoginActivity loginActivity2 = LoginActivity.this;
                loginActivity2.showTipsWarning(loginActivity2.getString(R.string.sms_is_exceeded_single_day_limit));
            } else if (rsp.ret == -3) {
                LoginActivity loginActivity3 = LoginActivity.this;
                loginActivity3.showTipsWarning(loginActivity3.getString(R.string.sms_send_too_frequently));
            } else if (rsp.ret == -4) {
                LoginActivity loginActivity4 = LoginActivity.this;
                loginActivity4.showTipsWarning(loginActivity4.getString(R.string.sms_is_exceeded_global_limit));
            } else {
                LoginActivity loginActivity5 = LoginActivity.this;
                loginActivity5.showTipsWarning(loginActivity5.getString(R.string.phone_login_illegal_verify_code));
            }
        }

        @Override
        public void onPhoneLoginResponse(PhoneLoginResponse rsp) {
            // Each result callback here returns early once the activity is finishing, so no dialog
            // or toast is touched on a closing screen.
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            LoginActivity.this.dismissLoading();
            // A null response only dismisses the loading dialog. Ret -1 is reported as a failure
            // with ret 1 and returns. Ret -2 and -3 show a warning toast plus the inline
            // invalid-code message, and -4 shows the expiry message inline. Any other ret shows
            // the unknown-error message inline.
            if (rsp != null) {
                LogUploader.logInfo("LOGIN", "onLoginFail ret = " + rsp.ret);
                int errorMsgId = R.string.phone_login_unknown_err_case;
                if (rsp.ret == -1) {
                    LoginActivity.this.onLoginFailed(6, 1);
                    return;
                }
                if (rsp.ret == -2 || rsp.ret == -3) {
                    errorMsgId = R.string.phone_login_illegal_verify_code;
                    LoginActivity loginActivity = LoginActivity.this;
                    loginActivity.showTipsWarning(loginActivity.getString(R.string.phone_login_illegal_verify_code));
                } else if (rsp.ret == -4) {
                    errorMsgId = R.string.phone_login_verify_code_time_expire;
                }
                LoginActivity loginActivity2 = LoginActivity.this;
                loginActivity2.showPhoneErrorMsg(loginActivity2.getString(errorMsgId));
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            // Reported as type 6, so onLoginSuccess stores phone as the last login type.
            LoginActivity.this.onLoginSuccess(6, userInfo);
        }

        @Override
        public void onResult(int ret, String message) {
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            LoginActivity.this.onLoginFailed(6, ret);
        }
    };
    /**
     * Callback for WeChat login (type 3). performLogin skips the loading dialog for this type, so
     * the dialog first appears when this onLoginSuccess fires.
     */
    private LoginStateCallback loginStateCallback = new LoginStateCallback() {
        @Override
        public void onUserInfo(UserInfo userInfo) {
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            LoginActivity.this.onLoginSuccess(3, userInfo);
        }

        @Override
        public void onResult(int ret, String message) {
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            LoginActivity.this.onLoginFailed(3, ret);
        }

        @Override
        public void onLoginSuccess() {
            LoginActivity.this.showLoading();
        }
    };
    /**
     * Callback for QQ login (type 2) and for any type other than 3, 5 and 6 that reaches
     * performLogin.
     */
    private ILoginManager.LoginCallback loginListener = new ILoginManager.LoginCallback() {
        @Override
        public void onResult(int ret, String message) {
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            LoginActivity.this.onLoginFailed(2, ret);
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            LoginActivity.this.onLoginSuccess(2, userInfo);
        }
    };
    /**
     * Callback for Huawei login (type 5); results are forwarded as type 5.
     */
    private ILoginManager.LoginCallback huaweiLoginListener = new ILoginManager.LoginCallback() {
        @Override
        public void onResult(int ret, String message) {
            LoginActivity.this.onLoginFailed(5, ret);
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            LoginActivity.this.onLoginSuccess(5, userInfo);
        }
    };
    /**
     * Inline error row in the phone panel. It is assigned in initInputView, so showPhoneErrorMsg
     * and initInputState need the panel inflated first.
     */
    private TextView phoneErrorText;
    private IconFont errorIcon;
    /**
     * Intent extra for forbidState. The static launchers here do not set it, so it arrives only
     * through a caller-supplied bundle or intent.
     */
    protected static final String USER_OPERATION_KEY = "com.tencent.reading.login_with_forbid_state";
    /**
     * Intent extra read into showSuccessTips in onCreate.
     */
    protected static final String SHOW_TIPS_KEY = "com.tencent.reading.login_is_show_tips";

    /**
     * Starts cls with only the bundle's extras and returns the shared AccountValueEvent stream,
     * without requesting a result.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, Bundle bundle, Class<?> cls) {
        return startLoginActivityInternal(context, bundle, cls, 0, false);
    }

    /**
     * Requests a result with code i when context is an Activity. From any other context it falls
     * back to a plain start.
     */
    public static Observable<AccountValueEvent> startLoginActivityForResult(Context context, Bundle bundle, Class<?> cls, int i) {
        return startLoginActivityInternal(context, bundle, cls, i, true);
    }

    /**
     * Shared launcher for the bundle-based entry points. A null context yields an errored
     * Observable instead of a launch. Otherwise the intent gets CLEAR_TOP, NEW_TASK when needed
     * and the bundle's extras. It starts for a result only when forResult is set and the context
     * is an Activity. The returned stream is EventBus's AccountValueEvent observable, so
     * subscribers also see events posted by other senders, such as the cancel event this screen
     * posts on dismissal.
     */
    private static Observable<AccountValueEvent> startLoginActivityInternal(Context context, Bundle bundle, Class<?> cls, int i, boolean forResult) {
        if (context == null) {
            return Observable.error(new NullPointerException("context不能为null."));
        }
        Intent intent = new Intent(context, cls);
        // An existing instance of the target is reused and activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            // Android requires a new task when starting an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        if ((context instanceof Activity) && forResult) {
            ((Activity) context).startActivityForResult(intent, i);
        } else {
            context.startActivity(intent);
        }
        return EventBus.getInstance().toObservable(AccountValueEvent.class);
    }

    /**
     * Convenience overload: forbidState defaults to true and from to 0.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips) {
        return startLoginActivity(context, showTips, true, 0);
    }

    /**
     * Convenience overload with forbidState defaulting to true.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips, int from) {
        return startLoginActivity(context, showTips, true, from);
    }

    /**
     * Convenience overload with from defaulting to 0.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips, boolean forbidState) {
        return startLoginActivity(context, showTips, forbidState, 0);
    }

    /**
     * Launches LoginActivity itself with no extra bundle.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips, boolean forbidState, int from) {
        return startLoginActivity(context, showTips, forbidState, from, LoginActivity.class);
    }

    /**
     * Launches LoginActivity itself with extra bundle extras.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips, boolean forbidState, int from, Bundle bundle) {
        return startLoginActivity(context, showTips, forbidState, from, LoginActivity.class, bundle);
    }

    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips, boolean forbidState, int from, Class<?> cls) {
        return startLoginActivity(context, showTips, forbidState, from, cls, null);
    }

    /**
     * Full launcher. A null context returns an Observable that at once emits an AccountValueEvent
     * for cls with -1 and 2, and nothing is started. Debuggable builds log the current stack trace
     * as a warning, and showTips shows the out-of-date toast before launching. Unlike the
     * bundle-based launcher, this path adds no CLEAR_TOP flag and never starts for a result.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips, boolean forbidState, int from, Class<?> cls, Bundle bundle) {
        if (context == null) {
            return Observable.just(new AccountValueEvent(cls, -1, 2));
        }
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logWarn("LOGIN", AppUtils2.MemoryUtils.getStackTraceString(new Exception("user info out of date")));
        }
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            // Android requires a new task when starting an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (showTips) {
            ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(R.string.user_log_out_of_date));
        }
        // The forbidState argument is stored under SHOW_TIPS_KEY, which onCreate reads into
        // showSuccessTips. The bundle's extras are added after these, so a bundle can override
        // login_from or SHOW_TIPS_KEY.
        intent.putExtra(SHOW_TIPS_KEY, forbidState);
        intent.putExtra("com.tencent.reading.login_from", from);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return EventBus.getInstance().toObservable(AccountValueEvent.class);
    }

    /**
     * skipText exists only after initInputView inflates the phone panel, so before that this call
     * does nothing.
     */
    private void setSkipVisible(boolean isVisible) {
        TextView textView = this.skipText;
        if (textView != null) {
            textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns false for the 12 listed sources and whenever forbidState is set. For example,
     * loginFrom 13 with forbidState false allows WeChat, still subject to the SSO bit and the
     * auth-API check in refreshLoginPanels.
     */
    private boolean isWechatAllowed() {
        return (this.loginFrom == 14 || this.loginFrom == 15 || this.loginFrom == 4 || this.loginFrom == 3 || this.loginFrom == 27 || this.loginFrom == 26 || this.loginFrom == 17 || this.loginFrom == 20 || this.loginFrom == 7 || this.loginFrom == 29 || this.forbidState || this.loginFrom == 33 || this.loginFrom == 40) ? false : true;
    }

    // Collects the existing views referenced by the given groups.
    private View[] getGroupViews(Group... groupList) {
        // Returns null for an empty argument list. It skips null groups and ids that have no view,
        // so the result can be shorter than the total number of referenced ids.
        if (groupList == null || groupList.length <= 0) {
            return null;
        }
        List<View> viewList = new ArrayList<>();
        for (Group group : groupList) {
            if (group != null) {
                int[] viewIds = group.getReferencedIds();
                for (int id : viewIds) {
                    View view = findViewById(id);
                    if (view != null) {
                        viewList.add(view);
                    }
                }
            }
        }
        View[] result = new View[viewList.size()];
        viewList.toArray(result);
        return result;
    }

    /**
     * Toggles whether the code field can take focus and clicks; it does nothing until the phone
     * panel exists.
     */
    private void setCodeInputEnabled(boolean enable) {
        if (this.inputView != null) {
            this.mCodeET.setFocusable(enable);
            this.mCodeET.setFocusableInTouchMode(enable);
            this.mCodeET.setClickable(enable);
        }
    }

    /**
     * False only for sources 34, 35 and 41. refreshLoginPanels uses it as the base condition for
     * showing the QQ group.
     */
    private boolean isNotCodeFlow() {
        if (this.loginFrom == 34) {
            return false;
        }
        if (this.loginFrom == 35) {
            return false;
        }
        if (this.loginFrom == 41) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for the 19 listed sources. refreshLoginPanels combines it with showPhoneLogin
     * to decide the phone group.
     */
    private boolean isQqAllowed() {
        int i = this.loginFrom;
        return (i == 14 || i == 15 || i == 4 || i == 3 || i == 27 || i == 26 || i == 17 || i == 20 || i == 7 || i == 29 || i == 33 || i == 34 || i == 35 || i == 18 || i == 49 || i == 60 || i == 62 || i == 63 || i == 64) ? false : true;
    }

    /**
     * Same source list as isQqAllowed plus 47, so source 47 can get the phone group but never the
     * Huawei group.
     */
    private boolean isHuaweiAllowed() {
        int i = this.loginFrom;
        return (i == 14 || i == 15 || i == 4 || i == 3 || i == 27 || i == 26 || i == 17 || i == 20 || i == 7 || i == 29 || i == 33 || i == 34 || i == 35 || i == 18 || i == 47 || i == 49 || i == 60 || i == 62 || i == 63 || i == 64) ? false : true;
    }

    private void showTitleBar() {
        this.titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Prepares the phone panel each time it is shown. It inflates the panel on first use, clears
     * the code and prefills the last used phone number. Sending is enabled only when a number was
     * prefilled and no countdown is running. Focus goes to the number field when it is blank and
     * otherwise to the code field, with the keyboard opened 500 ms later. It then stops the
     * countdown, resets the button label, enters phone mode and hides the inline error.
     */
    private void initInputState() {
        if (this.inputView == null) {
            initInputView();
        }
        this.mCodeET.setText("");
        this.mPhoneNumberET.setEnabled(true);
        this.mCodeET.setEnabled(true);
        String mobilePhone = LoginPopManager.getLoginPhoneLastNumber();
        if (!TextUtils.isEmpty(mobilePhone)) {
            this.mPhoneNumberET.setText(mobilePhone);
        } else {
            this.mPhoneNumberET.setText("");
        }
        if (!TextUtils.isEmpty(mobilePhone) && !this.mSendCodeBtn.isRunning()) {
            this.mSendCodeBtn.setEnabled(true);
        } else {
            this.mSendCodeBtn.setEnabled(false);
        }
        if (this.mPhoneNumberET.getText().toString().trim().length() <= 0) {
            this.mPhoneNumberET.requestFocus();
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity loginActivity = LoginActivity.this;
                    loginActivity.showSoftInput(loginActivity.mPhoneNumberET);
                }
            }, 500L);
        } else {
            this.mCodeET.requestFocus();
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity loginActivity = LoginActivity.this;
                    loginActivity.showSoftInput(loginActivity.mCodeET);
                }
            }, 500L);
        }
        this.inputView.setVisibility(View.VISIBLE);
        this.mSendCodeBtn.stop();
        TimeButton timeButton = this.mSendCodeBtn;
        timeButton.setText(getResources().getString(R.string.dynamic_code));
        this.mIsWtloginMode = true;
        this.phoneErrorText.setVisibility(View.GONE);
        this.errorIcon.setVisibility(View.GONE);
    }

    /**
     * Inflates the phone panel from its ViewStub, which can be inflated only once, so callers
     * check inputView first. It then wires the skip link, the clear-number icon and the send-code
     * button with a 60-second countdown. Text watchers keep the send and clear buttons in step and
     * submit automatically once the code is complete.
     */
    private void initInputView() {
        this.inputView = this.inputViewStub.inflate();
        this.skipText = (TextView) this.inputView.findViewById(R.id.skip_tv_2);
        this.skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossReporter.trackEvent(LoginActivity.this, "boss_login_first_skip_click");
                LoginActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.mPhoneNumberET = (PhoneNumberEditText) this.inputView.findViewById(R.id.phone_num_et);
        this.mCodeET = (EditText) this.inputView.findViewById(R.id.login_code_et);
        this.mSendCodeBtn = (TimeButton) this.inputView.findViewById(R.id.send_code_btn);
        this.phoneErrorText = (TextView) this.inputView.findViewById(R.id.phone_num_error_text);
        this.errorIcon = (IconFont) this.inputView.findViewById(R.id.icon_error);
        // When a countdown ends, the button is re-enabled with the enabled label only if a number
        // is present. Otherwise it stays disabled with the default label.
        this.mSendCodeBtn.setTimeButtonFinishListener(new TimeButton.OnFinishListener() {
            @Override
            public void onFinish() {
                if (TextUtils.isEmpty(LoginActivity.this.mPhoneNumberET.getText().toString())) {
                    LoginActivity.this.mSendCodeBtn.setEnabled(false);
                    LoginActivity.this.mSendCodeBtn.setText(LoginActivity.this.getResources().getString(R.string.dynamic_code));
                    return;
                }
                LoginActivity.this.mSendCodeBtn.setEnabled(true);
                LoginActivity.this.mSendCodeBtn.setText(LoginActivity.this.getResources().getString(R.string.dynamic_code_enable));
            }
        });
        setCodeInputEnabled(true);
        int hint_color = getResources().getColor(R.color.code_input_hit_color);
        this.mPhoneNumberET.setHintTextColor(hint_color);
        this.mCodeET.setHintTextColor(hint_color);
        int text_color = getResources().getColor(R.color.user_center_content_text_color);
        this.mPhoneNumberET.setTextColor(text_color);
        this.mCodeET.setTextColor(text_color);
        this.mAccountTextCancel = (ImageView) this.inputView.findViewById(R.id.account_close_image);
        this.mAccountTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.mPhoneNumberET.setText("");
                LoginActivity.this.mAccountTextCancel.setVisibility(View.GONE);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Both fields get 15 dp horizontal and 2 dp vertical padding, converted to pixels.
        this.mPhoneNumberET.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2), DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2));
        this.mCodeET.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2), DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2));
        this.mSendCodeBtn.setmButtonTextAfter(getResources().getString(R.string.dynamic_code_enable));
        this.mSendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs network access and exactly 13 characters in the number field.
                // Spaces are removed before the request, so a field holding "138 1234 5678" sends
                // 13812345678. The 60-second countdown starts as soon as the request is issued,
                // not when its response arrives.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showShort("当前无网络");
                } else if (LoginActivity.this.mPhoneNumberET != null && LoginActivity.this.mPhoneNumberET.getText() != null && LoginActivity.this.mPhoneNumberET.getText().length() == 13) {
                    new PhoneLoginStrategy().sendVerifyCode(LoginActivity.this.mPhoneNumberET.getText().toString().replace(" ", ""), LoginActivity.this.mPhoneLoginListener);
                    LoginActivity.this.mSendCodeBtn.startCountdown(60);
                } else {
                    LoginActivity.this.showTipsWarning("手机号格式不正确");
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.inputMethodView.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            // After the keyboard hides and the WeChat auth API is unavailable, back may close the
            // activity again.
            @Override
            public void onKeyboardHidden() {
                if (!WXShareManager.getInstance().supportsAuthApi()) {
                    LoginActivity.this.canFinish = true;
                }
            }
        });
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the number re-evaluates the send button and the clear icon.
                LoginActivity.this.checkSendVerifyCodeBtnState();
                LoginActivity.this.checkLoginTextCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submits once the code reaches the expected length. With codeLength 6, the sixth
                // character runs checkInput and, if that passes, a type 6 login using the current
                // privacy checkbox state.
                VerifyCodeResponse verifyCode = LoginActivity.this.mVerifyCode;
                int vcLength;
                if (verifyCode == null) {
                    vcLength = 0;
                } else {
                    vcLength = verifyCode.codeLength;
                }
                // Falls back to a 4-digit code when the server gave no length.
                int codeLength = vcLength == 0 ? 4 : vcLength;
                if (!TextUtils.isEmpty(s) && s.length() >= codeLength) {
                    if (!NetStatusReceiver.isNetworkAvailable()) {
                        ToastHelper.getInstance().showShort("当前无网络");
                    } else if (LoginActivity.this.checkInput()) {
                        LoginActivity.this.hideSoftInput();
                        LoginActivity loginActivity = LoginActivity.this;
                        loginActivity.performLogin(6, loginActivity.privacySelectButton.selected);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The clear icon depends on focus, so both fields refresh it whenever their focus changes.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LoginActivity.this.checkLoginTextCancelState();
            }
        };
        this.mPhoneNumberET.setOnFocusChangeListener(focusChangeListener);
        this.mCodeET.setOnFocusChangeListener(focusChangeListener);
        this.mPhoneNumberET.addTextChangedListener(phoneWatcher);
        this.mCodeET.addTextChangedListener(codeWatcher);
    }

    /**
     * Before inflation there is nothing to hide, so a null panel is skipped.
     */
    private void hideInputView() {
        View view = this.inputView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Decides which provider groups are visible. WeChat needs an allowed source and the WeChat
     * auth API, and QQ needs isNotCodeFlow. Phone needs showPhoneLogin, isQqAllowed and
     * LoginPopManager's show-phone value equal to 1. Huawei needs an EMUI device for which
     * isProOrFocus is false and isHuaweiAllowed. If QQ or WeChat stays on, the main layout shows
     * and the phone panel, phone group and Huawei group are hidden. Only when both are off does
     * the main layout hide and the phone and Huawei groups follow their own flags.
     */
    private void refreshLoginPanels() {
        boolean wechatEnable = isWechatAllowed() && WXShareManager.getInstance().supportsAuthApi();
        boolean qqEnable = isNotCodeFlow();
        boolean phoneEnable = this.showPhoneLogin && isQqAllowed();
        boolean huaweiEnable = !DeviceIdentities.isProOrFocus() && DeviceUtils2.isEmui() && isHuaweiAllowed();
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
            // For example, open_sso 2 turns QQ off and leaves WeChat as already decided. open_sso
            // 0 turns both off, which leaves only the phone and Huawei paths.
            int open_sso = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenSso();
            // Bit 1 switches QQ login on, bit 2 switches WeChat login on.
            qqEnable = qqEnable && (open_sso & 1) == 1;
            wechatEnable = wechatEnable && (open_sso & 2) == 2;
        }
        if (LoginPopManager.getLoginShowPhone() != 1) {
            phoneEnable = false;
        }
        if (!qqEnable && !wechatEnable) {
            this.mainLayoutHidden = true;
            this.mainLayout.setVisibility(View.GONE);
            // When WeChat is allowed for this source but the auth API is missing, the guide views
            // switch to login_foucs_wording_1 and login_foucs_wording_2.
            if (!WXShareManager.getInstance().supportsAuthApi() && isWechatAllowed() && this.wording1View != null && this.wording2View != null) {
                this.wording1View.setText(getString(R.string.login_foucs_wording_1));
                this.wording2View.setText(getString(R.string.login_foucs_wording_2));
            }
        } else {
            this.mainLayoutHidden = false;
            this.mainLayout.setVisibility(View.VISIBLE);
            this.wechatGroup.setVisibility(View.VISIBLE);
            this.qqGroup.setVisibility(View.VISIBLE);
            hideInputView();
            // The privacy text is inflated or made visible again whenever the provider layout is
            // shown.
            initPrivacyText();
        }
        if (qqEnable) {
            this.qqGroup.setVisibility(View.VISIBLE);
        } else {
            this.qqGroup.setVisibility(View.GONE);
        }
        if (wechatEnable) {
            this.wechatGroup.setVisibility(View.VISIBLE);
        } else {
            this.wechatGroup.setVisibility(View.GONE);
        }
        // Phone and Huawei appear only when neither QQ nor WeChat is offered.
        if (!wechatEnable && !qqEnable) {
            setGroupsVisible(phoneEnable, huaweiEnable);
        } else {
            setGroupsVisible(false, false);
        }
    }

    /**
     * Translate type 1 is Animation.RELATIVE_TO_SELF, so the panel slides up from 80% of its own
     * height below its place while fading in. Both parts last 400 ms, and the end state is not
     * held. The listener prefills the number when the animation starts. At the end it focuses the
     * blank number field or else the code field, opening the keyboard only in phone mode.
     */
    private void initInputAnimation() {
        this.inputAnimation = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.8f, 1, 0.0f);
        translate.setDuration(400L);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(400L);
        this.inputAnimation.setFillAfter(false);
        this.inputAnimation.addAnimation(translate);
        this.inputAnimation.addAnimation(alpha);
        this.inputAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (LoginActivity.this.mPhoneNumberET.getText().toString().trim().length() <= 0) {
                    LoginActivity.this.mPhoneNumberET.requestFocus();
                    if (LoginActivity.this.mIsWtloginMode) {
                        LoginActivity loginActivity = LoginActivity.this;
                        loginActivity.showSoftInput(loginActivity.mPhoneNumberET);
                        return;
                    }
                    return;
                }
                LoginActivity.this.mCodeET.requestFocus();
                if (LoginActivity.this.mIsWtloginMode) {
                    LoginActivity loginActivity2 = LoginActivity.this;
                    loginActivity2.showSoftInput(loginActivity2.mCodeET);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                String mobilePhone = LoginPopManager.getLoginPhoneLastNumber();
                LoginActivity.this.mCodeET.setText("");
                if (!TextUtils.isEmpty(mobilePhone)) {
                    LoginActivity.this.mPhoneNumberET.setText(mobilePhone);
                } else {
                    LoginActivity.this.mPhoneNumberET.setText("");
                }
                if (!TextUtils.isEmpty(mobilePhone) && !LoginActivity.this.mSendCodeBtn.isRunning()) {
                    LoginActivity.this.mSendCodeBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * onFling returns true when the horizontal travel exceeds 250 px, the vertical speed is under
     * 80 px/s, or the finger moved up more than 150 px. Other flings fall through to the default.
     * dispatchTouchEvent ignores the detector's return value, so none of this blocks normal touch
     * delivery.
     */
    private void initGestureDetector() {
        this.gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent currentEvent, float velocityX, float velocityY) {
                if (downEvent == null || currentEvent == null) {
                    return false;
                }
                if (Math.abs(downEvent.getRawX() - currentEvent.getRawX()) > 250.0f) {
                    return true;
                }
                if (Math.abs(velocityY) < 80.0f) {
                    return true;
                }
                if (downEvent.getRawY() - currentEvent.getRawY() > 150.0f) {
                    return true;
                }
                return super.onFling(downEvent, currentEvent, velocityX, velocityY);
            }
        });
    }

    /**
     * Opens a follow-up screen chosen by loginFrom after a successful login. Source 51 opens
     * MyAttentionActivity, 45 the favorites list, 46 user messages and 47 the support page.
     * Sources 44 and 48 open the user or media center directly through IUserCenterUtilProxy and
     * return. Sources 44, 46 and 48 need guest info with a non-empty coral uid and uin, or nothing
     * opens. Any other source opens nothing.
     */
    private void jumpAfterLogin() {
        int i = this.loginFrom;
        Intent intent;
        if (i == 51) {
            intent = KBIntentAgent.createIntent("MyAttentionActivity");
        } else {
            switch (i) {
                case 44:
                    GuestInfo userInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
                    if (userInfo != null && !StringUtils2.isEmpty((CharSequence) userInfo.getCoral_uid()) && !StringUtils2.isEmpty((CharSequence) userInfo.getUin())) {
                        AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startUserCenter(this, userInfo.getCoral_uid(), userInfo.getUin(), false, "my_tab");
                    }
                    return;
                case 45:
                    ComponentName component = new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.favorites.FavoritesListActivity");
                    intent = new Intent();
                    intent.setComponent(component);
                    break;
                case 46:
                    GuestInfo userInfo2 = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
                    if (userInfo2 != null && !StringUtils2.isEmpty((CharSequence) userInfo2.getCoral_uid()) && !StringUtils2.isEmpty((CharSequence) userInfo2.getUin())) {
                        intent = IntentHelper.createComponentIntent("com.tencent.reading.user.message.UserMessageActivity");
                        break;
                    } else {
                        return;
                    }
                case 47:
                    intent = IntentHelper.createComponentIntent("com.tencent.reading.ui.SupportActivity");
                    break;
                case 48:
                    GuestInfo userInfo3 = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
                    if (userInfo3 != null && !StringUtils2.isEmpty((CharSequence) userInfo3.getCoral_uid()) && !StringUtils2.isEmpty((CharSequence) userInfo3.getUin())) {
                        IUserCenterUtilProxy uProxy = AppManifest.getInstance().queryService(IUserCenterUtilProxy.class);
                        // Accounts with a media id open the media center with a channel item built
                        // from the guest info. Otherwise the user center opens, flagged when the
                        // VIP type is positive.
                        if (userInfo3.getMediaid().length() > 0) {
                            RssCatListItem rssCatListItem = new RssCatListItem();
                            rssCatListItem.setUin(userInfo3.getUin());
                            rssCatListItem.setChlid(userInfo3.getMediaid());
                            rssCatListItem.setChlname(userInfo3.getNick());
                            rssCatListItem.setEmpty(true);
                            uProxy.startMediaCenter(this, rssCatListItem, "my_tab");
                        } else {
                            uProxy.startUserCenter(this, userInfo3.getCoral_uid(), userInfo3.getUin(), userInfo3.getVipType() > 0, "my_tab");
                        }
                    }
                    return;
                default:
                    return;
            }
        }
        startActivity(intent);
    }

    /**
     * Checks in order and stops at the first failure, showing a warning toast and returning false.
     * It checks network access, then a trimmed number of exactly 13 characters, then a non-empty
     * code. The failing field gets focus so the user can correct it at once.
     */
    public boolean checkInput() {
        ToastHelper toastHelper;
        String str;
        if (!NetStatusReceiver.isNetworkAvailable()) {
            toastHelper = ToastHelper.getInstance();
            str = getResources().getString(R.string.network_unavailable);
        } else if (this.mPhoneNumberET.getText().toString().trim().length() != 13) {
            this.mPhoneNumberET.requestFocus();
            toastHelper = ToastHelper.getInstance();
            str = "手机号格式不正确";
        } else if (this.mCodeET.getText().toString().length() > 0) {
            return true;
        } else {
            this.mCodeET.requestFocus();
            toastHelper = ToastHelper.getInstance();
            str = "请输入验证码";
        }
        toastHelper.showWarning(str);
        return false;
    }

    /**
     * The clear icon shows only while the number field is focused and holds non-blank text.
     * Nothing happens before the panel is inflated.
     */
    public void checkLoginTextCancelState() {
        View view = this.inputView;
        if (view != null) {
            if (this.mPhoneNumberET.getText().toString().trim().length() > 0 && this.mPhoneNumberET.isFocused()) {
                this.mAccountTextCancel.setVisibility(View.VISIBLE);
            } else {
                this.mAccountTextCancel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables sending when a number is typed and no countdown is running. When disabling, the
     * default label is restored only if no countdown is running, so a running countdown's label is
     * not overwritten.
     */
    public void checkSendVerifyCodeBtnState() {
        if (this.inputView != null) {
            if (this.mPhoneNumberET.getText().toString().trim().length() > 0 && !this.mSendCodeBtn.isRunning()) {
                this.mSendCodeBtn.setEnabled(true);
                return;
            }
            this.mSendCodeBtn.setEnabled(false);
            if (!this.mSendCodeBtn.isRunning()) {
                this.mSendCodeBtn.setText(getString(R.string.dynamic_code));
            }
        }
    }

    /**
     * Exceptions from dismiss are caught and ignored. This lets onDestroy and every failure path
     * call it whatever the dialog's state.
     */
    public void dismissLoading() {
        try {
            this.loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Reporting hooks wrap the normal dispatch: once before with result false, once after with the
     * real result. The gesture detector sees every event in between.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    /**
     * Hides the keyboard for both phone fields. It is skipped before inflation, when the fields
     * are still null.
     */
    public void hideSoftInput() {
        if (this.inputView != null) {
            AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(this.mPhoneNumberET.getWindowToken());
            AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(this.mCodeET.getWindowToken());
        }
    }

    /**
     * Forwards every activity result to the strategy last registered in LoginManager by
     * performLogin, if any, before the base class handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseLoginHandler strategy = LoginManager.getInstance().strategy;
        if (strategy != null) {
            strategy.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When canFinish is set, it reports the cancel, posts a cancel AccountValueEvent for this
     * class and quits. Separately, in phone mode and when not phone-only, it returns to the
     * provider icons and the guide wording. Both branches run on one press if keyboard hiding had
     * set canFinish again.
     */
    @Override
    public void onBackPressed() {
        hideSoftInput();
        if (this.canFinish) {
            LoginCenterReporter.reportLoginCenterClick("cancel_login", this.loginFrom);
            AccountValueEvent accountValueEvent = new AccountValueEvent(getClass(), -1, 5);
            EventBus.getInstance().post(accountValueEvent);
            quitActivity();
        }
        if (this.mIsWtloginMode && !this.isShowPhoneLoginOnly) {
            showAllPathViews();
            showGuideWording();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    /**
     * Extras are parsed before initViews because refreshLoginPanels and showGuideWording read
     * loginFrom, forbidState, showPhoneLogin and isShowPhoneLoginOnly. Exposure is reported only
     * when login_from is present, and source 13 is also tracked separately. Views, click
     * listeners, the input animation and the gesture detector are then set up in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        disableSlidingLayout(true);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("com.tencent.reading.login_from")) {
                this.loginFrom = intent.getIntExtra("com.tencent.reading.login_from", 0);
                LoginCenterReporter.reportLoginCenterExposure(this.loginFrom);
                if (this.loginFrom == 13) {
                    BossReporter.trackEvent(this, "boss_login_from_favor");
                }
            }
            this.loginData = intent.getStringExtra("login_data");
            this.isEnterFromFloatLoginByPhone = intent.getBooleanExtra("login_from_float_login_dialog", false);
            if (intent.hasExtra("news_share_content")) {
                this.newsDetail = (SimpleNewsDetail) intent.getSerializableExtra("news_share_content");
            }
            if (intent.hasExtra("news_share_item")) {
                this.newsItem = (Item) intent.getParcelableExtra("news_share_item");
            }
            if (intent.hasExtra("news_share_type")) {
                this.newsShareType = intent.getIntExtra("news_share_type", 0);
            }
            if (intent.hasExtra(USER_OPERATION_KEY)) {
                this.forbidState = intent.getBooleanExtra(USER_OPERATION_KEY, false);
            }
            if (intent.hasExtra(SHOW_TIPS_KEY)) {
                this.showSuccessTips = intent.getBooleanExtra(SHOW_TIPS_KEY, true);
            }
            if (intent.hasExtra("com.tencent.reading.show_phone_login_only")) {
                this.isShowPhoneLoginOnly = intent.getBooleanExtra("com.tencent.reading.show_phone_login_only", false);
            }
            if (intent.hasExtra("com.tencent.reading.show_phone_login")) {
                this.showPhoneLogin = intent.getBooleanExtra("com.tencent.reading.show_phone_login", true);
            }
            this.wording1 = intent.getStringExtra("wording1");
            this.wording2 = intent.getStringExtra("wording2");
            this.showLoginFailToast = intent.getBooleanExtra("login_show_login_fail_toast", true);
        }
        initViews();
        initClickListeners();
        initInputAnimation();
        initGestureDetector();
        this.isWxSSOBtnClicked = false;
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    /**
     * Dismisses the dialog first, then after the base destroy drops the three login callbacks and
     * the guest-info callback. It stops any countdown and resets the Huawei handler if a Huawei
     * login was started here.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
        this.loginListener = null;
        this.loginStateCallback = null;
        this.mPhoneLoginListener = null;
        this.showPhoneLogin = true;
        GuestInfoFetcher.getInstance().callback = null;
        TimeButton timeButton = this.mSendCodeBtn;
        if (timeButton != null) {
            timeButton.stop();
        }
        if (this.needsLoginCleanup) {
            HuaweiLoginHandler.reset();
            this.needsLoginCleanup = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RedDotManager.getInstance().unbindViews(7);
    }

    /**
     * Panels are recomputed on every resume outside phone mode, so changes in WeChat availability
     * or remote config are picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!this.mIsWtloginMode) {
            refreshLoginPanels();
        }
        this.isWxSSOBtnClicked = false;
    }

    /**
     * Single entry point for every provider login; without the privacy checkbox it only warns.
     * Otherwise it shows loading, except for WeChat (type 3), and creates the strategy for the
     * type. It registers the strategy in LoginManager so onActivityResult can reach it and tags it
     * with the source and login data. It then starts the login with the matching callback: 2 QQ, 3
     * WeChat, 5 Huawei, 6 phone, and any other type the QQ callback.
     */
    public void performLogin(int type, boolean isSelCb) {
        if (!isSelCb) {
            ToastHelper.getInstance().showWarning("请先勾选同意后再进行登录");
            return;
        }
        if (type != 3) {
            showLoading();
        }
        BaseLoginHandler strategy = BaseLoginHandler.create(type);
        LoginManager.getInstance().setStrategy(strategy);
        strategy.onLoginResult(!this.showPhoneLogin);
        strategy.sourceCode = this.loginFrom;
        strategy.sourceTag = this.loginData;
        if (type == 2) {
            // QQ login resets the QQ store's pending action to 0 before starting.
            UserInfoStore.QqV2UserInfoStore.getInstance().setDoWhat(0);
            LoginManager.getInstance().doLogin(this, this.loginListener);
        } else if (type == 3) {
            LoginManager.getInstance().doLogin(this, this.loginStateCallback);
        } else if (type != 5) {
            if (type == 6) {
                // The phone strategy receives a query-style string. With number "138 1234 5678"
                // and code 1234 it is phone=13812345678&smsCode=1234. The cast needs
                // BaseLoginHandler.create(6) to return a PhoneLoginStrategy, or it throws
                // ClassCastException.
                String phoneNumber = "phone=" + this.mPhoneNumberET.getText().toString().replace(" ", "") + "&smsCode=" + this.mCodeET.getText().toString();
                PhoneLoginStrategy loginStrategy = (PhoneLoginStrategy) strategy;
                loginStrategy.phoneNumber = phoneNumber;
                loginStrategy.loginSource = this.mPhoneNumberET.getText().toString();
                LoginManager.getInstance().doLogin(this, this.mPhoneLoginListener);
            } else {
                LoginManager.getInstance().doLogin(this, this.loginListener);
            }
        } else {
            LoginManager.getInstance().doLogin(this, this.huaweiLoginListener);
            this.needsLoginCleanup = true;
        }
    }

    @Override
    public void quitActivity() {
        // Clears the guest-info callback before the base quit; onDestroy clears it too, so both
        // exit paths drop it.
        GuestInfoFetcher.getInstance().callback = null;
        super.quitActivity();
    }

    @Override
    public void setCreatePendingTransition() {
        // Entry slides the screen up; exit uses the slide_up_out and slide_down_out pair.
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.slide_up_out, R.anim.slide_down_out);
    }

    /**
     * Leaves phone mode. It returns early when the panel was never inflated. Otherwise it hides
     * the panel, recomputes the provider groups and lets back close the activity again.
     */
    public void showAllPathViews() {
        if (this.mPhoneNumberET == null) {
            return;
        }
        hideInputView();
        refreshLoginPanels();
        this.canFinish = true;
        this.mIsWtloginMode = false;
        this.mPhoneNumberET.getText();
    }

    /**
     * A source-specific guide from getGuideWording replaces wording1 and hides wording2. When
     * there is none, both views are shown, and the caller-supplied wording1 and wording2 replace
     * the layout text only when non-empty.
     */
    public void showGuideWording() {
        if (this.isShowPhoneLoginOnly) {
            this.guideLayout.setVisibility(View.GONE);
        } else {
            this.guideLayout.setVisibility(View.VISIBLE);
        }
        String guideWording = getGuideWording();
        if (!TextUtils.isEmpty(guideWording)) {
            this.wording2View.setVisibility(View.GONE);
            this.wording1View.setText(guideWording);
        } else {
            this.wording1View.setVisibility(View.VISIBLE);
            this.wording2View.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty((CharSequence) this.wording1)) {
                this.wording1View.setText(this.wording1);
            }
            if (!StringUtils2.isEmpty((CharSequence) this.wording2)) {
                this.wording2View.setText(this.wording2);
            }
        }
    }

    /**
     * initInputState must run before the animation because it inflates inputView on first use.
     * Clearing canFinish makes the next back press return to the provider icons instead of
     * closing. The provider layout, privacy text and guide are hidden while the phone panel is up.
     */
    public void showInputViews() {
        showTitleBar();
        initInputState();
        setSkipVisible(true);
        this.canFinish = false;
        this.inputView.startAnimation(this.inputAnimation);
        this.mainLayout.setVisibility(View.GONE);
        PrivacyTextView privacyTextView = this.privacyText;
        if (privacyTextView != null) {
            privacyTextView.setVisibility(View.GONE);
        }
        this.guideLayout.setVisibility(View.GONE);
    }

    /**
     * Any exception from show is caught and ignored, matching dismissLoading.
     */
    public void showLoading() {
        try {
            this.loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Null or empty text hides the inline error and its icon; otherwise both are shown with the
     * message. This needs the phone panel inflated, since phoneErrorText is assigned there.
     */
    public void showPhoneErrorMsg(String phoneErrMsg) {
        if (TextUtils.isEmpty(phoneErrMsg)) {
            this.phoneErrorText.setVisibility(View.GONE);
            this.errorIcon.setVisibility(View.GONE);
            return;
        }
        this.phoneErrorText.setVisibility(View.VISIBLE);
        this.errorIcon.setVisibility(View.VISIBLE);
        this.phoneErrorText.setText(phoneErrMsg);
    }

    public void showSoftInput(EditText edit) {
        AppManifest.getInstance().queryService(IApplicationProxy.class).showSoftInput(edit);
    }

    /**
     * Empty or null messages show no toast.
     */
    public void showTipsSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().showShort(msg);
        }
    }

    /**
     * Empty or null tips show no warning.
     */
    public void showTipsWarning(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            ToastHelper.getInstance().showWarning(tip);
        }
    }

    /**
     * Maps loginFrom to a guide string. 13 and 45 give favorites, 2 and 44 the default guide, 30
     * and 59 the report guide, and 58 and 39 the email guide. The other listed sources each map to
     * one string. Unlisted sources return "", which showGuideWording treats as "use wording1 and
     * wording2"; for example, loginFrom 0 returns "".
     */
    protected String getGuideWording() {
        int i = this.loginFrom;
        int resId = R.string.login_activity_default_guide;
        if (i == 13 || i == 45) {
            resId = R.string.login_activity_favor_guide;
        } else if (i != 2 && i != 44) {
            if (i == 46) {
                resId = R.string.login_activity_message_guide;
            } else if (i == 51) {
                resId = R.string.login_activity_attention_guide;
            } else if (i == 55) {
                resId = R.string.login_activity_black_theme_guide;
            } else if (i == 53) {
                resId = R.string.login_activity_black_theme_msg_guide;
            } else if (i == 54) {
                resId = R.string.login_activity_black_theme_interact_guide;
            } else if (i == 52) {
                resId = R.string.login_activity_black_theme_fav_guide;
            } else if (i != 30 && i != 59) {
                if (i == 36) {
                    resId = R.string.login_activity_champion_guide;
                } else if (i != 58 && i != 39) {
                    if (i == 47) {
                        resId = R.string.login_activity_support_guide;
                    } else if (i == 60) {
                        resId = R.string.guide_setting;
                    } else if (i == 61) {
                        resId = R.string.guide_newsback;
                    } else if (i == 71) {
                        resId = R.string.guide_download;
                    } else if (i == 72) {
                        resId = R.string.guide_comment;
                    } else {
                        return "";
                    }
                } else {
                    resId = R.string.login_activity_email_guide;
                }
            } else {
                resId = R.string.login_activity_report_guide;
            }
        }
        return getString(resId);
    }

    /**
     * Binds the layout, then computes the provider groups with phone mode off. Phone-only launches
     * hide the provider layout and open the phone panel at once. The loading dialog is
     * indeterminate and cancelable. Guide wording, skip visibility and privacy text come last, so
     * the skip link appears only when the panel already exists.
     */
    protected void initViews() {
        setContentView(R.layout.login_activity);
        this.titleBar = (TitleBar) findViewById(R.id.login_title_bar);
        if (this.titleBar.getLeftBtn() != null) {
            this.titleBar.getLeftBtn().setTextColor(getResources().getColor(R.color.black1));
        }
        this.inputMethodView = (InputMethodEventView) findViewById(R.id.login_scroll_view);
        this.guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        this.mainLayout = (ConstraintLayout) findViewById(R.id.main_layout);
        this.wechatGroup = (Group) findViewById(R.id.wechat_icon_group);
        this.qqGroup = (Group) findViewById(R.id.qq_icon_group);
        this.phoneGroup = (Group) findViewById(R.id.phone_group);
        this.huaweiGroup = (Group) findViewById(R.id.icon_huawei_group);
        this.qqIcon = (IconFont) findViewById(R.id.qq_icon);
        this.wechatIcon = (IconFont) findViewById(R.id.wechat_icon);
        this.phoneIcon = (IconFont) findViewById(R.id.phone_icon);
        this.huaweiIcon = (IconFont) findViewById(R.id.huawei_icon);
        this.inputViewStub = (ViewStub) findViewById(R.id.login_activity_stub);
        this.wording1View = (TextView) findViewById(R.id.guide_wording_1);
        this.wording2View = (TextView) findViewById(R.id.guide_wording_2);
        this.privacySelectButton = (PrivacySelectButton) findViewById(2131363901);
        this.mIsWtloginMode = false;
        refreshLoginPanels();
        if (this.loginFrom == 35) {
            hideInputView();
        }
        if (this.isShowPhoneLoginOnly) {
            this.mainLayout.setVisibility(View.GONE);
            initInputState();
        }
        this.loadingDialog = new ReportProgressDialog(this, R.style.TranslucentNoTitleDialog);
        this.loadingDialog.setMessage("正在登录，请稍候…");
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setCancelable(true);
        showGuideWording();
        setSkipVisible(true);
        initPrivacyText();
    }

    /**
     * Ret 2 is shown as a user cancellation and any other value as a retry prompt. Both toasts are
     * suppressed when showLoginFailToast is false, and type is not read here.
     */
    protected void onLoginFailed(int type, int ret) {
        if (this.showLoginFailToast) {
            if (ret == 2) {
                ToastHelper.getInstance().showWarning("用户取消登录");
            } else {
                ToastHelper.getInstance().showDefault("登录失败\n请重试");
            }
        }
        dismissLoading();
        if (this.privacyText != null) {
            this.privacyHelper.onResult(0, "");
        }
    }

    /**
     * Builds the result intent. QQ (type 2) carries the UserInfo and WeChat (type 3) a success
     * marker. Every type carries loginFrom and any return_params from the launch intent. The
     * result code -1 is RESULT_OK. It then records the login origin, notifies the privacy helper,
     * opens any follow-up screen, quits and stores the last login type.
     */
    protected void onLoginSuccess(int type, UserInfo userInfo) {
        Intent intent = new Intent();
        if (type != 2) {
            if (type == 3) {
                intent.putExtra("login_success_back_weixin_key", "weixinsuccess");
            }
        } else {
            intent.putExtra("login_success_back_user_key", userInfo);
        }
        intent.putExtra("com.tencent.reading.login_back", this.loginFrom);
        Serializable param = getIntent().getSerializableExtra("return_params");
        if (param != null) {
            intent.putExtra("return_params", param);
        }
        setResult(-1, intent);
        if (this.showSuccessTips) {
            ToastHelper.getInstance().showShort("登录成功");
        }
        LoginPopManager.setLoginFrom("2");
        if (this.privacyText != null) {
            this.privacyHelper.onUserInfo(null);
        }
        jumpAfterLogin();
        quitActivity();
        LoginPopManager.setLastLoginType(type);
    }

    /**
     * Attaches the listener to each view the group references and to the group itself; a null
     * group is ignored.
     */
    protected void setGroupClickListener(Group group, View.OnClickListener listener) {
        if (group == null) {
            return;
        }
        int[] referencedIds = group.getReferencedIds();
        for (int id : referencedIds) {
            findViewById(id).setOnClickListener(listener);
        }
        group.setOnClickListener(listener);
    }

    /**
     * Each flag maps directly to VISIBLE or GONE for its group.
     */
    protected void setGroupsVisible(boolean phoneVisible, boolean huaweiVisible) {
        if (phoneVisible) {
            this.phoneGroup.setVisibility(View.VISIBLE);
        } else {
            this.phoneGroup.setVisibility(View.GONE);
        }
        if (huaweiVisible) {
            this.huaweiGroup.setVisibility(View.VISIBLE);
        } else {
            this.huaweiGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Protected hook; here it returns false for every type, so no login is blocked.
     */
    protected boolean isLoginDisabled(int type) {
        return false;
    }

    /**
     * Each provider group gets one listener. QQ and WeChat check isLoginDisabled and call their
     * start hooks. WeChat also checks the privacy box itself and is debounced by
     * isWxSSOBtnClicked, and Huawei is debounced by isRapidClick. Phone only opens the input
     * panel, and the title bar's left button mirrors the back handling.
     */
    protected void initClickListeners() {
        View.OnClickListener qqLoginClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginActivity.this.isLoginDisabled(2)) {
                    LoginActivity.this.onQqLoginStart();
                    LoginActivity loginActivity = LoginActivity.this;
                    loginActivity.performLogin(2, loginActivity.privacySelectButton.selected);
                    LoginCenterReporter.reportLoginCenterClick("qq_login", LoginActivity.this.loginFrom);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        setGroupClickListener(this.qqGroup, qqLoginClickListener);
        View.OnClickListener wechatLoginListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginActivity.this.privacySelectButton == null || !LoginActivity.this.privacySelectButton.selected) {
                    ToastHelper.getInstance().showWarning("请先勾选同意后再进行登录");
                } else if (!LoginActivity.this.isWxSSOBtnClicked && !LoginActivity.this.isLoginDisabled(3)) {
                    LoginActivity.this.onWechatLoginStart();
                    LoginActivity.this.isWxSSOBtnClicked = true;
                    LoginActivity loginActivity = LoginActivity.this;
                    loginActivity.performLogin(3, loginActivity.privacySelectButton.selected);
                    LoginCenterReporter.reportLoginCenterClick("wechat_login", LoginActivity.this.loginFrom);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        setGroupClickListener(this.wechatGroup, wechatLoginListener);
        View.OnClickListener phoneLoginListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.showInputViews();
                LoginCenterReporter.reportLoginCenterClick("phone_login", LoginActivity.this.loginFrom);
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        setGroupClickListener(this.phoneGroup, phoneLoginListener);
        View.OnClickListener huaweiLoginListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isRapidClick()) {
                    LoginActivity loginActivity = LoginActivity.this;
                    loginActivity.performLogin(5, loginActivity.privacySelectButton.selected);
                    LoginCenterReporter.reportLoginCenterClick("huawei_login", LoginActivity.this.loginFrom);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };
        setGroupClickListener(this.huaweiGroup, huaweiLoginListener);
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source 7 sets RESULT_CANCELED (0) before either branch runs.
                if (7 == LoginActivity.this.loginFrom) {
                    LoginActivity.this.setResult(0, new Intent());
                }
                if (LoginActivity.this.mIsWtloginMode && !LoginActivity.this.isShowPhoneLoginOnly) {
                    LoginActivity.this.hideSoftInput();
                    LoginActivity.this.showAllPathViews();
                    LoginActivity.this.mIsWtloginMode = false;
                    LoginActivity.this.showGuideWording();
                } else {
                    LoginActivity.this.hideSoftInput();
                    // Launches from the floating phone-login dialog quit without posting the
                    // cancel event. Both branches still report cancel_login.
                    if (!LoginActivity.this.isEnterFromFloatLoginByPhone) {
                        AccountValueEvent accountValueEvent = new AccountValueEvent(LoginActivity.this.getClass(), -1, 5);
                        EventBus.getInstance().post(accountValueEvent);
                    }
                    LoginActivity.this.quitActivity();
                }
                LoginCenterReporter.reportLoginCenterClick("cancel_login", LoginActivity.this.loginFrom);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Acts only when the agreement is needed and the screen is not phone-only. The first call
     * inflates the privacy text, styles it, and swaps the icon colors as its checkbox changes.
     * Later calls just make it visible again.
     */
    protected void initPrivacyText() {
        this.privacyStub = (ViewStub) findViewById(R.id.privacy_text_layout);
        if (this.privacyHelper.isPrivacyAgreementNeeded() && !this.isShowPhoneLoginOnly) {
            PrivacyTextView privacyTextView = this.privacyText;
            if (privacyTextView == null) {
                this.privacyText = (PrivacyTextView) this.privacyStub.inflate().findViewById(R.id.privacy_tv);
                adjustPrivacyText();
                applyPrivacyColorsDefault();
                this.privacyText.setOnSelectedStateListener(new PrivacyTextView.OnSelectedStateListener() {
                    @Override
                    public void onSelectedStateChanged(boolean isSelected) {
                        if (isSelected) {
                            LoginActivity.this.applyPrivacyColorsSelected();
                        } else {
                            LoginActivity.this.applyPrivacyColorsDefault();
                        }
                    }
                });
                return;
            }
            privacyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Width -2 is WRAP_CONTENT and rule 14 is RelativeLayout.CENTER_HORIZONTAL, which centers the
     * text when its parent is a RelativeLayout.
     */
    protected void adjustPrivacyText() {
        this.privacyText.setBackground(null);
        this.privacyText.setPadding(0, 0, 0, 0);
        if (this.privacyText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            this.privacyText.getLayoutParams().width = -2;
            ((RelativeLayout.LayoutParams) this.privacyText.getLayoutParams()).addRule(14);
        }
    }

    /**
     * Unchecked state: all four icons share one color, and every view in the four groups gets the
     * unselected style.
     */
    protected void applyPrivacyColorsDefault() {
        int selectColor = getResources().getColor(R.color.login_center_icon_color);
        PrivacyViewUtils.applyStyle(new PrivacyViewUtils.ColorStyle(selectColor), this.qqIcon, this.wechatIcon, this.phoneIcon, this.huaweiIcon);
        PrivacyViewUtils.applyStyle(new PrivacyViewUtils.SelectStyle(false), getGroupViews(this.wechatGroup, this.qqGroup, this.phoneGroup, this.huaweiGroup));
    }

    /**
     * Checked state: per-provider colors are chained onto one ColorStyle, and every view in the
     * four groups gets the selected style.
     */
    protected void applyPrivacyColorsSelected() {
        PrivacyViewUtils.ColorStyle colorStyle = new PrivacyViewUtils.ColorStyle(getResources().getColor(R.color.login_center_icon_enable));
        colorStyle.addViews(new View[]{this.wechatIcon});
        colorStyle.withColor(getResources().getColor(R.color.login_center_icon_qq)).addViews(new View[]{this.qqIcon});
        colorStyle.withColor(getResources().getColor(R.color.login_center_icon_phone)).addViews(new View[]{this.phoneIcon});
        colorStyle.withColor(getResources().getColor(R.color.login_center_icon_huawei)).addViews(new View[]{this.huaweiIcon});
        PrivacyViewUtils.applyStyle(new PrivacyViewUtils.SelectStyle(true), getGroupViews(this.wechatGroup, this.qqGroup, this.phoneGroup, this.huaweiGroup));
    }

    /**
     * Empty hook called before a WeChat login starts.
     */
    protected void onWechatLoginStart() {
    }

    /**
     * Empty hook called before a QQ login starts.
     */
    protected void onQqLoginStart() {
    }
}
