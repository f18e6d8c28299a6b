/*
 * Runs a vertically paging immersive video list and routes user actions (back, share, dislike,
 * like, comment) to a presenter, adapter and business logic. The presenter is created lazily in
 * getPresenter; the adapter and logic come from overridable factory methods. A page change flows
 * through onPageSelectedInner, which closes the share dialog, prefetches more data and reports
 * exposure and subscription status. The comment panel is inflated from a stub on the first
 * showComment call and reused after that. While the panel is open it blocks orientation changes.
 * Resume and pause timestamps give a stay-time report, and onDestroy releases the comment view,
 * caches and presenter subscriptions before reporting the exit.
 */
package com.tencent.reading.video.immersive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.support.UserExitReporter;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ReportHelper;
import com.tencent.reading.rss.channels.view.KuaiShouNoInterestLayer;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.CompatUtils;
import com.tencent.reading.utils.CommentClickReporter;
import com.tencent.reading.video.ad.immersive.view.ImmersiveVideoGuideView;
import com.tencent.reading.video.base.BaseVideoHolder;
import com.tencent.reading.video.immersive.view.ImmersiveVideoCommentParentView;
import com.tencent.reading.video.report.VideoReportUtils;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

import java.util.Properties;

/**
 * Binds the page-snap base fragment to the immersive logic and adapter types, and adds dark-mode
 * support.
 */
public class ImmersiveVideoFragment extends com.tencent.reading.video.base.pagesnap.BasePageSnapVideoFragment<com.tencent.reading.video.immersive.logic.ImmersiveFragmentLogic, com.tencent.reading.video.immersive.adapter.VideoListAdapter> implements com.tencent.reading.darkmode.DarkModeSupport {

    private static final int layoutId;
    /**
     * Set in onResume and subtracted from the clock in onPause, giving the time on screen in
     * milliseconds.
     */
    private long resumeTime;
    /**
     * Read from the "is_comment" argument and 0 when absent; a value of 1 makes
     * onFirstVideoPrePlay open the comment panel once the first player view has been laid out.
     */
    private int isComment;
    private com.tencent.reading.video.immersive.share.ImmersiveShareHelper shareController;
    private ImmersiveVideoPresenter presenter;
    /**
     * Null until the first successful showComment, so isCommentShow returns false before any
     * comment panel has been shown.
     */
    private com.tencent.reading.video.immersive.comment.ImmersiveCommentSlider commentController;
    private ImmersiveVideoGuideView guideView3;
    private KuaiShouNoInterestLayer noInterestLayer;
    /**
     * Inflated at most once: showComment inflates it only while commentView is null, because a
     * ViewStub removes itself from its parent on inflate and cannot be inflated again.
     */
    private ViewStub commentStub;
    protected TitleBar titleBar;
    protected RssCatListItem card;
    /**
     * Registered through setLikeIcon; while null, showLikeAnimation does nothing and
     * loadLocalSlidingConfig skips notifying the like animation manager.
     */
    private View likeIconView;
    private ImmersiveVideoCommentParentView commentView;

    /**
     * Overridable factory that is reached only through getPresenter, so each fragment builds one
     * presenter.
     */
    protected ImmersiveVideoPresenter createPresenter() {
        return new ImmersiveVideoPresenter(this.getContext(), this);
    }

    public ImmersiveVideoPresenter getPresenter() {
        // Lazy creation means the adapter, click listeners, dislike callbacks and onDestroy all
        // share the same presenter instance.
        if (this.presenter == null) {
            this.presenter = this.createPresenter();
        }

        return this.presenter;
    }

    public com.tencent.reading.video.immersive.share.ImmersiveShareHelper getShareController() {
        // Built on first use with the activity and channel id current at that moment. Dislikes
        // from its menu go to the presenter tagged "3dot".
        if (this.shareController == null) {
            this.shareController = new com.tencent.reading.video.immersive.share.ImmersiveShareHelper(this.getActivity(), this.getChannelId(), this.getShareManager(), new com.tencent.reading.video.immersive.share.ImmersiveShareHelper.DislikeListener() {
                @Override
                public void onDislike(Item item) {
                    ImmersiveVideoFragment.this.getPresenter().dislikeItem(item, "3dot");
                }
            });
        }

        return this.shareController;
    }

    @Override
    public String getBossPageId() {
        return "6";
    }

    @Override
    public com.tencent.reading.video.immersive.adapter.VideoListAdapter createAdapter() {
        return new com.tencent.reading.video.immersive.adapter.VideoListAdapter(this.getActivity(), this.getPresenter());
    }

    @Override
    public com.tencent.reading.video.immersive.logic.ImmersiveFragmentLogic initVideoBusinessLogic() {
        return new com.tencent.reading.video.immersive.logic.ImmersiveFragmentLogic(this.getContext(), this);
    }

    @Override
    public void initEventRequest() {
        // Asks two services from the app manifest: one requests popup scene info for the
        // read/video scene, the other updates the immersive mode state.
        com.tencent.common.manifest.AppManifest.getInstance().queryService(com.tencent.reading.rmp.IRmpService.class).doRequestRmpInfo(com.tencent.reading.guide.dialog.welfare.model.SceneInfo.createPopup(), "read", "video");
        com.tencent.common.manifest.AppManifest.getInstance().queryService(com.tencent.reading.kkcontext.immersive.IImmersiveService.class).updateImmersiveMode(1, 1);
    }

    @Override
    protected int releaseAll() {
        return ImmersiveVideoFragment.layoutId;
    }

    public void onRecommendVideoInsert(Item item) {
        View currentView = this.getSnapView();
        // The tip is applied only when a snapped view exists and its holder is an
        // ImmersiveVideoController; otherwise the item is dropped silently.
        if (currentView != null) {
            RecyclerView.ViewHolder holder = this.immersiveRecyclerView.getChildViewHolder(currentView);
            if (!(holder instanceof com.tencent.reading.video.immersive.controller.ImmersiveVideoController)) {
                return;
            }

            ((com.tencent.reading.video.immersive.controller.ImmersiveVideoController)holder).setNextTipData(item);
        }
    }

    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        super.onConfigurationChanged(isLandscape);
        // INVISIBLE in landscape, VISIBLE otherwise. INVISIBLE keeps the bar's layout space.
        this.titleBar.setVisibility(isLandscape ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void initDraggable(Bundle arguments, Bundle savedState) {
        super.initDraggable(arguments, savedState);
        // With null arguments, isComment keeps its previous value, 0 on a new fragment.
        if (arguments != null) {
            this.isComment = arguments.getInt("is_comment", 0);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // Without a network no first load is made here. onStatusChanged can trigger one later,
        // because it reloads whenever the adapter holds at most one data item.
        if (NetStatusReceiver.isNetworkConnected()) {
            // The adapter's current item count, headers included, is passed so the presenter knows
            // where the new data starts.
            this.getPresenter().loadData(this.mItem, this.getScene(), this.getAdapter().getItemCount());
        }
    }

    @Override
    protected void loadLocalSlidingConfig() {
        super.loadLocalSlidingConfig();
        if (this.likeIconView != null) {
            this.getLikeAnimationViewManager().notifyScroll();
        }
    }

    @Override
    protected void onPageSettled(int position) {
        super.onPageSettled(position);
        com.tencent.mtt.base.stat.VideoReporter.traverseExposure();
    }

    @Override
    public void onPageSelectedInner(int position) {
        // Any open share dialog belongs to the page being left, so it is closed before the new
        // page is handled.
        this.getShareController().dismissShareDialog();
        this.loadMoreIfNeed(position);
        // Exposure is reported with the position, scene, channel, extra report params and the
        // business logic's session id.
        com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper.reportVideoExposure(this.getAdapter().getItemAt(position), this.mItem, this.getScene(), position, this.getChannelId(), this.extBoss, this.getVideoBusinessLogic().getSession(false).sessionId);
        this.onPagePositionChanged(position);
        this.reportSubscribeStatus(this.getAdapter().getItemAt(position));
    }

    /**
     * Empty hook for subclasses, called on every page selection after exposure reporting.
     */
    protected void onPagePositionChanged(int position) {
    }

    @Override
    public void onDestroy() {
        // commentView exists only if showComment has inflated the stub.
        if (this.commentView != null) {
            commentView.release();
        }

        com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter.clearCache("122", this.getChannelId());
        com.tencent.vas.adsdk.gamedispatch.GameDownloadViewFactory.INSTANCE.clearAll();
        this.getPresenter().clearDisposables();
        // The exit report reads the presenter's current item before super.onDestroy tears the
        // fragment down.
        UserExitReporter.reportUserExit(this.getPresenter().getCurrentItem(), this.getChannelId(), "6", "return");
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DeviceUtils2.setFullScreen(this.getActivity(), false);
        }
    }

    @Override
    public boolean canOrientationChanged(int orientation) {
        boolean canChange = super.canOrientationChanged(orientation);
        // While the comment panel is open, orientation changes are refused whatever the base class
        // decides. Passing false checks the panel without collapsing it.
        return this.isCommentShow(false) ? false : canChange;
    }

    @Override
    public boolean onHideCommentView() {
        // Returns true when the panel was open and has now been asked to hide, signalling that the
        // request was handled here.
        return this.isCommentShow(true);
    }

    public boolean isCommentShow(boolean collapse) {
        // A detached fragment reports no panel even if the controller still thinks it is open.
        if (this.getActivity() == null) {
            return false;
        }

        if (this.commentController != null && this.commentController.isPanelOpen()) {
            if (collapse) {
                this.commentController.hideComment();
            }

            return true;
        }

        return false;
    }

    @Override
    public void onHide(boolean hidden) {
        super.onHide(hidden);
        // The pull guide is hidden on every hide/show change, whatever value hidden has.
        this.showOrHideGuideView(false);
    }

    @Override
    public void initExtraListeners() {
        this.titleBar.setOnLeftBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The action is reported for the current item before finishing, so the report
                // still sees the item.
                ReportHelper.reportItemAction(2, ImmersiveVideoFragment.this.getPresenter().getCurrentItem());
                ImmersiveVideoFragment.this.performFinish();
            }
        });
        this.titleBar.setOnRightBtnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                Item item = ImmersiveVideoFragment.this.getPresenter().getCurrentItem();
                // Same share flow as onMoreLike. Fullscreen ad items use a different share type,
                // and a null item sends an empty id in the click report.
                ImmersiveVideoFragment.this.getShareController().showShare(item, RadAdHelper.isFullscreenAd(item) ? 136 : 134, false, -1);
                UserActionReporter.create().setArea("article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("share", (item == null ? "" : item.getId()))).send();
            }
        });
    }

    @Override
    public void initExtraViews(View root) {
        this.titleBar = root.findViewById(R.id.title_bar);
        this.commentStub = root.findViewById(R.id.comment_stub);
        this.guideView3 = root.findViewById(R.id.guide_view_3);
        // The status bar height is added to the existing top margin so the title bar sits below
        // the status bar. For example, a margin of 0 with a 72px status bar gives 72. Layout
        // params other than FrameLayout's are left unchanged.
        if ((this.titleBar.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.titleBar.getLayoutParams();
            layoutParams.topMargin += DeviceUtils2.getStatusBarHeight(this.getActivity());
            this.titleBar.setLayoutParams(layoutParams);
        }

        this.initNoInterestLayer();
        VideoReportUtils.reportView(root, "6");
        // A click report is attached to each title bar control that exists; the back icon and the
        // left button are both tagged as the back button.
        if (this.titleBar.getBackIcon() != null) {
            VideoReportUtils.reportClick("6", "back_button", "click_back_button", this.titleBar.getBackIcon(), null);
        }

        if (this.titleBar.getLeftBtn() != null) {
            VideoReportUtils.reportClick("6", "back_button", "click_back_button", this.titleBar.getLeftBtn(), null);
        }

        if (this.titleBar.getRightBtn() != null) {
            VideoReportUtils.reportClick("6", "more_function_button", "click_more_function", this.titleBar.getRightBtn(), null);
        }

    }

    public void onMoreLike(View view) {
        Item item = this.getPresenter().getCurrentItem();
        this.getShareController().showShare(item, RadAdHelper.isFullscreenAd(item) ? 136 : 134, false, -1);
        UserActionReporter.create().setArea("article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("share", (item == null ? "" : item.getId()))).send();
    }

    public ImmersiveVideoFragment setLikeIcon(View view) {
        this.likeIconView = view;
        return this;
    }

    public void hidLikeAnimation() {
        com.tencent.reading.kkvideo.view.LikeAnimationManager.LikeFrameHelper.cancelAllAnimations(this.getActivity());
    }

    public void showLikeAnimation(Item item, ILikeAnimationViewManager.Callback callback) {
        if (this.likeIconView != null) {
            ILikeAnimationViewManager.AnimateParams params = new ILikeAnimationViewManager.AnimateParams();
            params.setContext(this.getContext()).setCallback(callback).setItem(item).setFakeAnimView(this.likeIconView).setAnimateScene("video_white");
            // The animation's top limit is the bottom edge of the title bar in window coordinates.
            // For example, a 120px bar at y=72 gives 192. Before the bar is measured its height is
            // 0.
            int titleHeight = this.titleBar.getMeasuredHeight();
            int[] location = new int[2];
            this.titleBar.getLocationInWindow(location);
            params.setLimitTop(titleHeight + location[1]);
            this.getLikeAnimationViewManager().doLike(params);
        }

    }

    public void showComment(Item item, View anchorView, int topHeight, boolean flag) {
        // Preconditions: the item is non-null, its comment id is not "-1", the anchor is non-null
        // and topHeight is positive. If any fails, nothing is shown and no click is reported.
        if (item != null && !TextUtils.equals(item.getCommentid(), "-1") && anchorView != null && topHeight > 0) {
            if (this.commentView == null) {
                this.commentView = (ImmersiveVideoCommentParentView)this.commentStub.inflate();
                this.commentView.setOnScrollTopListener(this);
            }

            // Brought to front on every call so the panel overlays the video list even after the
            // list re-adds children.
            this.commentView.bringToFront();
            this.commentView.setItem(item);
            this.commentView.setTopHeight(topHeight, flag);
            // The slider is built once with the first item and anchor. Later calls hand the new
            // item and anchor to show instead.
            if (this.commentController == null) {
                this.commentController = new com.tencent.reading.video.immersive.comment.ImmersiveCommentSlider(this.getContext(), item, this.commentView, anchorView);
            }

            // The status bar height offset is set again before each show.
            this.commentController.panelOffsetY = com.tencent.reading.utils.dimen.ImmersiveHelper.statusBarHeight;
            this.commentController.show(item, anchorView, topHeight, flag, null);
            CommentClickReporter.reportCommentClick(item, this.mChlid);
        }

    }

    protected void initNoInterestLayer() {
        // Called from initExtraViews, so showNoInterestLayer does nothing before the views are set
        // up. Long-press dislikes are tagged "press_dislike".
        this.noInterestLayer = new KuaiShouNoInterestLayer(this.getActivity());
        this.noInterestLayer.setNoInterestListener(new KuaiShouNoInterestLayer.NoInterestListener() {
            @Override
            public void onNoInterest(Item item) {
                ImmersiveVideoFragment.this.getPresenter().dislikeItem(item, "press_dislike");
            }
        });
    }

    public void showNoInterestLayer(boolean show, ViewGroup parent) {
        if (this.noInterestLayer != null) {
            if (show) {
                // The layer is shown for the presenter's current item in the given parent.
                this.noInterestLayer.show(parent, -1, this.getPresenter().getCurrentItem(), this.getChannelId());
            }
            else {
                this.noInterestLayer.hide();
            }
        }

    }

    protected void reportSubscribeStatus(Item item) {
        // Runs only for items with a real media id. The item's own card is used when present;
        // otherwise a card is built from the item's media fields and marked empty.
        if (ArticleUtils.hasRealMediaId(item)) {
            RssCatListItem mediaCard = null;
            if (item.getCard() != null) {
                mediaCard = item.getCard();
            }
            else {
                mediaCard = new RssCatListItem();
                mediaCard.setChlid(item.getRealMediaId());
                mediaCard.setChlname(item.getChlname());
                mediaCard.setOm_chlid(item.getOm_chlid());
                mediaCard.setIcon(item.getChlicon());
                mediaCard.setDesc(item.getChlmrk());
                mediaCard.setIntro(item.getIntro());
                mediaCard.setWechat(item.getWechat());
                mediaCard.setOpenid(item.getOpenid());
                mediaCard.setEmpty(true);
                mediaCard.shortDesc = item.getBstract();
                mediaCard.level = item.getVipLevel();
                mediaCard.chlidType = ChildTypeUtils.getChildType(item);
            }

            // The top-bar media exposure is sent only when the media is not yet subscribed, with
            // the item id as article_id.
            if (!com.tencent.common.manifest.AppManifest.getInstance().queryService(com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService.class).isSubscribedRssMedia(mediaCard)) {
                ElementExposureReporter.create().setArea("top_bar").setElementInfo(ElementInfoFactory.mediaElement(mediaCard.getRealMediaId(), "", "")).addParam("article_id", (item != null ? item.getId() : "")).send();
            }
        }

    }

    public void showOrHideGuideView(boolean show) {
        if (this.guideView3 == null) {
            return;
        }

        // The pull guide is shown only once
        if (!show || ConfigPrefs.getConfigBoolean("key_new_immersive_video_pull_guide")) {
            this.guideView3.hideGuide();
        }
        else {
            // The flag is saved before the animation starts, so an interrupted animation still
            // counts as shown. A show value of false always hides the guide.
            ConfigPrefs.setConfigBoolean("key_new_immersive_video_pull_guide", true);
            this.guideView3.startAnimation();
        }

    }

    @Override
    public void onStatusChanged(int status, int reason, int extra1, int extra2) {
        super.onStatusChanged(status, reason, extra1, extra2);
        // Reacts only to status 0 with reason 1 or 2 while the fragment is visible to the user. An
        // almost empty list (at most one data item) is reloaded from scratch; otherwise more data
        // is prefetched relative to the logic's current index.
        if (status == 0 && (reason == 2 || reason == 1) && this.getUserVisibleHint()) {
            if (this.getAdapter().getDataCount() <= 1) {
                this.getPresenter().loadData(this.mItem, this.getScene(), this.getAdapter().getItemCount());
            }
            else {
                this.loadMoreIfNeed(this.getVideoBusinessLogic().getIndex());
            }
        }

    }

    public void loadMoreIfNeed(int position) {
        // Loads more when at most four items remain after position. For example, with 10 data
        // items, position 6 loads (10 <= 10) and position 5 does not (10 <= 9 is false). Items
        // with article type "101" and a null mItem never page, and the last item's vid is passed
        // as the paging cursor.
        if (this.mItem != null && !TextUtils.equals("101", this.mItem.getArticletype()) && this.getAdapter().getDataCount() <= position + 4) {
            this.getPresenter().loadMoreData(this.mItem, this.getScene(), VideoItemUtils.getVid3(this.getAdapter().getLastItem()), this.getAdapter().getItemCount());
        }

    }

    @Override
    public boolean enableVerticalSlide(int direction) {
        boolean enabled = false;
        com.tencent.reading.config2.RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Slide-up quit is possible only when the remote config exists and allows it, the
        // direction is 8, the adapter is at its last item and the presenter has no more data; in
        // every other case the result is false.
        if ((remoteConfig != null) && remoteConfig.canImmersiveSlideUpQuit() && direction == 8 && this.getAdapter().isLastItem()) {
            enabled = !this.getPresenter().hasMore;
        }

        return enabled;
    }

    public void setCard(RssCatListItem item) {
        // The card is stored on the adapter, and only the first row after the headers is rebound.
        // For example, with one header, row 1 is refreshed.
        this.card = item;
        ((com.tencent.reading.video.immersive.adapter.VideoListAdapter)this.getAdapter()).rssCatListItem = this.card;
        this.getAdapter().notifyItemChanged(this.getAdapter().getHeaderCount());
    }

    public void bixinDetailStayTime(Context context, String duration) {
        if (context != null) {
            // The stay duration, in milliseconds as a string, goes out as the only property of the
            // retention event. A null context sends nothing.
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("duration", duration);
            BossReporter.trackEventWithProperties(context, "boss_feeds_scene_retention", properties);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Duration is measured from the latest onResume to this pause.
        this.bixinDetailStayTime(this.getActivity(), (System.currentTimeMillis() - this.resumeTime) + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
    }

    /**
     * Replaces the item used for loads, paging checks and the auto-opened comment, but does not
     * reload the list.
     */
    public void setItem(Item item) {
        this.mItem = item;
    }

    static {
        layoutId = 2131558656;
    }

    /**
     * Empty callback.
     */
    public void onLoadComplete() {
    }

    @Override
    public void onFirstVideoPrePlay(View view) {
        super.onFirstVideoPrePlay(view);
        // The auto-open path applies only to a BaseVideoHolder, and only when the fragment was
        // opened with is_comment equal to 1.
        RecyclerView.ViewHolder holder = this.immersiveRecyclerView.getChildViewHolder(view);
        if ((holder instanceof BaseVideoHolder)) {
            if (this.isComment == 1) {
                final com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerView playerView = ((BaseVideoHolder)holder).videoView;
                if ((playerView instanceof View)) {
                    // Open the comment panel once the player view has been laid out
                    ((View)playerView).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // The listener removes itself on its first call, so the panel opens once.
                        // The height is read after layout, so it is normally positive and passes
                        // showComment's topHeight check.
                        @Override
                        public void onGlobalLayout() {
                            ((View)playerView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The last flag is true only when the item has a watched position and
                            // is not an auto-play item.
                            ImmersiveVideoFragment.this.showComment(ImmersiveVideoFragment.this.mItem, (View)playerView, ((View)playerView).getHeight(), VideoItemUtils.getWatchedPosition(ImmersiveVideoFragment.this.mItem) > 0 && !com.tencent.thinker.framework.core.video.utils.VideoPlayUtils.isAutoPlay(ImmersiveVideoFragment.this.mItem));
                        }
                    });
                }
            }
        }

    }
}
