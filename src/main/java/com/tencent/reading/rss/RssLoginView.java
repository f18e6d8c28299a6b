/*
 * Shows QQ, WeChat and phone login buttons according to WeChat availability, a phone-login switch
 * and a remote bit mask, and shows a retry error view when the network is down. After inflation
 * the children are looked up, supported buttons start INVISIBLE and become VISIBLE on the next
 * global layout pass, and click listeners are bound. QQ and phone open LoginProxyActivity with a
 * login_type extra. WeChat builds a LoginParam and logs in through LoginManager with
 * loginListener. Each call to handleLoginType also subscribes to LoginEvent on RxBus, and a
 * successful result in loginListener reports true to the RefreshSubTagListener.
 */
package com.tencent.reading.rss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.login.activity.LoginProxyActivity;
import com.tencent.reading.login.data.LoginCallbacks;
import com.tencent.reading.login.data.LoginParam;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.model.UserInfo;
import com.tencent.reading.login.util.LoginUtil;
import com.tencent.reading.ui.view.StatefulLoadingView;
import com.tencent.reading.utils.ErrorMsgUtil;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.reading.wxapi.helper.WxHelper;
import com.tencent.renews.network.http.util.NetworkUtil;

public class RssLoginView extends RssContentView {

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view; it is used to delay error toasts.
     */
    Handler handler = new Handler();

    LinearLayout ssoLoginWrapper;

    private TextView wechatSsoButton;
    private TextView qqSsoButton;
    private TextView phoneLoginButton;
    private StatefulLoadingView loadingView;
    private LinearLayout containView;
    private ProgressDialog loginProgressDialog;

    /**
     * Set through setOnRefreshSubTagListener. onLoginSuccess calls it without a null check, so it
     * must be set before any login succeeds.
     */
    RefreshSubTagListener refreshSubTagListener;

    public RssLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RssLoginView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        // Child views can be found only once inflation has finished, so lookups and listener
        // binding wait until here.
        super.onFinishInflate();
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        qqSsoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 selects the QQ branch of handleLoginType, and 3 below selects the WeChat
                // branch.
                handleLoginType(2);
            }
        });

        wechatSsoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLoginType(3);
            }
        });

        phoneLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone login bypasses handleLoginType, so it neither sets CLEAR_TOP nor
                // subscribes to LoginEvent.
                Intent intent = new Intent(context, LoginProxyActivity.class);
                intent.putExtra("login_type", "phone");
                context.startActivity(intent);
            }
        });
    }

    private void initViews() {
        ssoLoginWrapper = (LinearLayout) findViewById(R.id.sso_login_wrapper);
        wechatSsoButton = (TextView) findViewById(R.id.wechat_sso);
        qqSsoButton = (TextView) findViewById(R.id.qq_sso);
        phoneLoginButton = (TextView) findViewById(R.id.phone_number_login);

        loadingView = (StatefulLoadingView) findViewById(R.id.stateful_loading_view);
        containView = (LinearLayout) findViewById(R.id.contain_view);
        // Supported buttons start invisible but keep their space, and the layout listener added
        // here reveals them.
        initSso();
        // When online, this registers one more global layout listener. Listeners are never
        // removed, so every later layout pass reruns the padding reset and
        // updateSsoVisibility(false).
        checkNetworkAndShow();

        loginProgressDialog = new ProgressDialog(context, R.style.ProgressBarDialog);
        loginProgressDialog.setMessage("正在登录，请稍候…");
        loginProgressDialog.setIndeterminate(true);
        // Cancelable, so the user can dismiss the wait with the back key.
        loginProgressDialog.setCancelable(true);
    }

    private void initSso() {
        updateSsoVisibility(true);
        addLayoutListener();
    }

    /**
     * alpha true keeps supported buttons INVISIBLE but still taking space; false makes them
     * VISIBLE. Unsupported buttons are always GONE, whatever alpha is.
     */
    private void updateSsoVisibility(boolean alpha) {
        boolean supportWx = WxHelper.getInstance().isWxSupported();
        // QQ stays available when no remote config is present
        boolean supportQQ = true;
        // Phone login is offered only when the switch equals exactly 1.
        boolean supportPhone = LoginUtil.getPhoneLoginSwitch() == 1;
        // With a config, bit 1 of getOpenSso alone decides QQ, and WeChat also needs bit 2. For
        // example, status 3 enables both, 1 keeps QQ only, and 2 turns QQ off while leaving WeChat
        // to its support check.
        if (NewsRemoteConfigHelper.getInstance().getConfig() != null) {
            int status = NewsRemoteConfigHelper.getInstance().getConfig().getOpenSso();
            supportQQ = ((status & 1) == 1);
            supportWx = supportWx && ((status & 2) == 2);
        }
        if (supportQQ) {
            qqSsoButton.setVisibility(alpha ? View.INVISIBLE : View.VISIBLE);
        } else {
            qqSsoButton.setVisibility(View.GONE);
        }
        if (supportWx) {
            wechatSsoButton.setVisibility(alpha ? View.INVISIBLE : View.VISIBLE);
        } else {
            wechatSsoButton.setVisibility(View.GONE);
        }
        if (supportPhone) {
            phoneLoginButton.setVisibility(alpha ? View.INVISIBLE : View.VISIBLE);
        } else {
            phoneLoginButton.setVisibility(View.GONE);
        }
    }

    final void handleLoginType(int loginType) {
        switch (loginType) {
            case 2:
                Intent intent = new Intent(context, LoginProxyActivity.class);
                // CLEAR_TOP reuses an existing LoginProxyActivity in the task and finishes the
                // activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("login_type", "qq");
                context.startActivity(intent);
                break;
            case 3:
                LoginParam loginData = LoginParam.create(loginType);
                loginData.setNeedBind(false);
                LoginManager.getInstance().setLoginParam(loginData);
                // Casts context to Activity, so this view must be inflated with an Activity
                // context.
                LoginManager.getInstance().login((Activity) context, loginListener);
                break;
        }
        // Runs for every loginType, including values other than 2 and 3. Each tap adds another
        // subscription.
        subscribeLoginEvent();
    }

    final void showLoginProgress() {
        try {
            loginProgressDialog.show();
        } catch (Exception e) {
        }
    }

    private void hideLoginProgress() {
        try {
            loginProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void setOnRefreshSubTagListener(RefreshSubTagListener listener){
        refreshSubTagListener = listener;
    }

    public void subscribeLoginEvent() {
        // Each call creates a separate subscription, handled by a LoginEventAction that holds this
        // view.
        RxBus.getInstance().toObservable(LoginEvent.class).ʼ(1).ʻ_6(new LoginEventAction(this));
    }

    private void addLayoutListener() {
        ssoLoginWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout pass, not only the first.
                ssoLoginWrapper.setPadding(0, 0, 0, 0);
                updateSsoVisibility(false);
            }
        });
    }

    private void onLoginSuccess(int loginType, UserInfo userInfo) {
        LoginUtil.saveLoginFrom("2");
        // Dereferenced directly; a login success with no listener set throws here, before the
        // dialog is hidden.
        refreshSubTagListener.onResult(true);
        hideLoginProgress();
    }

    private void onLoginFailed(int loginType, int code) {
        // Failure only closes the dialog; the error toast is handled in loginListener.
        hideLoginProgress();
    }

    private void showContent() {
        loadingView.setVisibility(GONE);
        loadingView.setStatus(0);
        containView.setVisibility(VISIBLE);
    }

    private void showError() {
        loadingView.setVisibility(VISIBLE);
        loadingView.setStatus(2);
        containView.setVisibility(GONE);
        // Tapping the error layout reruns the network check, which can switch the view to content
        // once the connection returns.
        loadingView.getOrInitErrorLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkAndShow();
            }
        });
    }

    final void checkNetworkAndShow() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            showContent();
            addLayoutListener();
        } else {
            showError();
        }
    }

    private LoginCallbacks.LoginListener loginListener = new LoginCallbacks.LoginListener() {
        // Set on each result: success and a failure with code -1 clear it.
        private String errorMsg;

        @Override
        public void onWxAuthGot() {

        }

        @Override
        public void onWxAuthError(int errCode, String errMsg) {

        }

        @Override
        public void onLoginResult(LoginParam requestParam, int errCode) {

            // Only code 0 counts as success.
            boolean isLoginSucc = errCode == 0;
            int loginType = requestParam.getLoginType();

            if (isLoginSucc) {
                errorMsg = null;
                onLoginSuccess(loginType, requestParam.getUserInfo());
            } else {
                onLoginFailed(loginType, errCode);
                // Code -1 yields no message and so no toast. Other codes are mapped through
                // ErrorMsgUtil according to the login type.
                errorMsg = errCode != -1 ? ErrorMsgUtil.getLoginErrorMsg(loginType, errCode) : null;
            }

            if (errorMsg != null) {
                // Swaps the word for login with the word for submit before showing the message.
                errorMsg = errorMsg.replace("登录", "提交");
                // The Runnable reads errorMsg when it runs 200 ms later, so a newer result
                // arriving within that window changes the text shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.getInstance().showToast(errorMsg);
                    }
                }, 200L);
            }
        }

        @Override
        public void onBindResult(LoginParam requestParam, int errCode) {

        }

        @Override
        public void onLogout() {

        }
    };

    /**
     * Receives true from onLoginSuccess after a successful result reaches loginListener.
     */
    public interface RefreshSubTagListener {
        void onResult(boolean result);
    }
}
