/*
 * Drives the "mine" tab, which switches between a pull-to-zoom list of entries and a phone-number
 * login form inflated lazily from a ViewStub. onCreateView builds a MineTabPresenter that acts as
 * the PhoneLoginPresenter. The fragment answers the presenter through the PhoneLoginView methods:
 * showInputView, startTick, showErrorMsg, checkInput and onPhoneLoginSuccess. The form widgets
 * stay null until showInputView first runs resetInputView, so code touching them either checks
 * inputView or is reached only after the form is shown. Lifecycle hooks (onShow, onHide,
 * bossChannelVisit, setDTPageParams) send page-visit and exposure reports and trigger the
 * full-screen picture and junk scan.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.file.IJunkProxyService;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.minetab.MineEntryController;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.PhoneLoginContract.PhoneLoginPresenter;
import com.tencent.reading.minetab.contract.PhoneLoginContract.PhoneLoginView;
import com.tencent.reading.minetab.customview.PullZoomBaseView;
import com.tencent.reading.minetab.customview.PullZoomRecyclerView;
import com.tencent.reading.minetab.customview.SectionDividerDecoration;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.download.DownloadReporter;
import com.tencent.reading.minetab.helper.MineTabHelper;
import com.tencent.reading.minetab.presenter2.MineTabPresenter;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.fullscreensurprise.Scene;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.main.Navigate.TabRedDotClearEvent;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.PhoneNumberEditText;
import com.tencent.reading.ui.view.button.TimeButton;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineTabBetterFragment extends MainFragment implements View.OnClickListener, PhoneLoginView {
    public TitleBar mTopTitleBar;

    /**
     * Tracks whether mTopTitleBar currently has a transparent background. The scroll listener uses
     * it to repaint only when the state actually flips, not on every scroll event.
     */
    public boolean titleBarIsTrans = true;

    private PullZoomRecyclerView pullZoomRecyclerView;
    private ViewStub inputViewStub;
    private View inputView;

    public MineTabAdapter mAdapter;

    private TitleBar inputTitleBar;
    private InputMethodEventView inputMethodEventView;
    private AnimationSet inputAnimationSet;
    public PhoneNumberEditText mPhoneNumberET;
    public EditText mCodeET;
    public TimeButton mSendCodeBtn;
    public ImageView mAccountTextCancel;
    private TextView errorText;
    private IconFont errorIcon;
    /**
     * Created on the thread that constructs the fragment. It delays showing the keyboard in
     * resetInputView and is handed to the presenter through getHandler.
     */
    private Handler handler = new Handler();
    public PhoneLoginPresenter mPresenter;
    /**
     * Set once the full-screen picture has been requested from onShow, so it is requested at most
     * once per fragment instance.
     */
    private boolean fullScreenPicShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before initViews because the adapter built there takes
        // mPresenter. The input animation is built after the views, but its listener reads the
        // form fields only when it runs.
        View rootView = inflater.inflate(R.layout.fragment_minetab_better, container, false);
        mContext = getActivity();
        mPresenter = new MineTabPresenter(this);
        initViews(rootView);
        initListeners();
        this.initInputAnimation();
        this.mPresenter.requestData();
        observeProfileEvent();
        // Hands the created root view to the reporting SDK's fragment collector before it is
        // returned.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    private void initListeners() {
        // The second right button of the login title bar acts as cancel: it reports a "cancel"
        // action, dismisses the keyboard and returns to the list.
        inputTitleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpToUrl(getActivity(), "cancel");
                hideSoftInput();
                showMainContent();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        pullZoomRecyclerView.setScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition =
                        linearLayoutManager.findFirstVisibleItemPosition();
                View firstView = linearLayoutManager.findViewByPosition(firstItemPosition);
                if (firstView == null) {
                    return;
                }
                int firstItemTopMargin = firstView.getTop();
                // The title bar turns opaque once the list has scrolled past its first item, or
                // while the first item is on top and the presenter accepts its top offset. For
                // example, position 0 with a top of -120 depends on isEntryEnabled(-120), while
                // position 2 always turns it opaque.
                if (firstItemPosition > 0 || firstItemPosition == 0 && mPresenter.isEntryEnabled(firstItemTopMargin)) {
                    if (titleBarIsTrans) {
                        // Parsed as an ARGB string with an alpha of ff, so this background is
                        // fully opaque.
                        mTopTitleBar.setBackgroundColor(Color.parseColor("#fff6f7fa"));
                        titleBarIsTrans = false;
                    }
                } else {
                    if (!titleBarIsTrans) {
                        mTopTitleBar.setBackgroundColor(Color.TRANSPARENT);
                        titleBarIsTrans = true;
                    }
                }
            }
        });
    }

    /**
     * Wires only the always-present views. The login form lives behind input_viewstub and is
     * inflated later by inflateInputView.
     */
    private void initViews(View rootView) {
        inputTitleBar = rootView.findViewById(R.id.custom_title);
        inputTitleBar.setBackgroundColor(Color.WHITE);
        mTopTitleBar = rootView.findViewById(R.id.top_title_custom_title);
        pullZoomRecyclerView = rootView.findViewById(R.id.pull_zoom_recycler_view);
        mAdapter = new MineTabAdapter(mContext, mPresenter);
        mPresenter.requestData();
        // The initial list comes from MineTabHelper and depends on the presenter's sending and
        // pending-login state at this moment.
        List<MineTabItem> mineTabItems = MineTabHelper.getInstance().reloadItems(mPresenter.isSending(), mPresenter.hasPendingLogin());
        mAdapter.items = mineTabItems;
        pullZoomRecyclerView.setAdapter(mAdapter);
        // The scroll listener casts the layout manager to LinearLayoutManager, so whatever
        // createLayoutManager returns must be one.
        pullZoomRecyclerView.setLayoutManager(createLayoutManager());
        pullZoomRecyclerView.addItemDecoration(new SectionDividerDecoration(this.getActivity()));
        inputViewStub = rootView.findViewById(R.id.input_viewstub);
        inputMethodEventView = rootView.findViewById(R.id.input_method_event_view);
    }


    /**
     * 沉浸式模式下给 titleBar 设置 topMargin
     */
    private void adjustTitleBarMargin() {
        if (inputTitleBar == null) {
            return;
        }
        // The check runs on getActivity(), but the cast runs on mContext. These are the same
        // object, since onCreateView assigns mContext from getActivity().
        if (getActivity() instanceof ImmersiveHelper.ImmersiveHost
                && ((ImmersiveHelper.ImmersiveHost) mContext).isImmersiveEnabled()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) inputTitleBar.getLayoutParams();
            lp.topMargin = ImmersiveHelper.statusBarHeight;
            inputTitleBar.setLayoutParams(lp);
            inputTitleBar.requestLayout();
        }
    }

    /**
     * Builds the entrance animation for the login form: it slides up from 80% of its own height
     * below and fades in from alpha 0. Both parts last 400 ms and share one interpolator. Because
     * fill-after is off, the form rests at its laid-out position when the animation ends.
     */
    private void initInputAnimation() {
        inputAnimationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation
                .RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.8F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(400L);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0F);
        alphaAnimation.setDuration(400L);

        inputAnimationSet.setFillAfter(false);
        inputAnimationSet.addAnimation(translateAnimation);
        inputAnimationSet.addAnimation(alphaAnimation);

        inputAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Refills the form from the last phone number LoginPopManager stored, and clears
                // any old verification code.
                String phoneNumber = LoginPopManager.getLoginPhoneLastNumber();
                mCodeET.setText("");
                if (!TextUtils.isEmpty(phoneNumber)) {
                    mPhoneNumberET.setText(phoneNumber);
                } else {
                    mPhoneNumberET.setText("");
                }

                // The send button is enabled only when a stored number exists and no countdown is
                // running. Otherwise it keeps its current enabled state.
                if (!TextUtils.isEmpty(phoneNumber) && !mSendCodeBtn.isRunning()) {
                    mSendCodeBtn.setEnabled(true);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, focus and the keyboard go to the phone field if it is
                // blank, otherwise to the code field.
                if (mPhoneNumberET.getText().toString().trim().length() <= 0) {
                    mPhoneNumberET.requestFocus();
                    showSoftInput(mPhoneNumberET);
                } else {
                    mCodeET.requestFocus();
                    showSoftInput(mCodeET);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Prepares the form every time it is shown. The first call inflates the stub and binds
     * listeners exactly once, which makes every later access to the form fields valid.
     */
    private void resetInputView() {
        if (inputView == null) {
            inflateInputView();
            bindInputListeners();
        }
        inputView.setVisibility(View.VISIBLE);
        setBottomBarVisibility(View.VISIBLE);
        mCodeET.setText("");

        mPhoneNumberET.setEnabled(true);
        mCodeET.setEnabled(true);

        String phoneNumber = LoginPopManager.getLoginPhoneLastNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumberET.setText(phoneNumber);
        } else {
            mPhoneNumberET.setText("");
        }

        // Unlike the animation start callback, this branch also disables the button when there is
        // no stored number or a countdown is running.
        if (!TextUtils.isEmpty(phoneNumber) && !mSendCodeBtn.isRunning()) {
            mSendCodeBtn.setEnabled(true);
        } else {
            mSendCodeBtn.setEnabled(false);
        }

        if (mPhoneNumberET.getText().toString().trim().length() <= 0) {
            mPhoneNumberET.requestFocus();
            // The keyboard request is delayed 500 ms, which lets the form become visible and its
            // entrance animation get under way before the soft input is requested.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(mPhoneNumberET);
                }
            }, 500L);
        } else {
            mCodeET.requestFocus();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(mCodeET);
                }
            }, 500L);
        }
        // Called after the enable decision above, this stop resets the countdown and the label to
        // the default "get code" text. The earlier isRunning check therefore reflects the
        // countdown as it stood before this reset.
        mSendCodeBtn.stop();
        mSendCodeBtn.setText(getResources().getString(com.tencent.reading.common.R.string.user_verify_code));
        errorText.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
    }

    /**
     * Inflates the ViewStub, which works only once, so callers guard on inputView being null.
     */
    private void inflateInputView() {
        inputView = inputViewStub.inflate();
        mPhoneNumberET = inputView.findViewById(R.id.account_edit_text);
        mCodeET = inputView.findViewById(R.id.code_text);
        mSendCodeBtn = inputView.findViewById(R.id.kkkkid_fc_account_sendcode_btn);
        errorText = inputView.findViewById(R.id.error_msg_bar_text);
        errorIcon = inputView.findViewById(R.id.error_msg_bar_icon);

        mCodeET.setFocusable(true);
        mCodeET.setFocusableInTouchMode(true);
        mCodeET.setClickable(true);

        int hintColor = getResources().getColor(R.color.c19);
        mPhoneNumberET.setHintTextColor(hintColor);
        mCodeET.setHintTextColor(hintColor);

        int textColor = getResources().getColor(R.color.c17);
        mPhoneNumberET.setTextColor(textColor);
        mCodeET.setTextColor(textColor);

        mAccountTextCancel = inputView.findViewById(R.id.kkkkid_account_edit_text_clear_icon);

        mPhoneNumberET.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2),
                DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2));
        mCodeET.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2),
                DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(2));

        // Sets the label the TimeButton uses after a send.
        mSendCodeBtn.setmButtonTextAfter(getResources().getString(R.string.user_again_send_verify));
    }

    private void bindInputListeners() {
        mPhoneNumberET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpToUrl(getActivity(), "input");
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        mCodeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpToUrl(getActivity(), "input_verify");
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // When the countdown ends, the button shows "获取验证码" and stays disabled if the phone field
        // is empty. Otherwise it is re-enabled with the "重新发送" label.
        mSendCodeBtn.setTimeButtonFinishListener(new TimeButton.OnFinishListener() {
            @Override
            public void onFinish() {
                if (TextUtils.isEmpty(mPhoneNumberET.getText().toString())) {
                    mSendCodeBtn.setEnabled(false);
                    mSendCodeBtn.setText("获取验证码");
                } else {
                    mSendCodeBtn.setEnabled(true);
                    mSendCodeBtn.setText("重新发送");
                }
            }
        });

        mAccountTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpToUrl(getActivity(), "clear");
                mPhoneNumberET.setText("");
                mAccountTextCancel.setVisibility(View.GONE);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // One listener is shared by both fields. Focus moving between them updates the visibility
        // of the clear icon, which only shows while the phone field has focus.
        final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkLoginTextCancelState();
            }
        };

        TextWatcher phoneNumberTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkSendVerifyCodeBtnState();
                checkLoginTextCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        TextWatcher codeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The required code length comes from the last verify-code response. It falls back
                // to 4 when there is no response or its length is 0.
                VerifyCodeResponse verifyCodeResponse = mPresenter.getListPresenter().verifyCodeResponse;
                int verifyCodeLength = verifyCodeResponse == null ? 0
                        : verifyCodeResponse.codeLength;
                if (verifyCodeLength == 0) {
                    verifyCodeLength = 4;
                }
                // Login starts automatically once the input reaches the required length. For
                // example, with codeLength 6 it fires on the sixth character. Because the test is
                // >=, any further change that leaves at least six characters fires it again.
                if (!TextUtils.isEmpty(s) && s.length() >= verifyCodeLength) {
                    mPresenter.startQqLogin(getActivity());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };


        // Both keyboard callbacks are registered but do nothing.
        inputMethodEventView.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden() {
            }
        });

        mPhoneNumberET.setOnFocusChangeListener(focusChangeListener);
        mCodeET.setOnFocusChangeListener(focusChangeListener);
        mPhoneNumberET.addTextChangedListener(phoneNumberTextWatcher);
        mCodeET.addTextChangedListener(codeTextWatcher);
        // The fragment itself handles send-button clicks in onClick.
        mSendCodeBtn.setOnClickListener(this);
    }

    private void showFullScreenPicIfNeeded() {
        // The full-screen picture is shown here only when MineEntryController reports displayed
        // position 1. observeProfileEvent covers position 0.
        if (MineEntryController.getInstance().getDisplayedPosition() != 1) {
            return;
        }
        if (isShow() && !fullScreenPicShown) {
            FullScreenPicMgr.getInstance().checkAndShowIfNeed(mContext, new Scene(FullScreenPicMgr.SceneAction.ACTION_TL));
            fullScreenPicShown = true;
        }
    }

    private void observeProfileEvent() {
        if (MineEntryController.getInstance().getDisplayedPosition() != 0) {
            return;
        }
        // The subscription lives until the fragment detaches. It reacts only to red-dot clear
        // events whose message equals "profile" and only while the fragment is visible. Each such
        // event requests the full-screen picture and a junk scan.
        EventBus.getInstance().toObservable(TabRedDotClearEvent.class).compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<TabRedDotClearEvent>() {
                    @Override
                    public void accept(TabRedDotClearEvent event) throws Exception {
                        if (event != null && !TextUtils.isEmpty(event.mMsg) && event.mMsg.equals("profile") && isVisible()) {
                            FullScreenPicMgr.getInstance().checkAndShowIfNeed(mContext, new Scene(FullScreenPicMgr.SceneAction.ACTION_TL));
                            checkJunk();
                        }
                    }
                });
    }

    @Override
    public void onHide(boolean isHideOnRuntime) {
        // The presenter's tick is finished before the base class hides the page. After that, a
        // hidden-state visit is reported and DownloadReporter is cleared.
        mPresenter.onTickFinished();
        super.onHide(isHideOnRuntime);
        updateAndBoss(false, 1);
        DownloadReporter.getInstance().clear();
    }

    @Override
    public void onPhoneLoginSuccess() {
        showMainContent();
    }

    @Override
    public void bossChannelVisit(boolean isVisibile) {
        // Nothing is reported when the fragment has no page id or dark mode is in use.
        if (!TextUtils.isEmpty(getBossPageId())//支持Boss页面统计
                && !DarkModeHelper.shouldUseDarkMode(mContext)) {//暗黑模式，不上报
            PageVisitReporter pvReporter = PageVisitReporter.create();
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                String userType = null;
                // A user-type code is chosen by the class of the user info. QQUserInfoV2 is tested
                // first, so it decides the code if an object also matches a later test. When none
                // match, no owner is set.
                if (userInfo instanceof QQUserInfoV2) {
                    userType = "8";
                } else if (userInfo instanceof QQUserInfo) {//QQ登陆
                    userType = "6";
                } else if (userInfo instanceof WXUserInfo) {//微信登陆
                    userType = "7";
                }
                if (null != userType) {
                    pvReporter.setOwner(userType, userInfo.getUin());
                }
            }
            // A visible visit that carries a referring area, element info or extras sends them all
            // once. They are cleared right after, so later visits do not repeat them. Every other
            // case sends only the visibility status.
            if (isChannelVisitEnabled() && isVisibile && ( null != bossRefArea || elementInfo != null || null != bossExtras)) {
                pvReporter.setActionStatus(true).setArea(bossRefArea).setElementInfo(elementInfo).addParams(bossExtras).send();
                bossRefArea = null;
                elementInfo = null;
                bossExtras = null;
            } else {
                pvReporter.setActionStatus(isVisibile).send();
            }
        }
    }

    /**
     * 检测用户输入状态是否改变,当用户在输入第一个字的时候显示按钮，删除最后一个字的时候隐藏按钮
     */
    public void checkLoginTextCancelState() {
        // Returns quietly until the form has been inflated, since the fields are null before that.
        if (inputView != null) {
            boolean isTextNull = (mPhoneNumberET.getText().toString().trim().length() <= 0);
            if (!isTextNull && mPhoneNumberET.isFocused()) {
                mAccountTextCancel.setVisibility(View.VISIBLE);
            } else {
                mAccountTextCancel.setVisibility(View.GONE);
            }
        }
    }

    public void checkSendVerifyCodeBtnState() {
        if (inputView != null) {
            // The send button is usable only when the trimmed phone number is non-empty and no
            // countdown is running. While it is disabled, the default label is restored unless a
            // countdown is showing its own text.
            if (mPhoneNumberET.getText().toString().trim().length() > 0 && !mSendCodeBtn.isRunning()) {
                mSendCodeBtn.setEnabled(true);
            } else {
                mSendCodeBtn.setEnabled(false);
                if (!mSendCodeBtn.isRunning()) {
                    mSendCodeBtn.setText(getString(R.string.user_verify_code));
                }
            }
        }
    }

    @Override
    public boolean checkInput() {
        boolean focus = false;
        // Checks run in this order: network, then phone length, then code presence. Only the first
        // failure is reported, and only passing all three returns true.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getResources().getString(R.string.verification_check_net_no));
        } else if (mPhoneNumberET.getText().toString().trim().length() != 13) {
            mPhoneNumberET.requestFocus();
            focus = false;
            ToastHelper.getInstance().showSuccess("手机号格式不正确");
        } else if (mCodeET.getText().toString().length() <= 0) {
            mCodeET.requestFocus();
            focus = false;
            ToastHelper.getInstance().showSuccess("请输入验证码");
        } else {
            focus = true;
        }
        return focus;
    }

    public void checkJunk() {
        // A missing timestamp reads as 0, so a device that has never scanned always starts one.
        long lastCheckTime = SettingsStore.getInstance().getLong("key_last_scan_done_time", 0L);
        //半个小时之内不重复扫描
        if (System.currentTimeMillis() - lastCheckTime < 1800000L) {
            return;
        }
        AppManifest.getInstance().queryService(IJunkProxyService.class).startScan();
    }

    @Override
    public String getActiveSubPageId() {
        return "";
    }

    @Override
    public int getActiveSubPageIndex() {
        return 0;
    }

    @Override
    public MineTabAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getBossPageId() {
        return "24";
    }

    @Override
    public EditText getCodeET() {
        return mCodeET;
    }

    @Override
    public MainFragment getFragment() {
        return this;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public PhoneNumberEditText getPhoneNumberET() {
        return mPhoneNumberET;
    }

    @Override
    public PullZoomBaseView getWrapperRecyclerView() {
        return pullZoomRecyclerView;
    }

    /**
     * Does nothing before the form exists. After that, it hides the keyboard for the windows of
     * both fields.
     */
    @Override
    public void hideSoftInput() {
        if (inputView != null) {
            AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(mPhoneNumberET.getWindowToken());
            AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(mCodeET.getWindowToken());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the send-code button is handled here. The presenter is bound to the current
        // activity before the "send_verify" action is requested. Every click is passed to the
        // event collector.
        if (v.getId() == R.id.kkkkid_fc_account_sendcode_btn) {
            mPresenter.bindActivity(getActivity());
            mPresenter.jumpToUrl(getActivity(), "send_verify");
        }
        EventCollector.getInstance().onViewClicked(v);
    }


    @Override
    public void onDestroy() {
        // The presenter is paused and the adapter's red dot cleared before the base class tears
        // the fragment down.
        mPresenter.onPause();
        if (mAdapter != null) {
            mAdapter.clearRedDot();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each time the tab is shown, the presenter is asked to send the code again, the
        // full-screen picture may appear and a visible visit is reported. A login exposure is
        // reported for "my_top" while no user is logged in.
        mPresenter.sendVerifyCode2();
        showFullScreenPicIfNeeded();
        updateAndBoss(true, 1);
        AppManifest.getInstance().queryService(IFeedsService.class).checkLoginRemindUpdate(this);

        // The null check here is never reached with a null presenter, because sendVerifyCode2
        // above has already dereferenced mPresenter.
        if (mPresenter != null && !mPresenter.isLoggedIn()) {
            AppManifest.getInstance().queryService(ILoginProxyService.class).bossLoginExposure("my_top");
        }
    }

    @Override
    public void refresh(String channelKey) {

    }

    @Override
    public void setActiveSubPageId(String id) {

    }

    @Override
    public void setActiveSubPageIndex(int index) {

    }

    /**
     * Tags the root view with the page id and attaches page id, current session tab and login
     * status (1 or 0) as reporting parameters. Before the view exists, no parameters are set.
     */
    @Override
    public void setDTPageParams() {
        View pageView = getPageView();

        if (null != pageView) {
            //设置页面的唯一ID
            VideoReporter.setPageId(pageView, getBossPageId());

            //设置页面参数信息
            Map<String, Object> rpt = new HashMap<>();
            rpt.put("dt_pgid", getBossPageId());
            rpt.put("tab_id", PageTracker.currentSessionValue);
            rpt.put("status", UserInfoManager.isLoggedIn() ? 1 : 0);
            VideoReporter.setPageParams(pageView, rpt);
        }
    }

    @Override
    public void setPresenter(PhoneLoginPresenter presenter) {
        // Replaces the presenter this fragment calls. It does not rebuild the adapter, which was
        // given the earlier presenter.
        this.mPresenter = presenter;
    }

    /**
     * Expects the form to have been inflated by showInputView, because errorText and errorIcon are
     * null before that. An empty or null message hides both views.
     */
    @Override
    public void showErrorMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            errorText.setVisibility(View.GONE);
            errorIcon.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            errorText.setText(message);
        }
    }

    @Override
    public void showInputView() {
        inputTitleBar.setVisibility(View.VISIBLE);
        adjustTitleBarMargin();
        pullZoomRecyclerView.setVisibility(View.GONE);
        resetInputView();
        inputView.startAnimation(inputAnimationSet);
    }

    /**
     * Reverses showInputView. It uses inputView without a check, so it relies on the form having
     * been shown at least once.
     */
    public void showMainContent() {
        pullZoomRecyclerView.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
        setBottomBarVisibility(View.GONE);
        inputTitleBar.setVisibility(View.GONE);
    }

    public void showSoftInput(EditText editText) {
        AppManifest.getInstance().queryService(IApplicationProxy.class).showSoftInput(editText);
    }

    @Override
    public void startTick() {
        if (mSendCodeBtn != null) {
            // Starts a 60-second countdown on the send button. Before the form has been inflated,
            // the call is ignored.
            mSendCodeBtn.startCountdown(60);
        }
    }

    @Override
    protected View getPageView() {
        return getView();
    }

    /**
     * Vertical and not reversed. The scroll listener depends on the returned type being a
     * LinearLayoutManager.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected String getSubPageIdForBoss() {
        return super.getSubPageIdForBoss();
    }

    /**
     * Hook called with VISIBLE when the form is shown and GONE when the list returns. It does
     * nothing here, leaving subclasses free to toggle their own bottom bar.
     */
    protected void  setBottomBarVisibility(int visibility) {

    }
}
