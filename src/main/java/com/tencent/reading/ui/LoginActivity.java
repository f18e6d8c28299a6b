/*
 * Runs the sign-in screen. Callers start it through the launchLogin overloads and get back an
 * Observable of LoginEvent from RxBus; onCreate reads intent extras that decide which login
 * choices, guide wording and function zone appear. The screen has two states: the single-sign-on
 * buttons, and a phone-number-and-SMS-code form that is inflated only when first needed.
 * inputVisible and phoneLoginShown record which state is up, and onBackPressed, onResume and the
 * keyboard listener branch on them. Every login goes through loginWithType, which registers an
 * Authorization with LoginManager and passes one of the four response fields at the bottom. A
 * success ends in finishWithResult, which sets the result, may sync the gender, jumps on by
 * loginFrom and quits; any LoginEvent on the bus also closes the screen.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.account.util.AccountHelper;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.favorites.FavoritesListActivity;
import com.tencent.reading.log.Logger;
import com.tencent.reading.login.LoginManager;
import com.tencent.reading.login.auth.Authorization;
import com.tencent.reading.login.auth.PhoneAuthorization;
import com.tencent.reading.login.auth.common.DefaultLoginResponse;
import com.tencent.reading.login.auth.wx.WXLoginResponse;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.reading.mediacenter.manager.launcher.MediaCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.user.GuestInfo;
import com.tencent.reading.report.EventReporter;
import com.tencent.reading.report.RssReporter;
import com.tencent.reading.rss.channels.channel.ChannelManager;
import com.tencent.reading.rss.channels.gender.GenderHelper;
import com.tencent.reading.shareprefrence.AppSp;
import com.tencent.reading.shareprefrence.UserSp;
import com.tencent.reading.sso.SsoResultHandler;
import com.tencent.reading.startup.tools.ExceptionUtils;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.PhoneNumberEditText;
import com.tencent.reading.ui.view.button.TimeButton;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.user.sso.state.SsoLoginState;
import com.tencent.reading.utils.BuildUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.api.WxApi;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.Serializable;

import oicq.wlogin_sdk.tools.ErrMsg;
import rx.Observable;
import rx.functions.Action1;

/**
 * Extends BaseActivity, whose lifecycleProvider, quitActivity, disableSlidingLayout and transition
 * hooks are used or overridden here.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Static flag raised only by updateStaticTipFlag; nothing in this class ever clears it.
     */
    public static boolean needShowTips;
    public static String pendingHint = "";

    private ProgressDialog loadingDialog;
    private TextView qqSsoButton;
    private TextView wechatSsoButton;
    private TextView sinaSsoButton;
    LinearLayout ssoLoginWrapper;
    private TextView phoneLoginButton;
    ImageView accountCancelButton;
    EditText codeEditText;
    Button loginButton;
    TimeButton sendCodeButton;
    PhoneNumberEditText phoneNumberEditText;
    private View phoneLoginView;
    private ViewStub phoneLoginStub;
    private View functionZoneView;
    private TitleBar titleBar;
    private ImageView skipButton;
    private TextView skipTextView;
    private InputMethodEventView inputMethodView;
    private AnimationSet exitAnimation;
    private GestureDetector gestureDetector;
    /**
     * Created when the activity is constructed, so it posts to the main thread; used only for the
     * delayed keyboard requests in showPhoneLoginForm.
     */
    private Handler handler = new Handler();
    private LinearLayout guideWordingLayout;
    private TextView guideWordingFirst;
    private TextView guideWordingSecond;
    private View settingView;
    private View feedbackView;
    boolean showGuide;
    /**
     * True from showPhoneLoginForm until resetLoginForm. While it is true, onResume leaves the SSO
     * buttons alone, and back returns to the SSO screen unless the screen is in phone-only mode.
     */
    boolean phoneLoginShown;
    /**
     * True while the SSO screen is the active state, in which back posts a cancel event and quits.
     * playExitAnimation clears it and resetLoginForm restores it; the exit animation shows the
     * keyboard only while it is false.
     */
    boolean inputVisible = true;
    boolean showPhoneLoginOnly;
    private int shareType;
    private String wording1;
    private String wording2;
    private SimpleNewsDetail shareNewsDetail;
    private Item shareItem;
    private boolean forbidState = false;
    private boolean showFunctionZone = false;
    private boolean showLoginTips = true;
    /**
     * Read from the intent and passed to every Authorization through setPhoneLoginHidden.
     * updateSsoButtons combines it with config in a local variable that controls only the phone
     * button, so it never changes this field.
     */
    private boolean showPhoneLogin = true;
    /**
     * Set by updateSsoButtons when neither QQ nor WeChat is offered. showGuidePage reads it, so
     * updateSsoButtons has to run first.
     */
    private boolean ssoHidden = false;
    /**
     * 100 dp converted to pixels once, at construction; used as the top margin of the guide
     * wording in landscape.
     */
    private int guideMargin = BuildUtils.dpToPx(100);
    /**
     * Caller-supplied source code, 0 when the extra is absent. It selects hidden login options,
     * guide wording, the jump after login and the splash restart in quitActivity.
     */
    int loginFrom;
    boolean skipResume;

    /**
     * Starts the screen with caller-supplied extras and CLEAR_TOP, so an existing instance in the
     * task is reused and the activities above it are closed. Unlike the boolean overloads, a null
     * context yields an error Observable rather than an event, and no NEW_TASK flag is added for
     * non-Activity contexts.
     */
    public static Observable<LoginEvent> launchLogin(final Context context, final Bundle extras) {
        if (context == null) {
            return Observable.error(new NullPointerException("context\u4e0d\u80fd\u4e3anull."));
        } else {
            Intent i = new Intent(context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtras(extras);
            context.startActivity(i);
            return RxBus.getInstance()
                    .toObservable(LoginEvent.class);
        }
    }

    /**
     * Convenience overloads: showTips defaults to true and loginFrom defaults to 0.
     */
    public static Observable<LoginEvent> launchLogin(final Context context, final boolean outOfDate) {
        return launchLogin(context, outOfDate, true, 0);
    }

    public static Observable<LoginEvent> launchLogin(final Context context, final boolean outOfDate, final int loginFrom) {
        return launchLogin(context, outOfDate, true, loginFrom);
    }

    public static Observable<LoginEvent> launchLogin(final Context context, final boolean outOfDate, final boolean showTips) {
        return launchLogin(context, outOfDate, showTips, 0);
    }

    /**
     * With no context, returns a stream that emits a single LoginEvent with code 2 and completes,
     * so the caller's subscriber still gets an answer without any screen being opened.
     */
    public static Observable<LoginEvent> launchLogin(final Context context, final boolean outOfDate, final boolean showTips, final int loginFrom) {
        if (context == null) {
            return Observable.just(new LoginEvent(LoginActivity.class, -1, 2));
        } else {
            // Debug builds log a stack trace to show which call path asked for login.
            if (BuildUtils.isDebug()) {
                Logger.warn("LOGIN", ExceptionUtils.getStackTrace(new Exception("user info out of date")));
            }
            Intent i = new Intent(context, LoginActivity.class);
            // Android requires NEW_TASK when startActivity is called from a context that is not an
            // Activity, such as the application.
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (outOfDate) {
                ToastHelper.getInstance()
                        .showError(Application.getInstance()
                        .getString(R.string.string_token_out_of_date));
            }
            // Both extras are read back in onCreate; showTips decides whether finishWithResult
            // shows the success toast.
            i.putExtra("com.tencent.reading.login_is_show_tips", showTips);
            i.putExtra("com.tencent.reading.login_from", loginFrom);
            context.startActivity(i);
            return RxBus.getInstance()
                    .toObservable(LoginEvent.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        disableSlidingLayout(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // All extras are read before findViews, because findViews and the methods it calls branch
        // on loginFrom, showPhoneLoginOnly, showFunctionZone and showGuide.
        Intent i = getIntent();
        if (i != null) {
            showFunctionZone = i.getBooleanExtra("com.tencent.reading.login_show_function_zone", false);
            // loginFrom is assigned only when the extra exists; otherwise it keeps the field
            // default of 0.
            if (i.hasExtra("com.tencent.reading.login_from")) {
                loginFrom = i.getIntExtra("com.tencent.reading.login_from", 0);
                if (loginFrom == 13) {
                    EventReporter.report("boss_login_from_favor");
                }
            }
            if (i.hasExtra("news_share_content")) {
                shareNewsDetail = (SimpleNewsDetail) i.getSerializableExtra("news_share_content");
            }
            if (i.hasExtra("news_share_item")) {
                shareItem = i.getParcelableExtra("news_share_item");
            }
            if (i.hasExtra("news_share_type")) {
                shareType = i.getIntExtra("news_share_type", 0);
            }
            if (i.hasExtra("com.tencent.reading.login_with_forbid_state")) {
                forbidState = i.getBooleanExtra("com.tencent.reading.login_with_forbid_state", false);
            }
            // showLoginTips and showPhoneLogin keep their default of true unless their extras are
            // present.
            if (i.hasExtra("com.tencent.reading.login_is_show_tips")) {
                showLoginTips = i.getBooleanExtra("com.tencent.reading.login_is_show_tips", true);
            }
            if (i.hasExtra("com.tencent.reading.show_phone_login_only")) {
                showPhoneLoginOnly = i.getBooleanExtra("com.tencent.reading.show_phone_login_only", false);
            }
            if (i.hasExtra("com.tencent.reading.show_phone_login")) {
                showPhoneLogin = i.getBooleanExtra("com.tencent.reading.show_phone_login", true);
            }
            // The wording extras may be null; applyGuideWording then keeps whatever text the
            // wording views already hold.
            showGuide = i.getBooleanExtra("showGuide", false);
            wording1 = i.getStringExtra("wording1");
            wording2 = i.getStringExtra("wording2");
        }
        // The order matters. findViews assigns the buttons that bindClickListeners wires.
        // initAnimations creates exitAnimation before any user action can reach playExitAnimation.
        bindLoginEvents();
        findViews();
        bindClickListeners();
        initAnimations();
        initGestureDetector();
        skipResume = false;

        StatusBarHelper.adjustTitleBar(titleBar, this, 0);
    }

    /**
     * Any LoginEvent on the bus, including the cancel event this activity posts in onBackPressed,
     * dismisses the loading dialog and finishes the screen. The subscription is bound to DESTROY,
     * so it ends with the activity.
     */
    private void bindLoginEvents() {
        RxBus.getInstance()
                .toObservable(LoginEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent event) {
                        dismissLoadingDialog();
                        LoginActivity.this.finish();
                    }
                });
    }

    /**
     * Besides the lookups, this sets the initial screen state. The guide TextViews are found
     * before updateSsoButtons because that method may write the WeChat prompt into them.
     * applyGuideWording runs after it, so the texts it sets for loginFrom 13 or 2, or from
     * non-empty wording extras, take precedence.
     */
    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.login_title_bar);
        inputMethodView = (InputMethodEventView) findViewById(R.id.input_method_view);
        guideWordingLayout = (LinearLayout) findViewById(R.id.guide_wording);
        ssoLoginWrapper = (LinearLayout) findViewById(R.id.sso_login_wrapper);
        wechatSsoButton = (TextView) findViewById(R.id.wechat_sso);
        qqSsoButton = (TextView) findViewById(R.id.qq_sso);
        sinaSsoButton = (TextView) findViewById(R.id.sina_sso);
        phoneLoginButton = (TextView) findViewById(R.id.phone_number_login);
        skipButton = (ImageView) findViewById(R.id.iv_skip);
        functionZoneView = findViewById(R.id.user_center_function_zone_include);
        settingView = findViewById(R.id.user_center_function_setting);
        feedbackView = findViewById(R.id.user_center_function_feedback);
        functionZoneView.setVisibility(showFunctionZone ? View.VISIBLE : View.INVISIBLE);
        phoneLoginStub = (ViewStub) findViewById(R.id.login_wtlogin_stub);
        guideWordingFirst = (TextView) findViewById(R.id.guide_wording_first);
        guideWordingSecond = (TextView) findViewById(R.id.guide_wording_second);

        phoneLoginShown = false;
        updateSsoButtons();

        if (loginFrom == 35) {
            hidePhoneLoginForm();
        }

        // Phone-only mode hides the SSO row and shows the form at once, without the slide
        // animation. inputVisible stays true here, so a back press from this state quits.
        if (showPhoneLoginOnly) {
            ssoLoginWrapper.setVisibility(View.GONE);
            showPhoneLoginForm();
        }

        // Created once and reused by showLoadingDialog and dismissLoadingDialog; setCancelable
        // lets the back key close it.
        loadingDialog = new ProgressDialog(this, R.style.ProgressBarDialog);
        loadingDialog.setMessage("\u6b63\u5728\u767b\u5f55\uff0c\u8bf7\u7a0d\u5019\u2026");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

        // 引导页文字
        applyGuideWording(showGuide);

        // 显示引导页面
        if (showGuide) {
            // Guide mode sets the margin and skip control through showGuidePage, then hides the
            // title bar and the function zone.
            EventReporter.report("boss_login_in_first_guide_page");
            showGuidePage();
            hideTitleBar();
            hideFunctionZone();
            hideFunctionZoneOnGuide();
        } else {
            // Without the guide, no skip control is shown. hideSkipText has no effect until the
            // form is inflated, because skipTextView is still null.
            skipButton.setVisibility(View.GONE);
            hideSkipText(true);
        }
    }

    final void hideTitleBar() {
        titleBar.setVisibility(View.INVISIBLE);
    }

    private void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    final void hideFunctionZone() {
        functionZoneView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same effect as hideFunctionZone; the guide path calls both.
     */
    final void hideFunctionZoneOnGuide() {
        functionZoneView.setVisibility(View.INVISIBLE);
    }

    private void applyGuideWording(boolean share) {
        // 只显示手机登录时，引导页蒙版隐藏，否则显示
        if (showPhoneLoginOnly) {
            guideWordingLayout.setVisibility(View.GONE);
        } else {
            guideWordingLayout.setVisibility(View.VISIBLE);
        }

        // When the SSO row is visible, its gravity is cleared and a 40 dp top padding is added, so
        // it lays out from the top with a gap.
        if (ssoLoginWrapper.getVisibility() == View.VISIBLE) {
            ssoLoginWrapper.setGravity(Gravity.NO_GRAVITY);
            ssoLoginWrapper.setPadding(0, BuildUtils.dpToPx(40), 0, 0);
        }

        // Sources 13 and 2 get a single fixed line. All other sources show both lines and replace
        // their text only with non-empty extras, so null extras leave the layout text or the
        // WeChat prompt set earlier by updateSsoButtons.
        if (loginFrom == 13) {
            guideWordingSecond.setVisibility(View.GONE);
            guideWordingFirst.setText(getString(R.string.unlogin_init_guide_word_favor));
        } else if (loginFrom == 2) {
            guideWordingSecond.setVisibility(View.GONE);
            guideWordingFirst.setText(getString(R.string.unlogin_init_guide_word_comment));
        } else {
            guideWordingFirst.setVisibility(View.VISIBLE);
            guideWordingSecond.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty((CharSequence) wording1)) {
                guideWordingFirst.setText(wording1);
            }
            if (!StringUtils.isEmpty((CharSequence) wording2)) {
                guideWordingSecond.setText(wording2);
            }
        }
    }

    /**
     * Reads ssoHidden from updateSsoButtons. With SSO buttons shown, the wording gets a 100 dp
     * margin and the top skip icon appears. Without them, the margin is 35 dp and the skip text
     * inside the phone form is used instead, visible only once the form is inflated. A later
     * updateGuideMargin, reached through updateSsoButtons in onResume, replaces this margin with
     * the orientation value.
     */
    final void showGuidePage() {
        if (! ssoHidden) {
            ((LinearLayout.LayoutParams) guideWordingLayout.getLayoutParams()).setMargins(0, BuildUtils.dpToPx(100), 0, 0);
            skipButton.setVisibility(View.VISIBLE);
            hideSkipText(true);
        } else {
            ((LinearLayout.LayoutParams) guideWordingLayout.getLayoutParams()).setMargins(0, BuildUtils.dpToPx(35), 0, 0);
            skipButton.setVisibility(View.GONE);
            hideSkipText(false);
        }
    }

    /**
     * skipTextView stays null until inflatePhoneLoginForm runs, so this does nothing before then.
     */
    private void hideSkipText(boolean hide) {
        if (skipTextView != null) {
            skipTextView.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Every call resets the form. It clears the code, refills the phone field with the most recent
     * number or leaves it empty, recomputes the send button and moves focus. It then stops any
     * countdown and restores the send-code label.
     */
    private void showPhoneLoginForm() {
        if (phoneLoginView == null) {
            inflatePhoneLoginForm();
        }
        codeEditText.setText("");
        phoneNumberEditText.setEnabled(true);
        codeEditText.setEnabled(true);
        // 取最近登录的手机号，为空时清空文本输入框
        final String recent = UserSp.getRecentPhone();
        if (! TextUtils.isEmpty(recent)) {
            phoneNumberEditText.setText(recent);
        } else {
            phoneNumberEditText.setText("");
        }
        // This check uses the countdown state from before the stopCountdown call below. With a
        // saved number and no running countdown, the send button starts enabled.
        if (!TextUtils.isEmpty(recent) && !sendCodeButton.isCounting()) {
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setEnabled(false);
        }
        // 手机号为空时，光标定位至手机号码输入框内
        if (phoneNumberEditText.getText().toString().trim().length()<=0) {
            phoneNumberEditText.requestFocus();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.this.showSoftInput(phoneNumberEditText);
                }
            }, 500);
        } else {//否则光标移至验证码输入框内
            codeEditText.requestFocus();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.this.showSoftInput(codeEditText);
                }
            }, 500);
        }
        phoneLoginView.setVisibility(View.VISIBLE);
        sendCodeButton.stopCountdown();
        sendCodeButton.setText(getResources().getString(
                R.string.phone_login_send_code));
        phoneLoginShown = true;
    }

    /**
     * ViewStub.inflate replaces the stub and cannot be repeated, which is why showPhoneLoginForm
     * calls this only while phoneLoginView is null. Every form listener, and the keyboard listener
     * on inputMethodView, is attached here, so none of them exist until the form is first shown.
     */
    private void inflatePhoneLoginForm() {
        phoneLoginView = phoneLoginStub.inflate();
        skipTextView = (TextView) phoneLoginView.findViewById(R.id.tv_skip);
        // The skip text in the form behaves exactly like the back key.
        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.onBackPressed();
            }
        });

        phoneNumberEditText = (PhoneNumberEditText) phoneLoginView
                .findViewById(R.id.phone_number_et);
        codeEditText = (EditText) phoneLoginView.findViewById(R.id.code_et);
        loginButton = (Button) phoneLoginView.findViewById(R.id.btn_login);
        sendCodeButton = (TimeButton) phoneLoginView.findViewById(R.id.send_btn);
        // While a countdown runs, the code field cannot be focused or tapped. When it ends, the
        // field is restored and the send button is re-evaluated against the phone text.
        sendCodeButton
                .setTimeButtonFinishListener(new TimeButton.TimeButtonFinishListener() {
                    @Override
                    public void onTimeFinished() {
                        setCodeFocusable(true);
                        updateSendCodeButton();
                    }

                    @Override
                    public void onTimeStarted() {
                        setCodeFocusable(false);
                    }
                });
        // phoneLoginView is already assigned at this point, so the null guard in setCodeFocusable
        // passes.
        setCodeFocusable(true);

        // 设置样式
        int hint = getResources().getColor(R.color.setting_login_hint_text_color);
        phoneNumberEditText.setHintTextColor(hint);
        codeEditText.setHintTextColor(hint);
        int color = getResources().getColor(R.color.setting_login_text_color);
        phoneNumberEditText.setTextColor(color);
        codeEditText.setTextColor(color);
        loginButton.setTextColor(getResources().getColor(R.color.setting_btn_login_text_color));

        accountCancelButton = (ImageView) phoneLoginView.findViewById(R.id.account_cancel);
        accountCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumberEditText.setText("");
            }
        });

        // Both fields get 2 dp vertical and 15 dp horizontal padding, in pixels.
        int padding = BuildUtils.dpToPx(2);
        int horiPadding = BuildUtils.dpToPx(15);
        phoneNumberEditText.setPadding(horiPadding, padding,
                horiPadding, padding);
        codeEditText.setPadding(horiPadding, padding,
                horiPadding, padding);
        // The label TimeButton shows after its countdown, in place of the initial send-code text.
        sendCodeButton.setmButtonTextAfter(getResources().getString(R.string.phone_login_resend_code));

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection it returns before touching the button, so the
                // button stays enabled for a retry.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance()
                            .showInfo(getResources().getString(R.string.string_http_data_nonet));
                    return;
                }
                // The button is disabled and relabelled here. updateSendCodeButton enables it
                // again on the next phone text change, keyboard appearance or countdown end, as
                // long as no countdown is running.
                updateLoginButton();
                sendCodeButton.setClickable(true);
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText("发送中…");
            }
        });

        // Runs each time the keyboard appears. It hides both skip controls and calls
        // playExitAnimation, which reruns showPhoneLoginForm: the code field is cleared, the phone
        // field refilled and the slide animation restarted every time the keyboard opens.
        inputMethodView.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {
            @Override
            public void onShown() {
                if (skipButton != null) {
                    skipButton.setVisibility(View.GONE);
                    hideSkipText(true);
                }
                playExitAnimation();
                updateLoginButton();
                updateSendCodeButton();
            }

            @Override
            public void onHidden() {
            }
        });

        // 设置输入变换观察者
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateAccountCancel();
                updateLoginButton();
                updateSendCodeButton();
            }
        };
        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        };
        // 添加输入变化观察者
        View.OnFocusChangeListener fL = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateLoginButton();
                updateAccountCancel();
            }
        };
        phoneNumberEditText.setOnFocusChangeListener(fL);
        codeEditText.setOnFocusChangeListener(fL);
        phoneNumberEditText.addTextChangedListener(phoneWatcher);
        codeEditText.addTextChangedListener(codeWatcher);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPhoneInput shows its own toast and moves focus when it fails.
                if (!checkPhoneInput()) {
                    return;
                }
                hideSoftInputs();
                loginWithType(6);

            }
        });
    }

    /**
     * Does nothing before the first inflation, since phoneLoginView is null until then.
     */
    private void hidePhoneLoginForm() {
        if (phoneLoginView != null) {
            phoneLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * False when loginFrom is in the listed set or forbidState is set. updateSsoButtons
     * additionally requires WeChat to be installed.
     */
    private boolean allowsWeixinLogin() {
        return (loginFrom != 14 && loginFrom != 15 &&
            loginFrom != 4 && loginFrom != 3 &&
            loginFrom != 27 && loginFrom != 26 &&
            loginFrom != 17 && loginFrom != 20 &&
            loginFrom != 7 && loginFrom != 29 &&
            loginFrom != 189 && forbidState != true && loginFrom != 33
            && loginFrom != 40 && loginFrom != 49);
    }

    /**
     * QQ is refused only for loginFrom 34, 35 and 41.
     */
    private boolean allowsQqLogin() {
        return loginFrom != 34 && loginFrom != 35 && loginFrom != 41;
    }

    /**
     * Its only caller uses it to gate the phone-login button in updateSsoButtons. Compared with
     * allowsWeixinLogin it also excludes 34, 35 and 18, does not exclude 40, and ignores
     * forbidState.
     */
    private boolean allowsSsoLogin() {
        return (loginFrom != 14 && loginFrom != 15 &&
            loginFrom != 4 && loginFrom != 3 &&
            loginFrom != 27 && loginFrom != 26 &&
            loginFrom != 17 && loginFrom != 20 &&
            loginFrom != 7 && loginFrom != 29 &&
            loginFrom != 189 && loginFrom != 33
            && loginFrom != 34 && loginFrom != 35
            && loginFrom != 18 && loginFrom != 49);
    }

    private void updateSsoButtons() {
        boolean showWxLogin =  allowsWeixinLogin() && WxApi.getInstance().isWxInstalled();
        boolean showQqLogin = allowsQqLogin();
        // This local shadows the field, so the config checks below affect only the button and not
        // what loginWithType passes to setPhoneLoginHidden.
        boolean showPhoneLogin = this.showPhoneLogin && allowsSsoLogin();

        // The remote openSso value is a bit mask: bit value 2 keeps WeChat and 1 keeps QQ. For
        // example, 1 hides only WeChat, 3 keeps both and 0 hides both. Without a remote config,
        // neither button is filtered.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
            int ssoType = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenSso();
            if (showWxLogin && (ssoType & 2) != 2) {
                showWxLogin = false;
            }
            if (showQqLogin && (ssoType & 1) != 1) {
                showQqLogin = false;
            }
        }
        // 按配置隐藏手机号登录
        if (UserSp.getPhoneLoginSwitch() != 1) {
            showPhoneLogin = false;
        }

        // With both choices gone, ssoHidden makes showGuidePage use the no-SSO layout. The WeChat
        // prompt replaces the guide text only when WeChat is allowed but not installed.
        if (!showQqLogin && !showWxLogin) {
            // QQ和微信登录都不可用时隐藏第三方登录
            ssoHidden = true;
            ssoLoginWrapper.setVisibility(View.GONE);
            // 引导页蒙版文字
            if (! WxApi.getInstance().isWxInstalled() && allowsWeixinLogin()) {
                guideWordingFirst.setText(getString(R.string.unlogin_init_guide_page_wording_weixin_above));
                guideWordingSecond.setText(getString(R.string.unlogin_init_guide_page_wording_weixin_below));
            }
        } else {
            // With at least one SSO choice, the wrapper is shown and any open phone form is
            // hidden, which is why onResume skips this method while the form is up.
            ssoHidden = false;
            ssoLoginWrapper.setVisibility(View.VISIBLE);
            wechatSsoButton.setVisibility(View.VISIBLE);
            qqSsoButton.setVisibility(View.VISIBLE);
            hidePhoneLoginForm();
        }
        // Per-button visibility decided here overrides the blanket VISIBLE set just above.
        if (showQqLogin) {
            qqSsoButton.setVisibility(View.VISIBLE);
        } else {
            qqSsoButton.setVisibility(View.GONE);
        }
        if (showWxLogin) {
            wechatSsoButton.setVisibility(View.VISIBLE);
        } else {
            wechatSsoButton.setVisibility(View.GONE);
        }
        // The Sina button is always hidden, even though it keeps its click listener.
        sinaSsoButton.setVisibility(View.GONE);
        if (showPhoneLogin) {
            phoneLoginButton.setVisibility(View.VISIBLE);
        } else {
            phoneLoginButton.setVisibility(View.GONE);
        }
        // Ends by applying the orientation margin through updateGuideMargin.
        registerLayoutListener();
    }

    /**
     * Maps each button to a login type: QQ is 2, WeChat is 3 and Sina is 4; the phone form's own
     * button uses 6.
     */
    private void bindClickListeners() {
        qqSsoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report("boss_login_qq_sso_click");

                loginWithType(2);
            }
        });

        wechatSsoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report("boss_login_wechat_sso_click");
                loginWithType(3);
            }
        });

        sinaSsoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report("boss_login_sina_sso_click");

                loginWithType(4);
            }
        });

        // The phone button only switches to the form; the login itself starts from the form's
        // login button.
        phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据上报
                EventReporter.report("boss_login_mobile_click");
                playExitAnimation();
            }
        });

        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputs();
                quitActivity();
            }
        });

        // openSettings also finishes this screen.
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });

        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSupport();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.onBackPressed();
            }
        });
    }

    /**
     * WeChat (type 3) gets no loading dialog. Every other type shows it and relies on the response
     * callbacks or onActivityResult to dismiss it.
     */
    private void loginWithType(int type) {
        if (type != 3) {
            showLoadingDialog();
        }
        // The phone-hidden flag comes from the intent's showPhoneLogin field, not from the value
        // updateSsoButtons computes.
        final Authorization ac = Authorization.create(type);
        LoginManager.getInstance().setAuthorization(ac);

        // 按是否显示手机登录设置
        if (showPhoneLogin) {
            ac.setPhoneLoginHidden(false);
        } else {
            ac.setPhoneLoginHidden(true);
        }

        switch (type) {
            case 2:
                // QQ sets the SsoLoginState type to 0 before logging in.
                SsoLoginState.getInstance().setType(0);
                LoginManager.getInstance().login(this, defaultLoginCallback);
                break;
            case 3:
                LoginManager.getInstance().login(this, weixinCallback);
                break;
            case 4:
                LoginManager.getInstance().login(this, thirdPartyCallback);
                break;
            case 6:
                // Type 6 casts to PhoneAuthorization, so Authorization.create(6) has to return
                // one. Spaces are stripped only for authParams: "138 0013 8000" with code "123456"
                // gives phone=13800138000&smsCode=123456, while setPhoneNumber receives the text
                // with its spaces.
                String authParams = "phone="+phoneNumberEditText.getText().toString().replace(" ", "")+"" +
                        "&smsCode="+codeEditText.getText().toString();
                ((PhoneAuthorization) ac).setAuthParams(authParams);
                ((PhoneAuthorization) ac).setPhoneNumber(phoneNumberEditText.getText().toString());
                LoginManager.getInstance().login(this, phoneLoginCallback);
                break;
            default:
                LoginManager.getInstance().login(this, defaultLoginCallback);
                break;
        }
    }

    /**
     * The phone text is trimmed but the code is not, so a code made only of spaces still enables
     * the button; checkPhoneInput applies the same rules on click.
     */
    final void updateLoginButton() {
        if (phoneLoginView != null) {
            if (phoneNumberEditText.getText().toString().trim().length() > 0
                    && codeEditText.getText().toString().length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    }

    /**
     * While a countdown runs, the label is left alone so the countdown text stays visible;
     * otherwise a disabled button goes back to the send-code label.
     */
    final void updateSendCodeButton() {
        if (phoneLoginView != null) {
            if (phoneNumberEditText.getText().toString().trim().length() > 0
                    && !sendCodeButton.isCounting()) {
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
                if (!sendCodeButton.isCounting()) {
                    sendCodeButton.setText(getString(R.string.phone_login_send_code));
                }
            }
        }
    }

    /**
     * A null errMsg falls back to a fixed message. An errMsg with an empty message shows nothing,
     * because showErrorToast skips empty text.
     */
    private void showLoginError(ErrMsg errMsg) {
        if (errMsg != null) {
            showErrorToast(errMsg.getMessage());
        } else {
            showErrorToast("\u767b\u5f55\u5931\u8d25\n\u8bf7\u91cd\u8bd5");
        }
    }

    /**
     * These three helpers share one guard: null or empty text shows no toast.
     */
    private void showErrorToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().showError(msg);
        }
    }

    private void showInfoToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().showInfo(msg);
        }
    }

    private void showSuccessToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().showSuccess(msg);
        }
    }


    /**
     * The checks run in order: network, then phone length, then code, and only the first failure
     * is reported. The length test counts the trimmed text with its separators: eleven digits
     * typed without spaces is 11 characters and fails, while the same digits in 3-4-4 groups with
     * two spaces is 13 and passes.
     */
    final boolean checkPhoneInput() {
        boolean valid = false;
        // 先判断网络
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showInfo(getResources()
                    .getString(R.string.string_http_data_nonet));
        // 判断手机号码
        } else if (
                (phoneNumberEditText.getText().toString().trim()).length() != 13
                ) {
            phoneNumberEditText.requestFocus();
            ToastHelper.getInstance().showInfo("\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
        // 判断验证码输入框
        } else if (codeEditText.getText().toString().length() <= 0) {
            codeEditText.requestFocus();
            ToastHelper.getInstance().showInfo("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        } else {
            valid = true;
        }

        return valid;
    }

    private void showSoftInput(EditText editText) {
        Application.getInstance().showSoftInput(editText);
    }

    // 隐藏手机登录的所有软键盘
    final void hideSoftInputs() {
        if(phoneLoginView != null){
            Application.getInstance().hideSoftInput(phoneNumberEditText.getWindowToken());
            Application.getInstance().hideSoftInput(codeEditText.getWindowToken());
        }
    }

    /**
     * Acts only after the first inflation. It returns to the SSO state: hides the form, restores
     * the function zone from the intent, reruns updateSsoButtons, and sets the two flags so the
     * next back press quits.
     */
    final void resetLoginForm() {
        if (phoneNumberEditText != null) {
            hidePhoneLoginForm();
            functionZoneView.setVisibility(showFunctionZone ? View.VISIBLE : View.INVISIBLE);
            updateSsoButtons();
            inputVisible = true;
            phoneLoginShown = false;
            phoneNumberEditText.getText();
        }
    }

    /**
     * Switches to the phone form; the animation slides and fades the form in. Because
     * showPhoneLoginForm runs first, phoneLoginView is non-null before startAnimation.
     */
    final void playExitAnimation() {
        showTitleBar();
        showPhoneLoginForm();
        skipButton.setVisibility(View.GONE);
        hideSkipText(true);
        // Clearing inputVisible makes back return to the SSO screen and lets the animation end
        // show the keyboard.
        inputVisible = false;
        phoneLoginView.startAnimation(exitAnimation);
        ssoLoginWrapper.setVisibility(View.GONE);
        functionZoneView.setVisibility(View.INVISIBLE);
        guideWordingLayout.setVisibility(View.GONE);
    }

    /**
     * Slides the form up from 80 percent of its own height to its place while fading it in, both
     * over 400 ms. AnimationSet(true) gives both parts one shared interpolator.
     */
    private void initAnimations() {
        exitAnimation = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(400);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        exitAnimation.setFillAfter(false);
        exitAnimation.addAnimation(translateAnimation);
        exitAnimation.addAnimation(alphaAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If back is pressed during the 400 ms, resetLoginForm has already set
                // inputVisible to true, so no keyboard is requested.
                if (!inputVisible) {
                    showSoftInput(codeEditText);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Any finger-down anywhere on the screen hides both keyboards.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                LoginActivity.this.hideSoftInputs();
                return super.onDown(e);
            }
        });
    }

    /**
     * Every touch is fed to the detector first, and its result is ignored, so views still receive
     * the event normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触摸事件
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On the SSO screen, back posts a cancel event and quits. On the animated form, outside
     * phone-only mode, back resets to the SSO screen and reapplies the guide layout exactly as
     * findViews does.
     */
    @Override
    public void onBackPressed() {
        hideSoftInputs();
        if (inputVisible) {
            // The event, with code 5, reaches the bindLoginEvents subscriber and every subscriber
            // of the streams returned by launchLogin.
            LoginEvent cancelEvent = new LoginEvent(getClass(), -1, 5);
            RxBus.getInstance().post(cancelEvent);
            quitActivity();
        }

        // 判断是否显示有切换动画的整体登录窗口
        if (phoneLoginShown && !showPhoneLoginOnly) {
            resetLoginForm();
            applyGuideWording(showGuide);
            if (showGuide) {
                showGuidePage();
                hideTitleBar();
                hideFunctionZone();
                hideFunctionZoneOnGuide();
            }
        }
   }

    /**
     * Opens settings with argument 1, then closes this screen.
     */
    final void openSettings() {
        SettingActivity.start(this, 1);
        finish();
    }

    final void openSupport() {
        Intent intent = new Intent();
        intent.setClass(this, SupportActivity.class);
        startActivity(intent);
    }

    /**
     * Source 28 restarts the splash screen before closing. AccountHelper's pending listener is
     * cleared on every quit.
     */
    @Override
    public void quitActivity() {
        if(28 == loginFrom){
            SplashActivity.start(this);
        }
        AccountHelper.getInstance().pendingListener = null;
        if (phoneNumberEditText != null) {
        }
        super.quitActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1201 and 1202 are handled here; every result still goes to super
        // afterwards.
        if (1201 == requestCode ||
                1202 == requestCode) {
            // RESULT_CANCELED is 0. The finish is posted with zero delay, so it runs after this
            // callback returns.
            if (resultCode == 0) {
                dismissLoadingDialog();

                titleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginActivity.this.finish();
                    }
                }, 0);

                EventReporter.report("boss_login_qq_sso_cancel");
            } else if (resultCode == -1) {
                SsoResultHandler.getInstance().handleResult(data, this);
            } else {
                dismissLoadingDialog();
                Logger.error("LOGIN", "qq\u5feb\u901f\u767b\u5f55\u5931\u8d25 resultCode:" + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The SSO buttons and guide wording are refreshed only while the form is hidden, because
     * updateSsoButtons hides the phone form whenever any SSO choice exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!phoneLoginShown) {
            updateSsoButtons();
        }
        if (showGuide && !phoneLoginShown) {
            applyGuideWording(showGuide);
        }
        // Red dot 7 is bound here and unbound in onPause, so the binding lasts only while the
        // screen is in the foreground.
        RedDotManager.getInstance().bindRedDot(7, findViewById(R.id.setting_red_dot));
        skipResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        RedDotManager.getInstance().unbindRedDot(7);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it is not left attached to a
        // destroyed window.
        dismissLoadingDialog();
        super.onDestroy();
        // Clears the callback fields, resets showPhoneLogin to its default and stops any running
        // countdown.
        defaultLoginCallback = null;
        weixinCallback = null;
        phoneLoginCallback = null;
        showPhoneLogin = true;
        if(sendCodeButton !=null){
            sendCodeButton.stopCountdown();
        }
    }

    /**
     * Slides the screen in from the top on open and out downward on finish.
     */
    @Override
    protected void setCreatePendingTransition() {
        overridePendingTransition(R.anim.push_down_in, R.anim.none);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.none, R.anim.push_down_out);
    }



    private void finishWithResult(int loginType, UserInfo data) {
        Intent intent = new Intent();
        // Only QQ (2) and WeChat (3) add an extra. Other types, including phone and Sina, return
        // just loginFrom and return_params.
        switch (loginType) {
            case 2:
                intent.putExtra("login_success_back_user_key", data);
                break;
            case 3:
                intent.putExtra("login_success_back_weixin_key",
                        "weixinsuccess");
                break;
            default:
                break;
        }


        intent.putExtra("com.tencent.reading.login_back", loginFrom);
        // Copies the caller's return_params back into the result unchanged when present.
        Serializable params = getIntent().getSerializableExtra(
                "return_params");
        if (params != null) {
            intent.putExtra("return_params", params);
        }
        setResult(RESULT_OK, intent);
        if (showLoginTips) {
            ToastHelper.getInstance().showSuccess("\u767b\u5f55\u6210\u529f");
        }
        // 从引导页登录时同步用户性别
        if (showGuide) {
            syncUserInfo(data);
        }
        UserSp.setLoginState("2");

        // 登录成功后的执行操作跳转
        jumpAfterLogin();

        quitActivity();
    }

    /**
     * Sources 44 to 48 open a follow-up screen; every other loginFrom value opens nothing. 44, 46
     * and 48 jump only when the guest info has both a coral uid and a uin.
     */
    private void jumpAfterLogin() {
        if (loginFrom == 44) { // 跳个人中心
            GuestInfo userInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
            if(userInfo != null && !StringUtils.isEmpty((CharSequence) userInfo.getCoral_uid()) && !StringUtils.isEmpty((CharSequence) userInfo.getUin())){
                MediaCenterLauncher.startMediaCenter(LoginActivity.this, userInfo.getCoral_uid(), userInfo.getUin(), true, false);
            }
        } else if (loginFrom == 45) { // 跳我的收藏页面
            Intent mIntent = new Intent(this, FavoritesListActivity.class);
            LoginActivity.this.startActivity(mIntent);
        } else if (loginFrom == 46) { // 跳我的消息页面
            GuestInfo userInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
            if(userInfo != null && !StringUtils.isEmpty((CharSequence) userInfo.getCoral_uid()) && !StringUtils.isEmpty((CharSequence) userInfo.getUin())){
                Intent mIntent = new Intent(this, UserMessageActivity.class);
                LoginActivity.this.startActivity(mIntent);
            }
        } else if (loginFrom == 47) { // 反馈
            Intent mIntent = new Intent(this, SupportActivity.class);
            LoginActivity.this.startActivity(mIntent);
        } else if (loginFrom == 48) {
            GuestInfo userInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
            if(userInfo != null && !StringUtils.isEmpty((CharSequence) userInfo.getCoral_uid()) && !StringUtils.isEmpty((CharSequence) userInfo.getUin())){
                // For 48, a non-empty media id opens that media page and reports it. Otherwise a
                // positive VIP type opens the media center with its last flag true, and everything
                // else opens it with false.
                if(userInfo.getMediaid().length() > 0){
                    RssCatListItem item = new RssCatListItem();
                    item.setUin(userInfo.getUin());
                    item.setChlid(userInfo.getMediaid());
                    item.setChlname(userInfo.getNick());
                    item.setEmpty(true);
                    MediaCenterLauncher.startRssMedia(LoginActivity.this, item, "my_tab");
                    RssReporter.reportMediaOpen(LoginActivity.this, item, "my_tab");
                }else if(userInfo.getVipType() > 0){
                    MediaCenterLauncher.startMediaCenter(LoginActivity.this, userInfo.getCoral_uid(), userInfo.getUin(), true, true);
                } else {
                    MediaCenterLauncher.startMediaCenter(LoginActivity.this, userInfo.getCoral_uid(), userInfo.getUin(), true, false);
                }
            }
        }
    }

    /**
     * errCode 2 comes from the onLoginCancel callbacks and shows an info toast; any other code
     * shows the error toast. The dialog is dismissed in both cases.
     */
    private void onLoginFailed(int loginType, int errCode) {
        if(errCode == 2){
            ToastHelper.getInstance().showInfo("\u7528\u6237\u53d6\u6d88\u767b\u5f55");
        }else {
            ToastHelper.getInstance().showError("\u767b\u5f55\u5931\u8d25\n\u8bf7\u91cd\u8bd5");
        }
        dismissLoadingDialog();
    }

    /**
     * Any exception from show or dismiss, such as one raised when the window is going away, is
     * ignored.
     */
    final void showLoadingDialog() {
        try {
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    final void dismissLoadingDialog() {
        try {
            loadingDialog.dismiss();
        } catch (Exception ex) {
        }
    }

    /**
     * Adds a global-layout listener, then applies the orientation margin immediately.
     */
    private void registerLayoutListener() {
        ssoLoginWrapper.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                            }
                        }
                );
        this.updateGuideMargin();
    }

    public static void updateStaticTipFlag() {
        // Raises the static flag only in debug builds when AppSp allows it.
        if (BuildUtils.isDebug() && AppSp.shouldShowTips()) {
            needShowTips = true;
        }
    }

    /**
     * Runs only when no gender is set yet and info is present. An empty sex becomes "0" and is
     * parsed with 0 as the fallback, so "1" gives 1. Channels and remote config are then reloaded.
     */
    private void syncUserInfo(UserInfo info) {
        if (!GenderHelper.hasSetGender() && info != null) {
            String mGender = info.getSex();
            mGender = StringUtils.isEmpty((CharSequence) mGender) ? "0" : mGender;
            GenderHelper.setGender(StringUtils.parseInt(mGender, 0));
            ChannelManager.getInstance().reloadChannels();
            NewsRemoteConfigHelper.getInstance().reloadConfig();
        }
    }

    /**
     * Focusable, touch focus and clickable are switched together, so the code field cannot be
     * reached by either key or touch while disabled.
     */
    private void setCodeFocusable(boolean bool) {
        if(phoneLoginView !=null) {
            codeEditText.setFocusable(bool);
            codeEditText.setFocusableInTouchMode(bool);
            codeEditText.setClickable(bool);
        }
    }

    /**
     * The clear button shows only while the phone field is focused and holds non-blank text.
     */
    final void updateAccountCancel() {
        if(phoneLoginView !=null) {
            if (phoneNumberEditText.getText().toString().trim().length() > 0 && phoneNumberEditText.isFocused()) {
                accountCancelButton.setVisibility(View.VISIBLE);
            } else {
                accountCancelButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when the activity handles the change itself instead of being recreated; the
     * orientation margin is reapplied.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateGuideMargin();
    }

    /**
     * Landscape uses the 100 dp guideMargin and every other orientation uses 0.
     */
    private void updateGuideMargin() {
        if (BuildUtils.getOrientation() == BuildUtils.ORIENTATION_LANDSCAPE) {
            this.setGuideMargin(guideMargin);
        } else {
            this.setGuideMargin(0);
        }
    }

    /**
     * The params are set back on the view so the layout is requested with the new margin; nothing
     * happens before the layout is found.
     */
    private void setGuideMargin(int topMargin) {
        if (guideWordingLayout != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) guideWordingLayout.getLayoutParams();
            mlp.setMargins(0, topMargin, 0, 0);
            guideWordingLayout.setLayoutParams(mlp);
        }
    }

    /**
     * Used for the Sina login (type 4).
     */
    private LoginManager.LoginResponse thirdPartyCallback = new LoginManager.LoginResponse() {
        @Override
        public void onLoginSuccess(Authorization authorization, UserInfo info) {
            LoginActivity.this.finishWithResult(authorization.getLoginType(), info);
        }

        @Override
        public void onLoginError(ErrMsg errMsg, Authorization authorization) {
            LoginActivity.this.dismissLoadingDialog();
            LoginActivity.this.showLoginError(errMsg);
        }

        @Override
        public void onLoginCancel(Authorization authorization) {
            LoginActivity.this.onLoginFailed(authorization.getLoginType(), 2);
        }
    };

    /**
     * Used for the WeChat login (type 3), the one type that shows no loading dialog.
     */
    private WXLoginResponse weixinCallback = new WXLoginResponse() {
        @Override
        public void onLoginSuccess(Authorization authorization, UserInfo info) {
            LoginActivity.this.finishWithResult(authorization.getLoginType(), info);
        }

        @Override
        public void onLoginError(ErrMsg errMsg, Authorization authorization) {
            LoginActivity.this.dismissLoadingDialog();
            LoginActivity.this.showLoginError(errMsg);
        }

        @Override
        public void onLoginCancel(Authorization authorization) {
            LoginActivity.this.onLoginFailed(authorization.getLoginType(), 2);
        }

    };

    /**
     * Used for QQ (type 2) and for any type without its own case in loginWithType.
     */
    private DefaultLoginResponse defaultLoginCallback = new DefaultLoginResponse() {
        @Override
        public void onLoginSuccess(Authorization authorization, UserInfo info) {
            LoginActivity.this.finishWithResult(authorization.getLoginType(), info);
        }

        @Override
        public void onLoginError(ErrMsg errMsg, Authorization authorization) {
            LoginActivity.this.dismissLoadingDialog();
            LoginActivity.this.showLoginError(errMsg);
        }

        @Override
        public void onLoginCancel(Authorization authorization) {
            LoginActivity.this.onLoginFailed(authorization.getLoginType(), 2);
        }
    };


    /**
     * Used for the phone login (type 6).
     */
    PhoneAuthorization.PhoneLoginResponse phoneLoginCallback = new PhoneAuthorization.PhoneLoginResponse() {
        @Override
        public void onLoginSuccess(PhoneAuthorization authorization, UserInfo info) {
            LoginActivity.this.finishWithResult(authorization.getLoginType(), info);
        }

        @Override
        public void onLoginError(ErrMsg errMsg, PhoneAuthorization authorization) {
            LoginActivity.this.dismissLoadingDialog();
            LoginActivity.this.showLoginError(errMsg);
        }

        @Override
        public void onLoginCancel(PhoneAuthorization authorization) {
            LoginActivity.this.onLoginFailed(authorization.getLoginType(), 2);
        }
    };

}
