/*
 * Base activity for article detail screens that ties the page lifecycle to reading-time and
 * page-visit reporting, first-use guides and back navigation. onCreate records a tracking id and
 * creates a per-activity EventBus. onResume starts a UseTimeReporter session under that id, and
 * onPause ends it with an ArticleReportInfo built from the web view that subclasses supply through
 * getWebView. bossPageVisit adds the referrer element on the first resume after onCreate and
 * reading heights on pause. quitActivity first tries to route to the Item's video back scheme and
 * falls back to the normal finish when there is none.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.event.newsdetail.OverSuperStickEvent;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.kbcontext.video.IVideoBackBehavior;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.report.server.ArticleReportInfo;
import com.tencent.reading.report.server.ReportHelper;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.rss.channels.view.TextSizeAdjustDialogFragment;
import com.tencent.reading.rss.util.ChannelRecommendHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.GuideUtil;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.framework.base.ActivityClearable;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.event.EventBus;

@Deprecated
public abstract class AbsDetailActivity extends NavActivity implements IVideoBackBehavior, DetailHost, ActivityClearable {
    /**
     * Created lazily by getBackGuideView, then dismissed and set back to null in onDestroy.
     */
    private DefaultGuideView mBackGuideView;
    /**
     * Reported through canBeCleared and changed only by setCanBeCleared.
     */
    private boolean mCanBeCleared;
    public String mChlid;
    public Item mItem;
    protected String scene;
    protected String trackId;
    /**
     * Stays -1 until setCommentPosY stores a position.
     */
    protected int commentPosY = -1;
    protected Channel mRecommChannel = null;
    protected boolean isOverSuperStick = false;
    /**
     * Set in onCreate and reset by bossPageVisit after the first resumed report, so only that
     * report carries the referrer element and area.
     */
    protected boolean isLastFromOnCreate = false;
    /**
     * Assigned in onCreateEventBus, which subclasses may override; onDestroy calls clearSticky on
     * it without a null check, so an override must still assign it.
     */
    protected EventBus mEventBus = null;
    /**
     * Overwritten by each tryRouterByScheme call and read by backToSplashBySchema.
     */
    protected String mBackScheme;
    /**
     * Taken from the "extboss" intent extra in onCreate and null without an intent; every
     * page-visit report includes it.
     */
    protected String mExtBoss;
    /**
     * Keeps finishClearableActivities to one call per instance, although onResume runs many times.
     */
    protected boolean hasClearMiddleActivity = false;

    public String getExtBoss() {
        return this.mExtBoss;
    }

    protected void preDestroy() {
    }

    @Override
    protected void bossPageVisit(boolean resumed) {
        // Pages without a page id send no visit report.
        if (TextUtils.isEmpty(getBossPageId())) {
            return;
        }
        // An item that is null or has an empty id also sends nothing.
        if (this.mItem != null && !StringUtils2.isEmpty((CharSequence) this.mItem.getId())) {
            ElementInfoWrapper elementInfoWrapperItemElementInfo = ElementInfoFactory.itemElementInfo(this.mItem);
            PageVisitReporter pageVisitReporter = PageVisitReporter.create().setActionStatus(resumed).setOwner("1", this.mItem.getId()).addParam("owner_info", elementInfoWrapperItemElementInfo.element_info).addParams(this.mItem.boss_extra_info).addParam("extboss", this.mExtBoss);
            // On the first resumed report after onCreate, the item's stored referrer element is
            // used, defaulting to its own element info, which is saved back on the item.
            if (resumed && this.isLastFromOnCreate) {
                if (this.mItem.boss_ref_element == null) {
                    this.mItem.boss_ref_element = elementInfoWrapperItemElementInfo;
                }
                pageVisitReporter.setElementInfo((ElementInfoWrapper) this.mItem.boss_ref_element);
                pageVisitReporter.setArea(this.mItem.boss_ref_area);
                this.isLastFromOnCreate = false;
            } else if (!resumed) {
                NewsWebView webView = getWebView();
                if (webView != null) {
                    pageVisitReporter.addParam("content_height", String.valueOf(webView.getContentHeightWithoutBottom())).addParam("max_read_height", String.valueOf(webView.getMaxReadHeight()));
                }
            }
            // buildExtraInfo may add more fields before the report is sent.
            buildExtraInfo(pageVisitReporter).send();
        }
    }

    protected void maybeShowWelfareView() {
        // Both float views use a popup scene; the welfare service decides whether either appears.
        AppManifest.getInstance().queryService(IWelfareService.class).maybeShowWelfareFloatView(this, SceneInfo.createPopup());
        AppManifest.getInstance().queryService(IWelfareService.class).maybeShowBackAppFloatView(this, SceneInfo.createPopup());
    }

    @Override
    public String getClickPosition() {
        return null;
    }

    public Channel getRecommChannel() {
        return this.mRecommChannel;
    }

    public void onAddRecommChannelReceive() {
        onCallBack("addChannelCallBack", true);
    }

    public boolean shouldShowOnPageStart() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The collector is called before and after dispatch, the second time with the dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean zDispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, zDispatchTouchEvent, false);
        return zDispatchTouchEvent;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    /**
     * The default ignores both arguments and shows the same short toast, so the receive and select
     * callbacks show it too unless a subclass overrides this.
     */
    protected void onCallBack(String result, boolean success) {
        ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(R.string.yt));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Marks the next resumed visit report as the first after creation.
        this.isLastFromOnCreate = true;
        // The same trackId links startDetail in onResume to endArticleDetail in onPause.
        this.trackId = UseTimeReporter.getActivityName(this);
        onCreateEventBus();
        maybeShowWelfareView();
        if (getIntent() != null) {
            this.mExtBoss = getIntent().getStringExtra("extboss");
        }
    }

    protected void onCreateEventBus() {
        this.mEventBus = new EventBus();
    }

    @Override
    public Item getmItem() {
        return this.mItem;
    }

    public boolean hasFinishedHotComment() {
        return false;
    }

    protected int getStartFrom() {
        return 1;
    }

    /**
     * The default null makes buildStateInfo return null, and visit reports then omit the height
     * fields.
     */
    protected NewsWebView getWebView() {
        return null;
    }

    /**
     * Snapshot of reading progress passed to the use-time report on each pause.
     */
    protected ArticleReportInfo buildStateInfo() {
        NewsWebView webView = getWebView();
        if (webView != null) {
            ArticleReportInfo articleReportInfo = new ArticleReportInfo();
            articleReportInfo.hasContent = true;
            articleReportInfo.contentHeight = webView.getContentHeightWithoutBottom();
            articleReportInfo.maxReadHeight = webView.getMaxReadHeight();
            articleReportInfo.currentHeight = webView.getCurrentHeight();
            // readToBottom is true when the furthest read height, which is capped at the content
            // height, reaches it. For example, content 1800 gives true at max read 1800 and false
            // at 1700.
            articleReportInfo.readToBottom = articleReportInfo.contentHeight > 0 && articleReportInfo.maxReadHeight >= articleReportInfo.contentHeight;
            articleReportInfo.hasHotComment = hasFinishedHotComment();
            return articleReportInfo;
        }
        return null;
    }

    protected void startThis() {
        UseTimeReporter.getInstance().startDetail(this.trackId);
    }

    protected void endThis() {
        ArticleReportInfo articleReportInfoBuildStateInfo = buildStateInfo();
        // getScene supplies the scene, falling back to intent extras.
        UseTimeReporter.getInstance().endArticleDetail(this.trackId, this.mItem, this.mChlid, articleReportInfoBuildStateInfo, this.mSchemeFrom, getStartFrom(), getScene());
    }

    @Override
    protected void onResume() {
        super.onResume();
        startThis();
        // Runs only when the item sets clearMiddlePage, and only on the first resume of this
        // instance.
        if (shouldClearMiddleActivity() && !this.hasClearMiddleActivity) {
            ActivityStackManager.finishClearableActivities();
            this.hasClearMiddleActivity = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        endThis();
    }

    @Override
    protected void onDestroy() {
        // Sticky events on this page's bus are dropped before teardown.
        this.mEventBus.clearSticky();
        DefaultGuideView defaultGuideView = this.mBackGuideView;
        if (defaultGuideView != null) {
            defaultGuideView.dismiss();
            this.mBackGuideView = null;
        }
        // Each destroyed detail page outside a live context raises the stored back-guide count by
        // one, for example from 3 to 4.
        if (!ChannelRssUtils.isLiveContext(this)) {
            GuideUtil.setBackGuideCount(this, GuideUtil.getBackGuideCount(this) + 1);
        }
        super.onDestroy();
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // The first slide-to-finish is recorded once, again skipping live contexts.
        if (!SlidingConfig.hasRecordedSlideFinish() && !ChannelRssUtils.isLiveContext(this)) {
            SlidingConfig.recordSlideFinish();
        }
    }

    private DefaultGuideView getBackGuideView() {
        if (this.mBackGuideView == null) {
            // The transparent background is turned off once, when the view is created.
            DefaultGuideView defaultGuideView = new DefaultGuideView(this, R.layout.wf);
            this.mBackGuideView = defaultGuideView;
            defaultGuideView.setBackgroundTransparent(false);
        }
        return this.mBackGuideView;
    }

    public void showBackGuide(ViewGroup viewGroup) {
        if (GuideUtil.shouldShowSlideBackGuide(this)) {
            // The anchor rectangle covers the whole screen in portrait terms: short side as width,
            // long side as height.
            getBackGuideView().showAlignedLeft(viewGroup, new Rect(0, 0, DeviceUtils2.getScreenShortSide(), DeviceUtils2.getScreenLongSide()), false);
            // The preference flag is stored after the guide is shown.
            GuideUtil.setPrefFlag("is_show_slide_back_guide", true);
        }
    }

    public void showGuide(ViewGroup viewGroup) {
        // While the first-open flag is set, the call only clears it and shows nothing, so guides
        // can appear only on a later page.
        if (ConfigPrefs.isFirstOpenDetailPage()) {
            ConfigPrefs.setFirstOpenDetailPage(false);
            return;
        }
        // At most one guide per call: the text-size guide is checked first, and the slide-back
        // guide is tried only when it is not due.
        if (GuideUtil.shouldShowTextGuide(this)) {
            TextSizeAdjustDialogFragment.showWithGuide(this, null, true);
            GuideUtil.setPrefFlag("is_show_text_guide", true);
        } else {
            showBackGuide(viewGroup);
        }
    }

    @Override
    public void setIfAllowShowBackGuide(boolean allow) {
    }

    @Override
    public void setCommentPosY(int i) {
        this.commentPosY = i;
    }

    // Returns the video back scheme, or "" when it leads back to this same article.
    @Override
    public String parseSchema(Intent intent) {
        if (intent == null) {
            return "";
        }
        // Without the Item extra or its videoBackScheme there is nowhere to go back to.
        Item item = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
        if (item == null || item.videoBackScheme == null) {
            return "";
        }
        Intent intent2 = new Intent();
        intent2.setData(Uri.parse(item.videoBackScheme));
        // The scheme is wrapped in an Intent so the redirect service can extract an article id; a
        // null id becomes "" before it is compared with the item id.
        return TextUtils.equals(StringUtils2.nullToEmpty(AppManifest.getInstance().queryService(IRedirectService.class).parseArticleId(intent2)), item.getId()) ? "" : item.videoBackScheme;
    }

    @Override
    public void quitActivity() {
        // Runs before routing, so the event can still be posted when the scheme route replaces the
        // normal finish.
        tryNotifyOverSuperStick();
        if (tryRouterByScheme()) {
            return;
        }
        super.quitActivity();
    }

    @Override
    public boolean canBeCleared() {
        return this.mCanBeCleared;
    }

    @Override
    public void setCanBeCleared(boolean z) {
        this.mCanBeCleared = z;
    }

    protected boolean shouldClearMiddleActivity() {
        return this.mItem != null && this.mItem.clearMiddlePage;
    }

    @Override
    public void onChannelGuideBarClick() {
    }

    @Override
    public void changeToComment() {
    }

    public void reportBackModeToList(int i) {
        ReportHelper.reportBackMode(i, this.mItem);
    }

    @Override
    public void selectChannel(String channelId) {
        Channel recommChannel = getRecommChannel();
        onCallBack(channelId, ChannelRecommendHelper.isSelectionSuccessful(recommChannel == null ? null : recommChannel.getServerId(), true));
    }

    protected void tryNotifyOverSuperStick() {
        Activity activityFromTop = ActivityStackManager.getActivityFromTop(2);
        if (getIsOverSuperStick()) {
            // Posts only when the intent flag is set and the activity ActivityStackManager returns
            // for position 2 from the top is null or a SplashActivity instance.
            if (activityFromTop == null || KBIntentAgent.getActivityClass("SplashActivity").isInstance(activityFromTop)) {
                EventBus.getInstance().post(new OverSuperStickEvent());
            }
        }
    }

    protected boolean getIsOverSuperStick() {
        if (getIntent() != null) {
            // Re-read from the intent on each call; without an intent, the last value read is
            // kept, which starts as false.
            this.isOverSuperStick = getIntent().getBooleanExtra("is_over_superstick", false);
        }
        return this.isOverSuperStick;
    }

    @Override
    public void backToSplashBySchema() {
        // On route error, the superclass quitActivity runs directly, which skips this class's
        // override so the scheme is not tried again; on success, justQuitActivity runs.
        Router.route(this, this.mBackScheme).setCallback(new ICallback() {
            @Override
            public void onError(int errorCode, String message) {
                AbsDetailActivity.super.quitActivity();
            }

            @Override
            public void onSuccess() {
                AbsDetailActivity.this.justQuitActivity();
            }
        }).start();
    }

    /**
     * Returns true when routing has started, and quitActivity then skips its own finish.
     */
    protected boolean tryRouterByScheme() {
        this.mBackScheme = parseSchema(getIntent());
        if (!StringUtils2.isEmpty((CharSequence) this.mBackScheme)) {
            backToSplashBySchema();
            return true;
        }
        return false;
    }

    @Override
    public String getChlid() {
        return this.mChlid;
    }

    /**
     * The cache holds only non-empty results, so an empty scene is worked out again on each call.
     */
    public String getScene() {
        if (!TextUtils.isEmpty(this.scene)) {
            return this.scene;
        }
        // "activity_open_from" is preferred over "scheme_from", and "" is used when neither extra
        // exists; an intent with both extras yields the activity_open_from value.
        this.scene = (getIntent() == null || !getIntent().hasExtra("activity_open_from")) ? (getIntent() == null || !getIntent().hasExtra("scheme_from")) ? "" : getIntent().getStringExtra("scheme_from") : getIntent().getStringExtra("activity_open_from");
        return this.scene;
    }
}
