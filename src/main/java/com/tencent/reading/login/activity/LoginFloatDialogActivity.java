/*
 * Presents login as a floating dialog, a LoginActivity subclass that turns launch Intent extras
 * into visible login options, titles and an optional welfare tip. initViews inflates the layout,
 * reads extras through initInputState, picks the titles, sizes the dialog, builds the agreement
 * text and widens touch targets. onCreate reads direct_login_type and either hides the dialog and
 * clicks one option group for a direct login, or sends an exposure report. onLoginSuccess and
 * onLoginFailed report each outcome through reportQqLogin and reportWechatLogin, and several paths
 * close the dialog through quitActivity. The loginFrom value 64 turns on the welfare layout and
 * the relogin rule in isLoginDisabled.
 */
package com.tencent.reading.login.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tencent.mtt.account.login.LoginProxyActivity;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.report.LoginCenterReporter;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.PrivacySelectButton;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.wxapi.auth.WXShareManager;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.privacy.PrivacyClickableSpan;
import com.tencent.thinker.bootloader.init.privacy.PrivacyClickableSpan2;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;

public class LoginFloatDialogActivity extends LoginActivity {
    /**
     * The dialog's own agreement line, a plain text view; LoginActivity's checkable privacyText
     * stays unused here.
     */
    private TextView privacyText;
    /**
     * Close control; initViews widens its touch area by 10 dp on each side, and its click cancels
     * the login.
     */
    private View cancelButton;
    private View dialogView;
    /**
     * From the login_finish_after_login_cancel_or_fail extra; when set, any failed login closes
     * the dialog.
     */
    private boolean finishAfterCancel;
    /**
     * 0 shows the dialog normally; 1 or 2 hides it and clicks a login group straight away in
     * onCreate. isWechatAllowed tests for 1.
     */
    private int directLoginType;
    /**
     * -1 means no welfare login; any other value is compared with the type given to
     * isLoginDisabled and mapped to a group in hideInputView (2 to qqGroup, 3 to wechatGroup).
     */
    private int welfareLoginType;
    private String title;
    private String subtitle;
    private String welfareText;
    public TextView mWelfareTv;
    private TextView hintText;
    private TextView subHintText;
    /**
     * Set by onStop and never cleared, so every onResume after the first stop runs
     * refreshLoginPanels.
     */
    private boolean wasStopped;

    /**
     * True only when a user record exists and reports itself available; isLoginDisabled uses it
     * for the welfare relogin check.
     */
    public static boolean isLogin() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.isAvailable();
    }

    /**
     * Delegates to the inherited launcher with this class and a fixed true third argument.
     */
    public static Observable<AccountValueEvent> startLoginActivity(Context context, boolean showTips, int from) {
        return startLoginActivity(context, showTips, true, from, LoginFloatDialogActivity.class);
    }

    /**
     * Plain String.indexOf, returning -1 when the substring is absent.
     */
    private int indexOfSubstring(String text, String substring) {
        return text.indexOf(substring);
    }

    /**
     * Left empty, so the base class's adjustment step does nothing here; the dialog fills its own
     * privacyText in showTitleBar instead.
     */
    @Override
    protected void adjustPrivacyText() {
    }

    @Override
    protected void onWechatLoginStart() {
        // Status 0 marks the start; success reports 1 and failure 2.
        reportWechatLogin(0);
    }

    @Override
    protected void onQqLoginStart() {
        reportQqLogin(0);
    }

    /**
     * Only true changes anything: both social groups are hidden and phoneGroup shown, and
     * huaweiGroup is shown too on an EMUI device unless DeviceIdentities.isProOrFocus() holds.
     * False leaves visibility as it is.
     */
    private void setSkipVisible(boolean skipVisible) {
        if (skipVisible) {
            this.wechatGroup.setVisibility(View.GONE);
            this.qqGroup.setVisibility(View.GONE);
            this.phoneGroup.setVisibility(View.VISIBLE);
            if (DeviceIdentities.isProOrFocus() || !DeviceUtils2.isEmui()) {
                return;
            }
            this.huaweiGroup.setVisibility(View.VISIBLE);
        }
    }

    private boolean isWechatAllowed() {
        return this.directLoginType == 1;
    }

    /**
     * Returns the bossloginfrom extra when present and non-empty, otherwise the position name for
     * loginFrom; every report in this class sends it as its from parameter.
     */
    private String isNotCodeFlow() {
        String string = getIntent() != null ? getIntent().getStringExtra("bossloginfrom") : "";
        return TextUtils.isEmpty(string) ? LoginCenterReporter.getLoginPositionName(this.loginFrom) : string;
    }

    /**
     * Builds the agreement line: each bracketed title inside the full text gets its own blue
     * clickable span that routes to a separate legal page. Each span runs from the title's start
     * index to start plus title length; the first title follows the two-character prefix and is
     * eight characters long, so its span covers 2 to 10.
     */
    private void showTitleBar() {
        String string = "《软件许可协议》";
        String string2 = "《隐私保护指引》";
        String string3 = "《儿童隐私保护声明》";
        SpannableString spannableString = new SpannableString("同意《软件许可协议》、《隐私保护指引》和\n《儿童隐私保护声明》");
        PrivacyClickableSpan licenseSpan = new PrivacyClickableSpan(Color.parseColor("#5385F7"), string, new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View view) {
                Router.route(LoginFloatDialogActivity.this, "http://legal.example/license").start();
            }
        });
        PrivacyClickableSpan privacyClickableSpan = new PrivacyClickableSpan(Color.parseColor("#5385F7"), string2, new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View view) {
                Router.route(LoginFloatDialogActivity.this, "https://legal.example/privacy-guide").start();
            }
        });
        PrivacyClickableSpan privacyClickableSpan2 = new PrivacyClickableSpan(Color.parseColor("#5385F7"), string3, new PrivacyClickableSpan2.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url, View view) {
                Router.route(LoginFloatDialogActivity.this, "https://legal.example/kids-privacy").start();
            }
        });
        int indexOf = indexOfSubstring("同意《软件许可协议》、《隐私保护指引》和\n《儿童隐私保护声明》", string);
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at a span's start joins it but
        // text at its end does not.
        spannableString.setSpan(licenseSpan, indexOf, string.length() + indexOf, 17);
        int indexOf2 = indexOfSubstring("同意《软件许可协议》、《隐私保护指引》和\n《儿童隐私保护声明》", string2);
        spannableString.setSpan(privacyClickableSpan, indexOf2, string2.length() + indexOf2, 17);
        int indexOf3 = indexOfSubstring("同意《软件许可协议》、《隐私保护指引》和\n《儿童隐私保护声明》", string3);
        spannableString.setSpan(privacyClickableSpan2, indexOf3, string3.length() + indexOf3, 17);
        this.privacyText.setText(spannableString);
        // Without LinkMovementMethod the spans would be drawn, but taps would not reach their
        // listeners.
        this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads loginFrom and the title from the launch intent; a null intent leaves every field at
     * its default. An empty guide wording falls back to a string resource.
     */
    private void initInputState() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        this.loginFrom = intent.getIntExtra("com.tencent.reading.login_from", 0);
        String guideWording = getGuideWording();
        this.title = guideWording;
        if (TextUtils.isEmpty(guideWording)) {
            this.title = getResources().getString(2131756286);
        }
        int loginFrom = this.loginFrom;
        // Welfare extras are read only for loginFrom 64. A missing welfare_login_type reads as -1.
        if (loginFrom == 64 && intent.getExtras() != null) {
            this.welfareText = intent.getExtras().getString("welfaretext");
            this.welfareLoginType = intent.getExtras().getInt("welfare_login_type", -1);
        }
    }

    /**
     * Replaces the inherited title bar, guide layout and wording views with new instances that
     * this class never adds to the layout.
     */
    private void initInputView() {
        this.titleBar = new TitleBar(this);
        this.guideLayout = new LinearLayout(this);
        this.wording1View = new TextView(this);
        this.wording2View = new TextView(this);
    }

    /**
     * Runs on every resume, so both hint texts stay hidden each time the dialog returns.
     */
    private void initInputAnimation() {
        this.hintText.setVisibility(View.GONE);
        this.subHintText.setVisibility(View.GONE);
    }

    private void initGestureDetector() {
        // onCreate calls this only when the dialog is actually shown, not when a direct login
        // bypasses it.
        ElementExposureReporter.create().setElementInfo(ElementInfoFactory.popupElement("login", "")).addParam("from", isNotCodeFlow()).send();
    }

    public void bossCloseBtnClick() {
        // Called by the cancel button listener, after the cancel event and center report.
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("quit_login", "")).addParam("from", isNotCodeFlow()).send();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The event collector is told before and after dispatch, the second time with the handled
        // result, which is returned unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    protected int getRestoreThemeId() {
        return 2131820748;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 101 is the phone login opened from phoneGroup. The dialog closes when it
        // returned RESULT_OK, or on API 26 in multi-window mode with any result code.
        if (101 == requestCode && (resultCode == Activity.RESULT_OK || (Build.VERSION_CODES.O == Build.VERSION.SDK_INT && MobileUtil.isInMultiWindow(this)))) {
            quitActivity();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            // 3 is SCREEN_ORIENTATION_BEHIND; API 26 is the one release where no orientation is
            // requested.
            setRequestedOrientation(3);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Only an explicit extra overrides the field, so when it is absent the value stays 0
            // and the dialog shows normally.
            if (intent.hasExtra("direct_login_type")) {
                this.directLoginType = intent.getIntExtra("direct_login_type", 0);
            }
            this.finishAfterCancel = intent.getBooleanExtra("login_finish_after_login_cancel_or_fail", false);
        }
        // Direct login hides the dialog view and clicks a group without user input: 1 maps to
        // qqGroup, 2 to wechatGroup. Any other nonzero value returns with the view hidden and
        // nothing clicked, and no exposure report is sent in either case.
        if (this.directLoginType != 0) {
            View view = this.dialogView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            int loginType = this.directLoginType;
            Group group = loginType == 1 ? this.qqGroup : loginType == 2 ? this.wechatGroup : null;
            if (group == null) {
                return;
            }
            group.performClick();
            return;
        }
        initGestureDetector();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // The showPhoneAndOEMOnly layout is reapplied on every resume, not only on create.
            setSkipVisible(getIntent().getBooleanExtra("showPhoneAndOEMOnly", false));
        }
        initInputAnimation();
        if (this.wasStopped) {
            refreshLoginPanels();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.wasStopped = true;
    }

    // Closes the leftover login proxy task together with this dialog once the user comes back.
    private void refreshLoginPanels() {
        String name;
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        // Acts only when isWechatAllowed (directLoginType 1) holds, on API 23 or later, and when a
        // recent task with LoginProxyActivity as base exists; name is assigned inside the
        // condition so the AppTask lookup below reuses it.
        if (!isWechatAllowed() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppGlobals.findRecentTaskWithBaseActivity(activityManager, (name = LoginProxyActivity.class.getName())) == null) {
            return;
        }
        ActivityManager.AppTask findAppTaskWithBaseActivity = AppGlobals.findAppTaskWithBaseActivity(activityManager, name);
        if (findAppTaskWithBaseActivity != null) {
            // The proxy task is removed first, then this activity finishes; if no matching AppTask
            // is found neither happens.
            findAppTaskWithBaseActivity.finishAndRemoveTask();
            finish();
        }
    }

    @Override
    public void quitActivity() {
        super.quitActivity();
        // Replaces the exit animation pair after the base quit has run.
        overridePendingTransition(2130772042, 2130772010);
    }

    @Override
    public void setCreatePendingTransition() {
        // The same animation resource is used for both enter and exit.
        overridePendingTransition(2130772042, 2130772042);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(2130772042, 2130772042);
    }

    @Override
    protected void initViews() {
        setContentView(2131558446);
        this.dialogView = findViewById(2131363381);
        this.mainLayout = (ConstraintLayout) findViewById(2131364602);
        this.wechatGroup = (Group) findViewById(2131365218);
        this.qqGroup = (Group) findViewById(2131363972);
        this.phoneGroup = (Group) findViewById(2131363835);
        this.huaweiGroup = (Group) findViewById(2131363773);
        this.qqIcon = (IconFont) findViewById(2131365216);
        this.wechatIcon = (IconFont) findViewById(2131363969);
        this.phoneIcon = (IconFont) findViewById(2131363832);
        this.huaweiIcon = (IconFont) findViewById(2131363772);
        this.hintText = (TextView) findViewById(2131365217);
        this.subHintText = (TextView) findViewById(2131363970);
        this.privacySelectButton = (PrivacySelectButton) findViewById(2131363901);
        this.privacyText = (TextView) findViewById(2131364893);
        View findViewById = findViewById(2131364756);
        this.cancelButton = findViewById;
        // The close button's hit area grows by 10 dp on every side.
        int scaleIntToPx = DeviceUtils2.dipToPx(10);
        DeviceUtils2.expandTouchArea(findViewById, scaleIntToPx, scaleIntToPx, scaleIntToPx, scaleIntToPx);
        // Extras are read first, so non-empty title and subtitle extras override the guide wording
        // or resource default chosen there.
        initInputState();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            this.title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("subtitle"))) {
            this.subtitle = getIntent().getStringExtra("subtitle");
        }
        TextView textView = (TextView) findViewById(2131364762);
        TextView textView2 = (TextView) findViewById(2131364772);
        textView.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.GONE);
        // wording1 and wording2 take priority over title and subtitle; in both branches the second
        // line is shown only when its text is non-empty.
        if (!StringUtils2.isEmpty((CharSequence) this.wording1)) {
            textView.setText(this.wording1);
            if (!StringUtils2.isEmpty((CharSequence) this.wording2)) {
                textView2.setText(this.wording2);
                textView2.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setText(this.title);
            if (!StringUtils2.isEmpty((CharSequence) this.subtitle)) {
                textView2.setText(this.subtitle);
                textView2.setVisibility(View.VISIBLE);
            }
        }
        // Dialog width is 83% of the short screen side in integer math: a 1080-pixel short side
        // gives 1080 * 83 / 100 = 896.
        int screenShortSide = (DeviceUtils2.getScreenShortSide() * 83) / 100;
        ViewGroup.LayoutParams layoutParams = this.dialogView.getLayoutParams();
        layoutParams.width = screenShortSide;
        this.dialogView.setLayoutParams(layoutParams);
        // The loading dialog is only configured here: indeterminate, cancelable, with a fixed
        // message.
        this.loadingDialog = new ReportProgressDialog(this, 2131820778);
        this.loadingDialog.setMessage("正在登录，请稍候…");
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setCancelable(true);
        this.mWelfareTv = (TextView) findViewById(2131365233);
        initInputView();
        // For loginFrom 64 the social groups get side margins, and the welfare tip is shown only
        // when both a welfare type and non-empty text arrived.
        if (this.loginFrom == 64) {
            adjustLoginViewMargin(this.wechatGroup);
            adjustLoginViewMargin(this.qqGroup);
            if (this.welfareLoginType != -1 && !TextUtils.isEmpty(this.welfareText)) {
                hideInputView();
            }
        }
        initPrivacyText();
        showTitleBar();
        // Touch delegation needs laid-out bounds, so it is posted to run after layout; without a
        // parent, nothing is widened.
        final View view = (View) this.privacySelectButton.getParent();
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                // getHitRect gives the button's bounds in the parent's coordinates, the space
                // TouchDelegate expects.
                LoginFloatDialogActivity.this.privacySelectButton.getHitRect(rect);
                // The hit area extends 20 up, 20 down, 20 left and 8 right. The result replaces
                // any touch delegate the parent already had.
                rect.top -= DeviceUtils2.dipToPx(20);
                rect.bottom += DeviceUtils2.dipToPx(20);
                rect.right += DeviceUtils2.dipToPx(8);
                rect.left -= DeviceUtils2.dipToPx(20);
                view.setTouchDelegate(new TouchDelegate(rect, LoginFloatDialogActivity.this.privacySelectButton));
            }
        });
    }

    protected void reportWechatLogin(int status) {
        // Status 0 start, 1 success, 2 failure, as used in this class.
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("wechat_login", "")).addParam("from", isNotCodeFlow()).addParam("login_status", status).send();
    }

    @Override
    protected void onLoginFailed(int type, int ret) {
        // ret 2 posts the account event with -1 and 5, the same one the cancel button posts.
        super.onLoginFailed(type, ret);
        if (ret == 2) {
            EventBus.getInstance().post(new AccountValueEvent(getClass(), -1, 5));
        }
        int directLoginType = this.directLoginType;
        // Direct-login modes and finishAfterCancel each call quitActivity, so both can run for a
        // single failure.
        if (directLoginType == 1 || directLoginType == 2) {
            quitActivity();
        }
        if (this.finishAfterCancel) {
            quitActivity();
        }
        // Type 2 reports to the qq element and type 3 to the wechat element, each with status 2.
        if (type == 2) {
            reportQqLogin(2);
        }
        if (type == 3) {
            reportWechatLogin(2);
        }
    }

    @Override
    protected void onLoginSuccess(int type, UserInfo userInfo) {
        // Only types 2 and 3 are reported; other types only reach the base handler.
        super.onLoginSuccess(type, userInfo);
        if (type == 2) {
            reportQqLogin(1);
        }
        if (type == 3) {
            reportWechatLogin(1);
        }
    }

    protected void adjustLoginViewMargin(View view) {
        // Applies only under loginFrom 64 and when the view's params are LinearLayout ones;
        // otherwise nothing changes. Top and bottom margins are kept, and left and right become 23
        // dp.
        if (view == null || this.loginFrom != 64 || !(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        int sideMargin = DeviceUtils2.dipToPx(23);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(sideMargin, layoutParams.topMargin, sideMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isLoginDisabled(int type) {
        // The base result is ignored and only this method's checks decide.
        super.isLoginDisabled(type);
        // Type 3 without auth API support posts the cancel event, closes the dialog and blocks the
        // login.
        if (type == 3 && !WXShareManager.getInstance().supportsAuthApi()) {
            EventBus.getInstance().post(new AccountValueEvent(getClass(), -1, 5));
            quitActivity();
            return true;
        }
        // Welfare mode with a logged-in user: a matching type logs out and lets the login proceed,
        // so welfareLoginType 2 with type 2 allows a fresh login; any other type closes the dialog
        // and blocks.
        if (this.loginFrom == 64 && this.welfareLoginType != -1 && isLogin()) {
            if (this.welfareLoginType == type) {
                LoginManager.getInstance().doLogout();
                return false;
            }
            quitActivity();
            return true;
        }
        return false;
    }

    private void hideInputView() {
        // Shows the welfare tip above the group for welfareLoginType; 2 maps to qqGroup, 3 to
        // wechatGroup.
        if (this.welfareLoginType == -1) {
            return;
        }
        int loginType = this.welfareLoginType;
        View group;
        if (loginType == 2) {
            group = this.qqGroup;
        } else if (loginType == 3) {
            group = this.wechatGroup;
        } else {
            group = null;
        }
        // Returns quietly when the type maps to no group, either view is hidden, or either view's
        // params are not RelativeLayout ones.
        if (this.mainLayout.getVisibility() != View.VISIBLE || group == null || group.getVisibility() != View.VISIBLE || !(this.mainLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) || !(this.mWelfareTv.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
        // mainLayout moves down to a 33 dp top margin to leave room for the tip.
        layoutParams.setMargins(layoutParams.leftMargin, DeviceUtils2.dipToPx(33), layoutParams.rightMargin, layoutParams.bottomMargin);
        this.mainLayout.setLayoutParams(layoutParams);
        this.mWelfareTv.setVisibility(View.VISIBLE);
        this.mWelfareTv.setText(this.welfareText);
        final View anchorView = group;
        // Positions are known only after layout, so the margin is set just before the first draw;
        // the listener removes itself so it runs once.
        anchorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Center the welfare tip horizontally over the login option it belongs to.
                int left = LoginFloatDialogActivity.this.mainLayout.getLeft() + anchorView.getLeft() - ((LoginFloatDialogActivity.this.mWelfareTv.getWidth() - anchorView.getWidth()) / 2);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) LoginFloatDialogActivity.this.mWelfareTv.getLayoutParams();
                // With mainLayout left 40, group left 100, group width 60 and tip width 120, left
                // = 40 + 100 - (120 - 60) / 2 = 110.
                layoutParams2.leftMargin = left;
                LoginFloatDialogActivity.this.mWelfareTv.setLayoutParams(layoutParams2);
                // Returning false cancels this frame's draw, so the next frame draws the tip at
                // its new margin.
                return false;
            }
        });
    }

    @Override
    protected void initClickListeners() {
        // Adds the cancel and phone handlers on top of the listeners the base class sets.
        super.initClickListeners();
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For loginFrom 7 the caller receives result code 0 (RESULT_CANCELED) with an
                // empty intent before the dialog closes.
                if (7 == LoginFloatDialogActivity.this.loginFrom) {
                    LoginFloatDialogActivity.this.setResult(0, new Intent());
                }
                // Order on cancel: account event, center report, quit report, then close.
                EventBus.getInstance().post(new AccountValueEvent(LoginFloatDialogActivity.this.getClass(), -1, 5));
                LoginCenterReporter.reportLoginCenterClick("cancel_login", LoginFloatDialogActivity.this.loginFrom);
                LoginFloatDialogActivity.this.bossCloseBtnClick();
                LoginFloatDialogActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the base LoginActivity in phone-only mode for request 101;
                // onActivityResult closes this dialog when it returns RESULT_OK.
                Intent intent = new Intent(LoginFloatDialogActivity.this, LoginActivity.class);
                intent.putExtra("com.tencent.reading.show_phone_login_only", true);
                intent.putExtra("login_from_float_login_dialog", true);
                LoginFloatDialogActivity.this.startActivityForResult(intent, 101);
                LoginCenterReporter.reportLoginCenterClick("phone_login", LoginFloatDialogActivity.this.loginFrom);
                EventCollector.getInstance().onViewClicked(view);
            }
        };
        // Attached through setGroupClickListener since phoneGroup is a Group rather than a single
        // view.
        setGroupClickListener(this.phoneGroup, onClickListener);
    }

    protected void reportQqLogin(int status) {
        // Same statuses as reportWechatLogin, sent for the qq_login element.
        UserActionReporter.create().setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("qq_login", "")).addParam("from", isNotCodeFlow()).addParam("login_status", status).send();
    }
}
