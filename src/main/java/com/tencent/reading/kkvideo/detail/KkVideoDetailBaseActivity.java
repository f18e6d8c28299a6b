/*
 * Base screen for showing one video item in detail. A static launcher packs an Item and its
 * options into Intent extras aimed at KkShortVideoDetailActivity. onCreate reads them back,
 * defaults the channel, records quality timestamps and calls the subclass hook initDetailFragment.
 * Most lifecycle, configuration, key and result callbacks then forward to detailFragment, each
 * only when it is non-null. Leaving goes through quitActivity, which either returns to the home
 * screen when this is the only activity in the task or finishes with a transition; scheme parsing
 * is handed to a SchemeHandlerImpl delegate.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkvideo.detail.controller.DetailController;
import com.tencent.reading.kkvideo.navigation.VideoTabNavigator;
import com.tencent.reading.kkvideo.qulityreport.KkQualityReportHelper;
import com.tencent.reading.kkvideo.qulityreport.QualityReportInfo;
import com.tencent.reading.log.Logger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.VideoCommentEvent;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.push.scheme.SchemeHandler;
import com.tencent.reading.push.scheme.SchemeHandlerImpl;
import com.tencent.reading.report.BossReport;
import com.tencent.reading.report.server.ServerReport;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.share.ShareHelper;
import com.tencent.reading.shareprefrence.SharedPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.AppUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.toast.ToastUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.functions.Action1;

public abstract class KkVideoDetailBaseActivity extends AbsDetailActivity implements SchemeHandler, ShareHelper.ShareListener {
    /**
     * Mutable static overwritten by every onCreate that parses its bundle, so it holds the channel
     * of the most recently created instance, shared by all instances.
     */
    public static String CHANNEL_ID = "video_detail";
    public static final int VIDEO_DETAIL_ALBUM_PAGE_TYPE = 2;
    public static final int VIDEO_DETAIL_LIST_PAGE_TYPE = 1;
    protected String activityOpenFrom;
    protected int isComment;
    /**
     * Set by onKeyDown and cleared by onKeyUp, so a key-up whose key-down was not delivered to
     * this activity is swallowed.
     */
    private boolean keyDownPressed;
    protected KkVideoDetailFragment detailFragment;
    protected String originalArticleId;
    protected boolean isPlayingVideo = false;
    public String playingItemAlgoinfo = "";
    public boolean isNeedLocationComment = false;
    protected String listItemId;
    /**
     * Timestamped with record(1, …) in onCreate and record(2, …) on each window focus change, then
     * sent and marked inactive in onStop.
     */
    public QualityReportInfo kkQualittyReportPageInfo = new QualityReportInfo();
    /**
     * Captured once in onCreate; a requested orientation of 0 is
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
     */
    private boolean tvMode = false;
    private SchemeHandler schemeDelegate = new SchemeHandlerImpl();
    public static int isPlayingStatus = 3;
    public static String playingRssid = "";
    public String mSpecifiedVid;

    /**
     * Always targets KkShortVideoDetailActivity. listItemId is stored as a string and currPosition
     * is widened to long under "play_position". If the context hosts a global video player whose
     * current item has the same id as item, the live playing state replaces the isPlayingVideo
     * argument. For example, passing false while that player is playing this item stores true.
     */
    public static void openKkVideoDetailActivity(Context context, Item item, String chlid, int listItemId, String schemeFrom, int isComment, String activityOpenFrom, int currPosition, boolean isPlayingVideo, String playingItemAlgoinfo, boolean isNeedLocationComment, String originalArticleId) {
        Intent intent;
        intent = new Intent(context, (Class<?>) KkShortVideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", chlid);
        bundle.putString("com.tencent_news_list_item", String.valueOf(listItemId));
        bundle.putInt("is_comment", isComment);
        bundle.putString("activity_open_from", activityOpenFrom);
        bundle.putLong("play_position", currPosition);
        bundle.putBoolean("is_playing_video", isPlayingVideo);
        bundle.putString("video_tab_playing_item_algoinfo", playingItemAlgoinfo);
        bundle.putBoolean("need_location_comment", isNeedLocationComment);
        bundle.putString("originalArticleId", originalArticleId);
        // item.getId() is read only on this branch, so a null item fails here only when the
        // context is a player host with a current item.
        if (context instanceof IGlobalVideoPlayMgrHost) {
            KBGlobalVideoPlayMgr mgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            if (mgr != null && mgr.getGlobalVideoPlayer() != null && mgr.getCurrentItem() != null && TextUtils.equals(item.getId(), mgr.getCurrentItem().getId())) {
                bundle.putBoolean("is_playing_video", mgr.getGlobalVideoPlayer().isPlayingVideo());
            }
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // -3 is PixelFormat.TRANSLUCENT
        getWindow().setFormat(-3);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_video_detail_layout);
        isRelateNews = false;
        // Stamped before the extras are checked, so the stage-1 time is recorded even when the
        // screen finishes early.
        this.kkQualittyReportPageInfo.record(1, System.currentTimeMillis());
        this.tvMode = getRequestedOrientation() == 0;
        Intent intent = getIntent();
        // A missing intent finishes the activity and then throws, aborting creation entirely.
        if (intent == null) {
            finish();
            throw new RuntimeException("must have intent");
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Any exception while reading extras or in initDetailFragment shows a toast, logs and
            // finishes. The comment subscription and open-from handling after this block are then
            // skipped.
            try {
                this.mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
                this.mChlid = bundle.getString("com.tencent_news_detail_chlid");
                this.listItemId = bundle.getString("com.tencent_news_list_item");
                this.mSchemeFrom = bundle.getString("scheme_from");
                this.isComment = bundle.getInt("is_comment", 0);
                this.activityOpenFrom = bundle.getString("activity_open_from");
                this.isPlayingVideo = bundle.getBoolean("is_playing_video", false);
                this.mSpecifiedVid = bundle.getString("com.tencent.reading.play_video");
                this.playingItemAlgoinfo = bundle.getString("video_tab_playing_item_algoinfo");
                this.isNeedLocationComment = bundle.getBoolean("need_location_comment", false);
                bundle.getBoolean("related_video", false);
                this.originalArticleId = bundle.getString("originalArticleId");
                SearchStatsParams searchStatsParams = (SearchStatsParams) bundle.getParcelable("search_stats_params");
                if (searchStatsParams != null && this.mItem != null) {
                    this.mItem.setSearchStatsParams(searchStatsParams);
                }
                // A null or empty channel becomes "push_video" before it is published to
                // CHANNEL_ID.
                if (TextUtils.isEmpty(this.mChlid)) {
                    this.mChlid = "push_video";
                }
                CHANNEL_ID = this.mChlid;
                // Without an item the screen finishes before the quality report starts or a
                // fragment is set up.
                if (this.mItem == null) {
                    finish();
                    return;
                }
                this.kkQualittyReportPageInfo.recordAction("kb_bottom_an");
                KkQualityReportHelper.start(this.mItem.getId());
                // Runs only after mItem and mChlid are set, so the subclass can rely on both.
                initDetailFragment();
            } catch (Exception e) {
                ToastUtils.getInstance().show("数据异常\n加载视频失败");
                Logger.log(getLocalClassName(), "bundle数据解析异常");
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
        // Reached only when parsing succeeded and an item exists.
        subscribeCommentEvent();
        handleOpenFrom(this.activityOpenFrom);
    }

    private void subscribeCommentEvent() {
        // Bound until DESTROY, so the subscription ends with the activity. Only events with type 0
        // refresh the fragment's comments.
        EventBus.getDefault().observe(VideoCommentEvent.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<VideoCommentEvent>() {
            @Override
            public void call(VideoCommentEvent event) {
                if (event.mEventType == 0 && KkVideoDetailBaseActivity.this.detailFragment != null) {
                    KkVideoDetailBaseActivity.this.detailFragment.refreshComment();
                }
            }
        });
    }

    protected abstract void initDetailFragment();

    private void handleOpenFrom(String activityOpenFrom) {
        // Dismisses the home guide only for launches from "HomeContentMgr" while the guide has not been
        // shown.
        if (!StringUtils.isEmpty(activityOpenFrom) && !SharedPrefs.hasShownGuide() && "HomeContentMgr".equals(activityOpenFrom)) {
            EventBus.getDefault().post(new HomeChannelController.GuideAutoDismissEvent());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus, so record(2, …) is rewritten each time.
        this.kkQualittyReportPageInfo.record(2, System.currentTimeMillis());
        if (this.detailFragment != null) {
            this.detailFragment.onWindowFocus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reporting happens on every stop, not only when finishing.
        startReportQuality();
    }

    public QualityReportInfo getReportPageInfo() {
        return this.kkQualittyReportPageInfo;
    }

    public void startReportQuality() {
        // The id is concatenated into a string before reporting; active is then cleared on the
        // shared page info.
        KkQualityReportHelper.report("" + this.mItem.getId(), this.kkQualittyReportPageInfo);
        this.kkQualittyReportPageInfo.active = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.detailFragment != null) {
            // orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The fragment is told before
            // the superclass handles the change.
            this.detailFragment.onOrientationChanged(newConfig.orientation == 2);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        if (this.detailFragment != null) {
            this.detailFragment.onMultiWindowModeChanged(isInMultiWindowMode);
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDownPressed = true;
        // When the detail controller supplies a key handler, its result replaces the default
        // handling entirely.
        if (this.detailFragment != null && this.detailFragment.getDetailController() != null && this.detailFragment.getDetailController().getKeyHandler() != null) {
            return this.detailFragment.getDetailController().getKeyHandler().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!this.keyDownPressed) {
            return true;
        }
        this.keyDownPressed = false;
        // Action 1 is ACTION_UP and key code 4 is KEYCODE_BACK. Only the first, unrepeated back
        // release goes on; other keys use the default handling.
        if (event.getAction() != 1 || event.getKeyCode() != 4 || event.getRepeatCount() != 0) {
            return super.onKeyUp(keyCode, event);
        }
        // Back is handled in priority order: an open dialog is dismissed, then the controller or
        // the fragment may intercept it, and only otherwise is the exit reported and run. Each
        // path consumes the event.
        if (this.detailFragment != null && this.detailFragment.dialog != null && this.detailFragment.dialog.isShowing()) {
            this.detailFragment.dialog.dismiss();
            return true;
        }
        if (this.detailFragment != null && this.detailFragment.getDetailController() != null && this.detailFragment.getDetailController().isBackIntercepted()) {
            return true;
        }
        if (this.detailFragment != null && this.detailFragment.shouldInterceptBack()) {
            return true;
        }
        if (this.detailFragment != null) {
            ServerReport.report(3, this.detailFragment.getReportId());
            this.detailFragment.exitDetail();
        }
        return true;
    }

    @Override
    protected void tryNotifyOverSuperStick() {
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        if (this.detailFragment != null) {
            ServerReport.report(1, this.detailFragment.getReportId());
        }
    }

    public void showHeartAnim(int x, int y) {
    }

    public void quitActivityWithoutAnimation(boolean isToVideoTab) {
        if (this.isRelateNews) {
            this.isRelateNews = false;
        }
        // When this is the only activity in the task, the isToVideoTab argument is ignored and
        // AppUtils.isVideoTabFirst() decides the route home instead.
        if (isOnlyMySelfInStack()) {
            backToSplashActivityVideoTab(AppUtils.isVideoTabFirst());
        } else {
            finishWithTransition(isToVideoTab);
        }
    }

    @Override
    public void quitActivity() {
        // Always asks for the video-tab transition.
        quitActivityWithoutAnimation(true);
    }

    private void finishWithTransition(boolean toVideoTab) {
        DetailController controller;
        if (this.detailFragment != null && (controller = this.detailFragment.getDetailController()) != null) {
            // The controller's exit hook runs before finish so it sees the activity still alive.
            controller.onExit();
        }
        finish();
        // A custom transition is applied only when toVideoTab is true. A slide-triggered finish
        // fades out, and any other finish uses the standard finish transition.
        if (toVideoTab) {
            if (this.mIsFinishFromSlide) {
                overridePendingTransition(0, R.anim.fade_out_very_fast);
            } else {
                setFinishPendingTransition();
            }
        }
    }

    public KkVideoDetailFragment getFragment() {
        return this.detailFragment;
    }

    public boolean isTVMode() {
        return this.tvMode;
    }

    @Override
    public void updateBottomBarFavState() {
        if (this.detailFragment != null) {
            this.detailFragment.refreshFavState();
        }
    }

    public void ShowAdditionAnimation(int type, int count) {
        if (this.detailFragment != null) {
            this.detailFragment.playAdditionAnimation(type, count);
        }
    }

    @Override
    protected void onDestroy() {
        // The player helper is released before super.onDestroy, while the fragment's state is
        // still intact.
        if (this.detailFragment != null && this.detailFragment.playerHelper != null) {
            this.detailFragment.playerHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.detailFragment != null) {
            this.detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getScene() {
        return super.getScene();
    }

    public void backToSplashActivityVideoTab(boolean isToVideoTab) {
        // When isToVideoTab is true this only finishes. Otherwise it relaunches home, through the
        // scheme when the launch intent parses to a non-null scheme and through VideoTabNavigator
        // when it does not, then logs a boss report. For example, when isVideoTabFirst() is false
        // and the intent has no scheme, it navigates with "kb_video_news".
        if (!isToVideoTab) {
            if (parseSchema(getIntent()) != null) {
                backToSplashBySchema();
            } else {
                VideoTabNavigator.backToVideoTab(this, "kb_video_news");
            }
            BossReport.report(Application.getInstance(), "boss_back_to_videotab");
        }
        finish();
        // The exit animation is chosen after finish, as overridePendingTransition requires.
        if (shouldFadeOut()) {
            overridePendingTransition(0, R.anim.fade_out_very_fast);
        } else {
            setFinishPendingTransition();
        }
    }

    @Override
    public String parseSchema(Intent intent) {
        return this.schemeDelegate.parseSchema(intent);
    }

    @Override
    public void backToSplashBySchema() {
        this.schemeDelegate.backToSplashBySchema();
    }
}
