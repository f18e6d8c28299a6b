/*
 * Shows one live or replay video item in a player with a cover, a bottom panel for danmu and
 * sharing, and sends reports on entry, first play and exit. onCreate reads mItem and mChlid from
 * the intent, then runs loadItemInfo, bindViews, initVideoPlayer, initListeners and showVideoInfo
 * in that order, because each step reads fields the earlier ones set (isVerticalScreen, mIsLive,
 * the bottom panel, videoCover, videoPlayManager). The activity is itself the HttpRecvListener for
 * comment, viewer-count and video-size requests, and onHttpRecvOK tells the replies apart by
 * request tag. While the item is live, onResume polls the viewer count every 10 seconds, and a
 * reply past the end time switches the page to the ended state. onPause records whether the player
 * was playing, and onResume uses that to restore it.
 */
package com.tencent.reading.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.live.barrage.BarrageManager;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.live.model.LiveViewers;
import com.tencent.reading.live.model.LiveViewersRet;
import com.tencent.reading.live.report.LiveReporter;
import com.tencent.reading.live.report.ReportParams;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RewardInfoData;
import com.tencent.reading.model.pojo.VideoSizeInfo;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.LiveVideoCover;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.RoseVideoCover;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.player.control.LiveBottomPanel;
import com.tencent.reading.ui.view.videoalbum.LiveVideoContainer;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直播 视频详情页
 */
public class NewLiveVideoDetailActivity extends AbsDetailActivity
        implements AbsPlayerController.ControllerChangedListener, LiveBottomPanel.LiveHost,
        NetStatusReceiver.StatusListener, HttpRecvListener {
    /**
     * Decoded once when the class loads, from application resources, and shared by every instance;
     * initVideoPlayer passes it to the cover as the head image.
     */
    public static Bitmap defaultTimelineImage = BitmapFactory.decodeResource(
            AppGlobals.getApplication().getResources(), R.drawable.default_video);
    /**
     * Set by onKeyDown and checked and cleared by onKeyUp, so a key-up whose key-down did not
     * reach this activity is swallowed.
     */
    protected boolean keyHandled;
    /**
     * True from onVideoStart until onVideoComplete or onVideoStop; the first start after it is
     * cleared shows the focus head and the replay icon again.
     */
    public boolean isStartPlay;
    /**
     * Result of getHasDanmu for the current item; onItemUpdate recomputes it when the server sends
     * a changed forbid_barrage.
     */
    public boolean mHasDanmu;
    /**
     * Built in bindViews over playerContainer; almost every later lifecycle method dereferences
     * it, so bindViews has to run before them.
     */
    public LiveBottomPanel mLiveVideoViewControllerFullViewImp;
    /**
     * Cached from isLive() in loadItemInfo and not recomputed when onItemUpdate later changes the
     * live status.
     */
    public boolean mIsLive;
    /**
     * Changed only by changeDanmu; while it is true, onChanged leaves the share bar alone.
     */
    boolean isDanmuEnabled = true;
    private View playerContainer;
    public String shareTitlePre;
    /**
     * String form of live_info.live_status; stays "-1" until showVideoInfo fills it in.
     */
    private String liveStatus = "-1";
    /**
     * Starts at 1 and is replaced only by an online_total above 1, so a total of 0 or 1 still
     * shows "1" on the cover.
     */
    private long onlineCount = 1;
    private VideoInfo videoInfo;
    public NewPlayerVideoView topVideoPlayerView;
    public LiveVideoCover videoCover;
    public PlayerViewControl videoPlayManager;
    /**
     * Holds the broadcast progid for a live item or the vid for a replay, as chosen in
     * showVideoInfo.
     */
    private String videoId = "";
    private RoseLiveCommentItem roseLiveComment;
    /**
     * Stays -1 unless onResume finds stored state 2 for this user and item; clickShare forwards
     * only that value.
     */
    private int commentStatus = -1;
    public LiveVideoContainer mVideoContainer;
    private View playbackBar;
    private String itemTitle;
    /**
     * True only when channel id, name and icon are all non-empty; resetCoverHead hides the cover
     * head otherwise.
     */
    private boolean hasChannel;
    /**
     * Set when live_info.screenType is 1; it selects the player type, the head limit (3 instead of
     * 5), the danmu rule for forbid values 2 and 3, and the touch handling in dispatchTouchEvent.
     */
    private boolean isVerticalScreen;
    public View mPlayBackIcon;
    private String abstractText;
    /**
     * Handle returned by scheduleRepeating; it is cancelled before rescheduling, when a reply
     * shows the live has ended, and in onDestroy.
     */
    private String viewersTask;
    /**
     * Set by initAutoPlay and sent as "1" or "0" in the first-start report.
     */
    public boolean isAuto;
    /**
     * Last GET_VIDEO_SIZE reply; getVideoSizeInfo searches it by vid when the device is offline.
     */
    private VideoSizeInfoData videoSizeInfo;
    private boolean isTablet;
    /**
     * Highest barrage count seen by the count listener; it only ever grows.
     */
    public long danmuCount;
    /**
     * 底部打赏
     */
    private View rewardView;
    private ViewStub commentStub;
    private TextView rewardCountText;
    private ViewGroup headerContainer;

    /**
     * Set in parseIntent for two scheme_from values and cleared again in onStop.
     */
    private boolean fromPush;

    /**
     * Reads a per-user, per-item state from private prefs under "COMMENT_STATE" + uin + item id.
     * It returns -1 when no available user is logged in, when there is no item, or when the key is
     * missing; onResume treats 2 specially.
     */
    private int getCommentState() {
        SharedPreferences sharedPreferences = getSharedPreferences("sp_rose_live_comment", MODE_PRIVATE);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable() && mItem != null) {
            return sharedPreferences.getInt("COMMENT_STATE" + userInfo.getUin() + mItem.getId(), -1);
        }
        return -1;
    }

    /**
     * Asks for account types 3 and then 2; when both exist, the type 2 head URL wins because it is
     * assigned last, and "" is returned when neither exists.
     */
    private String getUserHeadUrl() {
        String headUrl = "";
        UserInfo userinfo = UserInfoManager.getInstance().getUserInfoForType(3);
        if (userinfo != null) {
            headUrl = userinfo.getHeadurl();
        }

        UserInfo qqInfo = UserInfoManager.getInstance().getUserInfoForType(2);
        if (qqInfo != null) {
            headUrl = qqInfo.getHeadurl();
        }
        return headUrl;
    }

    /**
     * Inflates one head view, makes it a square of headWidth pixels with headSpacing as its left
     * margin, passes the default head drawable into the image request, and appends the view to the
     * container.
     */
    private void addHeadImage(ViewGroup headerContainer, String imgUrl,
                              LayoutInflater layoutInflater, int headWidth, int headSpacing) {
        //添加头像
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headWidth, headWidth);
        // Only the left margin is set, so even the first head is offset from the container edge.
        lp.setMargins(headSpacing, 0, 0, 0);
        // Inflated with a null root, so the layout params have to be set by hand on the next line.
        AsyncImageView headImage = (AsyncImageView) layoutInflater.inflate(R.layout.hotnews_head_layout, null);
        headImage.setLayoutParams(lp);
        ImageRequest.Params request = ImageRequest.of(imgUrl, null, null, R.drawable.icon_head_default).build();
        headImage.setUrl(request);
        headerContainer.addView(headImage);
    }

    /**
     * Clears the heads when isClear is set, adds the local user's head when it is missing from the
     * list, then adds heads in list order up to the limit. For example, two server heads plus a
     * new local head in landscape gives 3 views; seven heads on a vertical screen gives only the
     * first 3.
     */
    private void fillHeadImages(ViewGroup headerContainer, String[] images,
                                String localHeadImg, boolean isClear) {

        if (isClear && this.headerContainer != null) {
            this.headerContainer.removeAllViews();
        }
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and add
        // would throw UnsupportedOperationException.
        List<String> imgList = new ArrayList<String>(Arrays.asList(images));
        if (!StringUtils2.isEmpty(localHeadImg)) {
            // The contains check keeps the user's own head from showing twice when the server
            // already lists it.
            if (!imgList.contains(localHeadImg)) {
                imgList.add(localHeadImg);
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Resources resources = this.getResources();
        int headWidth = resources.getDimensionPixelSize(R.dimen.hotnews_head_width);//头像宽度，单位像素
        int headSpacing = resources.getDimensionPixelSize(R.dimen.hotnews_head_spacing);//头像间距，单位像素

        int imageSize = 5;

        if (isVerticalScreen) {
            imageSize = 3;
        }

        // With an empty list nothing is added; the views may already have been cleared above.
        if (imgList.size() == 0) {
            return;
        } else if (imgList.size() < imageSize) {
            imageSize = imgList.size();
        }

        for (int i = 0; i < imageSize; i++) {
            addHeadImage(headerContainer, imgList.get(i), layoutInflater, headWidth, headSpacing);
        }
    }

    /**
     * Counts the local user as one extra giver when a local head URL exists, and puts "等" before
     * the count when it exceeds the head limit. For example, reward.num 5 plus a local head gives
     * 6, which is above 5, so the text is "等6" plus the suffix string; reward.num 3 with no local
     * head gives "3" plus the suffix.
     */
    private void showRewardInfo(RewardInfoData reward, String localHeadImg) {
        int num;

        if (StringUtils2.isEmpty(localHeadImg)) {
            num = reward.num;
        } else {
            num = reward.num + 1;
        }

        String numTxt = "";
        int limitCount = 5;

        if (isVerticalScreen) {
            limitCount = 3;
        }
        if (num > limitCount) {
            numTxt = "等";
        }

        numTxt += num + getString(R.string.user_num_reward_ta);
        rewardCountText.setText(numTxt);

        String[] headImages = reward.getHeader();

        fillHeadImages(headerContainer, headImages, localHeadImg, true);
    }

    /**
     * Listens for RedTask events on the event bus; bindUntilEvent(DESTROY) ends the subscription
     * when the activity is destroyed.
     */
    private void subscribeRewardEvent() {
        EventBus.getInstance().toObservable(RedTask.class)
                .compose(lifecycleProvider.<RedTask>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object redTask) throws Exception {
                        onRewardEvent((RedTask) redTask);
                    }

                    // Shows reward tips only for a non-null task with showText set, when the
                    // welfare service reports its welfare switch off, and when the task is not a
                    // share task.
                    public void onRewardEvent(RedTask task) {
                        if (task == null) {
                            return;
                        }

                        if (!task.showText) {
                            return;
                        }
                        if (!AppManifest.getInstance().queryService(IWelfareService.class).isEnableQbWelfare() && !task.isShareTask()) {
                            AppManifest.getInstance().queryService(IWelfareService.class).showRewardTips(task);
                        }
                    }
                });

    }

    /**
     * Runs after showVideoInfo; initVideoPlayer has already given the cover its head data, so
     * items without full channel info get the head hidden here.
     */
    private void resetCoverHead() {
        if (!hasChannel) {
            videoCover.setShouldShowHead(false);
            videoCover.hideHead();
        }
    }

    /**
     * Kept as a field so showStatusBar can remove it from the main-thread handler if it is still
     * pending.
     */
    private Runnable hideStatusBarTask = new Runnable() {
        @Override
        public void run() {
            hideStatusBar();
        }
    };

    /**
     * On API 23 and above, saves the current system UI visibility into statusBarFlags before
     * setting FLAG_FULLSCREEN, so showStatusBar can restore it; on older APIs it does nothing.
     */
    public void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarFlags = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Stays 0 until hideStatusBar saves the decor view's visibility flags.
     */
    private int statusBarFlags;

    /**
     * Cancels a pending hide and restores the visibility flags saved by hideStatusBar; on API
     * levels below 23 it does nothing.
     */
    public void showStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MainThreadHandler.getInstance().removeCallbacks(hideStatusBarTask);
            getWindow().getDecorView().setSystemUiVisibility(statusBarFlags);
        }
    }

    /**
     * Derives the per-item fields from mItem; onCreate has already made sure mItem is not null
     * before calling it.
     */
    private void loadItemInfo() {

        if (mItem != null) {
            if (mItem.video_channel != null) {
                videoInfo = mItem.video_channel.video;
            }
            // A missing live_info counts as horizontal.
            isVerticalScreen = mItem.live_info != null && mItem.live_info.screenType == 1;
            itemTitle = mItem.getTitle();

            hasChannel = !TextUtils.isEmpty(mItem.getChlid())
                    && !TextUtils.isEmpty(mItem.getChlname())
                    && !TextUtils.isEmpty(mItem.getChlsicon());

            abstractText = mItem.getBstract();

            ChannelRssUtils.buildAbstract(mItem, abstractText, "" + mItem.getLive_info().online_total, null);
            // getHasDanmu reads isVerticalScreen, so this call has to come after the screen type
            // is set above.
            mHasDanmu = getHasDanmu(mItem.forbid_barrage);

            mIsLive = isLive();

        }

        // Decides whether onResume and onConfigurationChanged apply the immersive system UI flags.
        isTablet = DeviceUtils.isPad(this);

    }

    /**
     * Finds the views and creates the bottom panel; it relies on mIsLive from loadItemInfo to
     * decide whether swiping right may close the page.
     */
    private void bindViews() {
        playerContainer = findViewById(R.id.live_player_view_container);
        mVideoContainer = (LiveVideoContainer) findViewById(R.id.watch_live_detail_header);
        topVideoPlayerView = mVideoContainer.getPlayerView();

        commentStub = (ViewStub) findViewById(R.id.view_stub_rose_comment);

        mPlayBackIcon = findViewById(R.id.img_for_playback);//直播视频结束 一直展示回放图标

        playbackBar = findViewById(R.id.live_video_detail_bar);

        // A replay allows right-slide exit and a live stream does not; dispatchTouchEvent can
        // change this again later for vertical replays.
        if (!mIsLive) {
            topVideoPlayerView.setIsAllowRightSlideExit(true);
        } else {
            topVideoPlayerView.setIsAllowRightSlideExit(false);
        }
        topVideoPlayerView.setLockScreen(true);
        // The activity is passed as the panel's LiveHost, so panel actions call back into
        // changeDanmu, clickShare and the getters below.
        mLiveVideoViewControllerFullViewImp = new LiveBottomPanel(playerContainer, this);

        ImmersiveHelper.applyImmersivePadding(playbackBar, this, 0);

    }

    /**
     * Quits with a toast when there is neither a broadcast nor a vid. Otherwise it fills the cover
     * and barrage manager, starts either live playback by progid or replay playback by vid, and
     * then sets up the barrage count listener and the bottom panel presenter.
     */
    private void showVideoInfo() {

        if (videoInfo == null || (videoInfo.broadcast == null && TextUtils.isEmpty(videoInfo.vid))) {
            ToastHelper.getInstance().showPlain("视频数据错误，请刷新列表");
            quitActivity();
            return;
        }

        if (videoInfo != null) {

            videoCover.setLiveTagVisible(false);

            // Totals of 1 or less keep the default of 1.
            if (mItem.getLive_info().online_total > 1) {
                onlineCount = mItem.getLive_info().online_total;
            }
            liveStatus = "" + mItem.getLive_info().live_status;

            videoCover.updatePlayStatus(liveStatus);
            shareTitlePre = mItem.getTitlePre().share;
            ChannelRssUtils.setTitlePrefix(mItem, StringUtils2.toIntSafe(liveStatus), shareTitlePre);

            // The shared BarrageManager instance gets this item and channel; onDestroy clears the
            // count listener set further down.
            BarrageManager.getInstance().item = mItem;
            BarrageManager.getInstance().requestSource = mChlid;
            videoCover.setTitle(itemTitle);

            String thumbnailUrl = null;

            // Vertical items prefer the first entry of the alternate thumbnail list; when it is
            // empty, or on horizontal items, the usual item thumbnail is used instead.
            if (isVerticalScreen) {
                thumbnailUrl = ChannelRssUtils.getFirstTag(mItem.getThumbnails_qqnews());
            }

            if (TextUtils.isEmpty(thumbnailUrl)) {
                thumbnailUrl = ChannelRssUtils.getThumbnailUrl(mItem);
            }

            if (mIsLive) {

                // A live item without a progid returns here, so the count listener and the panel
                // setup below are skipped for it.
                if (videoInfo.broadcast == null || TextUtils.isEmpty(videoInfo.broadcast.getProgid())) {
                    return;
                }
                videoCover.loadLiveData(videoInfo.broadcast.getProgid(), mItem.getId(), mItem.getChlid(), false, new RoseVideoCover.CoverStatusListener() {
                    @Override
                    public void onStatusError(int type, String result) {
                    }
                });
                videoId = videoInfo.broadcast.getProgid();
                videoPlayManager.playVideoWithCover(videoId, true, videoInfo.pid, mItem.title, mItem, mChlid, 0, -1);
                topVideoPlayerView.setCoverContent(thumbnailUrl, "" + onlineCount, false);
                BarrageManager.getInstance().runAsync = true;

            } else {
                // A replay plays only for articletype "111", or "110" with a non-empty vid, the
                // same test requestVideoUrl uses; for example, "110" with an empty vid goes
                // straight to the ended cover.
                if (!"111".equals(mItem.articletype) && !("110".equals(mItem.articletype) && !TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getVid()))) {
                    videoCover.resetPlayButton();
                    videoCover.showLiveEnded();
                    BarrageManager.getInstance().runAsync = false;
                } else {
                    // Reached with an empty vid only for type "111", because a "110" item needs a
                    // vid to get into this branch.
                    if (TextUtils.isEmpty(videoInfo.vid)) {
                        videoCover.resetPlayButton();
                        videoCover.showLiveEnded();
                    }
                    videoId = videoInfo.vid;
                    videoPlayManager.playVideo(videoId, false, mItem.title, mItem, mChlid, 0, -1);
                    topVideoPlayerView.setCoverContent(thumbnailUrl, null, false);
                    BarrageManager.getInstance().runAsync = false;
                    initAutoPlay();
                }
            }

            topVideoPlayerView.setXYaxis(0);
            // Only a larger count is kept, so the sequence 10, 8, 12 writes note counts 10 and
            // then 12; each rise rebuilds the item's abstract.
            BarrageManager.getInstance().countListener = new BarrageManager.CountListener() {
                @Override
                public void onCountUpdate(long count) {
                    if (count > danmuCount) {
                        danmuCount = count;
                        mItem.setNotecount("" + danmuCount);
                        ChannelRssUtils.buildAbstract(mItem, mItem.getBstract(), null, null);
                    }
                }
            };
            mLiveVideoViewControllerFullViewImp.setFullScreen(mIsLive);

            // Any existing presenter is released before a new one is bound to the player view, and
            // the panel is shown only when the item has danmu.
            mLiveVideoViewControllerFullViewImp.releasePresenter();
            mLiveVideoViewControllerFullViewImp.initPresenter(this, topVideoPlayerView);
            mLiveVideoViewControllerFullViewImp.setPanelVisible(mHasDanmu);
            mLiveVideoViewControllerFullViewImp.updateDanmuMargin(isVerticalScreen);
        }
    }

    /**
     * Callbacks from the cover: onItemUpdate delivers a refreshed item and its online count, and
     * onVideoClick fires when the user taps play.
     */
    public static interface VideoClickListener {
        public void onItemUpdate(Item item, long onlineCount);

        public void onVideoClick();

        public void onStateChanged(boolean isVisible);
    }

    /**
     * Returns true only for articletype "110" with live_info, a status other than 3 and a
     * non-empty progid. Status 3 with a vid returns false as a replay, and every other case falls
     * through to false; for example, status 3 with no vid also returns false.
     */
    public boolean isLive() {
        if (mItem != null && "110".equals(mItem.articletype) && mItem.live_info != null) {
            if (mItem.live_info.live_status == 3 && !TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getVid())) {
                return false;
            } else if (mItem.live_info.live_status != 3 && !TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getBroadCast().getProgid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * No-op; this screen has no comment view to switch to.
     */
    @Override
    public void changeToComment() {
    }

    /**
     * Picks the player type from live state and orientation, builds the cover, creates the player
     * muted, and attaches the play-click and play-state listeners before starting play on the
     * item.
     */
    private void initVideoPlayer() {
        int playerType;
        if (isLive()) {
            if (isVerticalScreen) {
                playerType = 12; // 竖屏直播
            } else {
                playerType = 11; // 横屏直播
            }
        } else {
            if (isVerticalScreen) {
                playerType = 14; // 竖屏点播
            } else {
                playerType = 13; // 横屏点播
            }

        }
        // The cover head gets the channel icon and name, with the shared default bitmap as its
        // fallback image.
        videoCover = new LiveVideoCover(this, mItem);
        videoCover.prepareHeadLayout();
        videoCover.setHeadData(mItem.getChlsicon(), defaultTimelineImage, mItem.getChlname());
        videoPlayManager = VideoPlayManager.createPlayer(this, topVideoPlayerView, playerType, videoCover, true);

        // The player starts muted; onPause and onResume pause and resume only an unmuted player,
        // and the viewer-count reply releases only a muted one.
        videoPlayManager.setMute(true);
        mVideoContainer.setPlayerController(videoPlayManager);
        topVideoPlayerView.setOnControllerVisibleListener(this);
        topVideoPlayerView.setOnPlayClickListener(new NewPlayerVideoView.PlayClickListener() {
            @Override
            public void onPlayClick() {
                // getVideoSizeInfo does work only when offline, so online this tap just sends the
                // click report.
                String vid = VideoItemUtils.getVid3(mItem);
                if (topVideoPlayerView != null) {
                    if (!TextUtils.isEmpty(vid)) {
                        getVideoSizeInfo(vid);
                    }
                }
                BossReporter2.reportLiveVideoClick(NewLiveVideoDetailActivity.this, mItem.id,
                        isLive(), BossReporter2.PAGE_POS_COMMENT);
            }
        });

        videoPlayManager.play(mItem, mItem.getChlid(), false);
        videoPlayManager.addControllerStateListener(new VideoPlayManager.PlayStateListener() {
            @Override
            public void onStatusChanged(int status) {
            }

            @Override
            public void onVideoStart() {

                // On the first start after a stop or completion, the focus head is shown if danmu
                // is enabled, and the replay icon is shown for non-live items.
                if (!isStartPlay) {
                    if (isDanmuEnabled) {
                        mLiveVideoViewControllerFullViewImp.setFocusHeadShown(true);
                    }

                    if (!mIsLive) {
                        //显示 常驻回放图标
                        mPlayBackIcon.setVisibility(View.VISIBLE);
                    }
                }
                isStartPlay = true;
                if (videoPlayManager != null && mHasDanmu) {
                    videoPlayManager.onPlayCompleted();
                }

                // isFirstStart is true only once per activity, so the delayed controller mode, the
                // opType "2" play report and the reward-enter report happen on the first start
                // only.
                if (isFirstStart) {
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (topVideoPlayerView != null) {
                                topVideoPlayerView.setControllerMode(2800);
                            }
                        }
                    }, 200);

                    ReportParams params = ReportParams.create();
                    params
                            .setChlFrom(mChlid)
                            .setOpType("2")
                            .setLiveType(getLiveType())
                            .setArticleId(mItem != null ? mItem.id : "")
                            .setFlow(mItem != null ? mItem.seq_no : "")
                            .setIsAuto(isAuto ? "1" : "0")
                            .setOnlineCount(mItem != null ? "" + mItem.getLive_info().online_total : "");
                    LiveReporter.report(params);
                    BossReporter2.reportRewardEnter(NewLiveVideoDetailActivity.this, "LiveVideoDetailActivity");
                }
                isFirstStart = false;
            }

            @Override
            public void onVideoComplete() {
                // Resets the player and its view state and clears isStartPlay, so the next start
                // counts as a fresh one and shows the head and icon again.
                if (videoPlayManager != null) {
                    videoPlayManager.reset();
                }
                videoPlayManager.getVideoView().setViewState(0, false);
                if (videoPlayManager != null && mHasDanmu) {
                    videoPlayManager.refreshView();
                }
                mLiveVideoViewControllerFullViewImp.setFootTipsVisibility(View.GONE);
                isStartPlay = false;
                mLiveVideoViewControllerFullViewImp.setFocusHeadShown(false);
                mPlayBackIcon.setVisibility(View.GONE);
            }

            @Override
            public void onVideoPause() {
                if (videoPlayManager != null && mHasDanmu) {
                    videoPlayManager.refreshView();
                }
            }

            // A stop also turns off the cover's progress bar and undoes what onVideoStart showed.
            @Override
            public void onVideoStop(int type) {
                if (videoPlayManager != null && mHasDanmu) {
                    videoPlayManager.refreshView();
                }
                if (videoCover != null) {
                    videoCover.setProgressBarState(false);
                }
                mLiveVideoViewControllerFullViewImp.setFootTipsVisibility(View.GONE);
                isStartPlay = false;
                mLiveVideoViewControllerFullViewImp.setFocusHeadShown(false);
                mPlayBackIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 注册事件
     */
    private void initListeners() {

        // Sets up the cover callbacks, the head click, orientation handling for horizontal items,
        // and the network listener that onDestroy removes.
        mLiveVideoViewControllerFullViewImp.bindEmptyAreaTouch(mVideoContainer);

        videoCover.setOnVidelClickCallBack(new VideoClickListener() {
            @Override
            public void onItemUpdate(Item item, long count) {
                // Updates for a different item are ignored and logged with both ids, so a stale
                // cover callback cannot overwrite this page's item.
                if (mItem == null || !item.getId().equals(mItem.getId())) {
                    LogUploader.logDebug("LiveVideoDetailActivity", mItem != null ? ("mitem id:" + mItem.getId() + ",item id:" + item.getId()) : "mItem is null");
                    return;
                }
                LiveVideoInfo videoInfo = item.getLive_info();
                int newStatus = videoInfo.getLive_status();
                // Copies the current order flag into the incoming live info, so replacing mItem's
                // live_info below does not lose it.
                videoInfo.setIs_orderLive(mItem.getLive_info().getIs_orderLive());
                // Flipping only when the recomputed value differs leaves mHasDanmu equal to the
                // new value in every case.
                if (getHasDanmu(item.forbid_barrage) != mHasDanmu) {
                    mHasDanmu = !mHasDanmu;
                }

                // Status 3 switches to replay playback when the item now has a vid; without one,
                // only the play button is reset.
                if (item.live_info.live_status == 3) {
                    if (!TextUtils.isEmpty(item.getVideo_channel().getVideo().getVid())) { // 直播转回看
                        videoPlayManager.playVideo(item.getVideo_channel().getVideo().vid, false, item.title, item, mChlid, 0, -1);
                    } else {
                        videoCover.resetPlayButton();
                    }
                }
                LogUploader.logDebug("LiveVideoDetailActivity", "live status:" + newStatus);
                // Status, live info and video channel are copied into mItem before the title
                // prefix is rebuilt and the status change is broadcast, so listeners see the
                // updated item.
                item.setRoseLiveStatus(newStatus + "");
                mItem.setLive_info(videoInfo);
                mItem.setRoseLiveStatus(newStatus + "");
                mItem.setVideo_channel(item.getVideo_channel());
                ChannelRssUtils.setTitlePrefix(mItem, newStatus, shareTitlePre);

                ChannelRssUtils.broadcastRoseFlagChange(NewLiveVideoDetailActivity.this, "" + newStatus, mItem.id, mItem, mChlid);

                // Status 2 starts auto-play, which initAutoPlay skips when the device is offline.
                if (item.live_info.live_status == 2) {
                    initAutoPlay();
                }
                // An empty channel icon never replaces the existing one.
                if (!StringUtils2.isEmpty(item.getChlicon())) {
                    mItem.setChlicon(item.getChlicon());
                }
            }

            @Override
            public void onVideoClick() {
                BossReporter2.reportRewardEnter(NewLiveVideoDetailActivity.this, "LiveVideoDetailActivity");
                ChannelRssUtils.reportEvent(AppGlobals.getApplication(), "key_boss_live_is_auto_play", "0");
            }

            @Override
            public void onStateChanged(boolean isVisible) {
            }
        });

        videoCover.setOnHeadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The media center opens only when the item has a channel id, but the click is
                // reported to EventCollector in every case.
                if (!TextUtils.isEmpty(mItem.getChlid())) {
                    ChannelRssUtils.openMediaCenter(NewLiveVideoDetailActivity.this, mItem, "from_live_video", true);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        // Horizontal items turn a request for view state 1 into a landscape orientation request;
        // vertical items ignore state changes and keep the container layout.
        if (!isVerticalScreen) {
            topVideoPlayerView.setViewStateChangeListener(new NewPlayerVideoView.ViewStateListener() {
                @Override
                public void changeState(int state, boolean checkCondition) {
                    switch (state) {
                        case 1:
                            if (topVideoPlayerView.getViewState() == 1 || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || isFinishing()) { // 如果在全屏或者当前是横屏的直接跳过
                                return;
                            }
                            //全屏播放
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                    }
                }
            });
        } else {
            topVideoPlayerView.setViewStateChangeListener(new NewPlayerVideoView.ViewStateListener() {
                @Override
                public void changeState(int state, boolean checkCondition) {

                }
            });
            mVideoContainer.restoreLayout();
        }
        videoCover.setIsNeedReportBoss(true);
        // Registers this activity for network status changes; onDestroy removes it again.
        NetStatusReceiver.getInstance().addListener(this);
    }

    /**
     * Offline it returns without setting isAuto. Otherwise it taps the cover's play button, marks
     * the play as automatic and reports "1", where a manual tap in onVideoClick reports "0".
     */
    public void initAutoPlay() {

        if (!NetStatusChecker.isOnlineOrEnabled()) {
            return;
        }

        if (videoCover != null) {
            videoCover.clickPlayButton();
        }
        isAuto = true;
        ChannelRssUtils.reportEvent(AppGlobals.getApplication(), "key_boss_live_is_auto_play", "1");
    }

    // 根据远程配置与 forbidBarrage 判断是否展示弹幕
    public boolean getHasDanmu(int forbidBarrage) {
        // A non-zero closeVideoBarrage turns danmu off everywhere. Otherwise forbid 0 gives true,
        // 1 gives false, 2 gives true only on horizontal items, 3 gives true only on vertical
        // items, and any other value gives false.
        boolean hasDanmu = false;
        int closeVideoBarrage = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCloseVideoBarrage();
        if (closeVideoBarrage == 0) {

            hasDanmu = (forbidBarrage == 0);
            // Together with the line above, this gives true only for forbid 0 before the 2 and 3
            // overrides.
            hasDanmu = forbidBarrage == 1 ? false : hasDanmu;

            if (forbidBarrage == 2) {
                hasDanmu = !isVerticalScreen;
            }
            if (forbidBarrage == 3) {
                hasDanmu = isVerticalScreen;
            }

        }
        return hasDanmu;
    }

    /**
     * 请求评论数据
     */
    private void requestRoseComment() {
        // Needs an available logged-in user and an item; the activity_open_from extra is passed
        // along, or "" when absent, and the reply comes back to onHttpRecvOK.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isAvailable() || mItem == null) return;
        String openFrom = "";
        if (getIntent() != null && getIntent().hasExtra("activity_open_from")) {
            openFrom = getIntent().getStringExtra("activity_open_from");
        }
        final SignedRequest urlString = NewsRequestBuilder.getInstance().buildLiveNewsContentRequest(mItem.id, openFrom);
        ThreadPoolHelper.submitHttpRequest(urlString, this);
    }

    private void requestLiveComment(){
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Same login and item guard as requestRoseComment; the reply is handled by tag in
        // onHttpRecvOK.
        if (userInfo == null || !userInfo.isAvailable() || mItem == null) return;
        final SignedRequest urlString = NewsRequestBuilder.getInstance().buildLiveCommentRequest(mItem.getId());
        ThreadPoolHelper.submitHttpRequest(urlString, this);
    }

    /**
     * 获取视频清晰度信息
     */
    private void requestVideoUrl() {
        // Runs only for the same replay cases that showVideoInfo plays, so live items never
        // request size info.
        if ("111".equals(mItem.articletype) || ("110".equals(mItem.articletype) && !TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getVid()))) {
            //获取视频清晰度信息
            String vid = VideoItemUtils.getVid3(mItem);
            String format = PlayerConfig.getVideoDefinition();
            // A definition of "auto" is sent as an empty string, and any other definition is sent
            // unchanged.
            String isChangFormat = TextUtils.equals(format, "auto") ? "" : format;
            String isCharge = mItem.getVideo_channel().getVideo().getIsCharge();
            SignedRequest urlString = NewsRequestBuilder.getInstance().buildVideoSizeRequest(vid, isChangFormat, isCharge, "", "", "");
            ThreadPoolHelper.submitHttpRequest(urlString, this);
        }
    }

    /**
     * 获取视频清晰度信息
     */
    public void getVideoSizeInfo(String vid) {
        // Does nothing while connected. Offline, it searches the cached size reply for an entry
        // whose vid matches and hands that entry to the player view, or null when there is no
        // cache or no match.
        boolean isConnect = NetStatusChecker.isConnected();
        //设置码率信息
        if (!isConnect) {
            VideoSizeInfo videoSizeInfo = null;

            if (this.videoSizeInfo != null) {
                List<VideoSizeInfo> list = this.videoSizeInfo.getData();
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        VideoSizeInfo info = list.get(i);
                        if (TextUtils.equals(vid, info.getVid())) {
                            videoSizeInfo = info;
                            break;
                        }
                    }
                }
            }
            topVideoPlayerView.setCoverVideoInfo(videoSizeInfo);
        }
    }

    private void showRewardHeader() {
        // Does nothing without a local head URL. It builds a one-entry reward from the user's own
        // head, or reuses the RewardInfoData stored as the header container's tag.
        String localHeadImg = getUserHeadUrl();
        if (!StringUtils2.isEmpty(localHeadImg)) {
            RewardInfoData reward;
            if (rewardView == null) {
                reward = new RewardInfoData();
                reward.num = 1;
                reward.header = new String[]{localHeadImg};
            } else {
                reward = (RewardInfoData) headerContainer.getTag();
            }
            showRewardInfo(reward, localHeadImg);
        }
    }

    /**
     * 响应请求的返回数据
     *
     * @param request 请求对象
     * @param data    返回内容
     */
    @Override
    public void onHttpRecvOK(final SignedRequest request, final Object data) {
        // A null payload is dropped before the tag is read.
        if (data == null) {
            return;
        }
        HttpTag tag = ((HttpTag) request.tag);
        //处理评论返回
        if (tag.equals(HttpTag.GET_ROSE_LIVE_COMMENT)) {
            roseLiveComment = (RoseLiveCommentItem) data;
            getShareManager().setRoseLiveCommentData(roseLiveComment);


        } else if (HttpTag.GET_NORMAL_LIVE_COMMENT_STATUS.equals(tag)){
            // The comment-status reply arrives as a boxed Integer and is unboxed for the share
            // manager.
            int status = (int) data;
            getShareManager().setCommentStatus(status);
        } else if (HttpTag.QQNEWS_LIVE_VIEWERS.equals(tag)) {
            LiveViewersRet ret = (LiveViewersRet) data;
            // Only a "0" result with at least one entry is used, and only the first viewer entry
            // is read.
            if (ret.getRet().equals("0") && ret.getData().size() > 0) {
                LiveViewers info = (LiveViewers) ret.getData().get(0);

                long timestamp = StringUtils2.toLong(ret.getTimestamp());
                long endTime = StringUtils2.toLong(info.getEnd_time());

                // The live is over only when both values parse as positive numbers and the server
                // time is past the end time; for example, timestamp 1000 with end 900 ends the
                // live, while an end time that parses to 0 skips this. Ending stops the polling,
                // releases a muted player, shows the ended cover, sets status 3 and broadcasts it.
                if ((timestamp > 0) && (endTime > 0) && (timestamp > endTime)) {
                    TaskScheduler.getInstance().cancel(viewersTask);
                    if (videoPlayManager != null) {
                        if (videoPlayManager.isMute()) {
                            videoPlayManager.release();
                        }
                    }
                    if (videoCover != null) {
                        videoCover.resetPlayButton();
                        videoCover.showLiveEnded();
                    }
                    mItem.getLive_info().setLive_status(3);
                    ChannelRssUtils.broadcastRoseFlagChange(this, "3", mItem.id, mItem, mChlid);
                    return;//如果直播已经结束，不再更新直播人数
                }

                final String totalViewers = info.getTotalViewers();

                // An empty count or "0" leaves the last known online total in place.
                if (!TextUtils.isEmpty(totalViewers) && !"0".equals(totalViewers)) {
                    // Posted to the main-thread handler, so online_total is written there rather
                    // than inside this callback.
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mItem != null) {
                                mItem.getLive_info().online_total = StringUtils2.toLong(totalViewers);
                            }
                        }
                    });
                }
            }
        } else if (request.tag.equals(HttpTag.GET_VIDEO_SIZE)) {
            videoSizeInfo = (VideoSizeInfoData) data;
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode cacheCode, String msg) {
        // Only a failed reward-info request whose extraInfo is Boolean true falls back to the
        // user's own head; every other error is ignored.
        if (request.tag.equals(HttpTag.GET_REWARD_INFO)) {
            Object tmp = request.extraInfo;
            if (tmp != null && tmp instanceof Boolean) {
                Boolean isNewReward = (Boolean) tmp;
                if (isNewReward) {
                    //用户刚打完赏而获取打赏信息报错时，显示自己的头像
                    showRewardHeader();
                }
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseIntent(getIntent());

        setContentView(R.layout.item_live_detail_viewstub);

        if (mItem == null) {
            Toast.makeText(this, "数据出错，请试试其他直播视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Comment requests are sent only when the remote config exists and its show-comment flag
        // is 1.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1){
            requestRoseComment();
            requestLiveComment();
        }

        VideoPageState.setCurrentPageId("live_video");

        // Keep this order: bindViews needs mIsLive, initVideoPlayer needs the views, initListeners
        // needs videoCover, and showVideoInfo needs the player manager.
        loadItemInfo();
        bindViews();
        initVideoPlayer();
        initListeners();
        showVideoInfo();
        resetCoverHead();
        requestVideoUrl();
        BroadcastHelper.sendReadBroadcastForItem(getIntent(), mChlid, mItem);
        subscribeRewardEvent();


        ReportParams params = ReportParams.create();
        params
                .setChlFrom(mChlid)
                .setOpType("1")
                .setLiveType(getLiveType())
                .setArticleId(mItem != null ? mItem.id : "")
                .setFlow(mItem != null ? mItem.seq_no : "")
                .setOnlineCount(mItem != null ? "" + mItem.getLive_info().online_total : "");
        LiveReporter.report(params);
    }

    @Override
    protected void onDestroy() {

        NetStatusReceiver.getInstance().removeListener(this);

        TaskScheduler.getInstance().cancel(viewersTask);
        preDestroy();
        if (videoPlayManager != null) {

            videoPlayManager.release();
            videoPlayManager.stopVideo();
        }

        if (videoCover != null) {
            videoCover.stopCountDown();
        }

        BarrageManager.getInstance().countListener = null;

        // The exit report uses opType "3", matching "1" on entry and "2" on first play.
        ReportParams params = ReportParams.create();
        params
                .setChlFrom(mChlid)
                .setOpType("3")
                .setLiveType(getLiveType())
                .setArticleId(mItem != null ? mItem.id : "")
                .setFlow(mItem != null ? mItem.seq_no : "")
                .setOnlineCount(mItem != null ? "" + mItem.getLive_info().online_total : "");
        LiveReporter.report(params);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChanged(final boolean isVisible) {
        if (isDanmuEnabled || mIsLive) {
            return;
        }

        if (!isVisible) {
            // A share bar that is not visible needs no fade.
            if (mLiveVideoViewControllerFullViewImp.shareBottom.getVisibility() != View.VISIBLE) {
                return;
            }
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float time, Transformation t) {
                    // Every frame checks isDanmuEnabled, so switching danmu on during the fade
                    // snaps the bar back to fully visible and stops the animation.
                    if (isDanmuEnabled) {
                        mLiveVideoViewControllerFullViewImp.shareBottom.setVisibility(View.VISIBLE);
                        mLiveVideoViewControllerFullViewImp.shareBottom.setAlpha(1);
                        mLiveVideoViewControllerFullViewImp.shareBottom.clearAnimation();
                    } else {
                        if (mLiveVideoViewControllerFullViewImp.shareBottom != null) {
                            mLiveVideoViewControllerFullViewImp.shareBottom.setAlpha(1 - time);
                        }
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return false;
                }
            };
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mLiveVideoViewControllerFullViewImp.shareBottom != null) {
                        mLiveVideoViewControllerFullViewImp.shareBottom.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isDanmuEnabled) {
                        mLiveVideoViewControllerFullViewImp.shareBottom.setVisibility(View.VISIBLE);
                        mLiveVideoViewControllerFullViewImp.shareBottom.setAlpha(1);
                        mLiveVideoViewControllerFullViewImp.shareBottom.clearAnimation();
                    } else {
                        if (mLiveVideoViewControllerFullViewImp.shareBottom != null) {
                            mLiveVideoViewControllerFullViewImp.shareBottom.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            anim.setDuration(1000);
            mLiveVideoViewControllerFullViewImp.shareBottom.startAnimation(anim);
        } else {
            mLiveVideoViewControllerFullViewImp.shareBottom.setVisibility(View.VISIBLE);
            mLiveVideoViewControllerFullViewImp.shareBottom.setAlpha(1);

        }
    }

    @Override
    public View.OnClickListener getBackListener() {
        // The back button quits through quitActivity, the same path as the back key in onKeyUp.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        };
    }

    @Override
    public PlayerViewControl getIPlayerController() {
        return videoPlayManager;
    }

    @Override
    public String getChl_from() {
        return mChlid;
    }

    @Override
    public Item getItem() {
        return mItem;
    }

    @Override
    public ShareController getLiveShareManager() {
        return getShareManager();
    }

    /**
     * Constant live type sent in every report from this screen.
     */
    public String getLiveType() {
        return "3";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isVerticalScreen && !mIsLive) {
            int kuan = (int) ev.getX();
            if (kuan < DeviceUtils2.getScreenShortSide() / 2 + 150 && kuan > DeviceUtils2.getScreenShortSide() / 2 - 150) {
                topVideoPlayerView.setIsAllowRightSlideExit(true);
                mLiveVideoViewControllerFullViewImp.setAllowRightSlideExit(true);
            } else {
                topVideoPlayerView.setIsAllowRightSlideExit(false);
                mLiveVideoViewControllerFullViewImp.setAllowRightSlideExit(false);
            }
        }

        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        // Android 8.1 横屏时退出前先切回竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!keyHandled) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getShareManager().isShowing()) {
                getShareManager().dismiss();
            } else {
                quitActivity();
            }
            keyHandled = false;
            return true;
        }
        keyHandled = false;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyHandled = true;
        if (topVideoPlayerView != null) {
            return topVideoPlayerView.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFloatVideoClick() {

    }

    @Override
    public void onLikeClick() {

    }

    @Override
    public void changeDanmu(boolean isopen) {
        isDanmuEnabled = isopen;
        if (!mHasDanmu) {
            topVideoPlayerView.resumeController();
        } else {
            if (isopen) {
                topVideoPlayerView.pausePlayback();
                if (isStartPlay) {
                    mLiveVideoViewControllerFullViewImp.setFocusHeadShown(true);
                }
                if (mIsLive) {
                    return;
                }
                mPlayBackIcon.setVisibility(View.VISIBLE);
            } else {
                topVideoPlayerView.resumeController();
                if (isStartPlay) {
                    mLiveVideoViewControllerFullViewImp.setFocusHeadShown(false);
                }
                mPlayBackIcon.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1 &&
                getCommentState() == 2) {
            commentStatus = 2;
        }

        mLiveVideoViewControllerFullViewImp.refreshChannelHead();

        mLiveVideoViewControllerFullViewImp.setPanelMode(true);
        if (videoPlayManager != null && !videoPlayManager.isMute()) {
            videoPlayManager.retryPlay();
            // resumeWasPlaying comes from the last onPause.
            if (resumeWasPlaying) {
                videoPlayManager.resumeVideo();
            } else {
                videoPlayManager.pauseVideo();
            }
        }
        // Only live items with an id poll the viewer count; the task runs right away and then
        // every 10000 ms until it is cancelled.
        if (!TextUtils.isEmpty(mItem.id) && mIsLive) {
            // The old task is cancelled first, so repeated resumes do not stack polling tasks.
            if (viewersTask != null) {
                TaskScheduler.getInstance().cancel(viewersTask);
            }
            // 定时请求直播在线人数
            viewersTask = TaskScheduler.getInstance().scheduleRepeating(new Runnable() {
                @Override
                public void run() {
                    SignedRequest url = NewsRequestBuilder.getInstance().buildLiveViewersRequest(mItem.id);
                    ThreadPoolHelper.submitHttpRequest(url, NewLiveVideoDetailActivity.this);
                }
            }, 0L, 10000L);
        }
        mLiveVideoViewControllerFullViewImp.setPanelLandscape(true);
        mLiveVideoViewControllerFullViewImp.updateDanmuSize();
        if (!isVerticalScreen) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // On the first resume, view state 1 is posted after 20 ms, and the state listener
                // turns that into a landscape request; later resumes request landscape directly.
                if (firstResume) {
                    firstResume = false;
                    MainThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topVideoPlayerView.setViewState(1, false);
                        }
                    }, 20);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            if (isTablet) {
                applySystemUiFlags();
            }
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        if (fromPush) {
            fromPush = false;
        }
        super.onStop();
    }

    /**
     * On API 19 and above, hides the navigation bar and goes fullscreen in sticky immersive mode,
     * and writes the matching flags into the window attributes as well.
     */
    protected void applySystemUiFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            Window win = getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.systemUiVisibility = flags | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            win.setAttributes(params);
        }
    }

    /**
     * 打赏作者上报
     */
    public void onRewardAuthor() {
        ReportParams params = ReportParams.create();
        params
                .setChlFrom(mChlid)
                .setOpType("5")
                .setLiveType(getLiveType())
                .setArticleId(mItem != null ? mItem.id : "")
                .setFlow(mItem != null ? mItem.seq_no : "");
        LiveReporter.report(params);
        BossReporter2.reportRewardEnter(this, "LiveVideoDetailActivity");
        BossReporter2.reportArticleGood(mItem);
    }

    public String getBossPageId() {
        return "9";
    }

    public String getClickPosition() {
        return null;
    }

    /**
     * Reads the item, channel and scheme from the extras, with "favorites" as the channel when
     * none is given. Any exception, such as null extras, calls finish and leaves mItem null, so
     * onCreate's null check also stops setup.
     */
    protected void parseIntent(Intent intent) {
        if (intent != null) {
            try {
                Bundle bundle = intent.getExtras();
                mItem = bundle.getParcelable("com.tencent.reading.detail");
                mChlid = bundle.getString("com.tencent_news_detail_chlid");
                if (StringUtils2.isEmpty(mChlid)) {
                    mChlid = "favorites";
                }
                mSchemeFrom = bundle.getString("scheme_from");
                if ("mobileQQPush".equals(mSchemeFrom) || "weixin".equals(mSchemeFrom)) {
                    fromPush = true;
                }
            } catch (Exception e) {
                finish();
            }
        }
    }


    /**
     * Forwards the comment status to the share manager only when onResume has found state 2.
     */
    public void clickShare() {
        if (commentStatus == 2) {
            getShareManager().setCommentStatus(commentStatus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLiveVideoViewControllerFullViewImp.updateDanmuSize();

        if (!ActivityInitHelper.isSupported(this)) {
            if (videoPlayManager.getVideoView().getViewState() != 2
                    && topVideoPlayerView.getVisibility() == View.VISIBLE
                    && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                disableSlide(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (mVideoContainer != null && !isVerticalScreen) {
                    mVideoContainer.restoreLayout();
                }
                if (isTablet) {
                    applySystemUiFlags();
                }
            }
        }

        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public void onChannelGuideBarClick() {

    }

    /**
     * activity 暂停
     */
    @Override
    protected void onPause() {
        // Records whether the player was playing so onResume can restore it, then hides the
        // controls; this is skipped when ActivityInitHelper.isSupported returns true.
        if (videoPlayManager != null && !ActivityInitHelper.isSupported(this)) {
            resumeWasPlaying = videoPlayManager.isPlaying();
            // onResume restarts only an unmuted player, so a muted one is left playing.
            if (!videoPlayManager.isMute()) {
                videoPlayManager.pauseVideo();
            }
            videoPlayManager.hideControls();
        }

        if (!ActivityInitHelper.isSupported(this)) {
            mLiveVideoViewControllerFullViewImp.setPanelLandscape(false);
        }
        mLiveVideoViewControllerFullViewImp.setPanelMode(false);

        super.onPause();
    }

    // True until a pause records otherwise, so a resume with no pause recorded keeps the video playing.
    private boolean resumeWasPlaying = true;
    /**
     * Cleared after the first onVideoStart, so the first-play reports are sent once.
     */
    public boolean isFirstStart = true;
    /**
     * Cleared on the first landscape setup in onResume, which picks between the delayed view-state
     * change and a direct orientation request.
     */
    private boolean firstResume = true;
    @Override
    public void onStatusChanged(int status, int state, int pid, int msgA) {
        if (state == 2 && state != status) {
            if (mVideoContainer != null && mVideoContainer.isPlayerActive() && mVideoContainer.getPlayerView() != null) {
                if (videoPlayManager != null) {
                    videoPlayManager.release();
                }
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoContainer.getPlayerView().showCoverWithTitle("");
                    }
                }, 300);
            }
        }
    }
}
