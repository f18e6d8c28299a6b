/*
 * Shows an operational web page inside a MainFragment by delegating to an inner YueduBaseFragment
 * subclass that this class never adds to a fragment manager. The inner fragment's view is returned
 * from onCreateView, and show, hide, back and destroy are forwarded to it by hand. init builds the
 * inner fragment first and then reads the intent. There the item's address becomes the current
 * URL, and items with an id also get a prepared web request that the inner fragment loads instead
 * of its default. On refresh, and on show after fifteen minutes, the page reloads when its URL has
 * changed.
 */
package com.tencent.reading.operational;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.api.ApiHelper;
import com.tencent.reading.bixin.video.components.BixinCommentController;
import com.tencent.reading.bixin.video.components.BixinVideoCommentParentView;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.darkmode.DarkModeAware;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.core.HomeCallback;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.main.ContinuousEnterInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.immersive.FragmentLayoutHelper;
import com.tencent.reading.utils.immersive.FragmentLayoutHelper.ImmersiveHost;
import com.tencent.reading.webview.AsyncWebviewBaseActivity;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.utils.WebViewReportUtil;
import com.tencent.reading.yuedu.YueduBaseFragment;
import com.tencent.reading.yuedu.YueduChannel;
import com.tencent.renews.network.http.request.WebRequest;
import com.tencent.thinker.framework.base.account.event.AccountEvent;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

public class OperationalActivityFrag extends MainFragment {
    public static final String TAB_OPERATIONAL = "TAB_OPERATIONAL";
    /**
     * The host given to init; used for reports, sharing, closing and gesture control, and replaced
     * on every init call.
     */
    private Context context;
    /**
     * The page address; the inner fragment's getUrl returns it, so whatever is set here is what
     * loads.
     */
    private String currentUrl;
    /**
     * URL recorded at the first show or refresh; later URLs are compared against it.
     */
    private String loadedUrl;
    /**
     * Set at the start of onDestroy so JavaScript callbacks stop writing into the web view.
     */
    private boolean destroyed;
    private Item item;
    /**
     * Wall-clock time of the last unforced refresh check; 0 until the first one.
     */
    private long lastCheckTime;
    private String channelId;
    private ShareManager shareHelper;
    /**
     * Always a MyYueduBaseFragment, which resolveItemUrl relies on when it casts this field.
     */
    private YueduBaseFragment yueduFragment;

    /**
     * Adds the operational title bar, share and back buttons, comments, likes and JavaScript
     * layout callbacks to the reading web fragment. It reads the outer fragment's item, context
     * and share manager.
     */
    public class MyYueduBaseFragment extends YueduBaseFragment implements DarkModeAware {
        private BixinCommentController commentController;
        private BixinVideoCommentParentView commentParentView;
        private ViewStub commentViewStub;
        private FrameLayout detailWrapper;
        /**
         * Prepared by resolveItemUrl; when set, loadCurrentUrl sends it instead of using the base
         * loading.
         */
        private WebRequest.Info pendingRequest;
        private View shareButton;
        private View titleBar;
        private View titleBarWrapper;
        private View backButton;
        private TextView titleView;

        public MyYueduBaseFragment(YueduChannel channel) {
            super(channel);
        }

        @Override
        protected void initViews(View rootView, boolean isFromDetail) {
            super.initViews(rootView, isFromDetail);
            this.titleBarWrapper = rootView.findViewById(R.id.title_bar_wrapper);
            this.titleBar = rootView.findViewById(R.id.title_bar);
            this.backButton = rootView.findViewById(R.id.btn_back);
            // The back button is GONE (8) when the host is an instance of the class registered as
            // "SplashActivity".
            if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(getHostActivity())) {
                this.backButton.setVisibility(8);
            }
            this.shareButton = rootView.findViewById(R.id.btn_share);
            // Starts disabled and INVISIBLE (4). onShareEnabled makes it visible and
            // reportOnlineTime enables it, so both must run before it can be tapped.
            this.shareButton.setEnabled(false);
            this.shareButton.setVisibility(4);
            this.commentViewStub = (ViewStub) rootView.findViewById(R.id.video_comment_viewstub);
            this.detailWrapper = (FrameLayout) rootView.findViewById(R.id.detail_wrapper);
            this.titleView = (TextView) rootView.findViewById(R.id.title);
        }

        @Override
        protected void loadCurrentUrl() {
            // A pending request with a body is sent as a POST through postUrl, otherwise as a GET
            // with its headers; without one the base class loads the URL its own way.
            if (null != this.pendingRequest) {
                if (this.pendingRequest.postData != null) {
                    webView.postUrl(this.pendingRequest.url, this.pendingRequest.postData);
                } else {
                    webView.loadUrl(this.pendingRequest.url, this.pendingRequest.headers);
                }
            } else {
                super.loadCurrentUrl();
            }
        }

        @Override
        protected void setupWebView() {
            super.setupWebView();
            // shareHelper is assigned in init, so it must be set before the web view is set up.
            OperationalActivityFrag.this.shareHelper.setParams("", null, OperationalActivityFrag.this.item, "");
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossReporter.report(OperationalActivityFrag.this.context, "boss_guess_back_click");
                    // The inner fragment may consume the back press. If it does not, a
                    // BaseActivity host quits through quitActivity and any other activity
                    // finishes; a non-activity context does nothing.
                    if (!MyYueduBaseFragment.this.onBackPressed()) {
                        if (OperationalActivityFrag.this.context instanceof BaseActivity) {
                            ((BaseActivity) OperationalActivityFrag.this.context).quitActivity();
                        } else if (OperationalActivityFrag.this.context instanceof Activity) {
                            ((Activity) OperationalActivityFrag.this.context).finish();
                        }
                    }
                }
            });
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossReporter.report(OperationalActivityFrag.this.context, "boss_guess_share_click");
                    // Uses the same share manager that the page's script interface gets below.
                    OperationalActivityFrag.this.shareHelper.showShareList(OperationalActivityFrag.this.context, 147);
                }
            });
            // The script interface shares the button's manager, item and channel, so shares
            // started from the page use the same data.
            this.scriptInterface.setShareManager(OperationalActivityFrag.this.shareHelper);
            this.scriptInterface.setData(OperationalActivityFrag.this.item, OperationalActivityFrag.this.channelId);
        }

        @Override
        protected void subscribeAccountEvents() {
            RxBus.getInstance().toObservable(AccountEvent.class).ʻ(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)).ʻ_3(new Consumer<AccountEvent>() {
                @Override
                public void accept(AccountEvent o) throws Exception {
                    onAccountEvent(o);
                }

                public void onAccountEvent(AccountEvent accountEvent) {
                    // Reloads only when the view exists, the last load did not fail, a web view is
                    // present and the event type is 1 or 3; other types are ignored.
                    if (MyYueduBaseFragment.this.viewCreated && !MyYueduBaseFragment.this.loadFailed && MyYueduBaseFragment.this.webView != null && (accountEvent.mEventType == 1 || accountEvent.mEventType == 3)) {
                        MyYueduBaseFragment.this.webView.reload();
                    }
                }
            });
        }

        @Override
        public String getUrl() {
            // The URL comes from the outer fragment, so setActiveSubPageId decides what the inner
            // fragment loads.
            return OperationalActivityFrag.this.getActiveSubPageId();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_operational_activity;
        }

        @Override
        protected Activity getHostActivity() {
            // The outer fragment's activity serves as host, since the inner fragment is never
            // attached itself.
            return OperationalActivityFrag.this.getActivity();
        }

        @Override
        protected void openIntent(Intent intent) {
            OperationalActivityFrag.this.startActivity(intent);
        }

        @Override
        protected void openWebView(ScriptInterface si, String realSrc, String realTitle, String openType) {
            super.openWebView(si, realSrc, realTitle, openType);
            // After the base handling, the script interface opens the address with its title.
            si.openWebViewWithType(realSrc, realTitle);
        }

        @Override
        protected void onSwipeComment() {
            if (this.commentParentView == null) {
                // A ViewStub can be inflated only once, so the inflated parent is kept and the
                // stub is used only on the first swipe.
                this.commentParentView = (BixinVideoCommentParentView) this.commentViewStub.inflate().findViewById(R.id.bixin_comment_parent);
                this.commentParentView.setOnScrollTopListener(this);
            }
            if (this.commentController == null) {
                // The controller is created once; bind runs on every swipe with the current item.
                this.commentController = new BixinCommentController(OperationalActivityFrag.this.context, OperationalActivityFrag.this.item, this.commentParentView, null);
            }
            this.commentController.bind(OperationalActivityFrag.this.item);
        }

        @Override
        protected void onLikeClicked(int isOwnLike) {
            ApiHelper.prepare();
            // An isOwnLike of 1 is sent as true and any other value as false, along with the
            // item's id, sequence number and algorithm version under the TAB_OPERATIONAL tag.
            TaskExecutor.execute(ApiHelper.buildLikeRequest(OperationalActivityFrag.TAB_OPERATIONAL, OperationalActivityFrag.this.item.getId(), "like", isOwnLike == 1, false, null, OperationalActivityFrag.this.item.getSeq_no(), OperationalActivityFrag.this.item.getAlg_version()), null);
        }

        @Override
        public boolean onHideCommentView() {
            if (this.commentController != null) {
                // Before the first swipe there is no controller and nothing to hide.
                return this.commentController.hideCommentView();
            }
            return false;
        }

        // Passes the title bar height to the given JavaScript callback
        @Override
        protected void onTitleBarHeightReceived(String callback) {
            // Raw pixel height, e.g. callback "cb" and a 132 px bar give "javascript:cb(132)";
            // getHeight returns 0 before layout.
            String webViewUrl = "javascript:" + callback + "(" + this.titleBar.getHeight() + ")";
            // Nothing is sent without a web view or after the outer fragment is destroyed.
            if (this.webView != null && !OperationalActivityFrag.this.destroyed) {
                this.webView.loadUrl(webViewUrl);
            }
        }

        @Override
        protected void onShareDisabled() {
            if (this.shareButton != null) {
                this.shareButton.setVisibility(4);
            }
        }

        @Override
        protected void onShareEnabled() {
            if (this.shareButton != null) {
                this.shareButton.setVisibility(0);
            }
        }

        // Passes the top offset (title bar plus immersive status bar) to the given JavaScript callback
        @Override
        protected void onTopOffsetReceived(String callback) {
            // Adds immersiveOffset only for an immersive host, then passes the sum through
            // DisplayUtils.toDp, unlike the plain pixel height sent by onTitleBarHeightReceived.
            int h0 = this.titleBar.getHeight();
            if (OperationalActivityFrag.this.context instanceof ImmersiveHost && ((ImmersiveHost) OperationalActivityFrag.this.context).isImmersiveEnabled()) {
                h0 += FragmentLayoutHelper.immersiveOffset;
            }
            String webViewUrl = "javascript:" + callback + "(" + DisplayUtils.toDp(h0) + ")";
            if (this.webView != null && !OperationalActivityFrag.this.destroyed) {
                this.webView.loadUrl(webViewUrl);
            }
        }

        @Override
        protected void changeTitleBarBg(int startColor, int endColor) {
            if (this.titleBarWrapper != null) {
                // Vertical gradient from startColor at the top to endColor at the bottom.
                this.titleBarWrapper.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor}));
            }
        }

        @Override
        protected void setTitle(String title, int color) {
            if (this.titleView != null) {
                this.titleView.setText(title);
                this.titleView.setTextColor(color);
            }
        }

        @Override
        protected void reportOnlineTime() {
            if (this.shareButton != null) {
                // The only place the share button becomes enabled.
                this.shareButton.setEnabled(true);
            }
        }

        @Override
        protected void setGestureQuitEnabled(boolean enabled) {
            // Only an AsyncWebviewBaseActivity host takes this setting; other contexts ignore it.
            if (OperationalActivityFrag.this.context != null && (OperationalActivityFrag.this.context instanceof AsyncWebviewBaseActivity)) {
                ((AsyncWebviewBaseActivity) OperationalActivityFrag.this.context).realDisableSlide(enabled);
            }
        }

        @Override
        protected boolean isGestureQuit() {
            // Other hosts report false.
            if (OperationalActivityFrag.this.context != null && (OperationalActivityFrag.this.context instanceof AsyncWebviewBaseActivity)) {
                return ((AsyncWebviewBaseActivity) OperationalActivityFrag.this.context).getRealSlideFlag();
            }
            return false;
        }
    }

    @Override
    public void init(Context context2, Intent intent, String channelId2, ContinuousEnterInfo info, HomeCallback callback) {
        // Created first so it exists whenever getIntentData stores a prepared request in it; each
        // init, including the re-init after a restore, makes a new one.
        this.yueduFragment = new MyYueduBaseFragment(null);
        super.init(context2, intent, channelId2, info, callback);
        this.context = context2;
        // context and shareHelper are set only after super.init returns.
        this.shareHelper = ShareMode.create(this.context);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.item = (Item) bundle.getParcelable("com.tencent.reading.detail");
                this.channelId = bundle.getString("com.tencent_news_detail_chlid");
                // A missing or empty channel id falls back to TAB_OPERATIONAL.
                if (StringUtils.isEmpty((CharSequence) this.channelId)) {
                    this.channelId = TAB_OPERATIONAL;
                }
                if (this.item != null) {
                    // Without an item the current URL is not set here.
                    setActiveSubPageId(resolveItemUrl());
                }
            }
        }
    }

    private String resolveItemUrl() {
        String url = "";
        if (this.item == null) {
            return url;
        }
        // Empty when there is no intent or no "activity_open_from" extra.
        String openFrom = (getIntent() == null || !getIntent().hasExtra("activity_open_from")) ? "" : getIntent().getStringExtra("activity_open_from");
        // Items without an id use their own url, and no request is prepared.
        if (TextUtils.isEmpty(this.item.getId())) {
            return this.item.getUrl();
        }
        ((MyYueduBaseFragment) this.yueduFragment).pendingRequest = WebViewReportUtil.buildReportUrl(this.item, openFrom, false, this.item.getIsRss().booleanValue() ? this.channelId : "", null, false);
        return ((MyYueduBaseFragment) this.yueduFragment).pendingRequest.url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inner fragment's view becomes this fragment's view, so its layout supplies the
        // height_adapter spacer.
        View rootView = this.yueduFragment.onCreateView(inflater, container, savedInstanceState);
        adjustHeightForImmersive(rootView.findViewById(R.id.height_adapter));
        return rootView;
    }

    private void adjustHeightForImmersive(View heightView) {
        // Reads the base class's mContext, not the context field; the spacer grows to the
        // immersive offset only for an immersive host.
        if ((this.mContext instanceof ImmersiveHost) && ((ImmersiveHost) this.mContext).isImmersiveEnabled()) {
            ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
            layoutParams.height = FragmentLayoutHelper.immersiveOffset;
            heightView.setLayoutParams(layoutParams);
            heightView.requestLayout();
        }
    }

    @Override
    public void refresh(String type) {
        // The type is ignored; refresh always forces the time check to pass.
        refreshIfUrlChanged(true);
    }

    @Override
    public boolean onBackPressed() {
        return this.yueduFragment.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Flagged before the inner teardown so late JavaScript callbacks are dropped.
        this.destroyed = true;
        this.yueduFragment.onDestroyExt();
        super.onDestroy();
    }

    @Override
    public void onHide(boolean fake) {
        // The inner fragment is told first, then the base hide runs.
        this.yueduFragment.onTabShow(false);
        super.onHide(fake);
    }

    @Override
    public void onShow() {
        this.yueduFragment.onTabShow(true);
        refreshIfUrlChanged(false);
        super.onShow();
    }

    private void refreshIfUrlChanged(boolean forceCheck) {
        String url = this.yueduFragment.getUrl();
        // The first call only records the URL, without reloading.
        if (this.loadedUrl == null) {
            this.loadedUrl = url;
        } else if (!this.loadedUrl.equals(url) && shouldRefreshOnShow(forceCheck)) {
            this.loadedUrl = url;
            this.yueduFragment.retryData(url);
        }
    }

    // Without forcing, a refresh happens only if more than 15 minutes passed since the last check
    private boolean shouldRefreshOnShow(boolean forceCheck) {
        if (!forceCheck) {
            long currentTimeMillis = System.currentTimeMillis();
            // E.g. a first check at T records T and returns false; a check 20 minutes later sees
            // 1,200,000 > 900,000 and returns true.
            if (this.lastCheckTime == 0 || currentTimeMillis - this.lastCheckTime <= 900000L) {
                forceCheck = false;
            } else {
                forceCheck = true;
            }
            // Every unforced call moves the mark; forced calls leave it alone.
            this.lastCheckTime = currentTimeMillis;
        }
        return forceCheck;
    }

    @Override
    public String getActiveSubPageId() {
        // Null until an item sets it.
        return this.currentUrl;
    }

    @Override
    public void setActiveSubPageId(String c) {
        this.currentUrl = c;
    }

    public Item getItem() {
        return this.item;
    }
}
