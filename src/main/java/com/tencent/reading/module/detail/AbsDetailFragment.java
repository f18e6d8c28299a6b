/*
 * Base fragment for an article detail page: it holds the current item and channel id, works out
 * where the page was opened from, shows at most one first-run guide, and reports reading time and
 * exposure events. onCreate builds a private EventBus, shows welfare overlays, reads extboss from
 * the bundle and subscribes to screen size events until DESTROY; onDestroy clears sticky events,
 * dismisses the guide, counts the visit and disposes the subscription. onShow reports page enter
 * and finishes clearable activities once, and onHide reports exit with the web view read heights
 * gathered by buildReportData. Back press and performFinish both run handleSplashBack and then
 * handleSchemaJump, which cancels the normal close and routes to the item's back scheme when
 * parseSchema returns a non-empty one. Subclasses supply data through hooks such as getWebView,
 * hasFinishedHotComment and onSmallestScreenSizeChanged, which do nothing here.
 */
package com.tencent.reading.module.detail;

import com.tencent.reading.utils.dimen.ImmersiveHelper;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.declaim.IDeclaimProxy;
import com.tencent.reading.event.newsdetail.OverSuperStickEvent;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.kbcontext.video.IVideoBackBehavior;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.FullNewsDetail;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.server.ArticleReportInfo;
import com.tencent.reading.report.server.ReportHelper;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.TextSizeAdjustDialogFragment;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.GuideUtil;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.jsbridge.INewsWebView;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizmodule.base.event.BizModuleEvent;
import com.tencent.thinker.bizmodule.protobuffer.bucket.UserInfoFetcher;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.Prefetchable;
import com.tencent.thinker.bizservice.router.components.prefetch.Prefetcher;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.framework.base.ActivityClearable;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentHost;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsDetailFragment extends BaseBizFragment
        implements DetailHost, Prefetchable<FullNewsDetail>, ActivityClearable, IVideoBackBehavior {
    /**
     * Static, so it is shared by every instance in the process; this class only exposes it through
     * the two accessors and never changes it itself.
     */
    private static boolean firstSetup = true;
    /**
     * Channel id, restored in initDraggable and written in onSaveInstanceState under the same key.
     */
    public String mChlid;
    public Item mItem;
    protected Channel recommChannel;
    //是否从超级置顶入口进入
    protected boolean overSuperStick;
    /**
     * Set once onShowPrepare has finished the clearable activities, so that happens at most once
     * per fragment.
     */
    protected boolean middlePageCleared;
    protected EventBus eventBus;
    /**
     * True from onCreate until the first visible exposure in reportGoodEvent, which is the only
     * report that attaches the ref element and area.
     */
    protected boolean firstReport;
    /**
     * Id from UseTimeReporter that pairs startDetail in onShow with endArticleDetail in onHide.
     */
    protected String reportId;
    /**
     * Cache for getScene; once it holds a non-empty value the intent is no longer read.
     */
    protected String scene;
    protected String entranceFrom;
    /**
     * Soft reference, so the prefetcher can be collected under memory pressure and getPrefetcher
     * then returns null.
     */
    private Reference<Prefetcher<FullNewsDetail>> prefetcherRef;
    /**
     * Set by handleSchemaJump from parseSchema; backToSplashBySchema navigates to this value.
     */
    protected String schema;
    protected String extraTag;
    private DefaultGuideView guideView;
    /**
     * -1 until setCommentPosY stores a position.
     */
    protected int commentPosY = -1;

    /**
     * 是否允许显示滑屏返回指引
     */
    private boolean allowBackGuide = true;

    /**
     * Screen size subscription, disposed in onDestroy.
     */
    private Disposable subscription;

    public String mSchemeFrom = "";

    protected String extBoss;

    public static boolean isFirstSetup() {
        return firstSetup;
    }

    public static void setIsFirstSetup(boolean firstSetup) {
        AbsDetailFragment.firstSetup = firstSetup;
    }

    /**
     * Built on first use; onDestroy dismisses it and nulls the field, so a later call would build
     * a new one.
     */
    private DefaultGuideView getGuideView() {
        if (guideView == null) {
            guideView = new DefaultGuideView(getContext(), 2131558508);
            guideView.setBackgroundTransparent(false);
        }

        return guideView;
    }

    /**
     * The intent extra wins over the fragment bundle; when both are null or empty the result is
     * "", so callers never receive null.
     */
    private String resolveEntranceFrom() {
        //get from intent firstly
        String entranceFrom = "";
        if (getActivity() != null && getActivity().getIntent() != null) {
            entranceFrom = getActivity().getIntent().getStringExtra("entrancefrom");
        }
        if (TextUtils.isEmpty(entranceFrom) && getBundle() != null) {
            entranceFrom = getBundle().getString("entrancefrom");
        }
        if (!TextUtils.isEmpty(entranceFrom)) {
            return entranceFrom;
        } else {
            return "";
        }
    }

    private void showDeclaimGuide(ViewGroup contentView) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        AppManifest.getInstance().queryService(IDeclaimProxy.class)
                .createGuideView(fragmentActivity)
                .attachTo(contentView);
    }

    /**
     * A null event is ignored. The event carries the old smallest screen width as code and the new
     * one as extra.
     */
    private void onScreenSizeEvent(BizModuleEvent event) throws Exception {
        if (event != null) {
            onSmallestScreenSizeChanged(event.code, event.extra);
        }
    }

    protected void onSmallestScreenSizeChanged(int w, int h) {

    }

    private void subscribeScreenSizeEvent() {
        // Every BizModuleEvent posted on the global bus reaches onScreenSizeEvent; bindUntilEvent
        // ends the stream at DESTROY, and onDestroy also disposes it.
        subscription = com.tencent.thinker.framework.base.event.EventBus.getInstance().toObservable(BizModuleEvent.class)
                .compose(lifecycleProvider.<BizModuleEvent>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<BizModuleEvent>() {
                    @Override
                    public void accept(BizModuleEvent event) throws Exception {
                        AbsDetailFragment.this.onScreenSizeEvent(event);
                    }
                });
    }

    private void checkUserInfo() {
        UserInfoFetcher.INSTANCE.scheduleCheck();
    }

    @Override
    public void backToSplashBySchema() {
        // Reads the schema field, so handleSchemaJump must have filled it before this runs.
        final RouteBuilder routeBuilder = Router.build(getContext(), schema);
        routeBuilder.setCallback(new ICallback() {
            @Override
            public void onError(int code, String message) {
                // Navigation failure closes the page, through quitActivity when the host is a
                // BaseBizActivity and otherwise through finish(true).
                if (AbsDetailFragment.this.getActivity() instanceof BaseBizActivity) {
                    ((BaseBizActivity) AbsDetailFragment.this.getActivity()).quitActivity();
                } else {
                    AbsDetailFragment.this.finish(true);
                }
            }

            @Override
            public void onSuccess() {
                // Only when the router fell back: the host activity is finished unless it is the
                // splash activity, and the transition uses the same resource for enter and exit.
                if (routeBuilder.extras.getBoolean("fallback_jump")) {
                    Activity activity = AbsDetailFragment.this.getActivity();
                    if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(activity)) {
                        return;
                    }
                    if (activity != null) {
                        activity.finish();
                    }
                    AbsDetailFragment.this.overridePendingTransition(2130772042, 2130772042);
                }
            }
        }).withBoolean("JUMP_TO_IMMERSIVE", true).withTag(String.valueOf(schema.hashCode())).setAnimationEnabled(false)
                .setInMultipleContainer(getContext() instanceof FragmentHost).applyDefaultFlags()
                .enableFallback().navigate();
    }

    @Override
    public void bindData(FullNewsDetail detail) {
    }

    @Override
    public boolean canBeCleared() {
        return false;
    }

    @Override
    public void setCanBeCleared(boolean canBeCleared) {
        //do nothing now
    }

    @Override
    public void changeToComment() {
    }

    @Override
    public boolean consumeActivityBackPressed() {
        // handleSplashBack may post OverSuperStickEvent; then a non-empty back scheme consumes the
        // press and navigates there instead of closing the page.
        handleSplashBack();
        if (handleSchemaJump()) {
            return true;
        }
        return super.consumeActivityBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key up, each child fragment is passed to the welfare service with the event, and the
        // first one it claims consumes the event.
        if (event.getAction() == KeyEvent.ACTION_UP && getChildFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (AppManifest.getInstance().queryService(IWelfareService.class).isLifeCycleFragment(fragment, event)) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public Prefetcher<FullNewsDetail> getPrefetcher() {
        // Null when no prefetcher was set or the soft reference was cleared.
        return prefetcherRef != null ? prefetcherRef.get() : null;
    }

    public Item getItem() {
        return mItem;
    }

    public Channel getRecommChannel() {
        return recommChannel;
    }

    @Override
    public Item getmItem() {
        return getItem();
    }

    @Override
    public String getChlid() {
        return mChlid;
    }

    @Override
    public String getClickPosition() {
        return null;
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        // Works on a copy, so the caller's map is unchanged; rowkey and cmsid are added only when
        // an item is set.
        Map<String, Object> params = new HashMap<>(map);
        if (mItem != null) {
            params.put("rowkey", mItem.getRowkey());
            params.put("cmsid", mItem.getId());
        }
        return params;
    }

    @Override
    public String getLaunchFrom() {
        return mSchemeFrom;
    }

    public String getScene() {
        // Returns "" before touching getActivity() when the host is gone.
        if (!isHostAlive()) {
            return "";
        }
        if (!TextUtils.isEmpty(scene)) {
            return scene;
        }
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // activity_open_from takes precedence over scheme_from; when neither is present the
            // cache holds "", which counts as empty, so the next call reads the intent again.
            if (intent.hasExtra("activity_open_from")) {
                scene = intent.getStringExtra("activity_open_from");
            } else if (intent.hasExtra("scheme_from")) {
                scene = intent.getStringExtra("scheme_from");
            } else {
                scene = "";
            }
        } else {
            scene = "";
        }
        return scene;
    }

    public boolean hasFinishedHotComment() {
        return false;
    }

    public void hideLoading() {
    }

    @Override
    public void init(Uri schema) {

    }

    public void showBackGuide(ViewGroup contentView) {
        // 展示滑屏返回指引(优先级最低)
        if (allowBackGuide && GuideUtil.shouldShowSlideBackGuide(getContext())) {
            // The rect covers the screen in portrait terms, with the short side as width and the
            // long side as height.
            int width = DeviceUtils2.getScreenShortSide();
            int height = DeviceUtils2.getScreenLongSide();
            Rect rect = new Rect(0, 0, width, height);
            getGuideView().showAlignedLeft(contentView, rect, false);
            GuideUtil.setPrefFlag("is_show_slide_back_guide", true);
        }
    }

    public void showGuide(ViewGroup contentView) {
        // At most one guide per call, checked in this order: a pending skip flag, which this call
        // clears, then the text size guide, the declaim guide and finally the slide-back guide.
        if (ConfigPrefs.shouldSkipGuide()) {
            ConfigPrefs.setShouldSkipGuide(false);
        } else if (GuideUtil.shouldShowTextGuide(getContext())) {
            TextSizeAdjustDialogFragment.showWithGuide(getContext(), null, true);
            GuideUtil.setPrefFlag("is_show_text_guide", true);
        } else if (AppManifest.getInstance().queryService(IDeclaimProxy.class).shouldShowDeclaimGuide()) {
            showDeclaimGuide(contentView);
            AppManifest.getInstance().queryService(IDeclaimProxy.class).setShouldShowDeclaimGuide(false);
        } else {
            showBackGuide(contentView);
        }
    }

    @Override
    public void showError(int code, String message) {
    }

    @Override
    public void showLoading() {
    }

    public void onAddRecommChannelReceive() {
        showTip("addChannelCallBack", true);
    }

    @Override
    public void onChannelGuideBarClick() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation so the next visible exposure is reported as the first.
        firstReport = true;
        reportId = UseTimeReporter.getFragmentId(this);

        // The private bus must exist before onDestroy calls clearSticky on it.
        initEventBus();

        showWelfareViews();

        // extBoss need put in bundle
        if (getBundle() != null) {
            extBoss = getBundle().getString("extboss");
        }

        // The subscription must exist before onDestroy can dispose it.
        subscribeScreenSizeEvent();
        checkUserInfo();
    }

    @Override
    public void onDestroy() {
        // Clears only this fragment's own bus from initEventBus, not the global one.
        eventBus.clearSticky();
        if (null != guideView) {
            guideView.dismiss();
            guideView = null;
        }
        IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
        // Live pages are not counted in the back-guide tally.
        if (!feedsService.isLivePage(getContext())) {
            // 累加进入详情页的次数
            int backGuideCount = GuideUtil.getBackGuideCount(getContext());
            // Pre-increment, so a stored count of 3 is saved as 4.
            GuideUtil.setBackGuideCount(getContext(), ++backGuideCount);
        }

        // The subscription is disposed before super.onDestroy runs.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onHide(boolean forwardOperate) {
        super.onHide(forwardOperate);
        // Exit is reported after super.onHide, with the read heights the web view has at that
        // moment.
        reportPageExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportSceneChange();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null values are saved as ""; the keys match those read in initDraggable.
        outState.putString("ABSDETAIL_FRAGMENT_SCENE_KEY", StringUtils2.nullToEmpty(getScene()));
        outState.putString("com.tencent_news_detail_chlid", StringUtils2.nullToEmpty(getChlid()));
    }

    @Override
    public void onShow() {
        super.onShow();
        reportPageEnter();
        onShowPrepare();
    }

    @Override
    public String parseSchema(Intent i) {
        // Returns videoBackScheme only when the article id parsed from it differs from the current
        // item's id; for example, item id "A" with a scheme that parses to "A" gives "", which
        // lets the page close normally. The intent argument is not read.
        if (mItem != null && mItem.videoBackScheme != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(mItem.videoBackScheme));
            String id = AppManifest.getInstance().queryService(IRedirectService.class).parseArticleId(intent);
            if (TextUtils.equals(StringUtils2.nullToEmpty(id), mItem.getId())) {
                return "";
            } else {
                return mItem.videoBackScheme;
            }
        }
        return "";
    }

    @Override
    public boolean performFinish(boolean quitApp, boolean keepAnimation, int fromID) {
        // Same guard as consumeActivityBackPressed, so a non-empty back scheme stops the finish
        // and returns true.
        handleSplashBack();
        if (handleSchemaJump()) {
            return true;
        }
        return super.performFinish(quitApp, keepAnimation, fromID);
    }

    @Override
    public void quitActivity() {
        performFinish();
    }

    public void reportBackModeToList(int type) {
        ReportHelper.reportBackMode(type, mItem);
    }

    public void reportSceneChange() {
        IWelfareService welfareService = AppManifest.getInstance().queryService(IWelfareService.class);
        // Passes 0 when the item is top-sticky and 2100 otherwise.
        welfareService.reportSceneChange(ArticleUtils.isTopSticky(mItem) ? 0 : 2100);
    }

    @Override
    public void selectChannel(final String channelName) {
        final Channel recommChannel = getRecommChannel();
        // A null server id is passed when there is no recommended channel; the tip shows only when
        // selection returned true.
        boolean selectChannelResult = AppManifest.getInstance().queryService(IFeedsService.class)
                .selectChannel(recommChannel == null ? null : recommChannel.getServerId(), true);

        showTip(channelName, selectChannelResult);
    }

    @Override
    public void setCommentPosY(int posY) {
        this.commentPosY = posY;
    }

    @Override
    public void setIfAllowShowBackGuide(boolean isAllow) {
        this.allowBackGuide = isAllow;
    }

    @Override
    public void setPrefetcher(final Prefetcher<FullNewsDetail> prefetcher) {
        if (prefetcherRef != null) {
            // Clears the old reference before it is replaced by the new soft reference.
            prefetcherRef.clear();
        }
        prefetcherRef = new SoftReference<>(prefetcher);
    }

    protected ArticleReportInfo buildReportData() {
        INewsWebView webView = getWebView();
        ArticleReportInfo data = new ArticleReportInfo();
        // Without a web view, the height and scroll fields keep their defaults and hasWebView
        // stays unset; entranceFrom is filled either way.
        if (webView != null) {
            data.hasWebView = true;
            data.contentHeight = webView.getContentHeightWithoutBottom();
            data.maxReadHeight = webView.getMaxReadHeight();
            data.currentHeight = webView.getCurrentHeight();
            // canScroll is true when the deepest read point is greater than the web view's own
            // height.
            data.canScroll = data.maxReadHeight > webView.getHeight();
            data.hotCommentFinished = hasFinishedHotComment();
        }
        data.entranceFrom = entranceFrom;
        return data;
    }

    protected INewsWebView getWebView() {
        return null;
    }

    @Override
    protected void initDraggable(Bundle savedInstanceState, Bundle bundle) {
        super.initDraggable(savedInstanceState, bundle);
        if (bundle != null) {
            // Same keys that onSaveInstanceState writes.
            mChlid = bundle.getString("com.tencent_news_detail_chlid");
            scene = bundle.getString("ABSDETAIL_FRAGMENT_SCENE_KEY");
        }

        // Resolved after super.initDraggable, from the activity intent or else the fragment
        // bundle.
        entranceFrom = resolveEntranceFrom();
    }

    protected int getIndex() {
        // Index passed to endArticleDetail on exit; the base value is 1.
        return 1;
    }

    /**
     * 显示toast提示
     */
    protected void showTip(String channelName, boolean show) {
        // channelName does not affect the toast; the fixed string resource shows only when show is
        // true.
        if (!show) {
            return;
        }
        ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131755169));
    }

    protected boolean shouldClearMiddlePage() {
        return this.mItem != null && this.mItem.clearMiddlePage;
    }

    /**
     * 判断是否是从超级置顶进入
     */
    /**
     * True when the host activity draws under the status bar.
     */
    public boolean isImmersiveEnabled() {
        Activity activity = getActivity();
        return activity instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) activity).isImmersiveEnabled();
    }

    protected boolean isOverSuperStick() {
        // While the host is alive the intent is read again on each call; otherwise the last stored
        // value is returned, which starts as false.
        if (isHostAlive() && getActivity().getIntent() != null) {
            overSuperStick = getActivity().getIntent().getBooleanExtra("is_over_superstick", false);
        }
        return overSuperStick;
    }

    protected boolean handleSchemaJump() {
        // Stored in the field so backToSplashBySchema can navigate to it; a null activity passes
        // null to parseSchema.
        schema = parseSchema(getActivity() != null ? getActivity().getIntent() : null);
        if (!StringUtils2.isEmpty(schema)) {
            backToSplashBySchema();
            return true;
        } else {
            return false;
        }
    }

    protected void reportPageExit() {
        ArticleReportInfo reportInfo = buildReportData();
        // The scene is resolved at exit time through getScene, so it can come from the cache, the
        // intent or "".
        UseTimeReporter.getInstance().endArticleDetail(reportId, mItem, mChlid, reportInfo, mSchemeFrom, getIndex(), getScene());
    }

    protected void reportPageEnter() {
        UseTimeReporter.getInstance().startDetail(reportId);
    }

    protected void onShowPrepare() {
        Activity hostActivity = getActivity();
        // Passes canBeCleared(), which is false here, to a host that implements ActivityClearable.
        if (hostActivity instanceof ActivityClearable) {
            ((ActivityClearable) hostActivity).setCanBeCleared(canBeCleared());
        }

        // Runs only for items flagged clearMiddlePage, and only on the first onShow that sees the
        // flag.
        if (shouldClearMiddlePage() && !middlePageCleared) {
            ActivityStackManager.finishClearableActivities();
            middlePageCleared = true;
        }
    }

    protected void onFragmentDestroyed2() {

    }

    protected void initEventBus() {
        eventBus = new EventBus();
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // 非直播页首次滑出时进行标记
        if (!SlidingConfig.hasSlidingOut()
                && !AppManifest.getInstance().queryService(IFeedsService.class).isLivePage(getContext())) {
            SlidingConfig.markSlidingOut();
        }
    }

    /**
     * 处理因为从splash启动导致的超级置顶新闻返回逻辑
     */
    protected void handleSplashBack() {
        // The event is posted only when the activity at depth 2 in the stack is the splash
        // activity and the intent says the page was opened from the super-stick entry.
        Activity uiTop = ActivityStackManager.getActivityFromTop(2);
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(uiTop) && isOverSuperStick()) {
            com.tencent.thinker.framework.base.event.EventBus.getInstance().post(new OverSuperStickEvent());
        }
    }

    protected void showWelfareViews() {
        // 显示福利悬浮视图
        AppManifest.getInstance().queryService(IWelfareService.class)
                .maybeShowWelfareFloatView(this, SceneInfo.createPopup());
        AppManifest.getInstance().queryService(IWelfareService.class)
                .maybeShowWelfareViolaView(getActivity(), SceneInfo.createPopup());
        AppManifest.getInstance().queryService(IWelfareService.class)
                .maybeShowBackAppFloatView(this, SceneInfo.createPopup());
    }

    /**
     * 上报核心指标
     */
    @Override
    protected void reportGoodEvent(boolean isVisible) {
        // Nothing is sent without a boss page id or without an item id.
        if (TextUtils.isEmpty(getBossPageId())) {
            return;
        }

        if (mItem == null || StringUtils2.isEmpty(mItem.getId())) {
            // 没有item时不上报
            return;
        }

        ElementInfoWrapper elementInfoWrapper = ElementInfoFactory.itemElementInfo(mItem);

        // 创建上报者
        PageVisitReporter reporter =
                PageVisitReporter.create()
                        .setActionStatus(isVisible)
                        .setOwner("1", mItem.getId())
                        .addParam("owner_info", elementInfoWrapper.element_info)
                        .addParams(mItem.boss_extra_info)
                        .addParam("extboss", extBoss);

        // The first visible report defaults the item's ref element to this item's element info
        // when none is set, and adds it with the ref area; a hidden report instead adds the
        // content and read heights as strings when a web view exists.
        if (isVisible && firstReport) {
            // 第一次曝光上报
            if (mItem.boss_ref_element == null) {
                mItem.boss_ref_element = elementInfoWrapper;
            }
            reporter.setElementInfo((ElementInfoWrapper) mItem.boss_ref_element);
            reporter.setArea(mItem.boss_ref_area);
            firstReport = false;
        } else if (!isVisible) {
            // 退出时间上报
            INewsWebView webView = getWebView();
            if (webView != null) {
                reporter.addParam("content_height", String.valueOf(webView.getContentHeightWithoutBottom()))
                        .addParam("max_read_height", String.valueOf(webView.getMaxReadHeight()));
            }
        }

        // 装饰上报
        reporter = decorateReporter(reporter);

        // 上报
        reporter.send();
    }
}
