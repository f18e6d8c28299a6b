/*
 * Runs the top video player of a live detail page: it inflates and lays out the player area,
 * starts live or replay playback from the detail data, and shrinks the player into a floating
 * window and back on status changes. It also polls the viewer count every 10 seconds while the
 * broadcast has not ended. shareFromTopBar must run first, since it assigns videoView,
 * playerController and the overlay views that initListener and updateDetail use without null
 * checks. HTTP responses come in through onHttpRecvOK and network changes through
 * NetStatusReceiver. releaseResources undoes the registrations made in initListener and cancels
 * the poll.
 */
package com.tencent.reading.rose.detail;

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

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.anim.FrameMarginAnimation;
import com.tencent.reading.anim.LayoutAnimation;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.TaskExecutor;
import com.tencent.reading.live.model.LiveViewers;
import com.tencent.reading.live.model.LiveViewersRet;
import com.tencent.reading.live.report.LiveReportEvent;
import com.tencent.reading.live.report.LiveReportSender;
import com.tencent.reading.live.state.LiveStateManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.rose.detail2.RoseLivePresenter;
import com.tencent.reading.rose.view.RoseMoveHeadView;
import com.tencent.reading.rose.view.RoseStatusView;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.thread.HttpTaskRunner;
import com.tencent.reading.thread.TaskScheduler;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.MediaDialogFragment;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerController;
import com.tencent.reading.ui.view.player.RoseVideoCover;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.ActivityFlagHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.List;

public class RoseLiveDetailFragment extends RoseLiveDetailController implements HttpCallback, NetStatusReceiver.StatusListener {

    /**
     * Fallback avatar shown while the channel icon loads, decoded once per instance from app
     * resources.
     */
    private Bitmap defaultHeadBitmap = BitmapFactory.decodeResource(AppGlobals.getApplication()
                .getResources(), MainBaseResources.DrawableRes.comment_wemedia_head);

    private ViewStub videoStub;
    private NewPlayerVideoView videoView;
    private RoseStatusView statusView;
    private LinearLayout avatarAndTitle;
    private TextView titleView;
    private AsyncImageView avatarView;
    /**
     * Kept as a field because updateDetail hands it to statusView; when the status view fires it,
     * live status "2" is written into detailData2 and pushed to the cover.
     */
    private RoseStatusView.StatesListener statusCallback;

    private View maskView;
    private View spacerView;
    private View shadowView;
    private View topPaddingView;

    /**
     * Same controller passed to init; used to forward the video id and comment status.
     */
    private ShareController shareHelper;

    private PlayerController playerController;

    /**
     * Identifier returned by TaskScheduler for the periodic viewer-count poll; needed to cancel
     * it.
     */
    private String pollTask;

    private int screenWidth = MobileUtil.getScreenWidth();
    private int floatWindowWidth = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(MainBaseResources.DimenIds.video_float_window_width);
    /**
     * Top margin of the player below the title bar; the floating-window animations start or end at
     * this margin.
     */
    private int topOffset = MobileUtil.dp2px(49);
    private int topVideoHeight = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(MainBaseResources.DimenIds.rose_top_video_height);
    private int floatWindowHeight = AppGlobals.getApplication().getResources()
            .getDimensionPixelSize(MainBaseResources.DimenIds.video_float_window_height);
    private int floatStartX = 0;
    /**
     * X position that puts the floating window against the right screen edge, e.g. screen 1080
     * minus window width 360 gives 720.
     */
    private int floatEndX = MobileUtil.getScreenWidth() - floatWindowWidth;
    /**
     * Top margin of the floating window, computed when it shrinks and reused as the start point of
     * the grow-back animation.
     */
    private int floatTopMargin;
    /**
     * When set, updateCoralUid leaves playback running; notifyListUpdate resets it.
     */
    private boolean pausedByUser = false;
    private boolean resumeOnShow = false;
    /**
     * Remembers whether playback should come back after a pause; read by onResumeView and
     * resumeIfPaused.
     */
    private boolean wasPlayingBeforePause = false;
    /**
     * Keeps the first-play controller reveal and the live report to the first onVideoStart only.
     */
    private boolean firstPlay = true;
    /**
     * False when the item's forbid_piaoxin is 1; then updateDetail and onResumeView do not
     * re-enable the player controller.
     */
    private boolean piaoxinAllowed = true;
    /**
     * Lower bound for online totals accepted by the online listener; this class never assigns it,
     * so it stays 0 and only positive totals are shown.
     */
    private long lastViewerTime;
    private RoseVideoCover videoCover;
    private RoseDetailData detailData2;
    /**
     * True when updateDetail chose replay playback (source type "3" with a vid), which marks the
     * player as not live.
     */
    private boolean isLiveReplay;
    /**
     * Set for the two share/push sources below; while true the avatar and title bar stays hidden
     * until showAvatarBar clears it.
     */
    private boolean fromShare;

    @Override
    public void init(RoseLivePresenter presenter, BaseActivity activity, ShareController shareController, String chlid,
            Item item, String from, List extras) {
        // Opened from a QQ push or a WeChat share
        if ("mobileQQPush".equals(from) || "weixin".equals(from)) {
            fromShare = true;
        }
        shareHelper = shareController;
        // shareHelper is stored before the superclass init runs.
        super.init(presenter, activity, shareController, chlid, item, from, extras);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registered here and unregistered in releaseResources2, so the two must stay paired.
        NetStatusReceiver.getInstance().register(this);
        LiveStateManager.getInstance().setItem(item);
        LiveStateManager.getInstance().setChlid(channelId);
        // Gives the shared live state manager the current item and channel before any playback
        // callbacks report through it.
        LiveStateManager.getInstance().setActive(true);
        videoView.setOnControllerVisibleListener(new AbsPlayerController.OnControllerVisibleListener() {
            @Override
            public void onChanged(boolean visible) {
                // View state 1 is ignored entirely, so overlays keep whatever visibility they had.
                if (videoView.getViewState() == 1) {
                    return;
                }
                // Controller hidden while playback runs: the title bar and avatar bar are hidden
                // and the status bar is shown in their place. A paused player keeps the overlays,
                // because it takes the else branch.
                if (!visible && (playerController == null || !((VideoPlayManager) playerController).isPaused())) {
                    titleBar.setVisibility(View.GONE);
                    avatarAndTitle.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    // The title bar returns only in view state 0; any other state keeps it hidden.
                    if (videoView.getViewState() == 0) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.bringToFront();
                    } else {
                        titleBar.setVisibility(View.GONE);
                    }
                    // Suppressed while fromShare is set, which showAvatarBar clears.
                    if (!fromShare && (playerController.isFullScreen() || playerController.isControllerVisible())) {
                        avatarAndTitle.setVisibility(View.VISIBLE);
                        avatarAndTitle.bringToFront();
                    }
                    statusView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFloatVideoClick() {
            }

            @Override
            public void onLikeClick() {
            }
        });
        // Pins the player to x 0, the start point of the float animation.
        playerController.getVideoView().setXYaxis(0);
        playerController.setItem(item, item.getChlid(), false);
        playerController.setVideoStateListener(new VideoPlayManager.VideoStateListener() {
            @Override
            public void onVideoStart() {
                if (videoView != null) {
                    videoView.onPlaybackStarted();
                }
                if (playerController != null) {
                    playerController.onStarted();
                }
                if (activity != null) {
                    contentView.onVideoStarted();
                }
                // On the first start only: show the controller for 2800 ms after a 200 ms delay
                // and send one live report of event type "2" with the current online total.
                if (firstPlay) {
                    TaskExecutor.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (videoView != null) {
                                videoView.showControllerFor(2800);
                            }
                        }
                    }, 200L);
                    LiveReportEvent event = LiveReportEvent.obtain();
                    event.setChlid(channelId).setEventType("2").setPageType("2").setArticleId(item.id)
                            .setSeqNo(item.seq_no)
                            .setOnlineCount("" + item.getLive_info().getOnline_total());
                    LiveReportSender.report(event);
                }
                firstPlay = false;
            }

            @Override
            public void onVideoPause() {
                if (videoView != null) {
                    videoView.resumeController();
                }
            }

            @Override
            public void onVideoStop(int code) {
                if (videoView != null) {
                    videoView.resumeController();
                }
                // A non-zero stop code counts as an error; an error in view state 1 drops the view
                // back to state 0.
                if (code != 0) {
                    playerController.getVideoView().onPlayError();
                    if (playerController.getVideoView().getViewState() == 1) {
                        playerController.getVideoView().setViewState(0, false);
                    }
                }
                if (avatarAndTitle != null) {
                    avatarAndTitle.setVisibility(View.GONE);
                }
                if (videoCover != null) {
                    videoCover.setProgressBarState(false);
                }
            }

            @Override
            public void onVideoComplete() {
                if (playerController != null) {
                    playerController.onCompleted();
                }
                // Resets the view state to 0 on completion, like the error path.
                playerController.getVideoView().setViewState(0, false);
                if (videoView != null) {
                    videoView.onPlayComplete();
                }
                if (videoView != null) {
                    videoView.resumeController();
                }
                if (avatarAndTitle != null) {
                    avatarAndTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStatusChanged(int status) {
                // Float animations run only while the player is visible; status 2 shrinks it into
                // the floating window and status 0 grows it back.
                if (videoView.getVisibility() == View.VISIBLE) {
                    if (status == 2) {
                        // Shrink the player into the floating window
                        floatTopMargin = ((LinearLayout) spacerView.getParent()).getHeight() - floatWindowHeight + topOffset;
                        // Animates x from 0 to floatEndX, top margin from topOffset to
                        // floatTopMargin, and size from full width by top height to the float
                        // window size over 200 ms.
                        LayoutAnimation animation = new FrameMarginAnimation(videoView, floatStartX,
                                floatEndX, topOffset, floatTopMargin, screenWidth, floatWindowWidth, topVideoHeight, floatWindowHeight);
                        animation.setDuration(200L);
                        animation.setFillAfter(true);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation anim) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                                // Recomputed after the spacer is gone so the final margin uses the
                                // parent's height at animation end, then written into the real
                                // layout params so the position holds after the animation.
                                floatTopMargin = ((LinearLayout) spacerView.getParent()).getHeight() - floatWindowHeight + topOffset;
                                layoutParams.topMargin = floatTopMargin;
                                videoView.setLayoutParams(layoutParams);
                                videoView.onAnimationFinished();
                            }

                            @Override
                            public void onAnimationRepeat(Animation anim) {
                            }

                            @Override
                            public void onAnimationStart(Animation anim) {
                            }
                        });
                        videoView.startAnimation(animation);
                        // Hiding the spacer lets the content below move up into the space the
                        // full-size player reserved.
                        spacerView.setVisibility(View.GONE);
                        videoView.prepareForAnimation();
                    } else if (status == 0) {
                        // Grow the floating window back to the top player
                        int targetTop = topOffset;
                        // Reverse of the shrink: from floatEndX and floatTopMargin back to x 0 and
                        // topOffset, restoring full width and top video height.
                        LayoutAnimation animation = new FrameMarginAnimation(videoView, floatEndX,
                                floatStartX, floatTopMargin, targetTop, floatWindowWidth, screenWidth, floatWindowHeight, topVideoHeight);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation anim) {
                                videoView.onAnimationFinished();
                                spacerView.setVisibility(View.VISIBLE);
                                // The animation is cleared before the margins are reset to (0,
                                // topOffset), so the view is not drawn with both offsets at once.
                                videoView.clearAnimation();
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                                layoutParams.setMargins(0, topOffset, 0, 0);
                                videoView.setLayoutParams(layoutParams);
                            }

                            @Override
                            public void onAnimationRepeat(Animation anim) {
                            }

                            @Override
                            public void onAnimationStart(Animation anim) {
                            }
                        });
                        videoView.prepareForAnimation();
                        videoView.startAnimation(animation);
                    }
                }
            }
        });
        videoView.setOnPlayClickListener(new NewPlayerVideoView.OnPlayClickListener() {
            @Override
            public void onPlayClick() {
                // Manual play tap: reports a manual play click and sets the auto-play report key
                // to "0".
                BossReportHelper.reportPlayClick(activity, item.id, true, BossReportHelper.TYPE_MANUAL_PLAY);
                RssItemUtil.reportAutoPlay(AppGlobals.getApplication(), "key_boss_live_is_auto_play", "0");
            }
        });
    }

    @Override
    protected void shareFromTopBar() {

        // Binds the views of the top video area and sets its layout; videoView and
        // playerController are created here, so initListener and updateDetail depend on this
        // running first.
        titleBar = (TitleBar) activity.findViewById(MainBaseResources.Id2.news_detail_over_title_bar);
        videoStub = (ViewStub) activity.findViewById(MainBaseResources.Id2.rose_video_stub);
        // Making a ViewStub visible inflates its layout; the findViewById calls below reach views
        // from that inflated layout.
        videoStub.setVisibility(View.VISIBLE);
        videoStub.setVisibility(View.VISIBLE);
        topPaddingView = activity.findViewById(MainBaseResources.Id2.rose_top_video_padding);
        avatarAndTitle = (LinearLayout) activity.findViewById(MainBaseResources.Id2.avatar_and_title);
        avatarView = (AsyncImageView) activity.findViewById(MainBaseResources.Id2.avatar);
        titleView = (TextView) activity.findViewById(MainBaseResources.Id2.rose_video_title);
        titleView.setText("");
        shadowView = activity.findViewById(MainBaseResources.Id2.live_detail_shadow);
        statusView = (RoseStatusView) activity.findViewById(MainBaseResources.Id2.rose_video_status_layout);
        statusView.setItem(item);
        statusView.setChlid(channelId);
        statusView.setNeedBg(false);
        videoView = (NewPlayerVideoView) activity.findViewById(MainBaseResources.Id2.rose_top_video);

        ((FrameLayout.LayoutParams)avatarAndTitle.getLayoutParams()).topMargin +=
                (activity.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.titlebar_layout_height)
                 - activity.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.rose_top_image_title_text_size))/2;
        // Immersive full-screen mode: move below the status bar
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode() && avatarAndTitle.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams)avatarAndTitle.getLayoutParams()).topMargin+= StatusBarHelper.statusBarHeight;
        }

        maskView = activity.findViewById(MainBaseResources.Id2.mask_view);

        // Spacer the height of the top video, inserted as the first child of the movable layout so
        // content starts below the player; the float animation hides it and restoreNormalLayout
        // shows it again.
        spacerView = new View(activity);
        movableLayout.addView(spacerView, 0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topVideoHeight));
        statusView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)statusView.getLayoutParams();
        int margin = activity.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_video_rose_status_margin_bottom);
        int marginLeft = activity.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_video_rose_status_margin_left);
        // Status bar sits that margin above the player's bottom edge, e.g. top height 600 minus
        // margin 60 gives 540; 72 more is added when a 72 px status bar is drawn over in immersive
        // full-screen mode.
        int topMargin = topVideoHeight - margin;

        margin = activity.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_video_shadow_margin_bottom);
        int shadowTopMargin = topVideoHeight - margin;

        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            topMargin += StatusBarHelper.statusBarHeight;
            shadowTopMargin += StatusBarHelper.statusBarHeight;
        }
        shadowView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams shadowLayout = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
        shadowLayout.setMargins(0, shadowTopMargin, 0, 0);
        shadowView.setLayoutParams(shadowLayout);
        layoutParams.setMargins(marginLeft, topMargin, 0, MobileUtil.dp2px(12));
        statusView.setLayoutParams(layoutParams);

        // The movable layout may not collapse below channel bar plus player height; in immersive
        // full-screen mode the layout height, top padding and minimum all grow by the status bar
        // height.
        int minHeight = activity.getResources().getDimensionPixelSize(
                MainBaseResources.DimenIds.rose_live_activity_channel_bar_height) + topVideoHeight;

        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            FrameLayout.LayoutParams params =
                    ((FrameLayout.LayoutParams) (movableLayout.getLayoutParams()));
            if (params != null) {
                params.height = StatusBarHelper.statusBarHeight + minHeight;
                movableLayout.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
            }

            StatusBarHelper.setTopMargin(videoView, activity, 0);
            topPaddingView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams videoPaddingParams = topPaddingView.getLayoutParams();
            videoPaddingParams.height = StatusBarHelper.statusBarHeight;
            topPaddingView.setLayoutParams(videoPaddingParams);
            minHeight += StatusBarHelper.statusBarHeight;
        }
        ((RoseMoveHeadView) movableLayout).setMinHeight(minHeight);
        videoCover = new RoseVideoCover(activity, item);
        videoCover.setTitle(item.title);
        videoCover.setLiveStatusVisible(false);
        // Player created in mode 3 with the rose cover and started muted.
        playerController = VideoPlayManager.create(activity, videoView, 3, videoCover, true);
        playerController.setMuted(true);

        // Barrage is allowed only when the remote config does not switch it off and the item's
        // forbid_barrage is 0 or 3; setDanmuAllowed applies the same rule later.
        boolean isAllowDanmu = ((RemoteConfigV2)AppManifest.getInstance().queryService(
                INewsRemoteConfigHelper.class).getConfig()).getCloseVideoBarrage() == 0
                && (item.forbid_barrage == 0 || item.forbid_barrage == 3);
        videoView.setAllowDanmu(isAllowDanmu);
    }

    @Override
    public void onStatusChanged(int oldStatus, int newStatus, int typeStatus, int critical_day) {
        // Only a real change into status 2 acts: current playback is released, then after 300 ms
        // the player restarts with its default item.
        if (oldStatus != newStatus && newStatus == 2) {
            if (isPlaying()) {
                pausePlayer();
            }
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null) {
                        videoView.playWithDefaultItem("");
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void updateDetail(RoseDetailData data)
    {
        // Null data leaves the page untouched, with no playback, poll or listeners set up.
        if(data == null) {
            return;
        }
        piaoxinAllowed = (item.forbid_piaoxin != 1) ? true : false;
        if(videoView != null && piaoxinAllowed){
            videoView.setControllerEnabled(true);
        }
        super.updateDetail(data);
        this.detailData2 = data;
        setNotMedia();
        // Only the first rose video entry is used, for the share vid, the item vid and playback.
        PinsVideoData rose_video = detailData2.getRose_video()[0];
        String playUrl = rose_video.getBroadcast().getUrl();
        if (shareHelper != null) {
            shareHelper.setVid(rose_video.vid);
        }

        // A detail forbid_barrage of -1 means unset, so the item's own value decides instead.
        if (detailData2.getForbid_barrage() != -1) {
            setDanmuAllowed(detailData2.getForbid_barrage());
        } else if(item != null) {
            setDanmuAllowed(item.forbid_barrage);
        }

        if (rose_video != null && item != null) {
            // Copies the rose video's vid onto the item when the item has none, so later
            // item-based calls see a video id.
            if (TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
                item.getVideo_channel().getVideo().vid = rose_video.vid;
            }
        }

        // Playback starts only with a non-empty broadcast URL. Source type "3" with a vid plays as
        // a replay through the item path, using controller type 16 and a replay-capable cover;
        // anything else plays the broadcast as live.
        if (playUrl.length() > 0 && playerController != null && item != null) {
            if ("3".equals(rose_video.videosourcetype) && !TextUtils.isEmpty(rose_video.vid)) {
                playerController.startPlaybackWithItem(rose_video.vid, false, item.title, item, channelId, 0L, -1);
                videoCover.setIsRoseLiveCanReplay(true);
                videoView.applyControllerType(16);
                isLiveReplay = true;
            } else {
                playerController.startPlaybackWithUrl(rose_video.vid, true,
                        rose_video.pid, item.title, item, channelId, 0L, -1);
            }

            if (isLiveReplay) {
                videoView.setIsLive(false);
            } else {
                videoView.setIsLive(true);
            }

            videoView.resetControllerLayout();

            // Title falls back to a fixed label, gets the channel name prepended when a channel
            // icon exists, and is replaced by the two race nick values joined with " VS " when
            // both are non-empty.
            String title = StringFormatUtils.isEmpty((CharSequence) item.getTitle()) ? "直播" : item.getTitle();
            Publisher pub = item.getVideo_channel().publisher;
            if (!TextUtils.isEmpty(item.getChlsicon())) {
                avatarView.setUrl(ImageRequestBuilder.create(item.getChlsicon(), null, defaultHeadBitmap, -1).build());
                title = item.getChlname() + title;
            } else {
                avatarView.setVisibility(View.GONE);
            }
            titleView.setText(title);

            videoCover.setStatusData(detailData2);
            if (detailData2.getRaceInfo().getAtnick().length() > 0
                    && detailData2.getRaceInfo().getHtnick().length() > 0) {
                titleView.setText(detailData2.getRaceInfo().getHtnick() + " VS " + detailData2.getRaceInfo().getAtnick());
            }
            titleBar.setBackgroundResource(MainBaseResources.DrawableRes.transparent_pic);

            // Polling runs only for an item with an id whose live status is not "3". Any earlier
            // poll is cancelled first so repeated updates never stack timers. Requests start at
            // once and repeat every 10000 ms; responses with the live viewers tag are handled in
            // onHttpRecvOK.
            if ((!TextUtils.isEmpty(item.id)) && (detailData2 != null)
                    && (!"3".equals(detailData2.getZhibo_status()))) {
                if (pollTask != null) {
                    TaskScheduler.getInstance().cancel(pollTask);
                }
                // Poll the viewer count every 10 seconds
                pollTask = TaskScheduler.getInstance().schedulePeriodic(new Runnable() {
                    @Override
                    public void run() {
                        HttpTaskRunner.execute(NewsRequestFactory.getInstance().getLiveViewers(item.id), activity);
                    }
                }, 0L, 10000L);
            }
            statusCallback = new RoseStatusView.StatesListener() {
                @Override
                public void onStateChanged() {
                    if (detailData2 != null && videoCover != null) {
                        detailData2.setZhibo_status("2");
                        videoCover.setStatusData(detailData2);
                    }
                }
            };

            statusView.setData(detailData2, statusCallback);
            LiveStateManager.getInstance().setOnlineListener(new LiveStateManager.LiveOnlineListener() {
                @Override
                public void onOnlineChanged(long newOnlineTotal) {
                    // Online totals are shown in the danmu counter, with the danmu view hidden in
                    // portrait and shown in landscape.
                    if (statusView == null || newOnlineTotal <= lastViewerTime) {
                        return;
                    }
                    if (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_PORTRAIT) {
                        statusView.setDanmuViewIsVis(false);
                    } else {
                        statusView.setDanmuViewIsVis(true);
                    }
                    statusView.setDanmuNums(null, "" + newOnlineTotal);
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The media dialog opens only when channel id, name and icon are all
                    // non-empty.
                    if (TextUtils.isEmpty(item.getChlid())
                            || TextUtils.isEmpty(item.getChlname())
                            || TextUtils.isEmpty(item.getChlsicon())) {
                            return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_fullscreen", false);
                    MediaDialogFragment.show(activity,
                            bundle, MediaDialogFragment.DIALOG_TYPE_DEFAULT, item, 13);
                }
            });
        }
        // Auto-play starts only for content that needs no purchase and is either live (status "2")
        // or a replay with a vid.
        if (!needsPurchase() && detailData2 != null && ("2".equals(detailData2.getZhibo_status()) || ("3".equals(rose_video.videosourcetype) && !TextUtils.isEmpty(rose_video.vid)))) {
            initPlusOneView();
        }
    }

    public boolean needsPurchase() {
        // Purchase is needed for pay type 1, unless the build is the plus version.
        return item != null && item.rosePayType == 1 && !DeviceIdentityUtil.isPlusVersion();
    }

    public void initPlusOneView() {
        // Auto-play is skipped offline; the play tap still works.
        if (NetStatusReceiver.isNetworkConnected()){
            videoView.playWithNetworkCheck((String) null);
            RssItemUtil.reportAutoPlay(AppGlobals.getApplication(), "key_boss_live_is_auto_play", "0");
        }
    }

    private void setNotMedia() {
        videoView.setIsMedia(false);
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
        // do nothing

    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode state, String error) {
        // do nothing

    }

    @Override
    public void onHttpRecvOK(HttpRequest3 req, Object rsp) {
        // Two tagged responses are handled: comment status goes to the share controller, and the
        // viewer response either ends the live state or updates the viewer count.
        if (HttpTag.GET_NORMAL_LIVE_COMMENT_STATUS.equals(req.getTag())) {
            if (shareHelper != null) {
                shareHelper.setCommentStatus((Integer) rsp);
            }
        } else if (HttpTag.QQNEWS_LIVE_VIEWERS.equals(req.getTag())) {
            final LiveViewersRet liveViewersRet = (LiveViewersRet) rsp;
            // A ret other than "0" or an empty data list drops the response; only the first viewer
            // entry is read.
            if (!liveViewersRet.getRet().equals("0")) {
                return;
            }

            if (liveViewersRet.getData().size() <= 0) {
                return;
            }

            LiveViewers tmp = (LiveViewers) liveViewersRet.getData().get(0);

            long now = StringFormatUtils.parseLong(liveViewersRet.getTimestamp());
            long endTime = StringFormatUtils.parseLong(tmp.getEnd_time());
            // The live has ended when both the server timestamp and the end time are positive and
            // now is later, e.g. 1000 > 900. A value of 0 or less in either skips this check.
            if (now > 0 && endTime > 0 && now > endTime) {
                // 直播已经结束
                TaskScheduler.getInstance().cancel(pollTask);

                if (playerController != null && playerController.isFullScreen()) {
                    playerController.release();
                }
                if (videoCover != null) {
                    videoCover.dispatchZhiboStatus("3");
                }

                if (statusView != null) {
                    statusView.setLiveStatus("3", 0L, 0L);
                }
                item.getLive_info().setLive_status(3);

                RssItemUtil.broadcastRoseFlagChange(activity, "3", item.id, item, channelId);
                ToastManager.ToastHelper.getInstance().showPlain("直播已结束");
                return;
            } else {
                final String totalStr = tmp.getTotalViewers();

                // Empty or "0" totals are ignored; a positive total is applied to the status view
                // on a posted task.
                if ((TextUtils.isEmpty(totalStr)) || (("0".equals(totalStr)))) {
                    return;
                }
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        int total = Integer.valueOf(totalStr).intValue();
                        if (total <= 0) {
                            return;
                        }

                        if (statusView != null) {
                            statusView.setUV(totalStr);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void openReplyMessage() {
        super.openReplyMessage();

    }

    @Override
    public boolean onPlaybackStart() {
        // Reports true when isPlaying is false.
        return !isPlaying();
    }

    @Override
    public void onLoading() {
        // Pairs with onFinished: playback stopped here comes back after loading ends.
        pauseAndRemember();
    }

    @Override
    public void onFinished() {
        resumeIfPaused();

    }

    @Override
    public void onPauseContent() {
        super.onPauseContent();
        showAvatarBar();
    }

    public void updateCoralUid() {
        if (playerController != null) {
            // Records the controller's isFullScreen as the resume flag, then stops playback unless
            // the user paused it, and disables the controller until onResumeView or updateDetail
            // re-enables it.
            wasPlayingBeforePause = playerController.isFullScreen();
            if (!pausedByUser) {
                playerController.stopPlayer();
                playerController.showController();
            }
        }
        if (videoView != null) {
            videoView.setControllerEnabled(false);
        }
    }

    public void showAvatarBar() {
        // Runs once for share/push entries: clears fromShare and shows the avatar bar if the
        // controller reports isFullScreen.
        if (fromShare) {
            fromShare = false;
            if (playerController != null && playerController.isFullScreen()) {
                avatarAndTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onResumeView() {
        // Resumes the player, then uses wasPlayingBeforePause to choose between pausePlayer and
        // stopPlayer.
        if(playerController != null && videoView.getVisibility()== View.VISIBLE) {
            playerController.resumePlayer();
            if (wasPlayingBeforePause) {
                playerController.pausePlayer();
            } else {
                playerController.stopPlayer();
            }
        }
        if(videoView != null && piaoxinAllowed) {
            videoView.setControllerEnabled(true);
        }
    }

    public void releaseResources2() {
        // Undoes initListener and updateDetail setup: releases the player, cancels the poll, drops
        // the online listener, stops the cover countdown and unregisters network updates.
        if (playerController != null) {
            playerController.release();
            playerController.hideController();
        }
        TaskScheduler.getInstance().cancel(pollTask);
        LiveStateManager.getInstance().setOnlineListener(null);
        videoView.resumeController();
        if (videoCover != null) {
            videoCover.stopCountDown();
        }
        NetStatusReceiver.getInstance().unregister(this);
    }

    public void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    public void setResumeOnShow(boolean resumeOnShow) {
        this.resumeOnShow = resumeOnShow;
    }

    public void onFullScreenChanged(boolean isFullScreenMode) {
        // Only the switch into full-screen mode restores the normal layout.
        if (isFullScreenMode) {
            restoreNormalLayout();
        }
    }

    public void onConfigChanged(Configuration newConfig) {

        if (videoView == null) {
            return;
        }

        // The player always gets the new configuration, but the layout changes are skipped in view
        // state 2 or while the player is hidden.
        videoView.applyConfiguration(newConfig);
        if (playerController.getVideoView().getViewState() == 2
                || videoView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Landscape puts the window in full screen, stretches the player over the whole frame with
        // zero margins, pins the shadow to the bottom and hides the status, avatar and title bars.
        // Portrait goes back through restoreNormalLayout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.disableSlide(true);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.clearAnimation();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            videoView.setLayoutParams(layoutParams);
            videoView.bringToFront();
            FrameLayout.LayoutParams shadowLayoutParams = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
            shadowLayoutParams.gravity = Gravity.BOTTOM;
            shadowView.setLayoutParams(shadowLayoutParams);
            shadowView.bringToFront();
            statusView.setVisibility(View.GONE);
            avatarAndTitle.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            videoView.setControllerEnabled(true);
        } else {
            videoView.setControllerEnabled(false);
            restoreNormalLayout();
            statusView.setVisibility(View.VISIBLE);
            if (!fromShare && (playerController.isFullScreen() || playerController.isControllerVisible())) {
                avatarAndTitle.setVisibility(View.VISIBLE);
                avatarAndTitle.bringToFront();
            }
        }
    }

    /**
     * Puts the window back to non-full-screen and the player back to screen width by top video
     * height. The status bar height is added in immersive full-screen mode, and the spacer
     * reappears below.
     */
    private void restoreNormalLayout() {
        activity.disableSlide(false);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        FrameLayout.LayoutParams normalLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        normalLayoutParams.setMargins(0, 0, 0, 0);
        normalLayoutParams.width = screenWidth;
        normalLayoutParams.height = topVideoHeight;
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            normalLayoutParams.height += StatusBarHelper.statusBarHeight;
        }
        videoView.setLayoutParams(normalLayoutParams);
        spacerView.setVisibility(View.VISIBLE);
        videoView.clearAnimation();

        FrameLayout.LayoutParams shadowLayoutParams = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
        shadowLayoutParams.gravity = Gravity.NO_GRAVITY;
        shadowView.setLayoutParams(shadowLayoutParams);

        FrameLayout.LayoutParams statusLayoutParams = (FrameLayout.LayoutParams) statusView.getLayoutParams();
        statusLayoutParams.gravity = Gravity.NO_GRAVITY;
        statusView.setLayoutParams(statusLayoutParams);
        statusView.setIsVertical(true);
        statusView.setDanmuViewIsVis(false);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the player when it exists; otherwise they are reported as unhandled.
        return videoView != null && videoView.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (videoView != null) {
            // Any key-up is treated as a back key-up by the player whenever videoView exists.
            return playerController.getVideoView().onBackKeyUp();
        }
        return false;
    }

    public void pauseAndRemember() {
        // Stops playback and records that it should resume, but only when the controller reports
        // isFullScreen.
        if (playerController != null && playerController.isFullScreen()) {
            playerController.stopPlayer();
            wasPlayingBeforePause = true;
        }
    }

    public void pausePlayer() {
        if (playerController != null && playerController.isFullScreen()) {
            playerController.release();
        }
    }

    public void resumeIfPaused() {
        // Restores playback once and clears the flag, so a second call does nothing.
        if (playerController != null && wasPlayingBeforePause) {
            playerController.pausePlayer();
            wasPlayingBeforePause = false;
        }
    }

    public boolean isPlaying() {
        // Reads the controller's isFullScreen state.
        return playerController != null && playerController.isFullScreen();
    }

    public void setScreenLocked(boolean lock) {
        if (videoView != null) {
            videoView.setLockScreen(lock);
        }
    }

    @Override
    protected void shareFromBottomBar() {
    }

    private void setDanmuAllowed(int forbidBarrage) {
        // Same barrage rule as shareFromTopBar, applied to the value chosen in updateDetail.
        boolean isAllowDanmu = ((RemoteConfigV2) AppManifest.getInstance().queryService(
                INewsRemoteConfigHelper.class).getConfig()).getCloseVideoBarrage() == 0 && (forbidBarrage == 0 || forbidBarrage == 3);
        videoView.setAllowDanmu(isAllowDanmu);
    }

    @Override
    public void notifyListUpdate() {
        super.notifyListUpdate();
        // A list refresh clears the user-pause flag and resumes the view when not playing. A
        // pending resumeOnShow hides the cover image after 100 ms and is then cleared, so it fires
        // once.
        setPausedByUser(false);
        if (!isPlaying()) {
            onResumeView();
        }
        if (resumeOnShow) {
            MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerController == null || playerController.getVideoView() == null) {
                        return;
                    }
                    playerController.getVideoView().hideCoverImage();
                }
            }, 100);
            setResumeOnShow(false);
        }
    }

    @Override
    public void pollRoseStatus() {
        super.pollRoseStatus();
        // Playback is stopped on each status poll unless the activity requires translucency.
        if (!ActivityFlagHelper.isTranslucentRequired(activity)) {
            updateCoralUid();
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Superclass cleanup runs first, then this class's own player, poll and listener cleanup.
        releaseResources2();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
