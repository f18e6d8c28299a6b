/*
 * Runs the video header of a live-event detail page. It binds to views in the host activity,
 * creates a player controller and reacts to player callbacks by showing or hiding the title bar,
 * bottom layout and status view. It also animates the player between its header slot and a docked
 * position. Once setDetailData receives data, it starts the video, fills the title and channel
 * icon, and schedules a viewers request every 10 seconds. onHttpRecvOK then either updates the
 * viewer count or shuts the stream down when the server time passes the end time. onAttached must
 * run before bindClickListeners and setDetailData, because both dereference playerView and
 * playerController. releaseResources undoes the polling, the barrage count listener and the
 * network listener those steps register.
 */
package com.tencent.reading.rose.livedetail;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.anim.LayoutAnimation;
import com.tencent.reading.anim.FrameMarginAnimation;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.live.barrage.BarrageManager;
import com.tencent.reading.live.report.ReportParams;
import com.tencent.reading.live.report.LiveReporter;
import com.tencent.reading.live.model.LiveViewers;
import com.tencent.reading.live.model.LiveViewersRet;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rose.live2.RoseLivePresenter;
import com.tencent.reading.rose.view.RoseMoveHeadView;
import com.tencent.reading.rose.view.RoseStatusView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.MediaInfoDialog;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.RoseVideoCover;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.List;

/**
 * Receives its own viewer-count and comment-status responses as HttpRecvListener, and network
 * changes as a NetStatusReceiver listener. Most playback decisions hinge on isPlayingLive, which
 * is just playerController.isMute().
 */
public class RoseLiveDetailView extends BaseRoseLiveView implements HttpRecvListener, NetStatusReceiver.StatusListener {
    /**
     * Key passed with value "0" to ChannelRssUtils.reportAutoPlay, both from the play-button click
     * and from ensurePlusOneView.
     */
    public static final String KEY_AUTO_PLAY = "key_boss_live_is_auto_play";

    /**
     * Stays null until setDetailData schedules polling. It is cancelled before each reschedule,
     * when the server reports the stream has ended, and in releaseResources.
     */
    private String refreshTaskId;
    public LinearLayout bottomLayout;
    public RoseStatusView roseStatusView;
    public RoseVideoCover videoCover;
    public RoseDetailData roseDetailData;
    public PlayerViewControl playerController;
    /**
     * Decoded once per instance from the placeholder avatar and used as the fallback image while
     * the channel icon URL loads.
     */
    private Bitmap defaultChannelIcon = BitmapFactory.decodeResource(
            AppGlobals.getApplication().getResources(), R.drawable.placeholder_avatar);
    private AsyncImageView channelIcon;
    private TextView titleText;
    private View infoBarView;
    private RoseStatusView.StatusListener statusListener;
    private ViewStub headerStub;
    private View statusBarSpacer;

    /**
     * Set true only when the first video's source type is "3" and its vid is non-empty. In that
     * case setIsLive(false) is passed to the player, otherwise setIsLive(true). Nothing here sets
     * it back to false.
     */
    private boolean isLiveSource;
    /**
     * onCountUpdate shows a danmu count only when it is strictly greater than this value.
     */
    public long lastDanmuPosition;
    public ShareController shareHelper;
    private View overlayView;

    public View placeholderView;
    public NewPlayerVideoView playerView;
    /**
     * Width of the player in portrait layout and one endpoint of the dock animations.
     */
    public int screenWidth = DeviceUtils2.getScreenShortSide();
    public int horizontalMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_video_margin_horizontal);
    /**
     * Top margin of the player in its header position: 49 dp converted to pixels, for example 147
     * px at density 3.
     */
    public int collapsedTopOffset = DeviceUtils2.dipToPx(49);
    public int videoHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_video_height);
    public int videoSideMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_video_margin_side);
    /**
     * X-like endpoint pair for FrameMarginAnimation, together with animStartY. animStartY is the
     * screen short side minus horizontalMargin, for example 1080 - 300 = 780.
     */
    public int animStartX = 0;
    public int animStartY = DeviceUtils2.getScreenShortSide() - horizontalMargin;
    /**
     * Docked top margin, recomputed on each status-2 transition from the placeholder's parent
     * height.
     */
    public int videoTopOffset;
    /**
     * Set by onShare for the two share types it checks and cleared by onShareReturn. While it is
     * true, neither the controller-visibility listener nor the portrait configuration path shows
     * bottomLayout.
     */
    public boolean isSharing;

    /**
     * When true, updateGuestUid leaves the player alone. onFavorResult clears it.
     */
    public boolean skipPauseOnHide = false;
    /**
     * When set, onFavorResult hides the video cover 100 ms later and then clears the flag.
     */
    public boolean needsDelayedResume = false;
    /**
     * Captured from isMute() in updateGuestUid and set by pauseIfPlaying. It decides whether
     * resumePlayback and resumeIfWasPlaying call pauseVideo.
     */
    private boolean wasPlayingBeforePause = false;
    /**
     * Makes the first onVideoStart post the controller mode change and send the live report. It is
     * cleared after that first call, so later starts skip both.
     */
    public boolean autoPlayOnStart = true;
    /**
     * Derived from item.forbid_piaoxin != 1. It gates every place that re-enables touch handling
     * on the player.
     */
    private boolean piaoxinAllowed = true;

    /**
     * Forwards key presses to the player view. It returns false when there is no player view, so
     * the caller falls back to its own handling.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (this.playerView != null) {
            return this.playerView.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Delegates Back key-up to the controller's video view and returns its result. It returns
     * false when no player view exists, leaving Back to the caller.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (this.playerView != null) {
            return this.playerController.getVideoView().onBackKeyUp();
        }
        return false;
    }

    @Override
    protected void onAttached() {
        this.titleBar = (TitleBar) this.activity.findViewById(R.id.rose_live_detail_title);
        this.headerStub = (ViewStub) this.activity.findViewById(R.id.rose_live_detail_header_stub);
        this.headerStub.setVisibility(View.VISIBLE);
        this.headerStub.setVisibility(View.VISIBLE);
        this.statusBarSpacer = this.activity.findViewById(R.id.rose_live_detail_statusbar_spacer);
        this.bottomLayout = (LinearLayout) this.activity.findViewById(R.id.rose_live_detail_bottom);
        this.channelIcon = (AsyncImageView) this.activity.findViewById(R.id.rose_live_detail_channel_icon);
        this.titleText = (TextView) this.activity.findViewById(R.id.rose_live_detail_title_text);
        this.titleText.setText("");
        this.infoBarView = this.activity.findViewById(R.id.rose_live_detail_infobar);
        this.roseStatusView = (RoseStatusView) this.activity.findViewById(R.id.rose_status);
        this.roseStatusView.setItem(this.item);
        this.roseStatusView.setChlid(this.liveId);
        this.roseStatusView.setNeedBg(false);
        this.playerView = (NewPlayerVideoView) this.activity.findViewById(R.id.rose_live_video_view_container);
        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) this.bottomLayout.getLayoutParams();
        // Pushes the bottom layout down by half the difference between the controller button
        // height and the title-bar height, so the two line up vertically. For example, (48 - 44) /
        // 2 adds 2 px. It uses += on the existing params, so each call adds again.
        bottomParams.topMargin += (activity.getResources().getDimensionPixelOffset(R.dimen.player_controller_button_height)
                - activity.getResources().getDimensionPixelOffset(R.dimen.titleBar_height)) / 2;
        // In immersive full-screen mode the status bar overlaps the top of the frame, so its
        // height is added on top.
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()
                && this.bottomLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) this.bottomLayout.getLayoutParams()).topMargin += ImmersiveHelper.statusBarHeight;
        }
        this.overlayView = this.activity.findViewById(R.id.rose_overlay);
        // An empty view the height of the video, inserted first in the header container. It
        // reserves the space the floating player covers, and hiding it later lets content slide up
        // when the player docks.
        this.placeholderView = new View(this.activity);
        LinearLayout.LayoutParams placeholderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.videoHeight);
        this.headerContainer.addView(this.placeholderView, 0, placeholderParams);
        this.roseStatusView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams statusParams = (FrameLayout.LayoutParams) this.roseStatusView.getLayoutParams();
        int statusMarginTop = this.activity.getResources().getDimensionPixelSize(R.dimen.rose_video_statusview_marginTop);
        int statusMarginLeft = this.activity.getResources().getDimensionPixelSize(R.dimen.rose_video_statusview_marginLeft);
        // The status view and info bar are placed relative to the bottom of the video. With
        // videoHeight 600 and a margin of 80, the top margin becomes 520.
        int statusMarginTopCollapsed = this.videoHeight - statusMarginTop;
        // Offset taken from a resource referenced by its raw numeric id rather than an R constant.
        int infoBarMarginTop = this.activity.getResources().getDimensionPixelSize(2131166846);
        int infoBarMarginTopCollapsed = this.videoHeight - infoBarMarginTop;
        // Both overlays shift down by the status-bar height, matching the header padding applied
        // below.
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            statusMarginTopCollapsed += ImmersiveHelper.statusBarHeight;
            infoBarMarginTopCollapsed += ImmersiveHelper.statusBarHeight;
        }
        this.infoBarView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams infoBarParams = (FrameLayout.LayoutParams) this.infoBarView.getLayoutParams();
        infoBarParams.setMargins(0, infoBarMarginTopCollapsed, 0, 0);
        this.infoBarView.setLayoutParams(infoBarParams);
        statusParams.setMargins(statusMarginLeft, statusMarginTopCollapsed, 0, DeviceUtils2.dipToPx(12));
        this.roseStatusView.setLayoutParams(statusParams);
        // Minimum header height is top padding plus video height, plus the status bar in immersive
        // mode. The cast requires headerContainer to be a RoseMoveHeadView.
        int headerTotalHeight = this.activity.getResources().getDimensionPixelSize(R.dimen.video_paddingTop) + this.videoHeight;
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) this.headerContainer.getLayoutParams();
            if (headerParams != null) {
                headerParams.height = ImmersiveHelper.statusBarHeight + headerTotalHeight;
                this.headerContainer.setPadding(0, ImmersiveHelper.statusBarHeight, 0, 0);
            }
            ImmersiveHelper.applyImmersivePadding(this.playerView, this.activity, 0);
            this.statusBarSpacer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams spacerParams = this.statusBarSpacer.getLayoutParams();
            spacerParams.height = ImmersiveHelper.statusBarHeight;
            this.statusBarSpacer.setLayoutParams(spacerParams);
            headerTotalHeight += ImmersiveHelper.statusBarHeight;
        }
        ((RoseMoveHeadView) this.headerContainer).setMinHeight(headerTotalHeight);
        // The cover shows the item title with the live tag off and is handed to the controller,
        // which displays it over the video view.
        this.videoCover = new RoseVideoCover(this.activity, this.item);
        this.videoCover.setTitle(this.item.title);
        this.videoCover.setLiveTagVisible(false);
        this.playerController = VideoPlayManager.createPlayer(this.activity, this.playerView,
                3, this.videoCover, true);
        this.playerController.setMute(true);
        // Danmu is allowed only when the remote config's close flag is 0 and the item's
        // forbid_barrage is 0 or 3. setDetailData may later override this through
        // applyBarrageSetting.
        boolean allowDanmu = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCloseVideoBarrage() == 0
                && (this.item.forbid_barrage == 0 || this.item.forbid_barrage == 3);
        this.playerView.setAllowDanmu(allowDanmu);
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        NetStatusReceiver.getInstance().addListener(this);
        // BarrageManager is a singleton, so these assignments point its shared state at this
        // page's item and live id until another page overwrites them.
        BarrageManager.getInstance().item = this.item;
        BarrageManager.getInstance().requestSource = this.liveId;
        BarrageManager.getInstance().runAsync = true;
        this.playerView.setOnControllerVisibleListener(new AbsPlayerController.ControllerChangedListener() {
            @Override
            public void onFloatVideoClick() {
            }

            @Override
            public void onLikeClick() {
            }

            // View state 1 is skipped entirely. Otherwise, when controls appear or the controller
            // is still preparing, the title bar shows only in state 0. The bottom layout shows
            // only when not sharing and the player is muted or full screen, and the status view
            // hides. When controls disappear, the status view returns in place of the other two.
            @Override
            public void onChanged(boolean visible) {
                if (RoseLiveDetailView.this.playerView.getViewState() == 1) {
                    return;
                }
                if (visible || (RoseLiveDetailView.this.playerController != null
                        && ((VideoPlayManager) RoseLiveDetailView.this.playerController).isPreparing())) {
                    if (RoseLiveDetailView.this.playerView.getViewState() == 0) {
                        RoseLiveDetailView.this.titleBar.setVisibility(View.VISIBLE);
                        RoseLiveDetailView.this.titleBar.bringToFront();
                    } else {
                        RoseLiveDetailView.this.titleBar.setVisibility(View.GONE);
                    }
                    if (!RoseLiveDetailView.this.isSharing) {
                        if (RoseLiveDetailView.this.playerController.isMute()
                                || RoseLiveDetailView.this.playerController.isFullScreen()) {
                            RoseLiveDetailView.this.bottomLayout.setVisibility(View.VISIBLE);
                            RoseLiveDetailView.this.bottomLayout.bringToFront();
                        }
                    }
                    RoseLiveDetailView.this.roseStatusView.setVisibility(View.GONE);
                } else {
                    RoseLiveDetailView.this.titleBar.setVisibility(View.GONE);
                    RoseLiveDetailView.this.bottomLayout.setVisibility(View.GONE);
                    RoseLiveDetailView.this.roseStatusView.setVisibility(View.VISIBLE);
                }
            }
        });
        this.playerController.getVideoView().setXYaxis(0);
        // Initial play from the item alone; setDetailData replaces the source once detail data
        // arrives.
        this.playerController.play(this.item, this.item.getChlid(), false);
        this.playerController.addControllerStateListener(new VideoPlayManager.PlayStateListener() {
            @Override
            public void onVideoStop(int reason) {
                if (RoseLiveDetailView.this.playerView != null) {
                    RoseLiveDetailView.this.playerView.resumeController();
                }
                if (reason != 0) {
                    RoseLiveDetailView.this.playerController.getVideoView().stopAndReset();
                    if (RoseLiveDetailView.this.playerController.getVideoView().getViewState() == 1) {
                        RoseLiveDetailView.this.playerController.getVideoView().setViewState(0, false);
                    }
                }
                if (RoseLiveDetailView.this.bottomLayout != null) {
                    RoseLiveDetailView.this.bottomLayout.setVisibility(View.GONE);
                }
                if (RoseLiveDetailView.this.videoCover != null) {
                    RoseLiveDetailView.this.videoCover.setProgressBarState(false);
                }
            }

            @Override
            public void onVideoStart() {
                if (RoseLiveDetailView.this.playerView != null) {
                    RoseLiveDetailView.this.playerView.pausePlayback();
                }
                if (RoseLiveDetailView.this.playerController != null) {
                    RoseLiveDetailView.this.playerController.onPlayCompleted();
                }
                if (RoseLiveDetailView.this.activity != null) {
                    // The guard checks activity but calls presenter, so presenter must be set
                    // whenever activity is.
                    RoseLiveDetailView.this.presenter.pauseComments();
                }
                if (RoseLiveDetailView.this.autoPlayOnStart) {
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (RoseLiveDetailView.this.playerView != null) {
                                RoseLiveDetailView.this.playerView.setControllerMode(2800);
                            }
                        }
                    }, 200L);
                    ReportParams reportData = ReportParams.create();
                    reportData.setChlFrom(RoseLiveDetailView.this.liveId)
                            .setOpType("2")
                            .setLiveType("2")
                            .setArticleId(RoseLiveDetailView.this.item.id)
                            .setFlow(RoseLiveDetailView.this.item.seq_no)
                            .setOnlineCount("" + RoseLiveDetailView.this.item.getLive_info().getOnline_total());
                    LiveReporter.report(reportData);
                }
                RoseLiveDetailView.this.autoPlayOnStart = false;
            }

            @Override
            public void onVideoPause() {
                if (RoseLiveDetailView.this.playerView != null) {
                    RoseLiveDetailView.this.playerView.resumeController();
                }
            }

            @Override
            public void onVideoComplete() {
                if (RoseLiveDetailView.this.playerController != null) {
                    RoseLiveDetailView.this.playerController.reset();
                }
                // This line dereferences playerController regardless of the null check above it.
                RoseLiveDetailView.this.playerController.getVideoView().setViewState(0, false);
                if (RoseLiveDetailView.this.playerView != null) {
                    RoseLiveDetailView.this.playerView.hideProgressBar2();
                }
                if (RoseLiveDetailView.this.playerView != null) {
                    RoseLiveDetailView.this.playerView.resumeController();
                }
                if (RoseLiveDetailView.this.bottomLayout != null) {
                    RoseLiveDetailView.this.bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStatusChanged(int status) {
                if (RoseLiveDetailView.this.playerView.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (status == 2) {
                    // Docked offset is the parent height minus the side margin plus the header
                    // offset. With a parent of 900, a side margin of 200 and an offset of 147, the
                    // result is 847.
                    RoseLiveDetailView.this.videoTopOffset = ((LinearLayout) RoseLiveDetailView.this.placeholderView.getParent()).getHeight()
                            - RoseLiveDetailView.this.videoSideMargin
                            + RoseLiveDetailView.this.collapsedTopOffset;
                    LayoutAnimation anim = new FrameMarginAnimation(
                            RoseLiveDetailView.this.playerView,
                            RoseLiveDetailView.this.animStartX,
                            RoseLiveDetailView.this.animStartY,
                            RoseLiveDetailView.this.collapsedTopOffset,
                            RoseLiveDetailView.this.videoTopOffset,
                            RoseLiveDetailView.this.screenWidth,
                            RoseLiveDetailView.this.horizontalMargin,
                            RoseLiveDetailView.this.videoHeight,
                            RoseLiveDetailView.this.videoSideMargin);
                    anim.setDuration(200);
                    // fillAfter keeps the final animated frame on screen until onAnimationEnd
                    // writes the real margin into the layout params.
                    anim.setFillAfter(true);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) RoseLiveDetailView.this.playerView.getLayoutParams();
                            // Recomputed rather than reused because hiding the placeholder right
                            // after the animation starts can change the parent's height.
                            RoseLiveDetailView.this.videoTopOffset = ((LinearLayout) RoseLiveDetailView.this.placeholderView.getParent()).getHeight()
                                    - RoseLiveDetailView.this.videoSideMargin
                                    + RoseLiveDetailView.this.collapsedTopOffset;
                            params.topMargin = RoseLiveDetailView.this.videoTopOffset;
                            RoseLiveDetailView.this.playerView.setLayoutParams(params);
                            RoseLiveDetailView.this.playerView.restoreControllerVisibility();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    RoseLiveDetailView.this.playerView.startAnimation(anim);
                    // Hidden once the animation is running, so the content below moves into the
                    // space the player leaves.
                    RoseLiveDetailView.this.placeholderView.setVisibility(View.GONE);
                    // Controller visibility is saved here and restored in onAnimationEnd, so the
                    // controls stay hidden while the view moves.
                    RoseLiveDetailView.this.playerView.hideAndSaveControllerVisibility();
                } else if (status == 0) {
                    int topOffset = RoseLiveDetailView.this.collapsedTopOffset;
                    LayoutAnimation anim = new FrameMarginAnimation(
                            RoseLiveDetailView.this.playerView,
                            RoseLiveDetailView.this.animStartY,
                            RoseLiveDetailView.this.animStartX,
                            RoseLiveDetailView.this.videoTopOffset,
                            topOffset,
                            RoseLiveDetailView.this.horizontalMargin,
                            RoseLiveDetailView.this.screenWidth,
                            RoseLiveDetailView.this.videoSideMargin,
                            RoseLiveDetailView.this.videoHeight);
                    anim.setDuration(200);
                    anim.setFillAfter(true);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the animation drops the fill-after transform, and the
                            // params reset the player to its header margin, so the view ends up
                            // where the animation left it visually.
                            RoseLiveDetailView.this.playerView.restoreControllerVisibility();
                            RoseLiveDetailView.this.placeholderView.setVisibility(View.VISIBLE);
                            RoseLiveDetailView.this.playerView.clearAnimation();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) RoseLiveDetailView.this.playerView.getLayoutParams();
                            params.setMargins(0, RoseLiveDetailView.this.collapsedTopOffset, 0, 0);
                            RoseLiveDetailView.this.playerView.setLayoutParams(params);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    RoseLiveDetailView.this.playerView.hideAndSaveControllerVisibility();
                    RoseLiveDetailView.this.playerView.startAnimation(anim);
                }
            }
        });
        this.playerView.setOnPlayClickListener(new NewPlayerVideoView.PlayClickListener() {
            // Reports a live-video click with the list page position, plus an auto-play event with
            // value "0".
            @Override
            public void onPlayClick() {
                BossReporter2.reportLiveVideoClick(RoseLiveDetailView.this.activity,
                        RoseLiveDetailView.this.item.id,
                        true,
                        BossReporter2.PAGE_POS_LIST);
                ChannelRssUtils.reportAutoPlay(AppGlobals.getApplication(), KEY_AUTO_PLAY, "0");
            }
        });
    }

    @Override
    public boolean isPrepareAllowed() {
        return !isPlayingLive();
    }

    @Override
    protected void initWritingComment() {
        super.initWritingComment();
    }

    public boolean isPlayingLive() {
        // True only when a controller exists and reports isMute(). Pausing, releasing and the
        // bottom-layout visibility all depend on this value.
        return this.playerController != null && this.playerController.isMute();
    }

    @Override
    public void setDetailData(RoseDetailData data) {
        if (data == null) {
            return;
        }
        // Computed before super.setDetailData so touch handling is enabled with the current item's
        // setting.
        this.piaoxinAllowed = this.item.forbid_piaoxin != 1;
        if ((this.playerView != null) && this.piaoxinAllowed) {
            playerView.setCanHandleTouchEvent(true);
        }
        super.setDetailData(data);
        this.roseDetailData = data;
        disableMediaMode();
        PinsVideoData videoData = this.roseDetailData.getRose_video()[0];
        String playUrl = videoData.getBroadcast().getUrl();
        if (this.shareHelper != null) {
            this.shareHelper.setVid(videoData.vid);
        }
        // A detail-level forbid_barrage other than -1 wins over the item's value. With -1, the
        // item's value applies, using the same rule as onAttached.
        if (this.roseDetailData.getForbid_barrage() != -1) {
            applyBarrageSetting(this.roseDetailData.getForbid_barrage());
        } else if (this.item != null) {
            applyBarrageSetting(this.item.forbid_barrage);
        }
        // Backfills the item's vid from the detail video only when the item has none of its own.
        if (videoData != null && this.item != null
                && TextUtils.isEmpty(VideoItemUtils.getVid3(this.item))) {
            this.item.getVideo_channel().getVideo().vid = videoData.vid;
        }
        // The whole block is skipped when the broadcast URL is empty or the controller or item is
        // missing. The listeners, polling and title below are then never set up.
        if (playUrl.length() > 0 && this.playerController != null && this.item != null) {
            // Source type "3" with a vid plays directly by vid, enables replay on the cover and
            // sets controller mode 16. Any other source goes through playVideoWithCover, which
            // also passes pid.
            if ("3".equals(videoData.videosourcetype) && !TextUtils.isEmpty(videoData.vid)) {
                this.playerController.playVideo(videoData.vid, false, this.item.title, this.item, this.liveId, 0L, -1);
                this.videoCover.setIsRoseLiveCanReplay(true);
                this.playerView.setControllerMode(16);
                this.isLiveSource = true;
            } else {
                this.playerController.playVideoWithCover(videoData.vid, true, videoData.pid, this.item.title, this.item, this.liveId, 0L, -1);
            }
            if (this.isLiveSource) {
                this.playerView.setIsLive(false);
            } else {
                this.playerView.setIsLive(true);
            }
            this.playerView.onPauseController();
            // Falls back to a fixed text when the item has no title. With a channel icon URL, the
            // channel name is prefixed and the icon loads; without one, the icon is hidden.
            String title = StringUtils2.isEmpty(this.item.getTitle()) ? "直播" : this.item.getTitle();
            Publisher publisher = this.item.getVideo_channel().publisher;
            if (!TextUtils.isEmpty(this.item.getChlsicon())) {
                ImageRequest.Params req = ImageRequest.from(this.item.getChlsicon(), null, this.defaultChannelIcon, -1).build();
                this.channelIcon.setUrl(req);
                title = this.item.getChlname() + title;
            } else {
                this.channelIcon.setVisibility(View.GONE);
            }
            this.titleText.setText(title);
            this.videoCover.setStatusData(this.roseDetailData);
            // When both race nicknames are non-empty, the title is replaced by Htnick + " VS " +
            // Atnick, overriding the channel-prefixed title.
            if (this.roseDetailData.getRaceInfo().getAtnick().length() > 0
                    && this.roseDetailData.getRaceInfo().getHtnick().length() > 0) {
                this.titleText.setText(this.roseDetailData.getRaceInfo().getHtnick()
                        + " VS " + this.roseDetailData.getRaceInfo().getAtnick());
            }
            this.titleBar.setBackgroundResource(R.drawable.rose_detail_shadow);
            // Polling runs only for an item with an id whose zhibo status is not "3". Any earlier
            // task is cancelled first, so repeated calls never leave two pollers running. The
            // first request fires with no delay.
            if (!TextUtils.isEmpty(this.item.id) && this.roseDetailData != null
                    && !"3".equals(this.roseDetailData.getZhibo_status())) {
                if (this.refreshTaskId != null) {
                    TaskScheduler.getInstance().cancel(this.refreshTaskId);
                }
                // Poll the viewer count every 10 seconds while the live has not ended
                this.refreshTaskId = TaskScheduler.getInstance().scheduleRepeating(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPoolHelper.startHttpTask(
                                NewsRequestBuilder.getInstance().buildLiveViewersRequest(RoseLiveDetailView.this.item.id),
                                RoseLiveDetailView.this);
                    }
                }, 0L, 10000L);
            }
            // When the status view reports a change, the detail data is marked with zhibo status
            // "2" and the cover is refreshed from it.
            this.statusListener = new RoseStatusView.StatusListener() {
                @Override
                public void onStatusChanged() {
                    if (RoseLiveDetailView.this.roseDetailData != null && RoseLiveDetailView.this.videoCover != null) {
                        RoseLiveDetailView.this.roseDetailData.setZhibo_status("2");
                        RoseLiveDetailView.this.videoCover.setStatusData(RoseLiveDetailView.this.roseDetailData);
                    }
                }
            };
            this.roseStatusView.setData(this.roseDetailData, this.statusListener);
            // Replaces any count listener on the shared BarrageManager. Counts above
            // lastDanmuPosition update the status view, and the danmu view is visible only in
            // landscape orientation.
            BarrageManager.getInstance().countListener = new BarrageManager.CountListener() {
                @Override
                public void onCountUpdate(long count) {
                    if (RoseLiveDetailView.this.roseStatusView != null && count > RoseLiveDetailView.this.lastDanmuPosition) {
                        if (RoseLiveDetailView.this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            RoseLiveDetailView.this.roseStatusView.setDanmuViewIsVis(false);
                        } else {
                            RoseLiveDetailView.this.roseStatusView.setDanmuViewIsVis(true);
                        }
                        RoseLiveDetailView.this.roseStatusView.setDanmuCount(null, "" + count);
                    }
                }
            };
            this.channelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The media dialog opens only when channel id, name and icon are all
                    // non-empty. The click is passed to EventCollector in every case.
                    if (!TextUtils.isEmpty(RoseLiveDetailView.this.item.getChlid())
                            && !TextUtils.isEmpty(RoseLiveDetailView.this.item.getChlname())
                            && !TextUtils.isEmpty(RoseLiveDetailView.this.item.getChlsicon())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_fullscreen", false);
                        MediaInfoDialog.showDialog(RoseLiveDetailView.this.activity, bundle,
                                MediaInfoDialog.defaultDialogType, RoseLiveDetailView.this.item, 13);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        // Auto-play starts only for content that is not paid-locked and whose status is "2" or
        // whose source type is "3" with a vid.
        if (!isPaidLocked()) {
            if (this.roseDetailData != null && ("2".equals(this.roseDetailData.getZhibo_status())
                    || "3".equals(videoData.videosourcetype) && !TextUtils.isEmpty(videoData.vid))) {
                ensurePlusOneView();
            }
        }
    }

    @Override
    protected void scrollChannelBarToFirst() {
    }

    @Override
    public void resetFavorStatus() {
        super.resetFavorStatus();
        if (!ActivityInitHelper.isSupported(this.activity)) {
            updateGuestUid();
        }
    }

    @Override
    public void onStart() {
        pauseIfPlaying();
    }

    @Override
    public void onCompletion2() {
        resumeIfWasPlaying();
    }

    public void setScreenLocked(boolean locked) {
        if (this.playerView != null) {
            this.playerView.setLockScreen(locked);
        }
    }

    public boolean isPaidLocked() {
        // Locked when the item's rosePayType is 1 and DeviceIdentities.isPlus() is false.
        // setDetailData then skips auto-play.
        return this.item != null && this.item.rosePayType == 1 && !DeviceIdentities.isPlus();
    }

    private void disableMediaMode() {
        this.playerView.setIsMedia(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Skipped without a player view. The controller always gets the new configuration, but the
        // layout is left untouched in view state 2 or while the player is not visible.
        if (this.playerView == null) {
            return;
        }
        this.playerView.updateControllerConfiguration(newConfig);
        if (this.playerController.getVideoView().getViewState() == 2) {
            return;
        }
        if (this.playerView.getVisibility() == View.VISIBLE) {
            // Landscape swaps the window from force-not-fullscreen to fullscreen and stretches the
            // player to fill its parent with zero margins. It then moves the info bar to the
            // bottom, hides the other overlays and enables player touch.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.activity.disableSlide(true);
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                this.activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Clearing the animation first drops any fill-after docked transform so it does
                // not offset the full-screen layout.
                this.playerView.clearAnimation();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 0);
                this.playerView.setLayoutParams(params);
                this.playerView.bringToFront();
                FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) this.infoBarView.getLayoutParams();
                infoParams.gravity = Gravity.BOTTOM;
                this.infoBarView.setLayoutParams(infoParams);
                this.infoBarView.bringToFront();
                this.roseStatusView.setVisibility(View.GONE);
                this.bottomLayout.setVisibility(View.GONE);
                this.titleBar.setVisibility(View.GONE);
                this.playerView.setCanHandleTouchEvent(true);
            } else {
                // Portrait restores the header geometry, shows the status view and shows the
                // bottom layout under the same rule as the controller-visibility listener.
                this.playerView.setCanHandleTouchEvent(false);
                resetToPortraitLayout();
                this.roseStatusView.setVisibility(View.VISIBLE);
                if (!this.isSharing) {
                    if (this.playerController.isMute() || this.playerController.isFullScreen()) {
                        this.bottomLayout.setVisibility(View.VISIBLE);
                        this.bottomLayout.bringToFront();
                    }
                }
            }
        }
    }

    public void resetLayout(boolean isPortrait) {
        // Only the portrait case does anything; passing false leaves the layout as it is.
        if (isPortrait) {
            resetToPortraitLayout();
        }
    }

    private void resetToPortraitLayout() {
        // Reverses the landscape window flags and sizes the player to screenWidth by videoHeight,
        // plus the status bar in immersive mode. Showing the placeholder again makes the content
        // below start under the video.
        this.activity.disableSlide(false);
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.playerView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.width = this.screenWidth;
        params.height = this.videoHeight;
        if (this.activity.isImmersiveEnabled() && this.activity.isFullScreenMode()) {
            params.height += ImmersiveHelper.statusBarHeight;
        }
        this.playerView.setLayoutParams(params);
        this.placeholderView.setVisibility(View.VISIBLE);
        this.playerView.clearAnimation();
        FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) this.infoBarView.getLayoutParams();
        infoParams.gravity = Gravity.NO_GRAVITY;
        this.infoBarView.setLayoutParams(infoParams);
        FrameLayout.LayoutParams statusParams = (FrameLayout.LayoutParams) this.roseStatusView.getLayoutParams();
        statusParams.gravity = Gravity.NO_GRAVITY;
        this.roseStatusView.setLayoutParams(statusParams);
        // Puts the status view in vertical mode and hides its danmu view, matching the portrait
        // rule used by the count listener.
        this.roseStatusView.setIsVertical(true);
        this.roseStatusView.setDanmuViewIsVis(false);
    }

    private void applyBarrageSetting(int forbidBarrage) {
        // With the remote close flag at 0, forbidBarrage 0 or 3 allows danmu; for example, 1
        // disallows it. Any non-zero close flag disallows it in all cases.
        boolean allowDanmu = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCloseVideoBarrage() == 0
                && (forbidBarrage == 0 || forbidBarrage == 3);
        this.playerView.setAllowDanmu(allowDanmu);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        if (HttpTag.GET_NORMAL_LIVE_COMMENT_STATUS.equals(request.tag)) {
            this.shareHelper.setCommentStatus((Integer) data);
        } else if (HttpTag.QQNEWS_LIVE_VIEWERS.equals(request.tag)) {
            LiveViewersRet ret = (LiveViewersRet) data;
            // Acts only on ret "0" with at least one entry, and reads only the first entry.
            if (ret.getRet().equals("0") && ret.getData().size() > 0) {
                LiveViewers viewers = (LiveViewers) ret.getData().get(0);
                long timestamp = StringUtils2.toLong(ret.getTimestamp());
                long endTime = StringUtils2.toLong(viewers.getEnd_time());
                // Server time past the end time: the live is over
                if (timestamp > 0 && endTime > 0 && timestamp > endTime) {
                    TaskScheduler.getInstance().cancel(this.refreshTaskId);
                    if (this.playerController != null && this.playerController.isMute()) {
                        // Release happens only while isPlayingLive would be true. The cover,
                        // status view, item and broadcast all get status "3" so other screens see
                        // the end too.
                        this.playerController.release();
                    }
                    if (this.videoCover != null) {
                        this.videoCover.updatePlayStatus("3");
                    }
                    if (this.roseStatusView != null) {
                        this.roseStatusView.setLiveStatus("3", 0L, 0L);
                    }
                    this.item.getLive_info().setLive_status(3);
                    ChannelRssUtils.broadcastRoseFlagChange(this.activity, "3", this.item.id, this.item, this.liveId);
                    ToastHelper.getInstance().showPlain("直播已结束");
                    return;
                }
                final String uv = viewers.getTotalViewers();
                // Empty or "0" counts are dropped. The update is posted to the main thread before
                // the status view is touched, and values that parse to zero or below are dropped
                // there.
                if (!TextUtils.isEmpty(uv) && !"0".equals(uv)) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (Integer.valueOf(uv).intValue() <= 0) {
                                return;
                            }
                            if (RoseLiveDetailView.this.roseStatusView != null) {
                                RoseLiveDetailView.this.roseStatusView.setUV(uv);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String errMsg) {
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        onShareReturn();
    }

    @Override
    public void release() {
        super.release();
        releaseResources();
    }

    @Override
    public void onStatusChanged(int oldStatus, int newStatus, int arg3, int arg4) {
        if (oldStatus != newStatus && newStatus == 2) {
            if (isPlayingLive()) {
                pausePlayer();
            }
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RoseLiveDetailView.this.playerView != null) {
                        RoseLiveDetailView.this.playerView.showCoverWithTitle("");
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onFavorResult() {
        super.onFavorResult();
        this.skipPauseOnHide = false;
        if (!isPlayingLive()) {
            resumePlayback();
        }
        if (this.needsDelayedResume) {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RoseLiveDetailView.this.playerController == null
                            || RoseLiveDetailView.this.playerController.getVideoView() == null) {
                        return;
                    }
                    RoseLiveDetailView.this.playerController.getVideoView().hideCover();
                }
            }, 100);
            this.needsDelayedResume = false;
        }
    }

    @Override
    public void onShare(RoseLivePresenter roseLiveBusiness, BaseActivity activity,
            ShareController helper, String articleId, Item item, String type,
            List list) {
        if ("mobileQQPush".equals(type) || "weixin".equals(type)) {
            this.isSharing = true;
        }
        super.onShare(roseLiveBusiness, activity, helper, articleId, item, type, list);
    }

    public void updateGuestUid() {
        // Records isMute() into wasPlayingBeforePause. Unless skipPauseOnHide is set, it calls
        // resumeVideo and hides the controls. Player touch handling is switched off in either
        // case.
        if (this.playerController != null) {
            this.wasPlayingBeforePause = this.playerController.isMute();
            if (!this.skipPauseOnHide) {
                this.playerController.resumeVideo();
                this.playerController.hideControls();
            }
        }
        if (this.playerView != null) {
            this.playerView.setCanHandleTouchEvent(false);
        }
    }

    public void ensurePlusOneView() {
        // Starts the player view with a null URL and reports auto-play, but only when
        // NetStatusChecker reports the network usable.
        if (NetStatusChecker.isOnlineOrEnabled()) {
            this.playerView.playVideo((String) null);
            ChannelRssUtils.reportAutoPlay(AppGlobals.getApplication(), KEY_AUTO_PLAY, "0");
        }
    }

    public void resumePlayback() {
        // Acts only while the player is visible. retryPlay runs first, then wasPlayingBeforePause
        // chooses pauseVideo over resumeVideo. Touch handling is re-enabled when piaoxinAllowed.
        if (this.playerController != null && this.playerView.getVisibility() == View.VISIBLE) {
            this.playerController.retryPlay();
            if (this.wasPlayingBeforePause) {
                this.playerController.pauseVideo();
            } else {
                this.playerController.resumeVideo();
            }
        }
        if ((this.playerView != null) && this.piaoxinAllowed) {
            playerView.setCanHandleTouchEvent(true);
        }
    }

    public void onShareReturn() {
        // Does nothing unless a share set the flag. After clearing it, the bottom layout is shown
        // only for a controller that reports isMute().
        if (this.isSharing) {
            this.isSharing = false;
            if (this.playerController != null && this.playerController.isMute()) {
                this.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void releaseResources() {
        // Releases and stops the controller, cancels polling and detaches the shared barrage count
        // listener so the singleton stops calling into this view. It also restores the controller,
        // stops the cover countdown and unregisters the network listener added in
        // bindClickListeners.
        if (this.playerController != null) {
            this.playerController.release();
            this.playerController.stopVideo();
        }
        TaskScheduler.getInstance().cancel(this.refreshTaskId);
        BarrageManager.getInstance().countListener = null;
        this.playerView.resumeController();
        if (this.videoCover != null) {
            this.videoCover.stopCountDown();
        }
        NetStatusReceiver.getInstance().removeListener(this);
    }

    public void pausePlayer() {
        // Releases the controller only when isPlayingLive is true; otherwise it does nothing.
        if (this.playerController != null && this.playerController.isMute()) {
            this.playerController.release();
        }
    }

    public void resumeIfWasPlaying() {
        // Calls pauseVideo only if pauseIfPlaying or updateGuestUid set wasPlayingBeforePause,
        // then clears the flag so the step runs once per pairing.
        if (this.playerController == null) return;
        if (wasPlayingBeforePause) {
            this.playerController.pauseVideo();
            wasPlayingBeforePause = false;
        }
    }

    public void pauseIfPlaying() {
        // Calls resumeVideo when the controller reports isMute(), and records
        // wasPlayingBeforePause for resumeIfWasPlaying to consume.
        if (this.playerController == null) return;
        if (this.playerController.isMute()) {
            this.playerController.resumeVideo();
            wasPlayingBeforePause = true;
        }
    }
}
