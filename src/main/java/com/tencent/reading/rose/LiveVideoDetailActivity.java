/*
 * Runs the detail screen for a live or replayed video stream. onCreate reads the Item from the
 * intent and then calls the setup steps in a fixed order: initLiveState derives flags such as
 * horizontal layout, danmu permission, reward and channel presence, initViews lays out the screen
 * from those flags, initPlayer builds the play controller and cover, bindListeners wires clicks,
 * and bindLiveInfo chooses the live, replay or ended path together with its comment source.
 * Network replies come back through onHttpRecvOK, onHttpRecvError and onHttpRecvCancelled and
 * update share data, the viewer count, pending comments, reward bars and cached video sizes.
 * Lifecycle callbacks pause and resume the player, the comment source and a ten-second refresh
 * task. The nested adapter shows incoming comments in the vertical list or handles scrolling for
 * the horizontal danmu view.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.account.util.AccountUtils;
import com.tencent.reading.api.RequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.TextSizeOptions;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.kkvideo.detail.util.VideoIdHelper;
import com.tencent.reading.kkvideo.player.PlayerRecycler;
import com.tencent.reading.kkvideo.report.KkVideoTracker;
import com.tencent.reading.live.comment.LiveCommentSource;
import com.tencent.reading.live.comment.LiveDataManager;
import com.tencent.reading.live.comment.NormalLiveCommentSource;
import com.tencent.reading.live.comment.RoseLiveCommentSource;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.live.model.LiveDanmuConfig;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.live.model.LiveViewers;
import com.tencent.reading.live.model.LiveViewersRet;
import com.tencent.reading.live.model.PayCoverData;
import com.tencent.reading.live.view.DanmuView;
import com.tencent.reading.live.view.LivePublisherInfo;
import com.tencent.reading.live.view.LiveView;
import com.tencent.reading.live.view.RoseCommentFootTips;
import com.tencent.reading.live.view.SofaView;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.reading.midas.PayManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RewardInfo;
import com.tencent.reading.model.pojo.RewardInfoData;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.VideoSizeInfo;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.WriteBackState;
import com.tencent.reading.model.pojo.user.GuestInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.net.RequestSender;
import com.tencent.reading.net.TaskScheduler;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.view.RoseBuyCoverView;
import com.tencent.reading.rose.view.RosePayHelper;
import com.tencent.reading.rose.view.RoseStatusView;
import com.tencent.reading.rss.channels.util.ChannelReporter;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.shareprefrence.LiveSettings;
import com.tencent.reading.shareprefrence.VideoSettings;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.LoginState;
import com.tencent.reading.system.SystemTracker;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.view.ColorClickSpan;
import com.tencent.reading.ui.view.player.LiveVideoCover;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayController;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.reading.utils.ActivityUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.immersive.ImmersiveUtils;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpDataRequest;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 直播视频详情页
 */
public class LiveVideoDetailActivity extends AbsDetailActivity implements RosePayHelper.PayResultListener, RosePayHelper.PayManagerProvider, NetStatusReceiver.StatusListener {
    /**
     * Set on every key-down and checked in onKeyUp, so back handling only runs for a key-up whose
     * key-down this activity saw; a key-up without one is swallowed by returning true.
     */
    protected boolean keyHandled = false;
    /**
     * 视频综合信息
     */
    private VideoInfo videoInfo;
    /**
     * 是否是横版直播
     */
    boolean isHorizontalLive = false;
    /**
     * Recorded in onPause just before the player is paused, then read in onResume to choose
     * between resuming and staying paused, so a video the user had paused stays paused.
     */
    private boolean wasPlayingBeforePause = false;
    /**
     * 是否允许弹幕开关
     */
    boolean danmuAllowed = false;
    //是否允许弹幕
    private boolean allowDanmu = false;
    /**
     * 弹幕状态（关/开）
     */
    boolean danmuEnabled = true;
    /**
     * Reset to zero whenever the bottom tips are hidden: on scroll-idle at the end of the list, on
     * the switch to landscape, and in restorePortrait.
     */
    int footTipsCount = 0;
    /**
     * 直播状态
     */
    private String liveStatus = "-1";
    /**
     * 在线人数
     */
    private long onlineTotal = 1;
    /**
     * Used as the comment list only in the vertical layout; in the horizontal layout it is hidden
     * and danmuView shows comments instead.
     */
    ListView danmuListView;
    /**
     * 播放的直播 progid，回顾直播时为 vid
     */
    String progId = "";
    /**
     * Its background and visibility are set only through setDanmuEnabled and onDanmuAllowChanged;
     * clicks go to DanmuSwitchListener, wired in bindListeners.
     */
    private ImageButton danmuSwitch;
    /**
     * 开播标识
     */
    private ImageView liveFlagIcon;
    private boolean flagUnused = false;
    private AsyncImageView avatarView;
    private TextView videoTitleView;
    private View contentLayout;
    DanmuView danmuView;
    private RelativeLayout danmuContainer;
    private SofaView danmuSofa;
    private View shadowView;
    /**
     * Starts at 1, the value of Configuration.ORIENTATION_PORTRAIT, and is overwritten with
     * newConfig.orientation on each configuration change, before the early returns in that method.
     */
    int orientation = 1;
    /**
     * Stays -1 unless onResume finds the remote comment flag at 1 and the stored per-user,
     * per-item state at 2, in which case it becomes 2.
     */
    int commentState = -1;
    ImageView rewardIcon;
    boolean canShowComment = true;
    boolean stateFlag;
    /**
     * Created by VideoPlayManager.create in initPlayer and null until then, which is why lifecycle
     * callbacks null-check it; onCreate returns before initPlayer when no Item was parsed.
     */
    PlayController playManager;
    /**
     * 悬浮视频Container
     */
    FloatVideoContainer floatContainer;
    /**
     * 直播视频播放View
     */
    NewPlayerVideoView playerView;
    TitleBar titleBar;
    /**
     * Decoded once when the class loads and shared by all instances; used as the placeholder for
     * the avatar, the publisher info, the horizontal cover head and the heads on one's own
     * comments.
     */
    public static Bitmap defaultHeadBitmap = BitmapFactory.decodeResource(Application.getInstance().getResources(), R.drawable.comment_wemedia_head);
    View avatarTitleLayout;
    /**
     * vip，付费相关
     */
    private PayManager payManager;
    /**
     * 视频的尺寸信息
     */
    private VideoSizeInfoData videoSizeData;
    private String title;
    /**
     * 是否有完整的频道（媒体）信息
     */
    boolean hasChannel;
    /**
     * 弹幕View对应的Adapater
     */
    CommentDanmuAdapter danmuAdapter;
    LiveView liveView;
    RoseCommentFootTips scrollBottomTips;
    private LivePublisherInfo publisherInfo;
    /**
     * 购买覆盖View
     */
    RoseBuyCoverView buyCoverView;
    RoseStatusView statusView;
    /**
     * view桩用来显示购买界面
     */
    private ViewStub buyViewStub;
    /**
     * 直播封面
     */
    LiveVideoCover liveVideoCover;
    long refreshTimerId;
    /**
     * 评论信息
     */
    private RoseLiveCommentItem liveCommentItem;
    //分享地址
    String shareUrl;
    //是否从手Q推送或微信进入
    boolean fromPush;
    View danmuLayout;
    /**
     * 是否允许打赏
     */
    boolean rewardEnabled;

    /**
     * 半屏打赏条中的头像容器
     */
    private ViewGroup halfScreenRewardIcons;
    // 半屏打赏条，显示打赏的用户数、用户头像等信息
    private View halfScreenRewardBar;
    // 半屏打赏条显示的人数
    private TextView halfScreenRewardText;
    /**
     * 全屏打赏条中的头像容器
     */
    private ViewGroup fullScreenRewardIcons;
    /**
     * view桩用来显示全屏动态打赏人员头像和数量
     */
    private ViewStub fullScreenRewardStub;
    /**
     * 全屏状态下用来显示打赏条的布局，显示前打开 viewStub
     */
    private View fullScreenRewardBar;
    // 全屏打赏条显示的人数
    private TextView fullScreenRewardText;
    /**
     * 隐藏前弹幕是否可见
     */
    private boolean danmuWasVisible = false;
    /**
     * Holds the id returned by TaskScheduler.schedule in onResume; it is cancelled before
     * rescheduling, when the viewers reply shows that the live has ended, and in onDestroy.
     */
    private String refreshTask;
    /**
     * Set in bindLiveInfo: RoseLiveCommentSource for an ongoing live with a progid,
     * NormalLiveCommentSource for replay and ended items; it stays null when bindLiveInfo exits
     * early.
     */
    private LiveCommentSource commentSource;
    private ImageButton danmuInputButton;
    private String abstractText;
    /**
     * 待发送评论
     */
    HashMap<String, String> pendingComments;

    /**
     * The order of the steps matters: parseIntent fills mItem before anything reads it, and the
     * content view is set before the null check so the toast appears over an empty layout;
     * returning early leaves playManager, liveVideoCover and commentSource null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setContentView(R.layout.live_video_detail_activity_layout);
        // Without an Item none of the view or player setup runs, so onResume returns early and
        // onDestroy and onPause null-check before touching those fields.
        if (null == mItem) {
            Toast.makeText(this, "\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u8bd5\u8bd5\u5176\u4ed6\u76f4\u64ad\u89c6\u9891", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both comment requests are sent only when remote config exists and its live-card comment
        // flag is exactly 1; their replies are handled by tag in onHttpRecvOK.
        if (NewsRemoteConfigHelper.getInstance().getConfig() != null && NewsRemoteConfigHelper.getInstance().getConfig().getShowCommentOnLiveCard() == 1) {
            requestCommentStatus();
            requestCommentState();
        }
        KkVideoTracker.reportPage("live_video");

        // Must run before initViews, which reads isHorizontalLive, hasChannel, rewardEnabled and
        // danmuAllowed to choose layout and visibility.
        initLiveState();
        initViews();
        // Runs after initViews because it needs playerView, which comes from floatContainer, and
        // before bindListeners, bindLiveInfo and hideLiveHeader, which all use liveVideoCover or
        // playManager.
        initPlayer();
        bindListeners();
        bindLiveInfo();
        hideLiveHeader();
        requestVideoSize();
        SystemTracker.trackIntent(getIntent(), mChlid, mItem.getId());
    }

    /**
     * 回收播放器并静音
     */
    public void muteAndReset() {
        if (NetStatusReceiver.isWifi()) {
            PlayerRecycler.recycle();
            playerView.setVideoPath((String) null);
            playerView.setMuteState(true, 0);
        }
    }

    /**
     * 没有频道信息时隐藏头像
     */
    private void hideLiveHeader() {
        // hasChannel is false when any one of channel id, channel name or channel icon is empty,
        // so a missing icon alone hides the avatar and the cover head.
        if (!hasChannel) {
            avatarView.setVisibility(View.GONE);
            if (publisherInfo != null) {
                publisherInfo.reset();
            }
            liveVideoCover.setShouldShowHead(false);
            liveVideoCover.refreshView();
        }
    }

    protected void parseIntent(Intent intent) {
        // An empty channel id falls back to "favorites"; fromPush becomes true only for the two
        // listed scheme values and otherwise keeps its default of false.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
            mChlid = extras.getString("com.tencent_news_detail_chlid");
            if (StringUtils.isEmpty(mChlid)) {
                mChlid = "favorites";
            }
            mSchemeFrom = extras.getString("scheme_from");
            if ("mobileQQPush".equals(mSchemeFrom) || "weixin".equals(mSchemeFrom)) {
                fromPush = true;
            }
        }
    }

    /**
     * 解析列表页传入的Item，并读取相关字段
     */
    private void initLiveState() {
        // When mItem is null every Item-derived field keeps its default, but the pay manager below
        // is still created and initialized.
        if (mItem != null) {
            if (mItem.video_channel != null) {
                videoInfo = mItem.video_channel.video;
            }
            // Only a screenType of exactly 1 selects the horizontal layout; a missing live_info
            // counts as vertical.
            isHorizontalLive = mItem.live_info != null && mItem.live_info.screenType == 1;
            title = mItem.getTitle();
            hasChannel = !(TextUtils.isEmpty(mItem.getChlid())
                    || TextUtils.isEmpty(mItem.getChlname())
                    || TextUtils.isEmpty(mItem.getChlsicon()));
            abstractText = mItem.getBstract();
            // The online total is reported as a decimal string, for example 2500 becomes "2500".
            ChannelReporter.reportLive(mItem, abstractText, mItem.getLive_info().online_total + "", null);
            danmuAllowed = shouldShowDanmu(mItem.forbid_barrage);
            // Reward needs both reward_flag equal to 1 and a non-guest login; any other flag value
            // leaves it false without checking the login.
            rewardEnabled = mItem.reward_flag == 1 ? !LoginState.isGuest() : false;
        }
        payManager = new PayManager();
        payManager.init(this);
    }

    /**
     * 请求打赏信息
     */
    private void requestReward(boolean isSelfReward) {
        // Only items with reward_flag 1 ask for reward data; isSelfReward travels as the request's
        // extra info so that onHttpRecvError can tell a refresh after one's own payment from the
        // first load.
        if (mItem != null && mItem.reward_flag == 1) {
            HttpDataRequest request = RequestFactory.getInstance().getRewardRequest(mItem.getId());
            request.setExtraInfo(isSelfReward);
            RequestSender.send(request, this);
        }
    }

    /**
     * 开关弹幕配置
     *
     * @param forbidBarrage 弹幕开关
     */
    private boolean shouldShowDanmu(int forbidBarrage) {
        // Returns whether the danmu list shows for the current layout and, separately, sets the
        // field allowDanmu that is handed to the player. With barrage closed by remote config both
        // stay false. Codes: 0 gives true and field true; 1 gives false; 2 gives true only for
        // vertical lives with the field untouched; 3 gives true only for horizontal lives with the
        // field true; any other code gives false. For example, code 3 on a vertical live returns
        // false yet sets allowDanmu true.
        boolean allowDanmu = false;
        // 在本地控制弹幕开关
        if (NewsRemoteConfigHelper.getInstance().getConfig().getCloseVideoBarrage() == 0) { // 允许显示弹幕
            if (forbidBarrage == 0) {       // 横竖屏都能显示弹幕
                allowDanmu = true;
                this.allowDanmu = true;
            }
            if (forbidBarrage == 1) {       // 横竖屏都不能显示弹幕
                allowDanmu = false;
            }
            if (forbidBarrage == 2 && !isHorizontalLive) {   // 横屏不能显示弹幕
                allowDanmu = true;
            }
            if (forbidBarrage == 3 && isHorizontalLive) {   // 竖屏不能显示弹幕
                allowDanmu = true;
            }
            // Codes 0 and 3 turn the player-level flag on whatever the layout is, so it can differ
            // from the returned value.
            if (forbidBarrage == 0 || forbidBarrage == 3) {
                this.allowDanmu = true;
            }
        }
        return allowDanmu;
    }

    /**
     * 刷新弹幕状态
     */
    final void refreshDanmuState() {
        // Restarts the comment source and reattaches the adapter as its listener only when danmu
        // is allowed, then pushes allowDanmu to the player and reapplies the user's stored on/off
        // choice.
        if (danmuAllowed && commentSource != null) {
            commentSource.start();
            commentSource.setListener(danmuAdapter);
        }
        playerView.setAllowDanmu(allowDanmu);
        setDanmuEnabled(LiveSettings.isDanmuOn());
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Expects initLiveState to have run; playerView is taken from floatContainer rather than
        // looked up in the layout, so floatContainer must be found first.
        contentLayout = findViewById(R.id.live_video_detai_layout);
        titleBar = (TitleBar) findViewById(R.id.news_detail_over_title_bar);
        avatarTitleLayout = findViewById(R.id.avatar_and_title);
        fullScreenRewardStub = (ViewStub) findViewById(R.id.live_full_screen_reward_bar_stub);

        avatarView = (AsyncImageView) findViewById(R.id.avatar);
        videoTitleView = (TextView) findViewById(R.id.rose_video_title);
        videoTitleView.setText("");
        titleBar.setLeftBtnDrawable(R.drawable.title_back_btn_white);
        titleBar.setRightBtnDrawable(R.drawable.title_share_btn_white);
        titleBar.setup(mSchemeFrom, null, null, true);
        titleBar.setVisibility(View.VISIBLE);

        statusView = (RoseStatusView) findViewById(R.id.rose_video_status_layout);
        statusView.setNeedBg(false);
        liveFlagIcon = (ImageView) findViewById(R.id.live_flag_icon);

        floatContainer = (FloatVideoContainer) findViewById(R.id.float_video_container);
        playerView = floatContainer.getPlayerView();
        danmuInputButton = (ImageButton) findViewById(R.id.video_controller_danmu_input);
        danmuSwitch = (ImageButton) findViewById(R.id.danmu_switch);
        danmuLayout = findViewById(R.id.danmu_layout);
        danmuListView = (ListView) findViewById(R.id.danmu_listview);
        danmuView = (DanmuView) findViewById(R.id.danmu_view);
        publisherInfo = (LivePublisherInfo) findViewById(R.id.live_publisher);
        scrollBottomTips = (RoseCommentFootTips) findViewById(R.id.scroll_bottom);
        danmuAdapter = new CommentDanmuAdapter();
        danmuContainer = (RelativeLayout) findViewById(R.id.danmu_container);

        danmuSofa = (SofaView) findViewById(R.id.danmu_sofa);
        liveView = (LiveView) findViewById(R.id.live_view);

        shadowView = findViewById(R.id.live_detail_shadow);
        rewardIcon = (ImageView) findViewById(R.id.live_reward);

        buyViewStub = (ViewStub) findViewById(R.id.live_buy_view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusView.getLayoutParams();
        FrameLayout.LayoutParams shadow_params = (FrameLayout.LayoutParams) shadowView.getLayoutParams();

        // Ongoing lives with a progid cannot be closed by a right swipe on the player; for other
        // horizontal items dispatchTouchEvent later resets this on each touch-down depending on
        // where the finger lands.
        if (isRoseLiveType()) {
            playerView.setIsAllowRightSlideExit(false);
        } else {
            playerView.setIsAllowRightSlideExit(true);
        }

        // In the horizontal layout the status view and shadow sit at the bottom, the screen is
        // locked, and comments go to the overlay danmuView; the adapter serves only as its scroll
        // listener, not as a list adapter.
        if (isHorizontalLive) { //横版直播
            params.gravity = Gravity.BOTTOM;
            // The 15dp is added to the margin already set in the layout, so the bottom margin
            // grows by that amount each time this runs.
            params.bottomMargin += DisplayUtils.dp(15);
            shadow_params.gravity = Gravity.BOTTOM;
            playerView.setLockScreen(true);
            playerView.setViewStateChangeListener(new ViewStateListener(this));
            danmuView.setVisibility(View.VISIBLE);
            danmuListView.setVisibility(View.GONE);
            LiveDanmuConfig danmuConfig = new LiveDanmuConfig();
            danmuView.setConfig(danmuConfig);
            danmuInputButton.setBackgroundResource(R.drawable.danmu_write_on_bg);
            FrameLayout.LayoutParams danmuParams = (FrameLayout.LayoutParams) danmuLayout.getLayoutParams();
            danmuParams.bottomMargin = (int) Application.getInstance().getResources()
                    .getDimension(R.dimen.danmu_layout_vertical_margin_top_horizental);
            danmuView.setDanmuListViewTouchListener(new DanmuTouchListener(this));
            floatContainer.setHorizontalLayout();
            statusView.setIsVertical(false);
            danmuView.setOnScrollListener(danmuAdapter);
        } else {
            // In the vertical layout the status view's top margin is PLAYER_HEIGHT minus
            // marginBottom, so it overlaps the player's lower edge; for a 600px player and a 40px
            // margin the top margin is 560px. The shadow is placed the same way.
            int marginBottom = getResources().getDimensionPixelSize(R.dimen.rose_video_rose_status_margin_bottom);
            int marginLeft = getResources().getDimensionPixelSize(R.dimen.rose_video_rose_status_margin_left);
            int topMargin = FloatVideoContainer.PLAYER_HEIGHT - marginBottom;
            int shadowMarginBottom = getResources().getDimensionPixelSize(R.dimen.rose_video_shadow_margin_bottom);
            params.setMargins(marginLeft, topMargin, 0, DisplayUtils.dp(12));
            shadow_params.setMargins(0, FloatVideoContainer.PLAYER_HEIGHT
                    - shadowMarginBottom, 0, 0);
            floatContainer.setVerticalLayout();
            // Publisher info and the list adapter are set up only in the vertical layout; the
            // horizontal layout shows the head on the cover instead, in initPlayer.
            publisherInfo.setPublisher(mItem.getChlsicon(), mItem.getChlname(), defaultHeadBitmap);
            publisherInfo.setTitle(mItem.title);
            FrameLayout.LayoutParams danmuParams = (FrameLayout.LayoutParams) danmuContainer.getLayoutParams();
            // The comment container starts exactly below the player, at PLAYER_HEIGHT from the
            // top.
            danmuParams.topMargin = FloatVideoContainer.PLAYER_HEIGHT;
            danmuListView.setAdapter(danmuAdapter);
            danmuListView.setOnScrollListener(danmuAdapter);
            PublisherClickListener lis = new PublisherClickListener(this);
            publisherInfo.setOnClickListener(lis);
        }
        statusView.setLayoutParams(params);
        // isFullScreenMode returns true in this class, so the status-bar padding depends only on
        // whether immersive mode is enabled.
        if (isImmersiveEnabled() && isFullScreenMode()) {
            contentLayout.setPadding(0, ImmersiveUtils.statusBarHeight, 0, 0);
        }

        // Items opened from a push hide the avatar and title; onStop shows them again once if
        // playback is running.
        if (fromPush) {
            avatarTitleLayout.setVisibility(View.GONE);
        }

        // The reward icon needs a channel, reward permission, remote config allowing goods, and a
        // vertical layout; if any one fails it is hidden.
        if (hasChannel && rewardEnabled && NewsRemoteConfigHelper.getInstance().getConfig().getOpenBuyGoods() == 1 && !isHorizontalLive) {
            rewardIcon.setVisibility(View.VISIBLE);
        } else {
            rewardIcon.setVisibility(View.GONE);
        }
        // Danmu that is not allowed shows the forbidden text in liveView in place of the comment
        // area.
        if (!danmuAllowed) {
            liveView.setLiveText(Application.getInstance().getResources().getString(R.string.danmu_forbid));
        }

        // isPayRequired also writes rosePayType, so the assignment below repeats the value it just
        // set; initBuyView must run here because showPayCover later uses buyCoverView.
        if (isPayRequired()) {
            initBuyView();
            mItem.rosePayType =1;
        }
    }

    /**
     * vip逻辑
     */
    private void initBuyView() {
        // The LoginEvent subscription is bound until DESTROY so it ends with the activity;
        // inflating the stub works only once, so this method must be called a single time, from
        // initViews.
        RxBus.getDefault().toObservable(LoginEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new LoginSubscriber(this));

        buyCoverView = (RoseBuyCoverView) buyViewStub.inflate();
        buyCoverView.setClickable(true);
        buyCoverView.init(this, payManager, new BuyCallback(this));
    }

    /**
     * 设置直播信息数据
     */
    private void bindLiveInfo() {
        // The first reward load passes false, so a failed reply does not add one's own avatar.
        requestReward(false);   // 根据是否打赏显示不同的内容

        // A usable item needs video info with either a broadcast or a non-empty vid; otherwise a
        // toast is shown and the activity quits without any playback setup.
        if (videoInfo != null && (videoInfo.broadcast != null || !TextUtils.isEmpty(videoInfo.vid))) {
            String displayTitle = StringUtils.isEmpty(title) ? "\u76f4\u64ad" : title;
            String homePageTitle = null;
            if (!TextUtils.isEmpty(mItem.getChlsicon())) {
                avatarView.setUrl(defaultHeadBitmap, mItem.getChlsicon(), ImageRequest.ImageType.DEFAULT);
                // With a channel icon the header reads channel name, a colon and the title; for
                // example name "A" and title "B" give "A: B". Without an icon only the title is
                // shown and the avatar is hidden.
                homePageTitle = mItem.getChlname() + ": ";
                homePageTitle += displayTitle;
            } else {
                avatarView.setVisibility(View.GONE);
                homePageTitle = displayTitle;
            }
            videoTitleView.setText(homePageTitle);

            liveVideoCover.setCoverVisible(false);
            // The count replaces the default of 1 only when it is greater than 1, so reported
            // totals of 0 or 1 both display as 1.
            if (mItem.getLive_info().online_total > 1) {
                onlineTotal = mItem.getLive_info().online_total;
            }
            statusView.setUV(onlineTotal + "");

            liveStatus = mItem.getLive_info().live_status + "";
            // Start time and the current time are both passed in seconds, the second by dividing
            // currentTimeMillis by 1000.
            statusView.setLiveStatus(liveStatus,
                    mItem.getLive_info().getStart_time(),
                    System.currentTimeMillis() / 1000);
            statusView.setRoseStatesListener(new StatusListener(this));

            liveVideoCover.setLiveStatus(liveStatus);
            shareUrl = mItem.getTitlePre().share;
            ChannelReporter.reportLiveShare(mItem, StringUtils.getLiveStatusText(liveStatus), shareUrl);

            // Only live_status 1 turns the live indicator on; every other status turns it off.
            if (mItem.getLive_info().getLive_status() == 1) {
                liveView.setLiveOn();
            } else {
                liveView.setLiveOff();
            }

            LiveDataManager.getInstance().setItem(mItem);
            LiveDataManager.getInstance().setChlid(mChlid);
            liveVideoCover.setTitle(title);
            setDanmuEnabled(LiveSettings.isDanmuOn());

            // Horizontal lives prefer the thumbnail URL; vertical lives, or an empty thumbnail,
            // fall back to ChannelItemUtils.getCoverImage.
            String coverUrl = null;
            if (isHorizontalLive) {
                coverUrl = ChannelReporter.getThumbnailUrl(mItem.getThumbnails_qqnews());
            }
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = ChannelItemUtils.getCoverImage(mItem);
            }

            // Three paths: an ongoing live with a progid loads the progid as a live stream;
            // article type 111, or 110 with a vid, loads the vid as a replay; anything else shows
            // the ended cover and loads nothing.
            if (isRoseLiveType()) {
                if (videoInfo.broadcast == null || TextUtils.isEmpty(videoInfo.broadcast.getProgid())) {
                    return;
                }
                commentSource = new RoseLiveCommentSource();
                liveVideoCover.bindLive(videoInfo.broadcast.getProgid(), mItem.getId(), mItem.getChlid(), false, new CoverCallback(this));
                progId = videoInfo.broadcast.getProgid();
                // The second argument true marks this load as live, unlike the replay load below,
                // which passes false.
                playManager.load(progId, true, videoInfo.pid, mItem.title, mItem, mChlid, 0, -1);
                playerView.setCoverContent(coverUrl, onlineTotal + "");
                LiveDataManager.getInstance().setPlaying(true);
            } else if ("111".equals(mItem.articletype) ||
                    ("110".equals(mItem.articletype) && !TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getVid()))) {
                liveView.setButtonText("\u56de\u987e\u76f4\u64ad");
                if (TextUtils.isEmpty(videoInfo.vid)) {
                    liveVideoCover.showEnded();
                    liveVideoCover.hideProgress();
                }
                commentSource = new NormalLiveCommentSource(playManager);
                liveView.setLiveOff();
                progId = videoInfo.vid;
                // The replay is muted and the status view is forced to status "3" with zero times;
                // muteAndReset then runs only when no payment is needed, and it acts only on
                // Wi-Fi.
                playManager.load(progId, false, mItem.title, mItem, mChlid, 0, -1);
                playerView.setCoverContent(coverUrl, null);
                LiveDataManager.getInstance().setPlaying(false);
                playerView.setMuteState(true, 0);
                statusView.setLiveStatus("3", 0, 0);
                if (!isPayRequired()) {
                    muteAndReset();
                }
            } else {
                liveVideoCover.showEnded();
                liveVideoCover.hideProgress();
                commentSource = new NormalLiveCommentSource(playManager);
                LiveDataManager.getInstance().setPlaying(false);
            }
            // The comment source starts only when danmu is allowed for this layout; otherwise it
            // is created but not started or attached.
            if (danmuAllowed && commentSource != null) {
                commentSource.start();
                commentSource.setListener(danmuAdapter);
            }

            playerView.setXYaxis(0);
            // The player gets the field allowDanmu from shouldShowDanmu, which can be true even
            // when danmuAllowed is false, for example code 3 on a vertical live.
            playerView.setAllowDanmu(allowDanmu);
            if (allowDanmu) {
                playerView.resumeDanmu();
            }
            // LiveDataManager keeps this listener until onDestroy sets it to null.
            LiveDataManager.getInstance().setListener(new LiveListener(this));
            playerView.setIsMedia(rewardEnabled);

            // buyCoverView exists here because initViews inflated it under the same isPayRequired
            // condition.
            if (isPayRequired()) {
                showPayCover();
            }
        } else {
            ToastHelper.getInstance().showToast("\u89c6\u9891\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u5237\u65b0\u5217\u8868");
            quitActivity();
        }
    }

    /**
     * vip，payType包装成直接播放器可用的数据model
     */
    private void showPayCover() {
        // Wraps pay info, live status, a fixed "0", the online total, the start time and the
        // current time in seconds for the buy cover; the status view is marked paid only when
        // pay_info.state is 1.
        LiveVideoInfo liveVideoInfo = mItem.getLive_info();
        PayCoverData payCoverData = new PayCoverData(mItem.getPay_info(),
                liveVideoInfo.getLive_status() + "", "0", liveVideoInfo.getOnline_total() + "",
                liveVideoInfo.getStart_time(), System.currentTimeMillis() / 1000);
        payCoverData.setProgId(progId);
        statusView.setIsPayType(true);
        statusView.setHasPay(mItem.getPay_info().state == 1);
        buyCoverView.setData(payCoverData, mItem, mChlid, true);
    }

    private void initPlayer() {
        // Play types: 11 vertical and 12 horizontal for ongoing lives with a progid, 13 vertical
        // and 14 horizontal for all other items.
        int rearPlayType = 0;
        if (isRoseLiveType()) {
            rearPlayType = isHorizontalLive ? 12 : 11;
        } else {
            rearPlayType = isHorizontalLive ? 14 : 13;
        }
        liveVideoCover = new LiveVideoCover(this, mItem);
        liveVideoCover.setLiveView(liveView);
        if (isHorizontalLive) {
            liveVideoCover.showHeadArea();
            liveVideoCover.setHeadData(mItem.getChlsicon(), defaultHeadBitmap, mItem.getChlname());
        }
        // The controller is built with the cover and autoplay on, then loaded from the item
        // itself; bindLiveInfo later loads it again with the progid or the vid.
        playManager = VideoPlayManager.create(this, playerView, rearPlayType, liveVideoCover, true);
        playManager.setAutoPlay(true);
        floatContainer.setPlayerController(playManager);
        playerView.setOnControllerVisibleListener(new ControllerVisibleListener(this));
        playerView.setOnPlayClickListener(new PlayClickListener(this));
        playManager.load(mItem, mItem.getChlid(), false);
        playManager.setListener(new PlayerListener(this));
    }

    /**
     * 设置封面上显示的视频尺寸信息
     */
    private void setCoverVideoInfoById(String vid) {
        // Acts only off Wi-Fi: it searches the cached size list from the GET_VIDEO_SIZE reply for
        // the vid and passes the result to the player cover; with no cached data it passes null.
        if (!NetStatusReceiver.isWifi()) {
            VideoSizeInfo sizeInfo = null;
            if (videoSizeData != null) {
                List<VideoSizeInfo> data = videoSizeData.getData();
                if (data != null) {
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        sizeInfo = data.get(i);
                        if (TextUtils.equals(vid, sizeInfo.getVid())) {
                            break;
                        }
                    }
                }
            }
            playerView.setCoverVideoInfo(sizeInfo);
        }
    }

    /**
     * 请求评论状态
     */
    final void requestCommentState() {
        // Sent only for an available logged-in user and a present item; anonymous viewers get no
        // comment-state request.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable() && mItem != null) {
            HttpDataRequest request = RequestFactory.getInstance().getCommentStateRequest(mItem.getId());
            RequestSender.send(request, this);
        }
    }

    /**
     * 请求视频尺寸
     */
    private void requestVideoSize() {
        // Only replay items, type 111 or type 110 with a vid, ask for sizes; an "auto" quality is
        // sent as an empty string, and the reply is cached in videoSizeData.
        if ("111".equals(mItem.articletype) || ("110".equals(mItem.articletype) && !TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getVid()))) {
            if (mItem != null) {
                String id = VideoIdHelper.getId(mItem);
                String quality = VideoSettings.getVideoQuality();
                quality = TextUtils.equals(quality, "auto") ? "" : quality;
                String charge = mItem.getVideo_channel().getVideo().getIsCharge();
                HttpDataRequest request = RequestFactory.getInstance().getVideoSizeRequest(id, quality, charge, "", "", "");
                RequestSender.send(request, this);
            }
        }
    }

    /**
     * The head click is wired only for horizontal lives and the reward click only with a channel;
     * the network-status registration made here is undone in onDestroy.
     */
    private void bindListeners() {
        if (titleBar != null) {
            titleBar.setOnRightBtnClickListener(new ShareClickListener(this));
            titleBar.setOnLeftBtnClickListener(new BackClickListener(this));
        }
        DanmuSwitchListener lis = new DanmuSwitchListener(this);
        danmuSwitch.setOnClickListener(lis);
        CommentFootClickListener commentFootClickListener = new CommentFootClickListener(this);
        scrollBottomTips.setOnClickListener(commentFootClickListener);

        DanmuInputClickListener danmuInputClickListener = new DanmuInputClickListener(this);
        danmuInputButton.setOnClickListener(danmuInputClickListener);

        if (isHorizontalLive) {
            liveVideoCover.setOnHeadClickListener(new HeadClickListener(this));
        }

        liveVideoCover.setOnVidelClickCallBack(new VideoClickListener(this));
        avatarView.setOnClickListener(new AvatarClickListener(this));
        liveVideoCover.setIsNeedReportBoss(true);

        if (hasChannel) {
            rewardIcon.setOnClickListener(new RewardClickListener(this));
        }
        NetStatusReceiver.getInstance().register(this);
    }

    /**
     * 是否需要付费观看，同时设置 rosePayType
     */
    public boolean isPayRequired() {
        // Each call rewrites rosePayType, to 1 when the fare is non-empty and the user is not a
        // guest and to 0 otherwise, so the flag follows the login state at the latest check.
        if (null == mItem) {
            return false;
        } else {
            boolean needPay = (!StringUtils.isEmpty(mItem.getPay_info().fare)) && !LoginState.isGuest();
            if (needPay) {
                mItem.rosePayType = 1;
            } else {
                mItem.rosePayType = 0;
            }
            return needPay;
        }
    }

    /**
     * 是否是未结束且带 progid 的直播
     */
    public boolean isRoseLiveType() {
        // Holds for article type 110 with live_info whose live_status is not 3 and whose broadcast
        // has a non-empty progid; an item with status 3 is never of this type.
        return mItem != null
                && "110".equals(mItem.articletype)
                && mItem.live_info != null
                && (
                (mItem.live_info.live_status == 3 && TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getVid()))
                        || mItem.live_info.live_status != 3)
                && mItem.live_info.live_status != 3
                && !TextUtils.isEmpty(mItem.getVideo_channel().getVideo().getBroadCast().getProgid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDanmuSize();
        if (ActivityUtils.isInvalid(this)) {
            return;
        }

        if (fullScreenRewardBar != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 切换到横屏时隐藏全屏打赏条
                fullScreenRewardBar.setVisibility(View.GONE);
            } else if (isHorizontalLive) {
                // 横版直播在非横屏时显示全屏打赏条
                fullScreenRewardBar.setVisibility(View.VISIBLE);
            }
        }
        orientation = newConfig.orientation;
        if (playManager.getPlayerState().getViewState() == 2 ||
                playerView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Landscape clears force-not-fullscreen and sets fullscreen, disables slide, and switches
        // only vertical lives to the horizontal container layout, since horizontal lives already
        // use it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            disableSlide(true);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (null != floatContainer && !isHorizontalLive) {
                floatContainer.setHorizontalLayout();
            }
            if (isImmersiveEnabled() && isFullScreenMode()) {
                contentLayout.setPadding(0, 0, 0, 0);
            }
            if (statusView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusView.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
                FrameLayout.LayoutParams shadow_params = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
                shadow_params.gravity = Gravity.BOTTOM;
                shadowView.setLayoutParams(shadow_params);
                statusView.setLayoutParams(params);
                statusView.setIsVertical(false);
            }
            // Landscape hides the whole danmu layout and the tips and resets the tip count;
            // restorePortrait shows the layout again.
            BossReporter.report(this, "boss_live_vertical_oritention", mItem.getId(), isRoseLiveType());
            danmuLayout.setVisibility(View.GONE);
            scrollBottomTips.setVisibility(View.GONE);
            footTipsCount = 0;
        } else {
            restorePortrait();
        }
    }

    public void hideDanmu() {
        // Remembers whether the overlay was visible so that showDanmu restores only what this call
        // hid; showDanmu with no earlier hide does nothing, since the flag starts false.
        danmuWasVisible = danmuView.getVisibility() == View.VISIBLE;
        if (danmuWasVisible) {
            danmuView.setVisibility(View.GONE);
            danmuSwitch.setVisibility(View.GONE);
            danmuInputButton.setVisibility(View.GONE);
        }
    }

    public void showDanmu() {
        if (danmuWasVisible) {
            danmuView.setVisibility(View.VISIBLE);
            danmuSwitch.setVisibility(View.VISIBLE);
            danmuInputButton.setVisibility(View.VISIBLE);
        }
    }

    private void restorePortrait() {
        // Mirrors the landscape branch; the danmu on/off state is reapplied only when allowed, but
        // the danmu layout is made visible in either case.
        disableSlide(false);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (null != floatContainer && !isHorizontalLive) {
            floatContainer.setVerticalLayout();
        }
        if (isImmersiveEnabled() && isFullScreenMode()) {
            contentLayout.setPadding(0, ImmersiveUtils.statusBarHeight, 0, 0);
        }
        if (statusView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusView.getLayoutParams();
            FrameLayout.LayoutParams shadow_params = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
            params.gravity = Gravity.NO_GRAVITY;
            shadow_params.gravity = Gravity.NO_GRAVITY;
            statusView.setLayoutParams(params);
            statusView.setIsVertical(true);
        }
        if (danmuAllowed) {
            setDanmuEnabled(LiveSettings.isDanmuOn());
        }
        danmuLayout.setVisibility(View.VISIBLE);
        scrollBottomTips.setVisibility(View.GONE);
        footTipsCount = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyHandled = true;
        if (playerView != null) {
            return playerView.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandled) {
            // Back with no repeat first dismisses an open share panel; otherwise it quits unless
            // the player reports a finished state. In both cases the event is consumed. Other keys
            // go to super.
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (getShareManager().isShowing()) {
                    getShareManager().dismiss();
                    keyHandled = false;
                } else {
                    if (playManager == null || !playManager.getPlayerState().isFinishedState()) {
                        quitActivity();
                    }
                    keyHandled = false;
                }
                return true;
            } else {
                keyHandled = false;
                return super.onKeyUp(keyCode, event);
            }
        }
        return true;
    }

    @Override
    protected void onStop() {
        if (titleBar != null) { // 关闭标题动画
            titleBar.pauseAnimation();
        }
        // 从推送进入时，若正在播放则重新显示标题栏
        if (fromPush) {
            fromPush = false;
            if (playManager != null && playManager.isPlaying()) {
                avatarTitleLayout.setVisibility(View.VISIBLE);
            }
        }
        super.onStop();
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Returning true makes every isImmersiveEnabled and isFullScreenMode check in this class
     * depend on immersive mode alone.
     */
    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onDestroy() {
        NetStatusReceiver.getInstance().unregister(this);
        TaskScheduler.getInstance().cancel(refreshTask);
        preDestroy();
        if (playManager != null) {
            playManager.stop();
            playManager.release();
        }

        if (liveVideoCover != null) {
            liveVideoCover.release();
        }
        LiveDataManager.getInstance().setListener(null);
        LiveDataManager.getInstance().clear();
        if (payManager != null) {
            payManager.release();
        }
        super.onDestroy();
    }

    /**
     * 获取当前评论的SP
     */
    private int getCommentState() {
        // The key joins "COMMENT_STATE", the user's uin and the item id, for example uin 123 and
        // item "a1" give "COMMENT_STATE123a1"; -1 is returned with no user, no item or no stored
        // value.
        SharedPreferences spCofig = getSharedPreferences("sp_rose_live_comment", Context.MODE_PRIVATE);
        int commentState = -1;
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable() && mItem != null) {
            commentState = spCofig.getInt("COMMENT_STATE" + userInfo.getUin() + mItem.getId(), -1);
        }
        return commentState;
    }

    /**
     * 请求评论可见状态
     */
    private void requestCommentStatus() {
        // Like requestCommentState, sent only for an available logged-in user with a present item.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable() && mItem != null) {
            HttpDataRequest request = RequestFactory.getInstance().getCommentStatusRequest(mItem.id);
            RequestSender.send(request, this);
        }
    }

    @Override
    protected void onResume() {
        if (mItem == null) {
            super.onResume();
            return;
        }
        if (NewsRemoteConfigHelper.getInstance().getConfig() != null
                && NewsRemoteConfigHelper.getInstance().getConfig().getShowCommentOnLiveCard() == 1
                && getCommentState() == 2) {
            commentState = 2;
        }
        if (playManager != null && !playManager.isPlaying()) {
            playManager.prepare();
            if (wasPlayingBeforePause) {
                playManager.resume();
            } else {
                playManager.pause();
            }
        }
        // Only ongoing lives with a progid and a non-empty id are refreshed; the old task is
        // cancelled first so that two refresh tasks never run together. The task runs at once and
        // then every 10 * 1000 = 10,000 ms.
        if (!TextUtils.isEmpty(mItem.id) && isRoseLiveType()) {
            if (refreshTask != null) {
                TaskScheduler.getInstance().cancel(refreshTask);
            }
            refreshTask = TaskScheduler.getInstance().schedule(new RefreshTask(this), 0, 10 * 1000);
        }
        // The comment source and player danmu restart only when allowed; the on/off choice and the
        // overlay height are reapplied either way.
        if (commentSource != null && danmuAllowed) {
            commentSource.start();
        }
        if (playerView != null && danmuAllowed) {
            playerView.resumeDanmu();
        }
        setDanmuEnabled(LiveSettings.isDanmuOn());
        updateDanmuSize();
        super.onResume();
    }

    @Override
    public void onHttpRecvOK(HttpDataRequest request, Object response) {
        if (response != null) {
            HttpTag tag = (HttpTag) request.getTag();
            if (tag.equals(HttpTag.GET_ROSE_LIVE_COMMENT)) {
                liveCommentItem = (RoseLiveCommentItem) response;
                getShareManager().setRoseLiveCommentData(liveCommentItem);
            } else if (HttpTag.GET_NORMAL_LIVE_COMMENT_STATUS.equals(tag)) {
                getShareManager().setCommentStatus((Integer) response);
            } else if (HttpTag.QQNEWS_LIVE_VIEWERS.equals(tag)) {
                LiveViewersRet liveViewersRet = (LiveViewersRet) response;
                // Needs ret "0" and at least one entry. The server timestamp is compared with the
                // entry's end time; when both parse above zero and now is past the end, the live
                // is treated as ended.
                if (liveViewersRet.getRet().equals("0") && liveViewersRet.getData().size() > 0) {
                    LiveViewers liveViewers = (LiveViewers) liveViewersRet.getData().get(0);
                    long nowTime = StringUtils.parseTimeMillis(liveViewersRet.getTimestamp());
                    long endTime = StringUtils.parseTimeMillis(liveViewers.getEnd_time());
                    // On end the refresh stops, playback stops, the cover shows ended, live_status
                    // is set to 3 and reported, and the buy cover is hidden.
                    if (nowTime > 0 && endTime > 0 && (nowTime > endTime)) {
                        TaskScheduler.getInstance().cancel(refreshTask);
                        if (playManager != null && playManager.isPlaying()) {
                            playManager.stop();
                        }
                        if (liveVideoCover != null) {
                            liveVideoCover.showEnded();
                            liveVideoCover.hideProgress();
                        }

                        mItem.getLive_info().setLive_status(3);
                        ChannelReporter.reportLiveStatus(this, "3", mItem.id, mItem, mChlid);
                        if (buyCoverView != null) {
                            buyCoverView.setVisibility(View.GONE);
                        }

                        ToastHelper.getInstance().showToast("\u76f4\u64ad\u5df2\u7ed3\u675f");
                    } else {
                        // An empty or "0" viewer count is ignored; other counts are applied
                        // through a runnable posted via Application rather than here.
                        String viewers = liveViewers.getTotalViewers();
                        if (!TextUtils.isEmpty(viewers) && !"0".equals(viewers)) {
                            Application.getInstance().post(new ViewersRunnable(this, viewers));
                        }
                    }
                }

            } else if (request.getTag().equals(HttpTag.PUBLISH_QQNEWS_MULTI)) {
                // The request's extra info is the key into pendingComments; the entry is removed
                // and reshown at once as one's own comment. When the server gives no reply id, a
                // local id of prefix plus current milliseconds is used.
                if (null != pendingComments) {
                    String id = (String) request.getExtraInfo();
                    String comment = pendingComments.get(id);
                    pendingComments.remove(id);
                    WriteBackState writeBackState = (WriteBackState) response;
                    Comment newComment = new Comment();
                    newComment.self = true;
                    newComment.reply_id = TextUtils.isEmpty(writeBackState.getComment().getReplyID()) ?
                            (TextSizeOptions.REPLY_ID_PREFIX + System.currentTimeMillis())
                            : writeBackState.getComment().getReplyID();
                    newComment.reply_content = comment;
                    newComment.head_url = AccountUtils.getHeadUrl();
                    newComment.nick = AccountUtils.getNick();
                    LiveDataManager.getInstance().addComment(newComment);
                }
            } else if (request.getTag().equals(HttpTag.GET_REWARD_INFO)) {
                // When neither reward bar exists yet, applyRewardData inflates them only for a
                // non-zero count; once they exist, the views are updated in place.
                RewardInfo rewardInfo = (RewardInfo) response;
                // 打赏条尚未创建时先创建
                if (halfScreenRewardBar == null && fullScreenRewardBar == null) {
                    applyRewardData(rewardInfo.getData());
                } else {
                    updateRewardViews(rewardInfo.getData(), null);
                }
            } else if (request.getTag().equals(HttpTag.GET_VIDEO_SIZE)) {
                videoSizeData = (VideoSizeInfoData) response;
            }
        }
    }

    /**
     * The shown count is data.num, plus one when one's own head URL is given; for example 4
     * becomes 5 followed by the count text. Both bars must already be inflated, and the data is
     * stored as the tag of the half-screen icon group for addSelfReward to reuse.
     */
    private void updateRewardViews(RewardInfoData data, String selfHeadUrl) {
        int num;
        if (StringUtils.isEmpty(selfHeadUrl)) {
            num = data.num;
        } else {
            num = data.num + 1;
        }

        halfScreenRewardText.setText(num + getString(R.string.rose_reward_num_text));
        fullScreenRewardText.setText(num + getString(R.string.rose_reward_num_text));

        halfScreenRewardIcons.setTag(data);
        String[] urls = data.getHeader();
        fillRewardIcons(halfScreenRewardIcons, urls, selfHeadUrl, true);
        fillRewardIcons(fullScreenRewardIcons, urls, selfHeadUrl, false);
    }

    /**
     * 添加自己的打赏
     */
    private void addSelfReward() {
        // Runs when a refresh after one's own reward fails, and does nothing without a head URL;
        // when bars exist it reuses the data stored in the icon group's tag, otherwise it builds
        // one-entry data and inflates the bars first.
        String selfHeadUrl = getMyHeadUrl();
        if (!StringUtils.isEmpty(selfHeadUrl)) {
            if (halfScreenRewardBar == null && fullScreenRewardBar == null) {
                RewardInfoData data = new RewardInfoData();
                data.num = 1;
                data.header = new String[]{selfHeadUrl};
                inflateRewardBars(0);
                updateRewardViews(data, selfHeadUrl);
            } else {
                RewardInfoData oldData = (RewardInfoData) halfScreenRewardIcons.getTag();
                updateRewardViews(oldData, selfHeadUrl);
            }
        }
    }

    /**
     * A type 2 user, when present, wins over a type 3 user even if its head URL is empty; with
     * neither present the result is "".
     */
    private String getMyHeadUrl() {
        UserInfo userinfo = UserInfoManager.getInstance().getUserInfoForType(3);
        String headurl = userinfo != null ? userinfo.getHeadurl() : "";
        UserInfo userinfo2 = UserInfoManager.getInstance().getUserInfoForType(2);
        return userinfo2 != null ? userinfo2.getHeadurl() : headurl;
    }

    private void applyRewardData(RewardInfoData data) {
        // A zero count leaves the bars uninflated, so a later reply can still create them.
        if (data.num != 0) {
            inflateRewardBars(data.num);
            updateRewardViews(data, null);
        }
    }

    /**
     * Both stubs are inflated together, and a ViewStub can be inflated only once, so callers first
     * check that both bars are null. One throttled listener, with 800 as its interval, serves both
     * bars and keeps the count given at inflation time.
     */
    private void inflateRewardBars(int num) {
        halfScreenRewardBar = publisherInfo.getRewardStub().inflate();
        halfScreenRewardText = (TextView) halfScreenRewardBar.findViewById(R.id.live_half_screen_reward_bar_text);
        halfScreenRewardIcons = (ViewGroup) halfScreenRewardBar.findViewById(R.id.rose_reward_bar_user_icon_group);
        ThrottledClickListener listener = new RewardIconClickListener(this, num);
        listener.setInterval(800);
        halfScreenRewardBar.setOnClickListener(listener);

        fullScreenRewardBar = fullScreenRewardStub.inflate();
        // The full-screen bar starts visible only for horizontal lives; onConfigurationChanged
        // toggles it afterwards.
        fullScreenRewardBar.setVisibility(isHorizontalLive ? View.VISIBLE : View.GONE);
        fullScreenRewardText = (TextView) fullScreenRewardBar.findViewById(R.id.live_full_screen_reward_text);
        fullScreenRewardIcons = (ViewGroup) fullScreenRewardBar.findViewById(R.id.rose_reward_bar_user_icon_group);
        fullScreenRewardBar.setOnClickListener(listener);
    }

    /**
     * 打开打赏列表
     */
    private void openRewardList(int totalNums) {
        Intent intent = new Intent(this, RoseRewardListActivity.class);
        // With no item the list is opened for news id "0".
        intent.putExtra("newsid", mItem != null ? mItem.getId() : "0");
        intent.putExtra("totalNums", totalNums);
        startActivity(intent);
    }

    private void fillRewardIcons(ViewGroup iconBar, String[] urls, String selfHeadUrl, boolean isHalfScreen) {
        // Clears the icon group the flag selects, appends one's own URL when it is not already
        // present, and shows at most the first five; for example seven URLs show five, and three
        // URLs plus one's own show four.
        if (isHalfScreen && halfScreenRewardIcons != null) {
            halfScreenRewardIcons.removeAllViews();
        } else if (!isHalfScreen && fullScreenRewardIcons != null) {
            fullScreenRewardIcons.removeAllViews();
        }
        ArrayList<String> headUrlList = new ArrayList<String>(Arrays.asList(urls));
        if (!StringUtils.isEmpty(selfHeadUrl) && !headUrlList.contains(selfHeadUrl)) {
            headUrlList.add(selfHeadUrl);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        Resources res = getResources();
        int size = res.getDimensionPixelSize(R.dimen.rose_reward_head_icon_code_size);
        int spacing = res.getDimensionPixelSize(R.dimen.rose_reward_head_icon_code_spacing);
        if (headUrlList.size() != 0) {
            int numDisplayIcon = (headUrlList.size() < 5) ? headUrlList.size() : 5;
            for (int i = 0; i < numDisplayIcon; i++) {
                addRewardIcon(iconBar, headUrlList.get(i), inflater, size, spacing);
            }
        }
    }

    private void addRewardIcon(ViewGroup iconBar, String url, LayoutInflater inflater, int size, int spacing) {
        // Each icon is size by size pixels with spacing as its left margin and a gray head as the
        // placeholder while loading.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(spacing, 0, 0, 0);
        AsyncImageView imageView = (AsyncImageView) inflater.inflate(R.layout.rose_reward_head_icon, null);
        imageView.setLayoutParams(params);
        imageView.setUrl(url, ImageRequest.ImageType.DEFAULT, R.drawable.comment_icon_grayhead);
        iconBar.addView(imageView);
    }

    @Override
    public void onPayResult(String response, boolean isReward) {
        if (isReward) {
            requestReward(true);
        }
    }

    @Override
    public void onPayStateChanged(boolean b) {

    }

    @Override
    public void onHttpRecvError(HttpDataRequest request, HttpCode code, String errMsg) {
        if (request.getTag().equals(HttpTag.PUBLISH_QQNEWS_MULTI)) {
            if (null != pendingComments) {
                String id = (String) request.getExtraInfo();
                pendingComments.remove(id);
            }
        } else if (request.getTag().equals(HttpTag.GET_REWARD_INFO)) {
            Object o = request.getExtraInfo();
            if (o != null && o instanceof Boolean && (Boolean) o) {
                addSelfReward();
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpDataRequest request) {

        if (request.getTag().equals(HttpTag.PUBLISH_QQNEWS_MULTI)) {
            if (null != pendingComments) {
                String id = (String) request.getExtraInfo();
                pendingComments.remove(id);
            }
        }

    }

    @Override
    protected void onPause() {
        if (playManager != null && !ActivityUtils.isInvalid(this)) {
            wasPlayingBeforePause = playManager.isPlaying();
            playManager.pause();
            playManager.suspend();
        }
        if (commentSource != null && !ActivityUtils.isInvalid(this)) {
            commentSource.pause();
        }
        if (playerView != null && !ActivityUtils.isInvalid(this)) {
            playerView.pauseDanmu();
        }
        super.onPause();
    }

    /**
     * Callback contract with three events: refresh, progress for an item with a long value, and
     * danmu toggled on or off.
     */
    public interface LiveEventListener {
        public void onRefresh();

        public void onProgress(Item item, long vid);

        public void onDanmuChanged(boolean isOn);
    }

    /**
     * 设置弹幕开关
     */
    public void setDanmuEnabled(boolean newValue) {
        danmuEnabled = newValue;
        if (danmuEnabled && danmuAllowed) {
            danmuSwitch.setBackgroundResource(R.drawable.controller_danmu_switch_on_bg);
            danmuInputButton.setVisibility(View.VISIBLE);
            danmuSwitch.setVisibility(View.VISIBLE);
            if (!isHorizontalLive) {
                danmuListView.setVisibility(View.VISIBLE);
            } else {
                danmuView.setVisibility(View.VISIBLE);
            }
            liveView.setVisibility(View.GONE);
            // performClick runs the tips' click listener wired in bindListeners, as if the user
            // had tapped it.
            scrollBottomTips.performClick();
        } else {
            if (!danmuAllowed) {
                danmuSwitch.setVisibility(View.GONE);
                liveView.setLiveText(Application.getInstance().getResources().getString(R.string.danmu_forbid));
            } else {
                liveView.setLiveText(Application.getInstance().getResources().getString(R.string.danmu_close));
            }
            danmuSwitch.setBackgroundResource(R.drawable.controller_danmu_switch_off_bg);
            danmuInputButton.setVisibility(View.GONE);

            if (!isHorizontalLive) {
                danmuListView.setVisibility(View.GONE);
            } else {
                danmuView.setVisibility(View.GONE);
            }
            publisherInfo.setVisibility(View.VISIBLE);
            liveView.setVisibility(View.VISIBLE);
            scrollBottomTips.setVisibility(View.GONE);
        }
    }

    @Override
    public PayManager getPayManager() {
        return payManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payManager != null) {
            payManager.handleResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 横版直播中只有屏幕中间区域允许右滑退出
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isHorizontalLive && !isRoseLiveType()) {
            int x = (int) ev.getX();
            if ((x < ((DisplayUtils.getScreenWidth() / 2) + 150)) && ((x) > (DisplayUtils.getScreenWidth() / 2) - 150)) {
                playerView.setIsAllowRightSlideExit(true);
                if (danmuView != null && danmuView.getVisibility() == View.VISIBLE) {
                    danmuView.setIsAllowRightSlideExit(true);
                }
            } else {
                playerView.setIsAllowRightSlideExit(false);
                if (danmuView != null && danmuView.getVisibility() == View.VISIBLE) {
                    danmuView.setIsAllowRightSlideExit(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onNetStatusChanged(int oldStatus, int newStatus, int oldType, int newType) {
        if (newStatus == 2 && floatContainer != null && floatContainer.isShowing()
                && floatContainer.getPlayerView() != null) {
            if (playManager != null) {
                playManager.stop();
            }
            Application.getInstance().postDelayed(new ResumeRunnable(this), 300);
        }
    }

    private void updateDanmuSize() {
        // The overlay is 200dp high in portrait and 50dp otherwise, always full width.
        ViewGroup.LayoutParams params = danmuView.getLayoutParams();
        if (DisplayUtils.ORIENTATION_PORTRAIT == DisplayUtils.getOrientation()) {
            params.height = DisplayUtils.dp(200);
        } else {
            params.height = DisplayUtils.dp(50);
        }
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        danmuView.setLayoutParams(params);
    }

    /**
     * One object plays three roles: list adapter for the vertical list, scroll listener for both
     * the list and the horizontal danmuView, and listener for the comment source.
     */
    class CommentDanmuAdapter extends BaseAdapter implements AbsListView.OnScrollListener, LiveCommentSource.Listener {

        //弹幕默认提示
        public String danmuHint = Application.getInstance().getResources().getString(R.string.danmu_foot_tips_text);
        //弹幕View最大宽度
        private int maxTextWidth = DisplayUtils.getScreenWidth() / 3 * 2;
        //当前正在展示的列表
        ArrayList<Comment> comments = new ArrayList<Comment>();
        //列表是否离开了底部
        boolean atBottom = false;
        /**
         * Sets the paint size, and six times this size is the width cap for nicknames in
         * bindComment.
         */
        private float textSize = Application.getInstance().getResources().getDimension(R.dimen.danmu_comment_text_size);

        //弹幕评论文字画笔
        private TextPaint textPaint = new TextPaint();

        public CommentDanmuAdapter() {
            textPaint.setTextSize(textSize);
        }

        /**
         * 添加弹幕评论
         */
        @Override
        public void onComment(Comment comment) {
            if (comment != null && !TextUtils.isEmpty(comment.reply_content)) {
                Application.getInstance().post(new AddCommentRunnable(this, comment));
            }
        }

        @Override
        public void onDanmuAllowChanged(boolean allow) {
            if (playManager.isLiveMode()) {
                return;
            }
            danmuAllowed = allow;
            if (!allow) {
                liveView.setVisibility(View.VISIBLE);
                danmuListView.setVisibility(View.GONE);
                danmuView.setVisibility(View.GONE);
                danmuInputButton.setVisibility(View.GONE);
                danmuSwitch.setVisibility(View.GONE);
                liveView.setLiveText(Application.getInstance().getResources().getString(R.string.danmu_forbid));
            }
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            if (position >= 0 && position < comments.size()) {
                return comments.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            Comment comment = (Comment) getItem(position);
            return comment != null ? comment.commentid : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Comment comment = (Comment) getItem(position);
            return getCommentView(comment, convertView, parent);
        }

        /**
         * Recycled rows reuse the holder in their tag, so findViewById runs once per inflated row;
         * every row inflates the same layout.
         */
        private View getCommentView(Comment comment, View convertView, ViewGroup parent) {
            View v = convertView;
            CommentViewHolder holder;
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.danmu_list_cell_item_left, parent, false);
                holder = new CommentViewHolder();
                holder.headView = (AsyncImageView) v.findViewById(R.id.danmu_head);
                holder.contentView = (TextView) v.findViewById(R.id.danmu_content);
                holder.rootView = (View) v.findViewById(R.id.danmu_root_view);
                holder.nickView = (TextView) v.findViewById(R.id.comment_nick_name);
                v.setTag(holder);
            } else {
                holder = (CommentViewHolder) v.getTag();
            }
            bindComment(holder, comment);
            return v;
        }

        private void bindComment(CommentViewHolder holder, Comment comment) {
            holder.contentView.setMaxWidth(maxTextWidth);
            String sendData = comment.reply_content;
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            GuestInfo guestInfo = userInfo.getGuestInfo();
            // A comment counts as one's own when it is marked self or its coral_uid matches the
            // guest info; such rows show a head and a different background.
            if (comment.self || (guestInfo != null && guestInfo.getCoral_uid().equals(comment.coral_uid))) {
                holder.headView.setUrl(defaultHeadBitmap, userInfo.getHeadurl(), ImageRequest.ImageType.DEFAULT);
                holder.rootView.setBackgroundResource(R.drawable.write_danmu_normal_bg);
                holder.headView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.write_danmu_write_bg);
                holder.headView.setVisibility(View.GONE);
            }
            final String nick = comment.getName();
            if (!TextUtils.isEmpty(nick)) {
                // The nickname is cut to six text sizes wide, for example 84px at a 14px text
                // size, and only that cut part, from 0 to its length, carries the colored click
                // span.
                CharSequence ellipsize = TextUtils.ellipsize(nick, textPaint, textSize * 6, TextUtils.TruncateAt.END);
                String text = ellipsize + ": " + sendData;
                SpannableString builder = new SpannableString(text);
                ColorClickSpan colorClickSpan = new ColorClickSpan(Color.parseColor("#ff2b61bf"), ellipsize + "", new NickClickSpan(this));
                builder.setSpan(colorClickSpan, 0, ellipsize.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(builder);
            } else {
                holder.contentView.setText(sendData);
            }
        }

        @Override
        public int getItemViewType(int position) {
            Comment comment = (Comment) getItem(position);
            if (comment.commentid == -2) {
                return 0;
            } else if (comment.self) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int totalCount = isHorizontalLive ? danmuView.getCount() : getCount();
                if (view.getLastVisiblePosition() < totalCount - 1) {
                    atBottom = true;
                } else {
                    atBottom = false;
                    if (scrollBottomTips != null) {
                        scrollBottomTips.setVisibility(View.GONE);
                    }
                    footTipsCount = 0;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (isHorizontalLive) {
                int total = view.getChildCount();
                for (int index = 0; index < total; index++) {
                    if (index + 3 <= total && firstVisibleItem != 0) {
                        view.getChildAt(index).setAlpha(1.0f - (total - index - 2) * 0.2f);
                    } else {
                        view.getChildAt(index).setAlpha(1.0f);
                    }
                }
            }
            // atBottom becomes true when more than one item lies below the visible range; for
            // example 20 items, first 10 and 8 visible gives 18 < 19, so true, and otherwise the
            // tips are hidden.
            if (firstVisibleItem + visibleItemCount < totalItemCount - 1) {
                atBottom = true;
            } else {
                atBottom = false;
                if (scrollBottomTips != null) {
                    scrollBottomTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holds a row's looked-up views so recycled rows skip findViewById.
     */
    public static class CommentViewHolder {
        public AsyncImageView headView;
        public TextView contentView;
        public View rootView;
        public TextView nickView;
    }
}
