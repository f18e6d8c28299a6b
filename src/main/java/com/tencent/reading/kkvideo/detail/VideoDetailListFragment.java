/*
 * A video detail page that plays one item at the top and shows its comments in a right-side
 * drawer. initViews builds the parts in a fixed order: the comment bridge first, then the toolbar
 * and data controllers, the player, the comment presenter and the comment view, and last the
 * share-button timer. Play time is reported in pairs that share pendingVid: startDetailTiming
 * begins a record and endArticleReport closes it. This happens on resume and pause, and also
 * whenever a related video replaces mItem. A reply detail fragment is found by one shared tag so
 * that the back key, full-screen changes and reply opening all act on the same fragment.
 */
package com.tencent.reading.kkvideo.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.detail.controls.KankanDataSource;
import com.tencent.reading.kkvideo.detail.controls.VideoCommentController;
import com.tencent.reading.kkvideo.detail.controls.VideoDetailLayout;
import com.tencent.reading.kkvideo.detail.video.DetailVideoPresenter;
import com.tencent.reading.kkvideo.detail.video.VideoBusinessLogic;
import com.tencent.reading.kkvideo.model.KkWatchRecord;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.WatchRecordManager;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoPlaySession;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.video.VideoDetailCommentView;
import com.tencent.reading.module.comment.video.presenter.VideoCommentDefaultPresenter;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.mrcard.view.DismissCallbackPopup;
import com.tencent.reading.mrcard.view.MediaFocusGuidePopup;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.report.server.ArticleReportInfo;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.ui.CommentDetailFragment;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.ui.view.WritingCommentViewStyle2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.video.controllerview.NormalVideoControllerFactory;
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Action;

/**
 * A detail fragment that adds a comment drawer, a reply sub-page, seamless playback hand-off and a
 * delayed share-button restyle to the base video detail page. It listens for share-button clicks
 * so the share can be reported with its nav-bar area.
 */
public class VideoDetailListFragment extends VideoDetailBaseFragment implements WritingCommentView.ShareBtnListener {
    /**
     * Tag under which replyToComment adds the reply page. consumeBackKeyEvent and
     * ListCommentBridge.setFullScreen look the page up by this same tag.
     */
    private final String replyDetailTag = "comment_reply_detail_tag";
    /**
     * Set in initBottomToolTimer and started in onViewCreated. It stays null when the configured
     * change time is zero or negative, so nothing is started then.
     */
    private CountDownTimer bottomToolTimer;
    /**
     * The share button style of the remote bottom-share config, applied when the timer ends.
     */
    private int shareButtonStyle;
    /**
     * The drawer that holds the comment list. Its open and close callbacks switch the comment list
     * between its two modes.
     */
    protected CustomDrawerLayout drawerLayout;
    protected FrameLayout commentContainer;
    /**
     * Marks comments as read on the toolbar once the first comment is shown. It is passed into
     * VideoDetailCommentView in initToolBarState.
     */
    protected CommentListController.FirstCommentListener firstCommentListener = new CommentListController.FirstCommentListener() {
        @Override
        public void onFirstCommentShown() {
            if (VideoDetailListFragment.this.toolBarManager != null) {
                VideoDetailListFragment.this.toolBarManager.markCommentRead();
            }
        }
    };
    /**
     * The item the page showed before its first related-video switch. playRelatedVideo sets it
     * only while it is null, so later switches keep the first value.
     */
    protected Item previousItem;
    /**
     * Copied from the drawer's downEnter flag when the drawer opens and cleared at the end of
     * onDrawerClosed. While it is set, comment reports pass 2 instead of 1.
     */
    public boolean isDownEnter;
    /**
     * Token used for the first playback only. It is set from the fragment arguments and cleared in
     * prepareToPlay once the render view is attached.
     */
    protected String seamlessEnterToken;
    /**
     * Token kept for the whole fragment life, so getPlayerHelper can hand playback state back.
     */
    protected String seamlessToken;
    private DismissCallbackPopup dismissPopup;
    private MediaFocusGuidePopup mediaFocusGuide;


    /**
     * Callbacks from the reply page: closing it sets the bridge's playable flag from isShift, and
     * dismissing it clears the comment list.
     */
    protected CommentDetailFragment.Callback replyCallback = new CommentDetailFragment.Callback() {
        @Override
        public void onDismiss() {
            if (VideoDetailListFragment.this.commentPresenter != null) {
                VideoDetailListFragment.this.commentPresenter.clearCommentList();
            }
        }

        @Override
        public void onClose(boolean isShift) {
            if (VideoDetailListFragment.this.commentBridge != null) {
                VideoDetailListFragment.this.commentBridge.setPlayable(isShift);
            }
        }

        @Override
        public int getHeightEx() {
            return 0;
        }
    };

    public VideoDetailListFragment() {
    }

    /**
     * Called from initViews. It configures the video view before the comment parts exist, and
     * prepareToPlay at its end starts playback with the seamless token if one is set.
     */
    private void setupPlayer(View view) {
        setVerticalFullScreen(VideoItemUtils.isVertical2(mItem));
        videoView = view.findViewById(R.id.video_container);
        videoView.setControllerView(NormalVideoControllerFactory.create(getContext(), getChannelId(), getVideoBusinessLogic().isVisible(), true, false, getVideoBusinessLogic()), true);
        setVideoViewSize(true);

        // resume from the saved watch position when one exists
        KkWatchRecord kkWatchRecord = WatchRecordManager.getInstance().getRecord("", VideoItemUtils.getVid3(mItem));
        // Only a record above 1000 is used; otherwise the presenter's lastWatchTime keeps whatever
        // value it already had.
        if (kkWatchRecord != null && kkWatchRecord.strTime > 1000) {
            ((DetailVideoPresenter) getVideoBusinessLogic().getPresenter()).lastWatchTime = kkWatchRecord.strTime;
        }
        prepareToPlay();
    }

     private void updateSceneStatus() {
         // Runs once from onCreate. It reports a scene change to the welfare service, asks the rmp
         // service for popup info for "read"/"video", and sets the immersive mode.
         AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(2200);
         AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(SceneInfo.createPopup(),
                 "read",
                 "video");
         AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 1);
    }

    private void startDetailTiming() {
        // Stores the id in pendingVid so that the matching endArticleReport closes the same
        // record.
        pendingVid = UseTimeReporter.getNetworkId();
        UseTimeReporter.getInstance().startDetail(pendingVid);
    }

    private void endArticleReport() {
        // Closes the record opened by startDetailTiming with report type "normal", using
        // getCurrentItem at the time of the call.
        ArticleReportInfo articleReportInfo = new ArticleReportInfo();
        articleReportInfo.reportType = "normal";
        UseTimeReporter.getInstance().endArticleDetail(pendingVid, getCurrentItem(), mChlid, articleReportInfo, mSchemeFrom, 1, getScene());
    }

    /**
     * Called before mItem is replaced. The report closes against the old item and its id is kept
     * as the original article id, then a new record starts for the incoming item.
     */
    private void prepareItemSwitch() {
        endArticleReport();
        updateOriginalArticleId(mItem != null ? mItem.getId() : "");
        startDetailTiming();
    }

    /**
     * The share area is set only when shareManager2 exists; otherwise the click is not reported at
     * all.
     */
    private void reportShareNavBar() {
        if (shareManager2 != null) {
            shareManager2.setShareArea("video_deitail_nav_bar");
            VideoPlaySession.getInstance().setPlayInfo("video_deitail_nav_bar", mItem);
        }
    }

    /**
     * Handles Back in layers: first a visible reply page is removed with a slide animation, then
     * an open drawer is closed, and only then does the base class decide. Returning true stops
     * each later step from running.
     */
    @Override
    public boolean consumeBackKeyEvent() {
        Fragment replyFragment;
        if(getActivity() == null) {
            replyFragment = null;
        } else {
            replyFragment = getActivity().getSupportFragmentManager().findFragmentByTag(replyDetailTag);
        }

        // The reply page must be added and visible. A page hidden by full screen is not removed
        // here, so the drawer check runs instead.
        if (replyFragment != null && replyFragment.isAdded() && replyFragment.isVisible()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_right_in_2x, R.anim.slide_right_out_2x);
            transaction.remove(replyFragment).commit();
            return true;
        }

        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT, true);
            return true;
        }
        return super.consumeBackKeyEvent();
    }

    @Override
    public String getBossPageId() {
        return "7";
    }

    @Override
    public String getCurrentVidAlgoinfo() {
        if (mItem == null || mItem.getKkItemInfo() == null) {
            return "";
        }
        return mItem.getKkItemInfo().getAlgo();
    }

    @Override
    public String getDTPageId() {
        return "7";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        Map<String, Object> pageParams = null;
        if (mItem != null) {
            pageParams = new HashMap(ItemReportHelper.buildReportParams(mItem));
            pageParams.put("dt_pgid", "7");
            pageParams.put("channel_id", PageTracker.previousSessionKey);
            pageParams.put("tab_id", PageTracker.previousSessionValue);
        }
        return pageParams;
    }

    public String getSeamlessEnterToken() {
        return seamlessEnterToken;
    }

    @Override
    public VideoBusinessLogic initVideoBusinessLogic() {
        return new VideoBusinessLogic(getContext(), this);

    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        commentContainer = rootView.findViewById(R.id.comment_container);
        // Order matters. commentBridge must exist before the controllers that take it.
        // initCommentPresenter must run before initToolBarState, which passes commentPresenter
        // into VideoDetailCommentView. videoMergeManager must exist before its commentController is
        // read.
        commentBridge = new ListCommentBridge();
        toolBarManager = new VideoCommentController(getActivity(), commentBridge, rootView, openFrom, shareManager2, mChlid, mItem, commentType);
        dataController = new KankanDataSource(commentBridge, rootView, mItem, mChlid);
        setupPlayer(rootView);
        initCommentPresenter();
        initToolBarState();
        // The comment view's controller exists only after initToolBarState, so this wiring and the
        // reload must follow it.
        commentPresenter.setCommentHelper(videoMergeManager.commentController);
        commentPresenter.reloadComments();
        initBottomToolTimer();
        // Built after videoMergeManager so that it can take the comment view's detail list.
        videoDetailPageCtrl = new VideoDetailLayout(this, rootView, videoMergeManager.detailListView, commentBridge);
        // A reply tap on a comment in the list goes to detailCallback, which is null-checked here.
        videoMergeManager.commentController.setAdapterClickListener(new CommentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(Item item, Comment comment) {
                if (detailCallback != null) {
                    detailCallback.onReplyBlockClick(item, comment);
                }
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                sharePosition = 1;
                VideoDetailListFragment.this.isDownEnter = drawerLayout.downEnter;
                if (videoMergeManager.commentController != null) {
                    if (isDownEnter) {
                        if (commentPresenter != null) {
                            commentPresenter.setListType(2);
                        }
                        videoMergeManager.commentController.setFootAddMore(true);
                    } else {
                        if (commentPresenter != null) {
                            commentPresenter.setListType(1);
                        }
                        videoMergeManager.commentController.setListTouchable(true);
                    }
                }
                // the comment list page is reported once per fragment
                if (VideoDetailListFragment.this.mItem != null && getActivity() != null && !isTabSwitching) {
                    isTabSwitching = true;
                    PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
                    prop.put("newsId", VideoDetailListFragment.this.mItem.getId());
                    prop.put("commentId", VideoDetailListFragment.this.mItem.getCommentid());
                    BossReporter.trackEventWithProperties(VideoDetailListFragment.this.getActivity(), "boss_in_comment_list_page", prop);
                    ArticleReportHelper.reportCommentOpened(mItem.getArticletype(), isDownEnter ? 2 : 1);
                }
            }

            // Undoes whatever onDrawerOpened switched on, choosing by isDownEnter, and resets the
            // container's vertical offset. isDownEnter is cleared last because the branch above
            // still needs it.
            @Override public void onDrawerClosed(View drawerView) {
                commentContainer.setTranslationY(0);
                sharePosition = 0;
                VideoReportHelper.reportDisplayModule("commentView");
                if (videoMergeManager != null && videoMergeManager.commentController != null) {
                    if (isDownEnter) {
                        videoMergeManager.commentController.setFootAddMore(false);
                    } else {
                        videoMergeManager.commentController.setListTouchable(false);
                    }
                    if (VideoDetailListFragment.this.toolBarManager.writingCommentView != null) {
                        videoMergeManager.commentController.setFootVisible(toolBarManager.writingCommentView.hideCommentNum);
                    }
                }
                // While the comment count is hidden, the drawer cannot be reopened by the user.
                // getSession turns this flag on and off.
                if (toolBarManager.writingCommentView !=null && toolBarManager.writingCommentView.hideCommentNum) {
                    drawerLayout.setDisableOpenDrawer(true);
                }
                isDownEnter = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Both close paths report the closing with the entry mode and reset the presenter. A swipe
        // close also marks the bridge as not playable.
        drawerLayout.setStateListener(new CustomDrawerLayout.StateListener() {
            @Override
            public void onClosedByDragDown() {
                if (mItem != null) {
                    ArticleReportHelper.reportCommentClosing(mItem.getArticletype(), isDownEnter ? 2 : 1);
                }
                if (commentPresenter != null) {
                    commentPresenter.resetState();
                }

            }

            @Override
            public void onClosedBySwipe() {
                if (mItem != null) {
                    ArticleReportHelper.reportCommentClosed(mItem.getArticletype(), isDownEnter ? 2 : 1);
                }
                commentBridge.setPlayable(false);
                if (commentPresenter != null) {
                    commentPresenter.resetState();
                }
            }

            @Override
            public void onOpenedBySwipe() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSceneStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaFocusGuide != null) {
            mediaFocusGuide.cancelAndDismiss();
            mediaFocusGuide = null;
        }

        if (dismissPopup != null) {
            dismissPopup.dismiss();
            dismissPopup = null;
        }

        if (bottomToolTimer != null) {
            bottomToolTimer.cancel();
        }
    }

    /**
     * If there is no video view, location stays {0, 0}. The like is sent only while the video is
     * playing, but the like animation runs in either case, offset by the view's window top and,
     * for the third argument, by the status bar height.
     */
    public void onDoubleClick(final int x, final int y) {
        final int[] location = new int[2];
        if (getVideoView() != null) {
            getVideoView().getLocationInWindow(location);
        }
        AppManifest.getInstance().queryService(ILoginProxyService.class).doLikeLogin(mItem, new Action() {
            @Override
            public void run() throws Exception {
                if (VideoDetailListFragment.this.getVideoBusinessLogic().isPlaying2()) {
                    if (commentBridge instanceof ListCommentBridge) {
                        VideoDetailCommentView commentView = ((ListCommentBridge) commentBridge).getCommentView();
                        if (commentView != null) {
                            commentView.onLikeClicked();
                        }
                    }
                }
                showLikeAnimation(x, y + location[1], location[1] + ImmersiveHelper.statusBarHeight, mItem);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        endArticleReport();
    }

    @Override
    public void onResume() {
        if (!TextUtils.equals(VideoPageState.getCurrentPageId(), "videodetailPage")) {
            VideoPageState.setCurrentPageId("videodetailPage");
            if (TextUtils.isEmpty(VideoPageState.getSourceTag())) {
                VideoPageState.setSourceTag("kb_video_news");
            }
        }
        VideoReportHelper.reportPageExposure("videodetailPage");
        startDetailTiming();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        VideoPageState.setCurrentPageId("videodetailPage");
        VideoPageState.setChannelId("");
        if (TextUtils.isEmpty(VideoPageState.getSourceTag())) {
            VideoPageState.setSourceTag("kb_video_news");
        }
        super.onViewCreated(view, savedInstanceState);
        if (getToolBarManager() != null && getToolBarManager().writingCommentView != null) {
            getToolBarManager().writingCommentView.setShareBtnListener(this);
        }
        if (bottomToolTimer != null) {
            bottomToolTimer.start();
        }
    }

    @Override
    public void prepareToPlay() {
        // After the token is cleared, later calls (for example from playRelatedVideo) pass null.
        // If the render view is still null, the token is kept for the next call.
        getVideoBusinessLogic().playVideoItem(getVideoView(), getCurrentItem(), seamlessEnterToken);
        // the seamless token is only used for the first playback
        if (seamlessEnterToken != null && videoView.getRenderView() != null) {
            getVideoBusinessLogic().onAttachView(seamlessToken, (ViewGroup) videoView.getRenderView());
            seamlessEnterToken = null;
        }
    }

    @Override
    public void resetScreen(boolean EnterExitType) {
        super.resetScreen(EnterExitType);
        if (commentBridge != null) {
            commentBridge.setFullScreen(EnterExitType);
        }
    }

    @Override
    public void shareBtnOnClick() {
        reportShareNavBar();
    }

    @Override
    protected void getPlayerHelper() {
        if (seamlessToken != null) {
            if (previousItem != mItem) {
                playRelatedVideo(previousItem, null, false);
            }
            getVideoBusinessLogic().onStateChanged(seamlessToken, !isFinishFromSlide());
        }
        super.getPlayerHelper();
    }

    @Override
    protected void initDraggable(Bundle savedInstanceState, Bundle savedSuperState) {
        super.initDraggable(savedInstanceState, savedSuperState);
        if (getArguments() != null) {
            seamlessToken = getArguments().getString("seamless_video_token");
            if (seamlessToken != null) {
                seamlessEnterToken = seamlessToken;
            }
        }
    }

    @Override
    protected void playRelatedVideo(Item item, VideosEntity velvet, boolean refreshData) {
        if (item == null) {
            return;
        }
        prepareItemSwitch();
        if (previousItem == null) {
            previousItem = mItem;
        }
        mItem = item;
        if (mItem.getKkItemInfo() != null) {
            playingAlgoInfo = mItem.getKkItemInfo().getAlgo();
        }
        if (dataController != null) {
            dataController.setItem(mItem);
        }
        if (mItem != null && refreshData) {
            getPageData(mItem, "relate_video", true);
            if (videoMergeManager != null) {
                videoMergeManager.scrollToTop();
            }
        }
        prepareToPlay();
        if (commentPresenter != null) {
            commentPresenter.setItem(item);
        }
    }

    @Override
    protected void replyToComment(Item item, Comment comment) {
        super.replyToComment(item, comment);
        Fragment fragment = CommentDetailFragment.newInstance(item, comment, drawerLayout.getHeight(), false, replyCallback);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_right_in_2x, R.anim.slide_right_out_2x);
        transaction.add(R.id.root, fragment, replyDetailTag).commit();
        commentBridge.setPlayable(true);
    }

    @Override
    protected void getSession(boolean isEnd) {
        super.getSession(isEnd);
        if (toolBarManager != null && toolBarManager.writingCommentView != null) {
            toolBarManager.writingCommentView.setHideCommentNum(!isEnd);
            if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.setDisableOpenDrawer(!isEnd);
            }
        }
    }

    protected void initToolBarState() {
        // Needs commentPresenter, toolBarManager and commentBridge to be built already, since it
        // takes all three.
        videoMergeManager = new VideoDetailCommentView(getActivity(), detailCallback, commentPresenter, eventBus2, handler, firstCommentListener, commentBridge, toolBarManager, 0);
        videoMergeManager.updateItem(mItem, mChlid);
    }

    /**
     * mItem must be non-null here, because its id is read directly to load the comments.
     */
    protected void initCommentPresenter() {
        commentPresenter = new VideoCommentDefaultPresenter(getActivity(), detailCallback, new DetailPageConfig() {
            @Override
            public void forbid() {
            }
        }, eventBus2, mItem, mChlid, commentType, openFrom, commentBridge);
        commentPresenter.initialize(false);
        commentPresenter.loadCommentsFor(mItem.getId());
        commentPresenter.setItem(mItem, mChlid);
        commentPresenter.getCommentView().init();
        commentPresenter.setRetryCallback(this);
        // A tap on the comment view closes the drawer with animation, reports the tap with the
        // entry mode, and forwards the click to EventCollector.
        commentPresenter.clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.RIGHT, true);
                }

                if (mItem != null) {
                    ArticleReportHelper.reportCommentTapped(mItem.getArticletype(), isDownEnter ? 2 : 1);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        };
    }

    /**
     * The bridge that ties comment playback state to this fragment. Its comment view is
     * videoMergeManager, so getCommentView returns null until initToolBarState has run.
     */
    public class ListCommentBridge extends VideoDetailBaseFragment.FragmentCommentBridge {
        /**
         * True only while this bridge has hidden the reply page for full screen. It keeps the
         * bridge from showing a page that it did not hide.
         */
        private boolean hidden;

        public ListCommentBridge() {
            super();
        }

        public VideoDetailCommentView getCommentView() {
            return videoMergeManager;
        }

        // hides the reply detail page in full screen and shows it again afterwards
        @Override
        public void setFullScreen(boolean full) {
            if (getActivity() != null) {
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(replyDetailTag);
                if (full) {
                    if (fragment != null && fragment.isAdded()) {
                        hidden = true;
                        getActivity().getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                    }
                } else if (hidden && fragment != null && fragment.isAdded()) {
                    hidden = false;
                    getActivity().getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                }
            }
        }

        @Override
        public void onRelease() {
            super.onRelease();
        }
    }

    protected void onPlayerDetached() {
    }

    protected void onCreateFinished() {
    }

    protected void initBottomToolTimer() {
        // Reads the change time in seconds and the share style from remote config. With no config
        // the default of 8 gives an 8000 ms countdown, and shareButtonStyle keeps its int default
        // of 0.
        RemoteConfigV2 ssConfig;
        ssConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();

        int changeTime = 8;

        if (ssConfig != null) {
            changeTime = ssConfig.getBottomShareConfig().bottomToolColorChangeTime;
            shareButtonStyle = ssConfig.getBottomShareConfig().shareButtonStyle;
        }

        // zero switches the share button at once, a negative time never does
        if (changeTime <= 0) {
            bottomToolTimer = null;
            if (changeTime == 0 && toolBarManager != null && toolBarManager.writingCommentView instanceof WritingCommentViewStyle2) {
                ((WritingCommentViewStyle2) toolBarManager.writingCommentView).updateShareButton(shareButtonStyle);
            }
            return;
        }

        // Counts down changeTime × 1000 ms; with 8 that is 8000 ms. onTick does nothing, so only
        // onFinish matters. The restyle is applied only to a WritingCommentViewStyle2 toolbar.
        bottomToolTimer = new CountDownTimer(changeTime * 1000, 15) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (toolBarManager != null && toolBarManager.writingCommentView instanceof WritingCommentViewStyle2) {
                    ((WritingCommentViewStyle2) toolBarManager.writingCommentView).updateShareButton(shareButtonStyle);
                }
            }
        };
    }
}
