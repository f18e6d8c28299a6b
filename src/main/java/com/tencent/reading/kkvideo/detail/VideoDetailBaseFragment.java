/*
 * Runs the shared part of a video detail screen: it reads launch arguments into the current item,
 * requests page data through a data source, and hands the response to the comment view, toolbar,
 * comment presenter and video presenter. Lifecycle callbacks drive this flow: initDraggable parses
 * arguments, onCreate builds the share manager, onActivityCreated issues the first load,
 * onDataReceived spreads the result, and onDestroy sends reports before releasing each helper. The
 * data source, comment view, toolbar and presenters are never assigned in this class, so every use
 * of them is null-checked or relies on a subclass having set them. A nested bridge maps comment
 * host calls onto fragment actions. A quality session is time-stamped at numbered stages and sent
 * on destroy.
 */
package com.tencent.reading.kkvideo.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kkvideo.detail.controls.AlbumDataSource;
import com.tencent.reading.kkvideo.detail.controls.BaseDetailDataSource;
import com.tencent.reading.kkvideo.detail.controls.KankanDataSource;
import com.tencent.reading.kkvideo.detail.controls.VideoCommentController;
import com.tencent.reading.kkvideo.detail.controls.VideoDetailLayout;
import com.tencent.reading.kkvideo.detail.video.DetailVideoPresenter;
import com.tencent.reading.kkvideo.detail.video.VideoBusinessLogic;
import com.tencent.reading.kkvideo.detail.view.VideoDetailActionListener;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.KkVideoAlbumItem;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.qulityreport.KkQualityReportHelper;
import com.tencent.reading.kkvideo.qulityreport.QualityReportSession;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.utils.VideoPlaySession;
import com.tencent.reading.kkvideo.utils.VideoSessionState;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.CommentListState;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.video.VideoCommentEvent;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.module.comment.video.VideoDetailCommentView;
import com.tencent.reading.module.comment.video.presenter.VideoCommentPresenter;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.module.webdetails.DetailActivityContract;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.GuideUtil;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.base.BaseVideoFragment;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

/**
 * 视频详情页 基类
 *
 */
public abstract class VideoDetailBaseFragment extends BaseVideoFragment<VideoBusinessLogic> implements CommentPresenter.RetryCallback {

    /**
     * Static, so every instance shares it. initDraggable overwrites it with each fragment's
     * resolved channel, so it holds the channel of the most recently initialized detail page.
     */
    public static String CHANNEL_ID = "video_detail";
    /**
     * Set when argument parsing throws. onDestroy then skips its whole release block, while
     * onDetach still releases the comment view and presenter.
     */
    private boolean hasInitError;
    protected int commentType;
    protected String listItemExtra;
    protected String openFrom;
    protected String detailChlid;
    protected String playingAlgoInfo;
    protected boolean isPlayingVideo;
    protected BaseDetailDataSource dataController;
    protected VideoDetailLayout videoDetailPageCtrl;
    protected VideoDetailCommentView videoMergeManager;
    protected VideoViewCompat videoView;
    protected int pageIndex = 0;
    /**
     * The vid that the album branch of onDataReceived looks up. When it is empty, the first
     * recommended video is used instead.
     */
    protected String currentVidKey = "";
    protected boolean isFullScreenMode = false;
    protected String pendingVid;
    protected boolean showTitleTips;
    protected Handler handler = new Handler();
    protected boolean needLocationComment = false;
    protected boolean isDestroyed = true;
    private boolean isVerticalFullScreen = false;
    protected boolean isTabSwitching = false;
    protected String originalArticleId;

    protected RssCatListItem relatedCard;

    /**
     * Timing and error record for this page. getReportPageInfo and the bridge hand out this same
     * object, and startReportQuality sends it on destroy.
     */
    public QualityReportSession kkQualittyReportPageInfo = new QualityReportSession();

    private DefaultGuideView guideView2;
    protected VideoCommentController toolBarManager;
    protected ShareController shareManager2;
    protected EventBus eventBus2 = new EventBus();
    protected VideoCommentPresenter commentPresenter;
    /**
     * Passed to showShareList as the share position.
     */
    protected int sharePosition;
    /**
     * True only when the host activity had requested landscape at onCreate; isTVMode returns it.
     */
    protected boolean tvMode = false;
    protected CustomRootView rootView;
    protected VideoDetailActionListener viewActionListener;
    protected VideoCommentHost commentBridge;


    @Override
    protected int releaseAll() {
        return 2131558440;
    }

    /**
     * Reads launch arguments into fields and into the current item. Any exception, such as from a
     * null bundle or a null mItem reaching getId below, goes to the catch block. That block sets
     * hasInitError, shows a toast, logs and finishes the page.
     */
    @Override
    protected void initDraggable(Bundle bundle, Bundle savedInstanceState) {
        super.initDraggable(bundle, savedInstanceState);
        if (getArguments() != null) {
            try {
                // An item without a media id borrows its channel id, or an empty string when the
                // channel id is empty too.
                if (null != mItem
                        && StringUtils2.isEmpty(mItem.getMediaId())) {
                    mItem.setMediaId(StringUtils2.isEmpty(mItem.getChlid()) ? "" : mItem.getChlid());
                }
                listItemExtra = bundle.getString("com.tencent_news_list_item");
                commentType = getArguments().getInt("is_comment", 0);
                openFrom = getArguments().getString("activity_open_from");
                detailChlid = getArguments().getString("com.tencent_news_detail_chlid");
                playingAlgoInfo = getArguments().getString("video_tab_playing_item_algoinfo");
                isPlayingVideo = getArguments().getBoolean("is_playing_video", false);
                mChlid = CHANNEL_ID;
                mChlid = getArguments().getString("com.tencent_news_detail_chlid");

                // The channel comes from the arguments. When it is missing or empty, it falls back
                // to "push_video".
                if (TextUtils.isEmpty(mChlid)) {
                    mChlid = "push_video";
                }
                // Publishes the resolved channel to the static field shared by all instances.
                CHANNEL_ID = mChlid;

                if (null != mItem) {
                    // An existing KkItemInfo is kept. Only a missing one is created from the
                    // playing algo info, which may itself be null.
                    if (null == mItem.getKkItemInfo()) {
                        mItem.setKkItemInfo(new KkItemInfo(playingAlgoInfo));
                    }
                }

                SearchStatsParams searchStatsParams = getArguments().getParcelable("search_stats_params");
                // Search statistics are attached only when both they and the item exist.
                if (null != searchStatsParams && null != mItem) {
                    mItem.setSearchStatsParams(searchStatsParams);
                }
                needLocationComment = getArguments().getBoolean("need_location_comment");

                originalArticleId = getArguments().getString("originalArticleId");

                kkQualittyReportPageInfo.setPageId("kb_bottom_an");

                // With a null mItem this call throws, and the catch path finishes the page.
                KkQualityReportHelper.registerPreReport(mItem.getId());
            } catch (Exception e) {
                hasInitError = true;
                ToastHelper.getInstance().showDefault("数据异常\n加载视频失败");
                LogUploader.logError(getClass().getSimpleName(), "bundle数据解析异常");
                finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getStartPageRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two request codes are handled. Request 204 with result code -1 and data adds the
        // comment-screen duration to the read-time tracker; a missing extra counts as 0 ms.
        // Request 1987 is forwarded to the toolbar whatever its result. Other results are ignored.
        if (resultCode == -1 && requestCode == 204 && data != null) {
            long duration = data.getLongExtra("boss_detail_view_comments_duration", 0L);
            if (videoMergeManager != null) {
                videoMergeManager.readTimeTracker.addDuration(duration);
            }
        } else if (requestCode == 1987) {
            if (toolBarManager != null) {
                toolBarManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The guide is anchored to a rect of screen short side by long side, so its shape is portrait
     * in either orientation. The persisted flag is written right after showing.
     */
    public void showSlideBackGuideIfNeed() {
        if (GuideUtil.shouldShowSlideBackGuide(this.getActivity())) {
            int screenWidth = DeviceUtils2.getScreenShortSide();
            int screenHeight = DeviceUtils2.getScreenLongSide();
            final Rect rect = new Rect(0, 0, screenWidth, screenHeight);
            this.getReportParams().showAlignedLeft(rootView, rect, false);
            GuideUtil.setPrefFlag("is_show_slide_back_guide", true);
        }
    }

    /**
     * Creates the guide view lazily on first use and reuses it afterwards. The background is made
     * non-transparent once, at creation.
     */
    private DefaultGuideView getReportParams() {
        if (guideView2 == null) {
            guideView2 = new DefaultGuideView(getActivity(), 2131558508);
            guideView2.setBackgroundTransparent(false);
        }
        return guideView2;
    }

    /**
     * Posts the guide-dismiss event only when the page was opened from "HomeContentMgr" and the
     * back-to-home setting is off. Any other source posts nothing.
     */
    private void notifyHomeContent(String openFrom) {
        if (!StringUtils2.isEmpty(openFrom) && !ConfigPrefs.isKkvideoBackToHome() && "HomeContentMgr".equals(openFrom)) {
            EventBus.getInstance().post(new HomeChannelController.GuideAutoDismissEvent());
        }
    }

    /**
     * On pause it takes the tracker's report and sends its "totalTime" with the item id, article
     * type and current algo info. On resume it only restores the tracker's visibility. Nothing
     * happens without the comment view, an activity or an item.
     */
    private void reportPageStatus(boolean isResume) {
        if (null != videoMergeManager && null != getActivity() && null != mItem) {
            if (!isResume) {
                ArticleReportHelper.report(videoMergeManager.readTimeTracker.takeReport().get("totalTime"), null != mItem ? mItem.getId() : "", null != mItem ? mItem.getArticletype() : "", getCurrentVidAlgoinfo());
            } else {
                videoMergeManager.readTimeTracker.restoreVisibility();
            }
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Sampling runs once the view exists. It returns early when the data source or the session
        // is missing.
        setIsNeedReportQuality();
        initToolBarState();
        subscribeOutAnimationEvent();
    }

    /**
     * Connects the share manager to the toolbar and decides the toolbar extras. For launches from
     * push, mobile QQ push or WeChat, outside vertical full screen, the push bar appears at most
     * once per 15 minutes (1000*60*15 = 900,000 ms). A launch 10 minutes after the stored time
     * skips it; one 16 minutes after shows it, stores the new time and sets showTitleTips for this
     * fragment. TV mode hides the comment view.
     */
    private void initToolBarState() {
        if (null != toolBarManager) {
            toolBarManager.setShareManager(shareManager2);
        }
        if ((!isVerticalFullScreen) && ("push".equals(mSchemeFrom) || "mobileQQPush".equals(mSchemeFrom) || "weixin".equals(mSchemeFrom))) {
            if (System.currentTimeMillis() - ConfigPrefs.getInitTime() > 1000 * 60 * 15) {
                ConfigPrefs.setInitTime(System.currentTimeMillis());
                showTitleTips = true;

                toolBarManager.showPushBar();
                toolBarManager.setLeftTextColor(-16777216);
            }
        }

        if (isTVMode()) {
            if (null != toolBarManager) {
                toolBarManager.hideCommentView();
            }
        }
    }

    /**
     * Listens on the global EventBus for comment events until the fragment reaches DESTROY, when
     * the lifecycle binding ends the subscription. Only events of type 0 start the exit animation;
     * others are ignored.
     */
    private void subscribeOutAnimationEvent() {
        EventBus.getInstance()
                .toObservable(VideoCommentEvent.class)
                .compose(lifecycleProvider.<VideoCommentEvent>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<VideoCommentEvent>() {
                    @Override
                    public void accept(VideoCommentEvent event) throws Exception {
                        handleEvent(event);
                    }

                    public void handleEvent(VideoCommentEvent event) {
                        if (event.mEventType == 0) {
                            doOutAnimation();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getActivity()) {
            // Only SCREEN_ORIENTATION_LANDSCAPE counts. Other requested orientations, sensor
            // landscape included, leave tvMode false.
            tvMode = (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Creates shareManager2 here at creation. setupShareDialog, showShareDialog and
        // getShareManager all rely on it.
        initData();
        // Stage 1 of the quality session is stamped at creation time.
        kkQualittyReportPageInfo.recordTime(1, System.currentTimeMillis());
        notifyHomeContent(openFrom);
    }

    /**
     * Holds the fragment weakly, so a view that keeps this listener does not keep the fragment
     * reachable. Once the fragment is collected, clicks are dropped silently.
     */
    protected static class WeakViewActionListener implements VideoDetailActionListener {
        WeakReference<VideoDetailBaseFragment> fragmentRef;

        public WeakViewActionListener(VideoDetailBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onViewActionClick(int id, View v, Object... obj) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().onViewActionClick(id, v, obj);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageStatus(true);
        VideoPageState.setChannelId("");
        if (videoDetailPageCtrl != null) {
            videoDetailPageCtrl.release();
        }
    }

    @Override
    public boolean consumeActivityBackPressed() {
        if (getVideoBusinessLogic().onBackPressed()) {
            return true;
        }
        return super.consumeActivityBackPressed();
    }

    /**
     * Back closes an open share panel first and reports the key as consumed. Otherwise it returns
     * false so the caller handles the key.
     */
    public boolean consumeBackKeyEvent() {
        if (null != shareManager2 && shareManager2.isShowing()) {
            shareManager2.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPageStatus(false);

        if (null != toolBarManager) {
            toolBarManager.dismissMoreTools();
        }
    }

    /**
     * Hook with no body here. detailCallback.showCommentView calls it with the locate flag, and
     * subclasses can override it.
     */
    protected void getSession(boolean isLocationComment) {
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Entering multi-window while in landscape full screen sets the video view mode to 0 and
        // lays the page out as non-full-screen, before the base class reacts. Leaving multi-window
        // changes nothing here.
        if (isInMultiWindowMode) {
            if (isFullScreenMode) {
                getVideoBusinessLogic().setViewMode(0);
                resetScreen(false);
            }
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onConfigurationChanged(boolean isPort) {
        // The full-screen flag always follows orientation, with landscape meaning full screen.
        // When ActivityInitHelper reports support for the activity, the layout is left alone and
        // resetScreen is not called.
        isFullScreenMode = !isPort;

        if (ActivityInitHelper.isSupported(this.getActivity())) {
            return;
        }

        resetScreen(isFullScreenMode);
    }

    /**
     * Sends one full-screen flag to the comment presenter, to the toolbar title bar (hidden while
     * full screen) and to the data source. Each step is skipped when its target is absent.
     */
    public void resetScreen(boolean isFullScreen) {
        if (null != commentPresenter) {
            commentPresenter.refreshVideo(isFullScreen);
        }

        if (null != toolBarManager) {
            toolBarManager.setTitleBarHidden(isFullScreen);
            toolBarManager.updateTitleBar();
        }

        if (null != dataController) {
            dataController.onStateChanged(isFullScreen);
        }
    }

    @Override
    public void backToSplashBySchema() {
        super.backToSplashBySchema();
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_back_to_videotab");
    }

    @Override
    public void onShow() {
        super.onShow();
        // Stage 2 is stamped each time the page is shown, before the slide-back guide check.
        kkQualittyReportPageInfo.recordTime(2, System.currentTimeMillis());
        showSlideBackGuideIfNeed();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Reporting comes first, so exposure trackers are read from the presenter before it is
        // released and the quality session is sent before teardown.
        reportCommentExposure();
        startReportQuality();
        // Pending comment work is cancelled even after an init error. The releases below run only
        // when argument parsing succeeded.
        if (commentPresenter != null) {
            commentPresenter.cancelPending();
        }
        if (!hasInitError) {
            isDestroyed = true;

            if (commentPresenter != null) {
                commentPresenter.release();
            }

            if (dataController != null) {
                dataController.release();
            }

            if (toolBarManager != null) {
                toolBarManager.onDestroy();
                // Clearing the share button listener removes the writer view's reference to this
                // page's handler.
                if (toolBarManager.writingCommentView != null) {
                    toolBarManager.writingCommentView.setShareBtnListener(null);
                }
            }

            if (videoMergeManager != null) {
                videoMergeManager.release();
            }

            if (shareManager2 != null) {
                shareManager2.unRegister();
            }
        }
        super.onDestroy();
    }

    /**
     * Sends one exposure event per scene in the presenter's tracker map. Each event carries every
     * key-count pair of that scene's tracker plus newsId, articleType and scene. For a map {2:
     * {"a": 3}} it sends a=3, newsId, articleType and scene=2. Exposure keys with those three
     * names are overwritten. Any exception is caught and printed so destroy continues.
     */
    private void reportCommentExposure() {
        try {
            if (null != commentPresenter && null != getActivity() && null != mItem) {
                Map<Integer, CommentListController.CommentExposeTracker> mTrackerMap = commentPresenter.getViewHolderMap();
                if (mTrackerMap != null) {
                    CommentListController.CommentExposeTracker mTracker = null;
                    for (Map.Entry<Integer, CommentListController.CommentExposeTracker> rs : mTrackerMap.entrySet()) {
                        Integer scene = rs.getKey();
                        mTracker = rs.getValue();
                        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                        Map<String, Integer> mapTracker = mTracker.exposeMap;

                        for (Map.Entry<String, Integer> entry : mapTracker.entrySet()) {
                            prop.put(entry.getKey(), entry.getValue());
                        }
                        prop.put("newsId", null != mItem ? mItem.getId() : "");
                        prop.put("articleType", null != mItem ? mItem.getArticletype() : "");
                        prop.put("scene", scene);
                        BossReporter.trackEventWithProperties(getActivity(), "boss_comment_list_one_exposure", prop);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener lets getDetailView create a fresh WeakViewActionListener if the
        // view is built again.
        viewActionListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != videoMergeManager) {
            videoMergeManager.release();
        }

        if (null != commentPresenter) {
            commentPresenter.release();
        }
    }


    /**
     * Maps the comment host interface onto this fragment. Several methods map to unrelated
     * actions: isPlaying returns the title tips flag, getCurrentVideoUrl returns openFrom and
     * onStart opens the share dialog. onLoadFailed shows the error view, and onPause2 and onResume3
     * finish the activity.
     */
    protected abstract class FragmentCommentBridge implements VideoCommentHost {
        @Override
        public Activity getActivity2() {
            return getActivity();
        }

        @Override
        public Intent registerReceiver2(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
            // Registers only while attached. When detached it returns null and registers nothing,
            // and a matching unregisterReceiver2 then does nothing either.
            if (getActivity2() != null) {
                return getActivity2().registerReceiver(broadcastReceiver, intentFilter);
            }
            return null;
        }

        @Override
        public View getVideoView2() {
            // Returns the comment presenter's comment view, or null when no presenter exists.
            if (getCommentPresenter() != null) {
                return getCommentPresenter().getCommentView();
            }
            return null;
        }

        @Override
        public void setFullScreen(boolean isFullscreen) {
        }

        @Override
        public VideoDetailActionListener getDetailView() {
            // Created lazily and cached in the fragment field. Every caller gets the same weak
            // listener until onDestroyView clears it.
            if (viewActionListener == null) {
                viewActionListener = new WeakViewActionListener(VideoDetailBaseFragment.this);
            }
            return viewActionListener;
        }

        @Override
        public QualityReportSession getQualityReporter() {
            return kkQualittyReportPageInfo;
        }

        @Override
        public Item getItem() {
            return mItem;
        }

        @Override
        public String getVideoId() {
            // Returns the subclass's algo info for the current video, not the vid from
            // getCurrentVid.
            return getCurrentVidAlgoinfo();
        }

        @Override
        public void stopVideo() {
            // Clears the comment presenter's state when a presenter exists.
            if (getCommentPresenter() != null) {
                commentPresenter.clearState();
            }
        }

        /**
         * A paused video plays on, as the play button does for a paused one.
         */
        @Override
        public void resumeVideo() {
            if (getVideoBusinessLogic() != null && getVideoBusinessLogic().isPaused2()) {
                getVideoBusinessLogic().getPresenter().setVisible(true);
            }
        }

        @Override
        public void unregisterReceiver2(BroadcastReceiver broadcastReceiver) {
            if (getActivity2() != null) {
                getActivity2().unregisterReceiver(broadcastReceiver);
            }
        }

        @Override
        public void onCommentEvent(CommentListState listState) {
            // Opens the comment area only when the page was launched to locate comments and the
            // loaded list holds at least one comment. A total of 0 leaves it closed.
            if (needLocationComment && videoMergeManager != null && listState != null && listState.total > 0) {
                videoMergeManager.setCommentVisible(true);
            }
        }

        @Override
        public void onDataLoaded(Object data, boolean isRefresh) {
            onDataReceived(data, isRefresh);
        }

        @Override
        public void setVideoId(String vid) {
            // Forwards the vid to the comment view's adapter title.
            if (getVideoMergeManager() != null) {
                getVideoMergeManager().setAdapterTitle(vid);
            }
        }

        @Override
        public void setPlayable(boolean canPlay) {
            // Passes the flag straight to disableSlide, without inverting it.
            VideoDetailBaseFragment.this.disableSlide(canPlay);
        }

        @Override
        public boolean isPlaying() {
            return getIsShowTitleTips();
        }

        @Override
        public String getCurrentVideoUrl() {
            return openFrom;
        }

        @Override
        public void onPause2() {
            quitActivityWithoutAnimation(true);
        }

        @Override
        public void onResume3() {
            processBackEvent();
        }

        @Override
        public void onStart() {
            showShareDialog();
        }

        @Override
        public void onStop2() {
            // Refreshes the comment view's adapter when the view exists.
            if (getVideoMergeManager() != null) {
                getVideoMergeManager().notifyAdapterChanged();
            }
        }

        @Override
        public void onLoadFailed() {
            showErrorView();
        }

        @Override
        public void onRelease() {
            // Releases only the comment controller inside the comment view, not the view itself.
            if (null != videoMergeManager) {
                videoMergeManager.releaseCommentController();
            }
        }
    }

    @Override
    public String getScene() {
        // A page opened from an article, marked by a non-empty original article id, reports the
        // scene "relate_video". Other pages use the base scene.
        if (!TextUtils.isEmpty(getOriginalArticleId())) {
            return "relate_video";
        }
        return super.getScene();
    }

    public void onVideoStart() {
        if (toolBarManager != null) {
            // Called when playback starts; the toolbar decides by its own rule whether to hide its
            // title bar.
            toolBarManager.hideTitleBarIfNeeded();
        }
    }

    /**
     * Fades the page out and scales it to 108% over 500 ms, after a 300 ms delay, then opens the
     * video channel and finishes. The activity and channel id are captured before the animation,
     * so the end callback does not read fragment state. beforeDestroy stores the current vid
     * first. Finishing with false makes onFinishEnd set a (0, 0) finish transition. Without an
     * activity or a comment view, nothing happens.
     */
    public void doOutAnimation() {
        if (getActivity() == null || videoMergeManager == null) {
            return;
        }
        final View mRootView = getRootView();
        final String channelId = videoMergeManager.getChannelId();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRootView, "alpha", 1.0F, 0.0F).setDuration(500);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRootView, "scaleX", 1.0F, 1.08F).setDuration(500);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRootView, "scaleY", 1.0F, 1.08F).setDuration(500);
        final Activity activity = getActivity();
        beforeDestroy();
        getActivity();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If no activity was captured at the start, the end callback neither opens the
                // channel nor finishes the page.
                if (activity == null) {
                    return;
                }

                VideoHelper.openVideoChannel(activity, channelId);
                mRootView.setVisibility(View.GONE);
                quitActivityWithoutAnimation(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setStartDelay(300);
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    /**
     * Stores the item's channel video vid in the shared session state. A missing item, channel or
     * video leaves the state unchanged.
     */
    public void beforeDestroy() {
        if (mItem != null) {
            if (mItem.getVideo_channel() != null) {
                if (mItem.getVideo_channel().getVideo() != null) {
                    VideoSessionState.getInstance().currentUrl = mItem.getVideo_channel().getVideo().getVid();
                }
            }
        }
    }

    /**
     * Outside full screen the view fills its parent with no vertical margins. In full screen the
     * width is kept and the height becomes FloatVideoContainer.videoHeight; in immersive mode the
     * top margin equals the status bar height, and otherwise the previous top margin stays. The
     * cast requires the video view's layout params to be FrameLayout params.
     */
    public void setVideoViewSize(boolean isFullScreenMode) {
        if (videoView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoView.getLayoutParams();

            if (!isFullScreenMode) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.bottomMargin = 0;
                params.topMargin = 0;
            } else {
                params.height = FloatVideoContainer.videoHeight;
                if (isImmersiveEnabled()) {
                    params.topMargin = ImmersiveHelper.statusBarHeight;
                }
            }
            videoView.setLayoutParams(params);
        }
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public void initViews(View root) {
        // The view with this id must be a CustomRootView. getRootView, the slide-back guide and
        // the out animation all use it.
        rootView = (CustomRootView) root.findViewById(R.id.detail_video_container);
    }

    @Override
    public void initData() {
        // The share manager is created before it is configured, because setupShareDialog
        // dereferences shareManager2 without a null check.
        shareManager2 = ShareMode.createShareManager(getActivity());
        setupShareDialog();
    }

    public void resetNeedLocationFlag() {
        needLocationComment = false;
    }

    public boolean isTVMode() {
        return tvMode;
    }

    @Override
    public void initListeners() {
    }

    public String getCurrentVid() {
        return VideoItemUtils.getVid3(mItem);
    }

    public abstract String getCurrentVidAlgoinfo();

    public void onViewActionClick(int type, View targetView, Object... objItem) {
        // While the view mode is full screen, every action is ignored. Type 257 plays a related
        // video: it needs a VideosEntity as the first argument, checks the network, then follows
        // the data source kind. Type 256 opens the media center for the item's channel. Other
        // types do nothing.
        if (ControllerUtils.isFullscreenMode(getVideoBusinessLogic().getViewMode())) {
            return;
        }
        switch (type) {
            case 257:
                // Every selection clears the locate-comment flag first, so later loads no longer
                // open the comment area.
                resetNeedLocationFlag();
                if (null != objItem && objItem.length > 0 && objItem[0] instanceof VideosEntity) {
                    if (NetStatusReceiver.isNetworkAvailable()) {
                        final VideosEntity video = (VideosEntity) objItem[0];
                        if (video == null) {
                            return;
                        }
                        // For a Kankan source the item is found by video id. An unknown id does
                        // nothing. A found item is reported, sets the vertical flag, plays and is
                        // added to read history.
                        if (dataController != null && dataController instanceof KankanDataSource) {
                            Item item = (Item) dataController.findItem(video.getId());
                            if (item != null) {
                                UserActionReporter.create()
                                    .setArea("relate")
                                    .setRef(ParamsFactory.createParams100202())
                                    .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                                    .send();
                                setVerticalFullScreen(VideoItemUtils.isVertical2(item));
                                playRelatedVideo(item, video, true);
                                ReadHistoryHelper.addReadHistory(item);
                            }
                        } else if (dataController != null && dataController instanceof AlbumDataSource) {
                            // Album selections need the position as an Integer second argument.
                            // The comment view selects position - 1, so a position of 3 selects
                            // index 2, and 500 ms later onPositionSelected receives the unchanged
                            // 3.
                            if (objItem.length > 1) {
                                if (objItem[1] instanceof Integer) {
                                    final int position = ((Integer) objItem[1]).intValue();
                                    if (videoMergeManager != null) {
                                        videoMergeManager.selectPosition(position - 1);
                                    }
                                    Item item = (Item) dataController.findItem(video.getId());
                                    if (item != null) {
                                        setVerticalFullScreen(VideoItemUtils.isVertical2(item));
                                    }
                                    // Unlike the Kankan branch, this plays even when no item was
                                    // found, so playRelatedVideo then receives a null item.
                                    playRelatedVideo(item, video, false);

                                    // Share parameters are rebuilt from mItem after the switch.
                                    setupShareDialog();
                                    if (videoMergeManager != null) {
                                        MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                videoMergeManager.onPositionSelected(position, false);
                                            }
                                        }, 500);
                                    }
                                }
                            }
                        }
                    } else {
                        ToastHelper.getInstance().showPlain("请检查网络");
                    }
                }
                break;
            case 256:
                // Builds a list item from the item's channel fields and marks it empty before
                // opening the media center. It needs an attached activity.
                if (null != objItem && objItem.length > 0 && objItem[0] instanceof Item && null != getActivity()) {
                    Item item = (Item) objItem[0];
                    RssCatListItem listItem = new RssCatListItem();
                    listItem.setChlid(item.getChlid());
                    listItem.setChlname(item.getChlname());
                    listItem.setOm_chlid(item.getOm_chlid());
                    listItem.setIcon(item.getChlicon());
                    listItem.setDesc(item.getChlmrk());
                    listItem.setIntro(item.getIntro());
                    listItem.setWechat(item.getWechat());
                    listItem.setOpenid(item.getOpenid());
                    listItem.setEmpty(true);
                    listItem.chlidType = ChildTypeUtils.getChildType(item);
                    MediaCenterManager.startMediaCenter(getActivity(), listItem, "video");
                }
                break;
        }
    }

    /**
     * isSelectByAdapter is true on the Kankan path and false on the album path of
     * onViewActionClick.
     */
    protected abstract void playRelatedVideo(Item item, VideosEntity video, boolean isSelectByAdapter);

    public void prepareToPlay() {
        // Plays the current item into this page's video view through the business logic.
        getVideoBusinessLogic().playVideoItem(getVideoView(), getCurrentItem());
    }

    @Override
    public Item getCurrentItem() {
        return mItem;
    }

    public BaseDetailDataSource getDataCtr() {
        return dataController;
    }

    public boolean getIsShowTitleTips() {
        return showTitleTips;
    }

    /**
     * With a data source, the comment presenter and toolbar switch to the item and comment state
     * is reset; these steps run only when the comment view exists. Then data for page 0 is
     * requested and the item is stored on the source. Without a data source, the comment view is
     * told that data is unavailable.
     */
    public void getPageData(Item item, String from, boolean isRefresh) {
        if (null != dataController) {
            if (null != videoMergeManager) {
                if (null != commentPresenter) {
                    commentPresenter.setItem(item, mChlid);
                    toolBarManager.updateCommentItem(item, mChlid);
                }
                if (null != commentPresenter) {
                    commentPresenter.resetState();
                }
            }
            dataController.loadData(item, from, isRefresh, 0);
            dataController.setItem(item);
        } else if (null != videoMergeManager) {
            videoMergeManager.onDataUnavailable();
        }
    }

    /**
     * Requests the first page for mItem, using the activity intent's open source or an empty
     * string. Both branches load with refresh on and page 0, then store the item. They differ only
     * in order: when locating comments, comment state is reset before the load; otherwise it is
     * reset after.
     */
    public void getStartPageRequest() {
        final String from;
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("activity_open_from")) {
            from = getActivity().getIntent().getStringExtra("activity_open_from");
        } else {
            from = "";
        }
        if (needLocationComment) {
            if (null != commentPresenter) {
                commentPresenter.resetState();
            }
            if (null != dataController) {
                dataController.loadData(mItem, from, true, 0);
            }
            if (null != dataController) {
                dataController.setItem(mItem);
            }

        } else {
            if (null != dataController) {
                dataController.loadData(mItem, from, true, 0);
            }
            if (null != commentPresenter) {
                commentPresenter.resetState();
            }

            if (null != dataController) {
                dataController.setItem(mItem);
            }
        }
    }

    /**
     * The same collected image list goes to both share groups. Dismissing the share dialog
     * refreshes the comment view's adapter.
     */
    protected void setupShareDialog() {
        String[] shareUrls = ShareImageCollector.collectShareImages(mItem, null);
        shareManager2.setImageWeiXinQQUrls(shareUrls);
        shareManager2.setImageWeiBoQZoneUrls(shareUrls);

        shareManager2.setParams(getCurrentVid(), null, mItem, mChlid);

        shareManager2.setShareDismissListener(new DialogDismissListener() {
            @Override
            public void OnDlgdismiss(DialogInterface dialogInterface) {
                if (videoMergeManager != null) {
                    videoMergeManager.notifyAdapterChanged();
                }
            }
        });
    }

    public void updateOriginalArticleId(String id) {
        this.originalArticleId = id;
    }

    public String getOriginalArticleId() {
        return originalArticleId;
    }

    /**
     * Shows a toast only when recommended videos are already present, so a failure with none
     * loaded shows no toast. Stage 7 is stamped either way.
     */
    public void showErrorView() {
        if (null != dataController && dataController.getRecVideoCount() > 0) {
            ToastHelper.getInstance().showPlain(AppGlobals.getApplication().getString(2131756366));
        }
        if (getReportPageInfo() != null) {
            getReportPageInfo().recordTime(7, System.currentTimeMillis());
        }
    }

    /**
     * Turns quality reporting on for a random sample of pages. random.nextInt(100) gives 0..99,
     * and the modulo by 101 leaves it unchanged, so sample ranges over 0..99. With the default
     * rate of 10, values 0..10 pass, which is 11 in 100. A remote rate of "25" passes 26 in 100,
     * and a rate of 99 or more passes all. A non-numeric remote value makes parseInt throw. This
     * method never turns reporting off.
     */
    public void setIsNeedReportQuality() {
        if (dataController == null || getReportPageInfo() == null) return;
        long sample = 0;    //监控开关
        Random random = new Random();
        long randomStart = 0;
        long randomEnd = 100;
        long sampleRate = 10;
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
            String s = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getMonitorSample();
            if (!TextUtils.isEmpty(s)) {
                sampleRate = Integer.parseInt(s);
            }
        }
        sample = random.nextInt((int) randomEnd) % (randomEnd - (randomStart - 1)) + randomStart;
        if (sample <= sampleRate) {
            getReportPageInfo().enabled = true;
        }

    }

    public QualityReportSession getReportPageInfo() {
        return kkQualittyReportPageInfo;
    }

    public void startReportQuality() {
        // Without an item nothing is reported; a null id becomes the text "null" through the
        // concatenation.
        if (mItem != null) {
            KkQualityReportHelper.reportQuality(mItem.getId() + "", kkQualittyReportPageInfo);
        }
        // Reporting is switched off after each send, so a later send needs setIsNeedReportQuality
        // to enable it again.
        kkQualittyReportPageInfo.enabled = false;
    }


    @Override
    public void retryData() {
        // Retries the first-page request only when the network is available. Otherwise it shows a
        // toast and loads nothing.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault("网络未连接");
            return;
        }

        getStartPageRequest();
    }

    /**
     * Spreads a loaded response across the page. Detail data supplies the list, card and video
     * info, and attaches commerce, long video, link ad and game data to that info. Album data
     * chooses the playing entry and copies its image, vid and title into mItem. A missing video
     * info shows the error view after the toolbar is updated. Otherwise the comment view, the
     * detail presenter and the comment presenter receive the item. Null data is ignored.
     */
    public void onDataReceived(Object data, boolean isRefresh) {
        if (data == null) {
            return;
        }

        ArrayList<Item> newslist = null;
        VideoInfo video = null;
        KkVideoDetailData.KKVideoInfo kankanInfo = null;
        String disuiteId = "";
        VideoValue value = null;
        RssCatListItem card = null;

        if (data instanceof KkVideoDetailData) {
            KkVideoDetailData videoDetailData = (KkVideoDetailData) data;
            newslist = videoDetailData.newslist;
            kankanInfo = videoDetailData.kankaninfo;
            card = videoDetailData.card;
            // The related card is kept both on the fragment and on the comment view.
            relatedCard = card;
            if (null != videoMergeManager) {
                videoMergeManager.cardItem = card;
            }

            disuiteId = videoDetailData.relateDebugInfo;

            if (mItem != null && mItem.video_channel != null) {
                video = mItem.video_channel.video;
            }

            // Each extra block is attached only when the response has video info.
            if (null != kankanInfo && null != kankanInfo.videoInfo) {
                kankanInfo.videoInfo.commodityInfo = videoDetailData.commodityInfo;
            }
            if (null != kankanInfo && null != kankanInfo.videoInfo) {
                kankanInfo.videoInfo.longVideo = videoDetailData.longVideo;
            }
            if (null != kankanInfo && null != kankanInfo.videoInfo) {
                kankanInfo.videoInfo.linkAdInfo = videoDetailData.linkAdInfo;
            }
            if (null != kankanInfo && null != kankanInfo.videoInfo) {
                kankanInfo.videoInfo.gameInfo = videoDetailData.gameInfo;
            }
        } else if (data instanceof KkVideoAlbum) {
            KkVideoAlbum kkVideoAlbum = (KkVideoAlbum) data;
            newslist = kkVideoAlbum.newslist;
            kankanInfo = kkVideoAlbum.getKkVideoDetailData();
            card = kkVideoAlbum.card;
            // The album branch runs only with at least one recommended video. It requires
            // dataController to be an AlbumDataSource and mItem to be non-null.
            if (kankanInfo != null && kankanInfo.recVideos != null && kankanInfo.recVideos.size() > 0) {
                Item tempItem = ((AlbumDataSource) dataController).findAlbumItem(currentVidKey);
                if (tempItem != null && tempItem.getVideo_channel() != null) {
                    value = tempItem.getVideo_channel().getVideo();
                }

                // With no current vid, or no album item for it, the first recommended video (index
                // 0) is paired with the first album entry. Its image and id go into that entry's
                // video value and its title into mItem. Channel fields come from the source item
                // with that vid, when one is found.
                if (TextUtils.isEmpty(currentVidKey) || value == null) {
                    int defaultPlayIndex = 0;
                    VideosEntity old = kankanInfo.recVideos.get(defaultPlayIndex);
                    KkVideoAlbumItem item = kkVideoAlbum.getVideolist().get(defaultPlayIndex);
                    value = item.getVideo();
                    value.img = old.getImageurl();
                    value.vid = old.getId();
                    mItem.title = old.getTitle();

                    Item srcItem = (Item) dataController.findItem(value.getVid());
                    if (srcItem != null) {
                        mItem.chlid = srcItem.chlid;
                        mItem.chlname = srcItem.chlname;
                        mItem.chlmrk = srcItem.chlmrk;
                        mItem.chlicon = srcItem.chlicon;
                    }

                    kankanInfo.videoInfo = old;
                } else {

                    // Otherwise the recommended video at the current vid's index supplies the
                    // image, title, duration and id. When none exists at that index, the info is
                    // left as the album provided it.
                    int index = dataController.indexOfVid(currentVidKey);
                    VideosEntity old = dataController.getRecVideo(index);
                    if (old != null) {
                        value.img = old.getImageurl();
                        mItem.title = old.getTitle();
                        mItem.setVideoTotalTime(old.getTimeDesc());
                        value.vid = old.getId();
                        kankanInfo.videoInfo = old;
                    }
                }
            }
        }

        // The toolbar gets share data and the item before the null check below, so it is updated
        // even when the error view follows.
        if (toolBarManager != null) {
            toolBarManager.updateShareData(mItem, mChlid);
            toolBarManager.setDataSource(mItem);
        }

        if (null == kankanInfo) {
            showErrorView();
            return;
        }

        if (videoMergeManager != null) {
            videoMergeManager.updateVideoDetail(newslist, kankanInfo, mItem, currentVidKey, isRefresh, needLocationComment, card, disuiteId);
            // When a player exists and the presenter holds an item, the adapter title follows the
            // vid of that item rather than mItem.
            if (getVideoBusinessLogic().getPresenter().getManager().isPlayerCreated() && ((DetailVideoPresenter) getVideoBusinessLogic().getPresenter()).getItem() != null) {
                videoMergeManager.setAdapterTitle(VideoItemUtils.getVid3(((DetailVideoPresenter) getVideoBusinessLogic().getPresenter()).getItem()));
            }
        }

        ((DetailVideoPresenter) getVideoBusinessLogic().getPresenter()).setItem(mItem);

        if (commentPresenter != null) {
            commentPresenter.setItem(mItem);
            // Only detail data changes comment visibility. Locating calls showComment(true), a
            // non-refresh load calls showComment(false), and a refresh leaves it unchanged. Album
            // data never calls it.
            if (data instanceof KkVideoDetailData) {
                if (needLocationComment) {
                    if (toolBarManager != null) {
                        toolBarManager.showComment(true);
                    }
                } else if (!isRefresh) {
                    if (toolBarManager != null) {
                        toolBarManager.showComment(false);
                    }
                }
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    public VideoViewCompat getVideoView() {
        return videoView;
    }

    public VideoCommentHost getBridge() {
        return commentBridge;
    }

    public VideoCommentPresenter getCommentPresenter() {
        return commentPresenter;
    }

    public void setVerticalFullScreen(boolean isFullScreen) {
        // initToolBarState reads this flag when the view is created; a true value there suppresses
        // the push bar.
        this.isVerticalFullScreen = isFullScreen;
    }

    public void processBackEvent() {
        quitActivityWithoutAnimation(true);
    }

    @Override
    protected void onFinishEnd() {
        // When quitWithoutAnimation is false, as the out animation sets it, the finish transition
        // becomes (0, 0) and the base handling is skipped. When it is true, the base class runs.
        if (!quitWithoutAnimation) {
            createManager().setFinishPendingTransition(0, 0);
        } else {
            super.onFinishEnd();
        }
    }

    /**
     * Starts true, so finishes that do not pass through quitActivityWithoutAnimation use the base
     * handling.
     */
    private boolean quitWithoutAnimation = true;

    public void quitActivityWithoutAnimation(boolean withAnimation) {
        // The flag is stored before performFinish so that onFinishEnd can read it.
        quitWithoutAnimation = withAnimation;
        this.performFinish(true);
    }

    /**
     * Callback for the detail views. Most methods do nothing or return null or false. getChlid
     * returns the raw argument channel, which, unlike mChlid, has no "push_video" fallback.
     * showCommentView routes to getSession, and reply clicks route to replyToComment.
     */
    protected DetailViewCallback detailCallback = new DetailViewCallback() {
        @Override
        public void quitActivity() {

        }

        @Override
        public void updateCommentState(String commentId, String replyId, String status) {

        }

        @Override
        public String getChlid() {
            return detailChlid;
        }

        @Override
        public ShareController getShareManager() {
            return null;
        }

        @Override
        public DetailActivityContract getDetailInterface() {
            return null;
        }

        @Override
        public void showCommentView(boolean isLocationComment) {
            getSession(isLocationComment);
        }

        @Override
        public void onChannelGuideBarClick() {

        }

        @Override
        public SimpleNewsDetail getNewsDetail() {
            return null;
        }

        @Override
        public String getSchemaFrom() {
            return mSchemeFrom;
        }

        @Override
        public boolean canShowBottomMoreComment() {
            return false;
        }

        @Override
        public void updateCommentReplyNum(String commentId, String commentReply, int replayNum) {

        }

        @Override
        public SearchStatsParams getSearchStatsParams() {
            return null;
        }

        @Override
        public void getMoreRelateNews() {
        }

        @Override
        public void onReplyBlockClick(Item item, Comment comment) {
            replyToComment(item, comment);
        }
    };

    /**
     * Hook with no body here, reached from reply block clicks through detailCallback.
     */
    protected void replyToComment(Item item, Comment comment) {

    }

    @Override
    public ShareController getShareManager() {
        return shareManager2;
    }

    public VideoCommentController getToolBarManager() {
        return toolBarManager;
    }

    public VideoDetailLayout getVideoDetailPageCtrl() {

        return videoDetailPageCtrl;
    }

    public VideoDetailCommentView getVideoMergeManager() {
        return videoMergeManager;
    }

    /**
     * Reports the three-dot click and attaches report params built from the item id, or an empty
     * id without an item, with the full-screen value "2". It then opens the share list with 131,
     * the current algo info and sharePosition. The share area and play info are set after the list
     * is shown.
     */
    public void showShareDialog() {
        AppManifest.getInstance().queryService(IShareService.class).bossDetailShareDotsClick(mItem);
        shareManager2.setBossParams("article",
                com.tencent.reading.boss.good.params.constants.ElementInfoFactory.buttonElement("3dot",
                        null != mItem ? mItem.
                                getId() : ""), "is_fullscreen", "2");
        shareManager2.showShareList(getActivity(), 131, getCurrentVidAlgoinfo(), sharePosition);
        shareManager2.setShareArea("video_deitail_tail_bar");
        VideoPlaySession.getInstance().setPlayInfo("video_deitail_tail_bar", mItem);

        if (null != toolBarManager) {
            toolBarManager.reportMoreClick(getCurrentVid(), "");
        }
    }

    /**
     * Sends the read broadcast for mItem using the activity's intent and mChlid. It is skipped
     * when there is no item or no attached activity.
     */
    public void sendBroadCastforRead() {
        if (mItem == null || getActivity() == null) {
            return;
        }
        BroadcastHelper.sendReadBroadcastForItem(getActivity().getIntent(), mChlid, mItem);
    }

}
