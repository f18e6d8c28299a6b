/*
 * Shows one live or replay video item in a player with a floating danmu comment list, a channel
 * head bar, a share button, a reward bar and, for paid items, a buy cover. onCreate reads the Item
 * from the intent and derives flags from it. It then builds views, then the player, then the
 * listeners, and finally calls loadLiveContent. loadLiveContent picks a live stream (program id),
 * a replay (vid) or an ended state, creates the matching comment controller and opens the video.
 * Network replies come back through onHttpRecvOK, which dispatches on the request's HttpTag to
 * update share data, the viewer count, pending comments, the reward bar or video size data. The
 * lifecycle methods pause and resume playback and comment polling, run a 10-second viewer refresh
 * for live items, and release the player, the comment controller and the payment helper on
 * destroy.
 */
package com.tencent.reading.rose.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import callbacks.CommentActionListener;
import callbacks.PlayerStateListener;

import com.tencent.reading.R;
import com.tencent.reading.account.util.AccountUtils;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.config.AppConstants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageLoadHelper;
import com.tencent.reading.kkvideo.detail.helper.VideoDetailHelper;
import com.tencent.reading.kkvideo.player.KkPlayerHelper;
import com.tencent.reading.kkvideo.report.KkVideoReportDispatcher;
import com.tencent.reading.live.comment.LiveCommentController;
import com.tencent.reading.live.comment.LiveCommentManager;
import com.tencent.reading.live.comment.LiveCommentPoller;
import com.tencent.reading.live.comment.LiveCommentTask;
import com.tencent.reading.live.model.BuyGoodsData;
import com.tencent.reading.live.model.Comment;
import com.tencent.reading.live.model.DanmuConfig;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.live.model.LiveViewers;
import com.tencent.reading.live.model.LiveViewersRet;
import com.tencent.reading.live.view.DanmuView;
import com.tencent.reading.live.view.FocusHeadView;
import com.tencent.reading.live.view.RoseCommentFootTips;
import com.tencent.reading.login.event.LoginStateEvent;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.model.UserInfo;
import com.tencent.reading.midas.MidasPayHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RewardInfo;
import com.tencent.reading.model.pojo.RewardInfoData;
import com.tencent.reading.model.pojo.VideoSizeInfo;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.WriteBackState;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rose.RoseRewardListActivity;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rose.view.dynamicview.PicFlowView;
import com.tencent.reading.rose.view.event.RoseEventType;
import com.tencent.reading.rss.channels.report.ChannelReporter;
import com.tencent.reading.shareprefrence.PreferenceHelper;
import com.tencent.reading.system.AppInfo;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.HeadsetPlugReceiver;
import com.tencent.reading.system.ReadBroadcastSender;
import com.tencent.reading.task.BackgroundTaskRunner;
import com.tencent.reading.task.TimerScheduler;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.AbsNewsActivity;
import com.tencent.reading.ui.view.player.LiveVideoCover;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.VideoPlayController;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.videoalbum.LiveVideoContainer;
import com.tencent.reading.utils.ClickThrottleListener;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.NetworkUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.toast.ToastHelperCompat;
import com.tencent.reading.utils.ui.ActivityUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpDataRequest;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the network status listener: bindListeners registers it with NetStatusReceiver and
 * onDestroy removes it, so network callbacks reach it only between those two points.
 */
public class NewLiveVideoDetailActivity extends AbsDetailActivity implements CommentActionListener, PlayerStateListener, NetStatusReceiver.StatusListener {
    private MidasPayHelper midasPayHelper;
    private VideoSizeInfoData videoSizeInfoData;
    RoseCommentFootTips scrollBottom;
    private RoseLiveCommentItem roseLiveCommentItem;
    private DanmuAdapter danmuAdapter;
    private VideoInfo videoInfo;
    /**
     * Two thirds of the shorter screen side, minus 10dp, computed once when the class loads. For
     * example, on a 1080x1920 screen min is 1080, 1080/3*2 = 720, then dp2px(10) is subtracted.
     * updateDanmuLayout uses it as the danmu list width in both full-width cases.
     */
    public static int videoWidth = (ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenWidth() : ScreenUtils.getScreenHeight()) / 3 * 2 - ScreenUtils.dp2px(10);
    /**
     * Decoded once per process and shared by every instance; it is the fallback image handed to
     * the head views alongside the channel icon URL.
     */
    public static Bitmap headBitmap = BitmapFactory.decodeResource(Application.getInstance().getResources(), R.drawable.comment_wemedia_head);
    /**
     * Set by onKeyDown and cleared by onKeyUp, so onKeyUp acts only on key-ups whose matching
     * key-down was delivered to this activity.
     */
    protected boolean keyDownHandled = false;
    boolean isVerticalScreen = false;
    /**
     * Captured in onPause before the player is paused, so onResume can decide between start2 and
     * pause.
     */
    private boolean wasPlayingBeforePause = false;
    RoseBuyCoverView buyCoverView;
    /**
     * Whether comment polling and the danmu UI are active; set from isBarrageAllowed and later
     * changed by onBarrageStateChanged.
     */
    boolean barrageAllowed = false;
    /**
     * Separate from barrageAllowed: isBarrageAllowed sets it only for forbid_barrage 0 or 3, and
     * it is passed to the player's setAllowDanmu.
     */
    private boolean allowDanmu = false;
    boolean commentVisible = true;
    int scrollState = 0;
    /**
     * Stays "-1" until loadLiveContent copies the item's live_status into it as text.
     */
    private String liveStatusText = "-1";
    /**
     * Starts at 1 and is replaced only when the item reports more than 1 viewer, so the displayed
     * count is at least 1.
     */
    private long onlineTotal = 1;
    String playId = "";
    private boolean pendingFlag = false;
    private int currentOrientation = 1;
    /**
     * onResume sets this to 2 when the stored comment state for the current user and item is 2; it
     * starts at -1.
     */
    int resumeCommentState = -1;
    boolean focusHeadEnabled = false;
    private boolean immersiveMode = false;
    /**
     * Read in onCreate before super.onCreate, so it holds the decor flags from before any
     * fullscreen changes; exitFullscreenUi restores it.
     */
    private int originalSystemUiVisibility;
    private boolean showCommentOnResume = true;
    private boolean danmuRequested = false;
    /**
     * Lets onResume delay the first orientation request by 20 ms while later resumes request it at
     * once.
     */
    private boolean firstResume = true;
    boolean liveOngoing = false;

    /**
     * Posted 3000 ms after initViews for vertical items; exitFullscreenUi removes it so it cannot
     * fire after the UI was restored.
     */
    private Runnable fullscreenRunnable = new DelayedFullscreenRunnable(this);

    private View headWrapper;
    private ViewGroup rewardBarUserIconGroup;
    private ViewStub buyViewStub;
    private TextView danmuSwitch;
    private LiveCommentController liveCommentController;
    DanmuView danmuView;
    FocusHeadView focusHeadView;
    PicFlowView picFlowView;
    LiveVideoCover liveVideoCover;
    NewPlayerVideoView playerView;
    VideoPlayController videoPlayController;
    LiveVideoContainer videoContainer;
    private String title;
    /**
     * Maps a publish request's extra key to the comment text being sent; every reply, error or
     * cancellation for that request removes its entry.
     */
    HashMap<String, String> pendingCommentMap;
    long lastClickTime;
    private View liveDetailLayout;
    private ViewStub halfScreenRewardStub;
    private TextView danmuInput;
    /**
     * Id of the repeating viewer-count task; onResume replaces it, and onDestroy and the
     * live-ended branch cancel it.
     */
    private String timerTaskId;
    View videoPlayBack;
    TextView shareView;
    private View halfScreenRewardBar;
    TextView liveRewardView;
    private boolean fromPush;
    private TextView halfScreenRewardText;
    private String summary;
    String shareText;
    boolean hasChannelInfo;
    boolean rewardEnabled;
    boolean playReported;
    boolean piaoxinAllowed;

    public interface LiveDetailListener {
        void onCommentToggled(boolean z);

        void onDetailLoad();

        void onItemUpdated(Item item, long j);
    }

    public static class DanmuViewHolder {
        public View root;

        public TextView content;

        public AsyncImageView head;
        public TextView nick;
    }

    /**
     * Backs the danmu list: it holds the comment rows, tracks whether the list is scrolled away
     * from its last row, and receives new comments and barrage-state changes from the comment
     * controller.
     */
    class DanmuAdapter extends BaseAdapter implements AbsListView.OnScrollListener, LiveCommentController.CommentEventListener {
        public String footTips = Application.getInstance().getResources().getString(R.string.danmu_foot_tips_text);
        /**
         * Two thirds of the screen width, read when the adapter is created; textPaint gets its
         * size in the constructor.
         */
        private int maxWidth = ScreenUtils.getScreenWidth() / 3 * 2;
        ArrayList<Comment> comments = new ArrayList<>();
        /**
         * True while rows exist below the last visible one; both scroll callbacks update it.
         */
        boolean hasMoreBelow = false;
        private float textSize = Application.getInstance().getResources().getDimension(R.dimen.danmu_comment_text_size);
        private TextPaint textPaint = new TextPaint();

        /**
         * Out-of-range positions give a null item from getItem, so the id falls back to 0L instead
         * of throwing.
         */
        @Override
        public long getItemId(int i) {
            Comment comment = (Comment) getItem(i);
            return comment != null ? comment.commentid : 0L;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        public DanmuAdapter() {
            // Field initializers run before the constructor body, so textSize already holds the
            // dimension resource value here.
            this.textPaint.setTextSize(this.textSize);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return buildView((Comment) getItem(i), view, viewGroup);
        }

        /**
         * Comments with null or empty reply_content are dropped. The others are posted through
         * Application.post, so AddCommentRunnable runs later rather than inside the caller's
         * thread.
         */
        @Override
        public void onNewComment(Comment comment) {
            if (comment != null && !TextUtils.isEmpty(comment.reply_content)) {
                Application.getInstance().post(new AddCommentRunnable(this, comment));
            }
        }

        /**
         * Ignored while the player is stopped. Turning barrage off hides the danmu list here, but
         * turning it on only sets the flag and does not make the list visible again.
         */
        @Override
        public void onBarrageStateChanged(boolean z) {
            if (!NewLiveVideoDetailActivity.this.videoPlayController.isStopped()) {
                NewLiveVideoDetailActivity.this.barrageAllowed = z;
                if (!z) {
                    NewLiveVideoDetailActivity.this.danmuView.setVisibility(8);
                }
            }
        }

        @Override
        public int getCount() {
            return this.comments.size();
        }

        @Override
        public Object getItem(int i) {
            // Bounds check so getItemId and getView get null instead of an
            // IndexOutOfBoundsException.
            if (i < 0 || i >= this.comments.size()) {
                return null;
            }
            return this.comments.get(i);
        }

        private View buildView(Comment comment, View view, ViewGroup viewGroup) {
            DanmuViewHolder danmuViewHolder;
            // Standard holder reuse: a fresh row is inflated and its child views looked up once,
            // then recycled rows reuse the holder stored in the tag.
            if (view == null) {
                view = NewLiveVideoDetailActivity.this.getLayoutInflater().inflate(R.layout.danmu_list_cell_item_left, viewGroup, false);
                danmuViewHolder = new DanmuViewHolder();
                danmuViewHolder.head = (AsyncImageView) view.findViewById(R.id.danmu_head);
                danmuViewHolder.content = (TextView) view.findViewById(R.id.danmu_content);
                danmuViewHolder.root = view.findViewById(R.id.danmu_root_view);
                danmuViewHolder.nick = (TextView) view.findViewById(R.id.comment_nick_name);
                view.setTag(danmuViewHolder);
            } else {
                danmuViewHolder = (DanmuViewHolder) view.getTag();
            }
            bindCell(danmuViewHolder, comment);
            return view;
        }

        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        private void bindCell(DanmuViewHolder danmuViewHolder, Comment comment) {
        }

        /**
         * Acts only when scrolling settles (state 0 is SCROLL_STATE_IDLE). It compares the last
         * visible position with the danmu view's own count and, once the list is at the end, hides
         * the scroll-bottom tip and resets scrollState to 0.
         */
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            if (i == 0) {
                int count = NewLiveVideoDetailActivity.this.danmuView.getCount();
                if (absListView.getLastVisiblePosition() < count - 1) {
                    this.hasMoreBelow = true;
                } else {
                    this.hasMoreBelow = false;
                    if (NewLiveVideoDetailActivity.this.scrollBottom != null) {
                        NewLiveVideoDetailActivity.this.scrollBottom.setVisibility(8);
                    }
                    NewLiveVideoDetailActivity.this.scrollState = 0;
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i2, int i3) {
            int childCount = absListView.getChildCount();
            // Rows above the last two fade out progressively once the list has scrolled
            for (int i4 = 0; i4 < childCount; i4++) {
                View childAt = absListView.getChildAt(i4);
                if (i4 + 3 > childCount || i == 0) {
                    childAt.setAlpha(1.0f);
                } else {
                    // With 6 children after scrolling: child 0 gets 1-(6-0-2)*0.2 = 0.2, child 1
                    // gets 0.4, child 2 gets 0.6, child 3 gets 0.8, and children 4 and 5 stay at 1
                    // because i4+3 > 6. The alpha falls by 0.2 for each row further from the
                    // bottom two.
                    childAt.setAlpha(1.0f - ((childCount - i4) - 2)*0.2f);
                }
            }
            // Example: first visible 10, 5 visible, 20 total gives 15 < 19, so more rows lie
            // below. At 14 + 5 = 19 the list counts as at the bottom. At the bottom the tip is
            // hidden, but unlike onScrollStateChanged scrollState is left as it is.
            if (i + i2 < i3 - 1) {
                this.hasMoreBelow = true;
                return;
            }
            this.hasMoreBelow = false;
            if (NewLiveVideoDetailActivity.this.scrollBottom != null) {
                NewLiveVideoDetailActivity.this.scrollBottom.setVisibility(8);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // -3 is PixelFormat.TRANSLUCENT. The original system UI flags are read before
        // super.onCreate so they reflect the untouched window.
        getWindow().setFormat(-3);
        this.originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        super.onCreate(bundle);
        // The item must be parsed before anything else. With no item the activity shows a toast
        // and finishes before any view or player setup runs.
        parseIntent(getIntent());
        setContentView(R.layout.live_video_detail_activity_new_layout);
        if (this.mItem == null) {
            Toast.makeText(this, "数据出错，请试试其他直播视频", 0).show();
            finish();
            return;
        }
        // Comment count and comment status are fetched only when the remote config asks for
        // comments on the live card; both also need a logged-in user.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1) {
            requestCommentCount();
            requestCommentStatus();
        }
        KkVideoReportDispatcher.setPageType("live_video");
        // Order matters: initItemState sets the flags initViews reads, initViews finds playerView
        // for initPlayer, initPlayer creates liveVideoCover and videoPlayController for
        // bindListeners and loadLiveContent, and hideHeadIfNoChannel needs liveVideoCover.
        initItemState();
        initViews();
        initPlayer();
        bindListeners();
        loadLiveContent();
        hideHeadIfNoChannel();
        requestChargeInfo();
        ReadBroadcastSender.reportOpen(getIntent(), this.mChlid, this.mItem.getId());
    }

    /**
     * Acts only on Wi-Fi. The player is prepared for auto play only with no headset plugged in,
     * but the cover, the mute state (muted) and the report parameter are updated either way.
     */
    public void autoPlay() {
        if (NetStatusReceiver.isWifi()) {
            if (!HeadsetPlugReceiver.getInstance().isHeadsetPlugged()) {
                KkPlayerHelper.prepareAutoPlay();
            }
            if (this.liveVideoCover != null) {
                this.liveVideoCover.onAutoPlay();
            }
            this.playerView.setMuteState(true, 0);
            ChannelReporter.setReportParam(Application.getInstance(), "key_boss_live_is_auto_play", "1");
        }
    }

    /**
     * Items without a full channel id, name and icon get no head on the video cover.
     */
    private void hideHeadIfNoChannel() {
        if (!this.hasChannelInfo) {
            this.liveVideoCover.setShouldShowHead(false);
            this.liveVideoCover.hideHead();
        }
    }

    /**
     * A missing channel id becomes "favorites". fromPush is set only for the two push or share
     * scheme values. Any exception while reading extras, such as a null bundle, finishes the
     * activity; mItem then stays null and onCreate stops at its null check.
     */
    protected void parseIntent(Intent intent) {
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                this.mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
                this.mChlid = extras.getString("com.tencent_news_detail_chlid");
                if (StringUtils.isEmpty((CharSequence) this.mChlid)) {
                    this.mChlid = "favorites";
                }
                this.mSchemeFrom = extras.getString("scheme_from");
                if ("mobileQQPush".equals(this.mSchemeFrom) || "weixin".equals(this.mSchemeFrom)) {
                    this.fromPush = true;
                }
            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * Derives the per-item flags once. Note that live_info is read unconditionally for the summary
     * report and liveOngoing, while isVerticalScreen checks it for null. liveOngoing is true for
     * live_status 1 or 10.
     */
    private void initItemState() {
        if (this.mItem != null) {
            if (this.mItem.video_channel != null) {
                this.videoInfo = this.mItem.video_channel.video;
            }
            this.isVerticalScreen = this.mItem.live_info != null && this.mItem.live_info.screenType == 1;
            this.title = this.mItem.getTitle();
            this.hasChannelInfo = !TextUtils.isEmpty(this.mItem.getChlid()) && !TextUtils.isEmpty(this.mItem.getChlname()) && !TextUtils.isEmpty(this.mItem.getChlsicon());
            this.summary = this.mItem.getBstract();
            ChannelReporter.reportLiveSummary(this.mItem, this.summary, "" + this.mItem.getLive_info().online_total, null);
            this.barrageAllowed = isBarrageAllowed(this.mItem.forbid_barrage);
            // Rewards need the item's reward_flag to be 1 and the app not to be in audit mode.
            this.rewardEnabled = this.mItem.reward_flag == 1 && !AppInfo.isAuditMode();
            this.liveOngoing = this.mItem.live_info.live_status == 1 || this.mItem.live_info.live_status == 10;
            this.piaoxinAllowed = this.mItem.forbid_piaoxin != 1;
        }
        this.immersiveMode = DeviceUtils.isImmersiveSupported(this);
        // The payment helper is created even without an item; onDestroy and onActivityResult check
        // it for null before use.
        this.midasPayHelper = new MidasPayHelper();
        this.midasPayHelper.init(this);
    }

    /**
     * The boolean rides on the request as its extra. On success both values are treated alike, but
     * onHttpRecvError uses true to refresh the reward bar locally after a payment.
     */
    private void requestRewardInfo(boolean z) {
        if (this.mItem != null && this.mItem.reward_flag == 1) {
            HttpDataRequest request = ApiConfig.getInstance().getRewardInfo(this.mItem.getId());
            request.setExtra(Boolean.valueOf(z));
            BackgroundTaskRunner.execute(request, this);
        }
    }

    /**
     * ViewStub.inflate replaces the stub, so callers call this only while halfScreenRewardBar is
     * still null. Clicks are throttled to one per 800 ms and carry the reward count passed in.
     */
    private void inflateRewardBar(int i) {
        this.halfScreenRewardBar = this.halfScreenRewardStub.inflate();
        this.halfScreenRewardText = (TextView) this.halfScreenRewardBar.findViewById(R.id.live_half_screen_reward_bar_text);
        this.rewardBarUserIconGroup = (ViewGroup) this.halfScreenRewardBar.findViewById(R.id.rose_reward_bar_user_icon_group);
        ClickThrottleListener clickThrottleListener = new RewardBarClickListener(this, i);
        clickThrottleListener.setInterval(800);
        this.halfScreenRewardBar.setOnClickListener(clickThrottleListener);
    }

    // Decides from the item's forbid_barrage value whether barrage is shown; also records whether danmu is allowed at all
    final boolean isBarrageAllowed(int forbid_barrage) {
        // Traced cases when the remote barrage switch is 0: value 0 gives true and allows danmu;
        // value 1 gives false; value 2 gives true only in horizontal mode; value 3 gives true only
        // in vertical mode but allows danmu in both; any other value gives false. If the remote
        // switch is not 0, the result is false and allowDanmu is left unchanged.
        boolean z = false;
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCloseVideoBarrage() == 0) {
            boolean z3;
            if (forbid_barrage == 0) {
                this.allowDanmu = true;
                z3 = true;
            } else {
                z3 = false;
            }
            if (forbid_barrage != 1) {
                z = z3;
            }
            if (forbid_barrage == 2 && !this.isVerticalScreen) {
                z = true;
            }
            if (forbid_barrage == 3 && this.isVerticalScreen) {
                z = true;
            }
            if (forbid_barrage == 0 || forbid_barrage == 3) {
                this.allowDanmu = true;
            }
        }
        return z;
    }

    /**
     * Starts the comment controller and attaches the adapter only when barrage is allowed, then
     * re-applies the current comment visibility so the switch, list and input match the flags.
     */
    final void applyBarrageState() {
        if (this.barrageAllowed && this.liveCommentController != null) {
            this.liveCommentController.start();
            this.liveCommentController.setCommentEventListener(this.danmuAdapter);
        }
        this.playerView.setAllowDanmu(this.allowDanmu);
        setCommentVisible(this.commentVisible);
    }

    private void initViews() {
        this.liveDetailLayout = findViewById(R.id.live_video_detai_layout);
        this.focusHeadView = (FocusHeadView) findViewById(R.id.focus_head_view);
        this.videoContainer = (LiveVideoContainer) findViewById(R.id.float_video_container);
        this.playerView = this.videoContainer.getPlayerView();
        this.danmuView = (DanmuView) findViewById(R.id.danmu_view);
        this.scrollBottom = (RoseCommentFootTips) findViewById(R.id.scroll_bottom);
        this.danmuAdapter = new DanmuAdapter();
        this.liveRewardView = (TextView) findViewById(R.id.live_reward);
        this.buyViewStub = (ViewStub) findViewById(R.id.live_buy_view);
        this.halfScreenRewardStub = (ViewStub) findViewById(R.id.live_half_screen_reward_bar_stub);
        this.danmuInput = (TextView) findViewById(R.id.danmu_input);
        this.danmuSwitch = (TextView) findViewById(R.id.danmu_switch);
        this.shareView = (TextView) findViewById(R.id.live_share);
        this.picFlowView = (PicFlowView) findViewById(R.id.live_pic_view);
        this.videoPlayBack = findViewById(R.id.video_play_back);
        this.headWrapper = findViewById(R.id.live_head_wrapper);
        // Live streams disable the right-slide exit. Replays allow it and raise the danmu list
        // 85dp above the bottom edge.
        if (isVideoLive()) {
            this.playerView.setIsAllowRightSlideExit(false);
        } else {
            this.playerView.setIsAllowRightSlideExit(true);
            ((FrameLayout.LayoutParams) this.danmuView.getLayoutParams()).bottomMargin = ScreenUtils.dp2px(85);
        }
        this.playerView.setLockScreen(true);
        // Vertical items install their own view-state listener and enter fullscreen right away;
        // bindListeners sets the horizontal listener only when this branch was skipped.
        if (this.isVerticalScreen) {
            this.playerView.setViewStateChangeListener(new VerticalViewStateListener(this));
            this.videoContainer.enterFullScreen();
        }
        this.danmuView.setVisibility(0);
        DanmuConfig danmuConfig = new DanmuConfig();
        this.danmuView.setConfig(danmuConfig);
        this.danmuView.setDanmuListViewTouchListener(new DanmuTouchListener(this));
        ActivityUtils.fitStatusBar(this.headWrapper, this, 0);
        this.danmuView.setOnScrollListener(this.danmuAdapter);
        // The reward button shows only when the item has channel info, rewards are enabled and the
        // remote config turns buy goods on; any one missing hides it.
        if (!this.hasChannelInfo || !this.rewardEnabled || NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenBuyGoods() != 1) {
            this.liveRewardView.setVisibility(8);
        } else {
            this.liveRewardView.setVisibility(0);
        }
        // isRosePayable also writes rosePayType on the item, so the assignment below repeats that
        // value.
        if (isRosePayable()) {
            initBuyCover();
            this.mItem.rosePayType = 1;
        }
        // After 3 seconds the posted runnable runs on the main thread unless exitFullscreenUi
        // removed it first.
        if (this.isVerticalScreen) {
            Application.getInstance().postDelayed(this.fullscreenRunnable, 3000L);
        }
    }

    /**
     * The login-state subscription is bound to the DESTROY event, so it stops delivering once the
     * activity is destroyed.
     */
    private void initBuyCover() {
        RxBus.getInstance().toObservable(LoginStateEvent.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new LoginEventSubscriber(this));
        this.buyCoverView = (RoseBuyCoverView) this.buyViewStub.inflate();
        this.buyCoverView.setClickable(true);
        this.buyCoverView.init(this, this.midasPayHelper, new BuyCoverCallback(this));
    }

    private void loadLiveContent() {
        requestRewardInfo(false);
        // Needs a video with either broadcast info or a vid; otherwise a toast is shown and the
        // activity quits.
        if (this.videoInfo != null && (this.videoInfo.broadcast != null || !TextUtils.isEmpty(this.videoInfo.vid))) {
            this.liveVideoCover.setLoading(false);
            if (this.mItem.getLive_info().online_total > 1) {
                this.onlineTotal = this.mItem.getLive_info().online_total;
            }
            this.liveStatusText = "" + this.mItem.getLive_info().live_status;
            this.liveVideoCover.setLiveStatus(this.liveStatusText);
            this.shareText = this.mItem.getTitlePre().share;
            ChannelReporter.reportLiveStatus(this.mItem, StringUtils.toInt(this.liveStatusText), this.shareText);
            LiveCommentManager.getInstance().setItem(this.mItem);
            LiveCommentManager.getInstance().setChannelId(this.mChlid);
            this.liveVideoCover.setTitle(this.title);
            String str = null;
            // Vertical items prefer the first thumbnail as cover; any item whose image is still
            // empty falls back to the general cover image.
            if (this.isVerticalScreen) {
                str = ChannelReporter.getFirstImageUrl(this.mItem.getThumbnails_qqnews());
            }
            if (TextUtils.isEmpty(str)) {
                str = ChannelReporter.getCoverImageUrl(this.mItem);
            }
            // Live branch: it needs a program id, creates a LiveCommentTask controller, requests
            // live info and opens the stream by program id with the viewer count on the cover.
            if (isVideoLive()) {
                // Without a program id the method returns here, so the comment controller, the
                // danmu settings, the head and the count below are never set.
                if (this.videoInfo.broadcast == null || TextUtils.isEmpty(this.videoInfo.broadcast.getProgid())) {
                    return;
                }
                this.liveCommentController = new LiveCommentTask();
                this.liveVideoCover.requestLiveInfo(this.videoInfo.broadcast.getProgid(), this.mItem.getId(), this.mItem.getChlid(), false, new LiveInfoCallback(this));
                this.playId = this.videoInfo.broadcast.getProgid();
                this.videoPlayController.openVideo(this.playId, true, this.videoInfo.pid, this.mItem.title, this.mItem, this.mChlid, 0L, -1);
                this.playerView.setCoverContent(str, "" + this.onlineTotal, false);
                LiveCommentManager.getInstance().setIsLive(true);
            } else if ("111".equals(this.mItem.articletype) || ("110".equals(this.mItem.articletype) && !TextUtils.isEmpty(this.mItem.getVideo_channel().getVideo().getVid()))) {
                // An empty vid shows the ended state with no play button, but the video is still
                // opened with that id.
                if (TextUtils.isEmpty(this.videoInfo.vid)) {
                    this.liveVideoCover.showEndState();
                    this.liveVideoCover.hidePlayButton();
                }
                this.liveCommentController = new LiveCommentPoller(this.videoPlayController);
                this.playId = this.videoInfo.vid;
                this.videoPlayController.openVideoSimple(this.playId, false, this.mItem.title, this.mItem, this.mChlid, 0L, -1);
                this.playerView.setCoverContent(str, null, false);
                LiveCommentManager.getInstance().setIsLive(false);
                this.playerView.setMuteState(true, 0);
                if (!isRosePayable()) {
                    autoPlay();
                }
            } else {
                this.liveVideoCover.showEndState();
                this.liveVideoCover.hidePlayButton();
                this.liveCommentController = new LiveCommentPoller(this.videoPlayController);
                LiveCommentManager.getInstance().setIsLive(false);
            }
            // The polling controller starts only when barrage is allowed; applyBarrageState below
            // repeats this check.
            if (this.barrageAllowed && this.liveCommentController != null) {
                this.liveCommentController.start();
                this.liveCommentController.setCommentEventListener(this.danmuAdapter);
            }
            this.playerView.setXYaxis(0);
            this.playerView.setAllowDanmu(this.allowDanmu);
            if (this.allowDanmu) {
                this.playerView.showDanmu();
            }
            LiveCommentManager.getInstance().setCallback(new LiveCommentManagerCallback(this));
            this.playerView.setIsMedia(this.rewardEnabled);
            if (isRosePayable()) {
                updateBuyGoods();
            }
            if (this.hasChannelInfo) {
                this.focusHeadView.setHead(this.mItem.getChlsicon(), headBitmap);
                this.focusHeadView.setName(this.mItem.getChlname());
            } else {
                this.focusHeadView.hideChannelInfo();
            }
            this.focusHeadView.setCount(StringUtils.formatCount(this.onlineTotal));
            applyBarrageState();
            return;
        }
        ToastHelperCompat.getInstance().showToast("视频数据错误，请刷新列表");
        quitActivity();
    }

    /**
     * The current time is passed in seconds (milliseconds / 1000), alongside the start time,
     * status and viewer count from live_info, so the buy cover can compare them.
     */
    private void updateBuyGoods() {
        LiveVideoInfo live_info = this.mItem.getLive_info();
        BuyGoodsData buyGoodsData = new BuyGoodsData(this.mItem.getPay_info(), "" + live_info.getLive_status(), "0", "" + live_info.getOnline_total(), live_info.getStart_time(), System.currentTimeMillis() / 1000);
        buyGoodsData.setPlayId(this.playId);
        this.buyCoverView.setData(buyGoodsData, this.mItem, this.mChlid, true);
    }

    /**
     * Picks one of four player type codes for createWithView: 11 or 12 for live and 13 or 14 for
     * replay, with the higher code in each pair for vertical.
     */
    private void initPlayer() {
        int i;
        if (isVideoLive()) {
            i = this.isVerticalScreen ? 12 : 11;
        } else {
            i = this.isVerticalScreen ? 14 : 13;
        }
        this.liveVideoCover = new LiveVideoCover(this, this.mItem);
        this.liveVideoCover.init();
        this.liveVideoCover.setHeadData(this.mItem.getChlsicon(), headBitmap, this.mItem.getChlname());
        // Needs playerView from initViews and the liveVideoCover created just above.
        this.videoPlayController = VideoPlayManager.createWithView(this, this.playerView, i, this.liveVideoCover, true);
        this.videoPlayController.setLiveMode(true);
        this.videoContainer.setPlayerController(this.videoPlayController);
        this.playerView.setOnControllerVisibleListener(new ControllerVisibleListener(this));
        this.playerView.setOnPlayClickListener(new PlayClickListener(this));
        this.videoPlayController.updateReportInfo(this.mItem, this.mItem.getChlid(), false);
        this.videoPlayController.setPlayStateListener(new PlayStateListener(this));
    }

    /**
     * Does nothing on Wi-Fi. Otherwise it does a linear search of the loaded size data for the
     * entry whose vid equals the argument and passes it to the player; null is passed if no data
     * has arrived yet or no vid matches.
     */
    private void updateCoverVideoInfo(String str) {
        if (!NetStatusReceiver.isWifi()) {
            VideoSizeInfo videoSizeInfo = null;
            if (this.videoSizeInfoData != null) {
                List<VideoSizeInfo> data = this.videoSizeInfoData.getData();
                if (data != null) {
                    int size = data.size();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            break;
                        }
                        VideoSizeInfo candidate = data.get(i);
                        if (TextUtils.equals(str, candidate.getVid())) {
                            videoSizeInfo = candidate;
                            break;
                        }
                        i++;
                    }
                }
            }
            this.playerView.setCoverVideoInfo(videoSizeInfo);
        }
    }

    /**
     * Only a logged-in, available user with an item triggers the request; the reply comes back
     * through onHttpRecvOK as an Integer status.
     */
    final void requestCommentStatus() {
        UserInfo userInfo = LoginManager.getInstance().getCurrentUser();
        if (userInfo != null && userInfo.isAvailable() && this.mItem != null) {
            BackgroundTaskRunner.execute(ApiConfig.getInstance().getLiveCommentStatus(this.mItem.getId()), this);
        }
    }

    /**
     * Runs only for replay items (the same test as the replay branch). A stored definition of
     * "auto" is sent as an empty string.
     */
    private void requestChargeInfo() {
        if (("111".equals(this.mItem.articletype) || ("110".equals(this.mItem.articletype) && !TextUtils.isEmpty(this.mItem.getVideo_channel().getVideo().getVid()))) && this.mItem != null) {
            String videoId = VideoDetailHelper.getVideoId(this.mItem);
            String definition = PreferenceHelper.getVideoDefinition();
            if (TextUtils.equals(definition, "auto")) {
                definition = "";
            }
            BackgroundTaskRunner.execute(ApiConfig.getInstance().getVideoSize(videoId, definition, this.mItem.getVideo_channel().getVideo().getIsCharge(), "", "", ""), this);
        }
    }

    /**
     * The share, share-button and back listeners are attached only when focusHeadView was found,
     * yet later lines call focusHeadView directly.
     */
    private void bindListeners() {
        if (this.focusHeadView != null) {
            this.focusHeadView.setOnShareListener(new ShareListener(this));
            this.shareView.setOnClickListener(new ShareClickListener(this));
            this.focusHeadView.setOnBackListener(new BackListener(this));
        }
        DanmuSwitchClickListener switchListener = new DanmuSwitchClickListener(this);
        this.danmuSwitch.setOnClickListener(switchListener);
        this.scrollBottom.setOnClickListener(new ScrollBottomClickListener(this));
        this.focusHeadView.setOnMediaClickListener(new MediaClickListener(this));
        this.liveVideoCover.setOnVidelClickCallBack(new VideoClickCallback(this));
        this.liveVideoCover.setOnHeadClickListener(new HeadClickListener(this));
        if (!this.isVerticalScreen) {
            this.playerView.setViewStateChangeListener(new HorizontalViewStateListener(this));
        }
        this.liveVideoCover.setIsNeedReportBoss(true);
        if (this.hasChannelInfo) {
            this.liveRewardView.setOnClickListener(new RewardClickListener(this));
        }
        DanmuInputClickListener inputListener = new DanmuInputClickListener(this);
        this.playerView.setOnClickEmptyArea(new EmptyAreaClickListener(this));
        this.videoContainer.setOnEmptyAreaTouchEvent(new EmptyAreaTouchListener(this));
        this.danmuInput.setOnClickListener(inputListener);
        this.focusHeadView.setItem(this.mItem);
        // Registered here and removed first thing in onDestroy.
        NetStatusReceiver.getInstance().addListener(this);
        RoseEventSubscriber eventSubscriber = new RoseEventSubscriber(this);
        // Rose events reach this activity until DESTROY, through bindUntilEvent.
        RxBus.getInstance().toObservable(RoseEventType.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(eventSubscriber);
    }

    /**
     * Payable means a non-empty fare and not in audit mode. Each call also writes rosePayType (1
     * or 0) on the item, so it updates state as well as testing it.
     */
    public boolean isRosePayable() {
        boolean z = false;
        if (this.mItem != null) {
            z = (StringUtils.isEmpty((CharSequence) this.mItem.getPay_info().fare) || AppInfo.isAuditMode()) ? false : true;
            if (z) {
                this.mItem.rosePayType = 1;
            } else {
                this.mItem.rosePayType = 0;
            }
        }
        return z;
    }

    /**
     * Works out to: article type "110", live_info present, live_status not 3, and a non-empty
     * broadcast program id. For example, status 3 (ended) always yields false, which sends such
     * items to the replay or ended paths.
     */
    public boolean isVideoLive() {
        return this.mItem != null && "110".equals(this.mItem.articletype) && this.mItem.live_info != null && (this.mItem.live_info.live_status != 3 || TextUtils.isEmpty(this.mItem.getVideo_channel().getVideo().getVid())) && this.mItem.live_info.live_status != 3 && !TextUtils.isEmpty(this.mItem.getVideo_channel().getVideo().getBroadCast().getProgid());
    }

    /**
     * The danmu size is updated on every change. The orientation is recorded and landscape
     * handling runs only outside multi-window mode.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateDanmuLayout();
        if (!NetworkUtils.isInMultiWindowMode(this)) {
            this.currentOrientation = configuration.orientation;
            // Enters landscape handling only when the player's view state is not 2, the player is
            // visible and the new orientation is 2 (landscape).
            if (this.videoPlayController.getVideoView().getViewState() != 2 && this.playerView.getVisibility() == 0 && configuration.orientation == 2) {
                disableSlide(true);
                // 2048 is FLAG_FORCE_NOT_FULLSCREEN and 1024 is FLAG_FULLSCREEN, so the status bar
                // is hidden while in landscape.
                getWindow().clearFlags(2048);
                getWindow().setFlags(1024, 1024);
                if (this.videoContainer != null && !this.isVerticalScreen) {
                    this.videoContainer.enterFullScreen();
                }
                if (isImmersiveEnabled() && isFullScreenMode()) {
                    this.liveDetailLayout.setPadding(0, 0, 0, 0);
                }
                BossReporter2.reportEvent(this, "boss_live_vertical_oritention", this.mItem.getId(), isVideoLive());
                this.scrollBottom.setVisibility(8);
                this.scrollState = 0;
                if (this.immersiveMode) {
                    applyImmersiveUi();
                }
            }
        }
    }

    /**
     * On API 19 and up, the decor flags add hide-navigation (2), immersive-sticky (4096),
     * fullscreen (4) and layout-hide-navigation (512). The window attributes get a similar set
     * with immersive (2048) in place of the two flags 4096 and 4.
     */
    protected void applyImmersiveUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(systemUiVisibility | 2 | 4096 | 4 | 512);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = systemUiVisibility | 2 | 2048 | 512;
            window.setAttributes(attributes);
        }
    }

    /**
     * Shows the danmu list again only if an earlier request flagged it.
     */
    public void showDanmuIfNeeded() {
        if (this.danmuRequested) {
            this.danmuView.setVisibility(0);
        }
    }

    /**
     * While a player view exists, every key-down goes to it and its result is returned, so the
     * activity's own key-down handling is bypassed.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        this.keyDownHandled = true;
        if (this.playerView != null) {
            return this.playerView.onKeyDown(i, keyEvent);
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * A back key-up with no repeat first closes an open share panel, else quits. A key-up whose
     * down was not seen here is consumed by returning true.
     */
    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (this.keyDownHandled) {
            if (keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 4 && keyEvent.getRepeatCount() == 0) {
                if (getShareManager().isShowing()) {
                    getShareManager().dismiss();
                    this.keyDownHandled = false;
                    return true;
                }
                quitActivity();
                this.keyDownHandled = false;
                return true;
            }
            this.keyDownHandled = false;
            return super.onKeyUp(i, keyEvent);
        }
        return true;
    }

    @Override
    protected void onStop() {
        if (this.fromPush) {
            this.fromPush = false;
        }
        super.onStop();
    }

    /**
     * #88FFFFFF is white with alpha 0x88, a semi-transparent status bar.
     */
    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#88FFFFFF");
    }

    /**
     * Teardown order: stop network callbacks and the viewer timer, stop and release the player and
     * cover, detach from the comment manager, stop the comment controller, release payment, then
     * restore the vertical-mode system UI.
     */
    @Override
    protected void onDestroy() {
        NetStatusReceiver.getInstance().removeListener(this);
        TimerScheduler.getInstance().cancel(this.timerTaskId);
        preDestroy();
        if (this.videoPlayController != null) {
            this.videoPlayController.stop();
            this.videoPlayController.release();
        }
        if (this.liveVideoCover != null) {
            this.liveVideoCover.release();
        }
        // Clears the callback on the LiveCommentManager singleton so it no longer calls into this
        // finished activity.
        LiveCommentManager.getInstance().setCallback((LiveCommentManager.LiveCommentCallback) null);
        if (this.liveCommentController != null) {
            this.liveCommentController.stop();
        }
        if (this.midasPayHelper != null) {
            this.midasPayHelper.release();
        }
        if (this.isVerticalScreen) {
            exitFullscreenUi();
        }
        super.onDestroy();
    }

    /**
     * The key joins "COMMENT_STATE", the user's uin and the item id, so each user and item has its
     * own state. Without an available user or item it returns -1.
     */
    private int readCommentState() {
        SharedPreferences sharedPreferences = getSharedPreferences("sp_rose_live_comment", 0);
        UserInfo userInfo = LoginManager.getInstance().getCurrentUser();
        if (userInfo == null || !userInfo.isAvailable() || this.mItem == null) {
            return -1;
        }
        return sharedPreferences.getInt("COMMENT_STATE" + userInfo.getUin() + this.mItem.getId(), -1);
    }

    /**
     * Sends the open-from extra when the intent has it, else an empty string; the reply is stored
     * and handed to the share manager.
     */
    private void requestCommentCount() {
        UserInfo userInfo = LoginManager.getInstance().getCurrentUser();
        if (userInfo != null && userInfo.isAvailable() && this.mItem != null) {
            String str = "";
            if (getIntent() != null && getIntent().hasExtra("activity_open_from")) {
                str = getIntent().getStringExtra("activity_open_from");
            }
            BackgroundTaskRunner.execute(ApiConfig.getInstance().getRoseLiveComment(this.mItem.id, str), this);
        }
    }

    /**
     * Reacts only when the new status is 2 and differs from the previous one. A showing player is
     * stopped, then NetworkChangeRunnable runs 300 ms later.
     */
    @Override
    public void onNetStatusChanged(int i, int i2, int i3, int i4) {
        if (i2 == 2 && i2 != i) {
            if (this.videoContainer != null && this.videoContainer.isPlayerShowing() && this.videoContainer.getPlayerView() != null) {
                if (this.videoPlayController != null) {
                    this.videoPlayController.stop();
                }
                Application.getInstance().postDelayed(new NetworkChangeRunnable(this), 300L);
            }
        }
    }

    /**
     * Resume order: restore comment state, refresh the head, restart the picture flow, resume or
     * keep the player paused, restart the viewer timer and comment polling, resize the danmu list,
     * then re-apply landscape and immersive mode for horizontal items.
     */
    @Override
    protected void onResume() {
        if (this.showCommentOnResume && NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowCommentOnLiveCard() == 1) {
            if (readCommentState() == 2) {
                this.resumeCommentState = 2;
            }
        }
        if (this.focusHeadView != null) {
            this.focusHeadView.refreshState(this.mItem);
        }
        if (this.picFlowView != null && this.piaoxinAllowed) {
            this.picFlowView.startFlow();
        }
        // A player already playing is left alone; otherwise it resumes only if onPause found it
        // playing.
        if (this.videoPlayController != null && !this.videoPlayController.isPlayingState()) {
            this.videoPlayController.onActivityResume();
            if (this.wasPlayingBeforePause) {
                this.videoPlayController.start2();
            } else {
                this.videoPlayController.pause();
            }
        }
        // Live items poll viewers right away and then every 10000 ms. Any earlier task is
        // cancelled first so only one timer runs.
        if (!TextUtils.isEmpty(this.mItem.id) && isVideoLive()) {
            if (this.timerTaskId != null) {
                TimerScheduler.getInstance().cancel(this.timerTaskId);
            }
            this.timerTaskId = TimerScheduler.getInstance().schedule(new ViewersRefreshTask(this), 0L, 10000L);
        }
        if (this.liveCommentController != null && this.barrageAllowed) {
            this.liveCommentController.start();
        }
        updateDanmuLayout();
        // Horizontal items are forced to landscape (0). The first resume waits 20 ms through a
        // posted runnable; later resumes request it immediately.
        if (!this.isVerticalScreen) {
            if (getRequestedOrientation() != 0) {
                if (this.firstResume) {
                    this.firstResume = false;
                    Application.getInstance().postDelayed(new OrientationRunnable(this), 20L);
                } else {
                    setRequestedOrientation(0);
                }
            }
            if (this.immersiveMode) {
                applyImmersiveUi();
            }
        }
        super.onResume();
    }

    /**
     * Null results are ignored. The tag decides how the result is cast, so each branch assumes its
     * request type's model class.
     */
    @Override
    public void onHttpRecvOK(HttpDataRequest request, Object obj) {
        if (obj != null) {
            HttpTag httpTag = (HttpTag) request.getTag();
            if (httpTag.equals(HttpTag.GET_ROSE_LIVE_COMMENT)) {
                this.roseLiveCommentItem = (RoseLiveCommentItem) obj;
                getShareManager().setRoseLiveCommentData(this.roseLiveCommentItem);
            } else if (HttpTag.GET_NORMAL_LIVE_COMMENT_STATUS.equals(httpTag)) {
                getShareManager().setCommentStatus((Integer) obj);
            } else if (HttpTag.QQNEWS_LIVE_VIEWERS.equals(httpTag)) {
                LiveViewersRet liveViewersRet = (LiveViewersRet) obj;
                // Needs ret "0" and at least one entry; only the first entry is used.
                if (liveViewersRet.getRet().equals("0") && liveViewersRet.getData().size() > 0) {
                    LiveViewers liveViewers = (LiveViewers) liveViewersRet.getData().get(0);
                    long timestamp = StringUtils.parseLong(liveViewersRet.getTimestamp());
                    long endTime = StringUtils.parseLong(liveViewers.getEnd_time());
                    // A zero or unparsable time on either side counts as still live. With
                    // timestamp 1000 and end_time 900 the show has ended; with timestamp 800 the
                    // viewer count is posted to the UI thread, unless it is empty or "0".
                    if (timestamp <= 0 || endTime <= 0 || timestamp <= endTime) {
                        String totalViewers = liveViewers.getTotalViewers();
                        if (!TextUtils.isEmpty(totalViewers) && !"0".equals(totalViewers)) {
                            Application.getInstance().post(new UpdateViewersRunnable(this, totalViewers));
                        }
                    } else {
                        // The live show has ended: stop polling and playback
                        TimerScheduler.getInstance().cancel(this.timerTaskId);
                        if (this.videoPlayController != null && this.videoPlayController.isPlayingState()) {
                            this.videoPlayController.stop();
                        }
                        if (this.liveVideoCover != null) {
                            this.liveVideoCover.showEndState();
                            this.liveVideoCover.hidePlayButton();
                        }
                        // Marks the item ended locally with status 3, which makes isVideoLive
                        // false from here on, and notifies listeners of the status change.
                        this.mItem.getLive_info().setLive_status(3);
                        ChannelReporter.notifyLiveStatusChanged(this, "3", this.mItem.id, this.mItem, this.mChlid);
                        if (this.buyCoverView != null) {
                            this.buyCoverView.setVisibility(8);
                        }
                    }
                }
            } else if (request.getTag().equals(HttpTag.PUBLISH_QQNEWS_MULTI)) {
                // Turns a successful publish into a local self comment. The text comes from the
                // pending map entry, which is removed so the map does not grow.
                if (this.pendingCommentMap != null) {
                    String str = (String) request.getExtra();
                    String str2 = this.pendingCommentMap.get(str);
                    this.pendingCommentMap.remove(str);
                    WriteBackState writeBackState = (WriteBackState) obj;
                    Comment comment = new Comment();
                    comment.self = true;
                    // If the server returns no reply id, a local id is built from the shared
                    // prefix and the current time in milliseconds.
                    comment.reply_id = TextUtils.isEmpty(writeBackState.getComment().getReplyID()) ? AppConstants.LOCAL_REPLY_ID_PREFIX + System.currentTimeMillis() : writeBackState.getComment().getReplyID();
                    comment.reply_content = str2;
                    comment.head_url = AccountUtils.getHeadUrl();
                    comment.nick = AccountUtils.getNickName();
                    LiveCommentManager.getInstance().addComment(comment);
                }
            } else if (request.getTag().equals(HttpTag.GET_REWARD_INFO)) {
                // The first reply inflates the bar through showRewardInfo; later replies update
                // the existing bar.
                RewardInfo rewardInfo = (RewardInfo) obj;
                if (this.halfScreenRewardBar == null) {
                    showRewardInfo(rewardInfo.getData());
                } else {
                    updateRewardBar(rewardInfo.getData(), (String) null);
                }
            } else if (request.getTag().equals(HttpTag.GET_VIDEO_SIZE)) {
                this.videoSizeInfoData = (VideoSizeInfoData) obj;
            }
        }
    }

    /**
     * A non-empty head URL counts the current user as one more rewarder. Example: num 4 with a URL
     * gives 5; in vertical mode the cap is 3 and 5 > 3, so the prefix word is added before the
     * count.
     */
    private void updateRewardBar(RewardInfoData rewardInfoData, String str) {
        int i;
        if (StringUtils.isEmpty((CharSequence) str)) {
            i = rewardInfoData.num;
        } else {
            i = rewardInfoData.num + 1;
        }
        int i2 = this.isVerticalScreen ? 3 : 5;
        String str2 = "";
        if (i > i2) {
            str2 = "" + "等";
        }
        this.halfScreenRewardText.setText(str2 + i + getString(R.string.rose_reward_num_text));
        fillRewardHeads(this.rewardBarUserIconGroup, rewardInfoData.getHeader(), str, true);
        // The data is kept in the tag so refreshRewardBar can recount from it later.
        this.rewardBarUserIconGroup.setTag(rewardInfoData);
    }

    /**
     * Used after a payment whose info refresh failed. With no bar yet it builds a one-rewarder bar
     * from the user's head; otherwise it adds the user's head to the stored data. Nothing happens
     * if the user has no head URL.
     */
    private void refreshRewardBar() {
        String rewardUserHeadUrl = getRewardUserHeadUrl();
        if (!StringUtils.isEmpty((CharSequence) rewardUserHeadUrl)) {
            if (this.halfScreenRewardBar == null) {
                RewardInfoData rewardInfoData = new RewardInfoData();
                rewardInfoData.num = 1;
                rewardInfoData.header = new String[]{rewardUserHeadUrl};
                inflateRewardBar(rewardInfoData.num);
                updateRewardBar(rewardInfoData, rewardUserHeadUrl);
                return;
            }
            updateRewardBar((RewardInfoData) this.rewardBarUserIconGroup.getTag(), rewardUserHeadUrl);
        }
    }

    /**
     * A user of type 2 takes priority; the type 3 head URL is used only when no type 2 user
     * exists, and an empty string when neither does.
     */
    private String getRewardUserHeadUrl() {
        String headurl;
        UserInfo userInfo = LoginManager.getInstance().getUserByType(3);
        if (userInfo != null) {
            headurl = userInfo.getHeadurl();
        } else {
            headurl = "";
        }
        UserInfo preferredUserInfo = LoginManager.getInstance().getUserByType(2);
        if (preferredUserInfo != null) {
            return preferredUserInfo.getHeadurl();
        }
        return headurl;
    }

    /**
     * A count of 0 leaves the stub uninflated, so no bar appears.
     */
    private void showRewardInfo(RewardInfoData rewardInfoData) {
        if (rewardInfoData.num != 0) {
            inflateRewardBar(rewardInfoData.num);
            updateRewardBar(rewardInfoData, (String) null);
        }
    }

    /**
     * Without an item the list opens with news id "0".
     */
    private void openRewardList(int i) {
        Intent intent = new Intent(this, RoseRewardListActivity.class);
        intent.putExtra("newsid", this.mItem != null ? this.mItem.getId() : "0");
        intent.putExtra("totalNums", i);
        startActivity(intent);
    }

    /**
     * Clears the old heads, adds the extra URL if not already listed, then shows at most 3 heads
     * (vertical) or 5 (horizontal).
     */
    private void fillRewardHeads(ViewGroup viewGroup, String[] strArr, String str, boolean z) {
        if (z && this.rewardBarUserIconGroup != null) {
            this.rewardBarUserIconGroup.removeAllViews();
        }
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and add
        // would throw.
        ArrayList arrayList = new ArrayList(Arrays.asList(strArr));
        if (!StringUtils.isEmpty((CharSequence) str) && !arrayList.contains(str)) {
            arrayList.add(str);
        }
        LayoutInflater from = LayoutInflater.from(this);
        Resources resources = getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.rose_reward_head_icon_code_size);
        int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.rose_reward_head_icon_code_spacing);
        int i = this.isVerticalScreen ? 3 : 5;
        if (arrayList.size() == 0) {
            return;
        }
        // Example: two header URLs plus a new user URL make 3 entries; in horizontal mode min(3,
        // 5) = 3 heads are added.
        int min = arrayList.size() < i ? arrayList.size() : i;
        for (int i2 = 0; i2 < min; i2++) {
            addRewardHead(viewGroup, (String) arrayList.get(i2), from, dimensionPixelSize, dimensionPixelSize2);
        }
    }

    /**
     * Each head is a square of the icon size with a left margin equal to the spacing, and shows
     * the grey head drawable until the image loads.
     */
    private void addRewardHead(ViewGroup viewGroup, String str, LayoutInflater layoutInflater, int i, int i2) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, i);
        layoutParams.setMargins(i2, 0, 0, 0);
        AsyncImageView asyncImageView = (AsyncImageView) layoutInflater.inflate(R.layout.rose_reward_head_icon, null);
        asyncImageView.setLayoutParams(layoutParams);
        asyncImageView.setUrl(ImageLoadHelper.create(str, null, null, R.drawable.comment_icon_grayhead).build());
        viewGroup.addView(asyncImageView);
    }

    /**
     * Only a successful payment refetches reward info, with the flag set so a failed fetch still
     * refreshes the bar locally.
     */
    @Override
    public void onPayResult(String str, boolean z) {
        if (z) {
            requestRewardInfo(true);
        }
    }

    @Override
    public void onPayStateChanged(boolean z) {
    }

    /**
     * A failed publish only drops its pending text. A failed reward fetch refreshes the bar only
     * when it came from a payment (extra true).
     */
    @Override
    public void onHttpRecvError(HttpDataRequest request, HttpCode httpCode, String str) {
        if (request.getTag().equals(HttpTag.PUBLISH_QQNEWS_MULTI)) {
            if (this.pendingCommentMap != null) {
                String str2 = (String) request.getExtra();
                this.pendingCommentMap.remove(str2);
            }
        } else if (request.getTag().equals(HttpTag.GET_REWARD_INFO)) {
            Object extra = request.getExtra();
            if (extra != null && (extra instanceof Boolean) && ((Boolean) extra).booleanValue()) {
                refreshRewardBar();
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpDataRequest request) {
        if (request.getTag().equals(HttpTag.PUBLISH_QQNEWS_MULTI) && this.pendingCommentMap != null) {
            String str = (String) request.getExtra();
            this.pendingCommentMap.remove(str);
        }
    }

    /**
     * With barrage off, all danmu controls are hidden whatever the argument. Otherwise true shows
     * the list, input, share and side views, and false hides them.
     */
    public void setCommentVisible(boolean z) {
        this.commentVisible = z;
        if (!this.barrageAllowed) {
            this.danmuSwitch.setVisibility(8);
            this.danmuView.setVisibility(8);
            this.danmuInput.setVisibility(8);
            this.playerView.hideDanmu();
        } else if (z) {
            this.danmuView.setVisibility(0);
            this.danmuSwitch.setText(R.string.icon_clearcomment);
            // Runs the scroll-bottom view's click listener so the list returns to its latest rows
            // when comments are shown again.
            this.scrollBottom.performClick();
            this.playerView.showDanmu();
            if (this.focusHeadEnabled) {
                this.focusHeadView.show();
            }
            if (this.hasChannelInfo && this.rewardEnabled && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenBuyGoods() == 1) {
                this.liveRewardView.setVisibility(0);
            }
            this.danmuInput.setVisibility(0);
            this.picFlowView.setVisibility(0);
            this.shareView.setVisibility(0);
            this.shareView.setAlpha(1.0f);
            if (!isVideoLive()) {
                this.videoPlayBack.setVisibility(0);
            }
        } else {
            this.danmuView.setVisibility(8);
            this.danmuSwitch.setText(R.string.icon_comment);
            this.scrollBottom.setVisibility(8);
            this.playerView.hideDanmu();
            if (this.focusHeadEnabled) {
                this.focusHeadView.hide();
            }
            this.danmuInput.setVisibility(8);
            this.liveRewardView.setVisibility(8);
            this.picFlowView.setVisibility(8);
            // The share button is hidden only for live items, or for replays that are neither
            // playing nor paused.
            if (isVideoLive() || (!this.videoPlayController.isPlayingState() && !this.videoPlayController.isPaused())) {
                this.shareView.setVisibility(8);
            }
            this.videoPlayBack.setVisibility(8);
        }
    }

    @Override
    public MidasPayHelper getMidasPayHelper() {
        return this.midasPayHelper;
    }

    /**
     * Payment results go to the Midas helper before the base class sees them.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (this.midasPayHelper != null) {
            this.midasPayHelper.onActivityResult(i, i2, intent);
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // In vertical mode only a strip around the screen center allows the slide-to-exit gesture
        if (motionEvent.getAction() == 0 && this.isVerticalScreen && !isVideoLive()) {
            // Example on a 1080px-wide screen: the center is 540, so touches with x from 391 to
            // 689 allow the slide exit and touches outside that strip disable it.
            int x = (int) motionEvent.getX();
            if (x >= (ScreenUtils.getScreenWidth() / 2) + 150 || x <= (ScreenUtils.getScreenWidth() / 2) - 150) {
                this.playerView.setIsAllowRightSlideExit(false);
                if (this.danmuView != null && this.danmuView.getVisibility() == 0) {
                    this.danmuView.setIsAllowRightSlideExit(false);
                }
            } else {
                this.playerView.setIsAllowRightSlideExit(true);
                if (this.danmuView != null && this.danmuView.getVisibility() == 0) {
                    this.danmuView.setIsAllowRightSlideExit(true);
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    // Sizes the danmu list according to the current screen orientation
    private void updateDanmuLayout() {
        // If the current width equals getScreenHeight (landscape) the list is 140dp high. If it
        // equals getScreenWidth (portrait) it is 90dp high; both use videoWidth. Any other width,
        // such as a multi-window size, gives a 50dp high, full-width list.
        ViewGroup.LayoutParams layoutParams = this.danmuView.getLayoutParams();
        if (ScreenUtils.currentScreenWidth == ScreenUtils.getScreenHeight()) {
            layoutParams.height = ScreenUtils.dp2px(140);
            layoutParams.width = videoWidth;
        } else if (ScreenUtils.currentScreenWidth == ScreenUtils.getScreenWidth()) {
            layoutParams.height = ScreenUtils.dp2px(90);
            layoutParams.width = videoWidth;
        } else {
            layoutParams.height = ScreenUtils.dp2px(50);
            layoutParams.width = -1;
        }
        this.danmuView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * In multi-window mode playback and comment polling keep running while paused, so a
     * still-visible window keeps updating; the picture flow always stops.
     */
    @Override
    protected void onPause() {
        if (this.videoPlayController != null && !NetworkUtils.isInMultiWindowMode(this)) {
            this.wasPlayingBeforePause = this.videoPlayController.isPlayingState();
            this.videoPlayController.pause();
            this.videoPlayController.onActivityPause();
        }
        if (this.liveCommentController != null && !NetworkUtils.isInMultiWindowMode(this)) {
            this.liveCommentController.stop();
        }
        if (this.picFlowView != null) {
            this.picFlowView.stopFlow();
        }
        super.onPause();
    }

    @Override
    public void setCreatePendingTransition() {
        // When the shared static setup handles the transition, the activity records a zoom-in
        // transition instead of using the default one.
        if (!AbsNewsActivity.setCreatePendingTransitionStatic(this)) {
            super.setCreatePendingTransition();
        } else {
            this.mIsZoomInTransition = true;
        }
    }

    /**
     * On API 23 and up, adds SYSTEM_UI_FLAG_FULLSCREEN (4) and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
     * (1024) to the current decor flags.
     */
    public void enterFullscreenUi() {
        if (Build.VERSION.SDK_INT >= 23) {
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | 4 | 1024);
        }
    }

    /**
     * Removes any pending delayed fullscreen runnable, then restores the decor flags captured in
     * onCreate; both steps run only on API 23 and up.
     */
    public void exitFullscreenUi() {
        if (Build.VERSION.SDK_INT >= 23) {
            Application.getInstance().removeCallbacks(this.fullscreenRunnable);
            getWindow().getDecorView().setSystemUiVisibility(this.originalSystemUiVisibility);
        }
    }
}
