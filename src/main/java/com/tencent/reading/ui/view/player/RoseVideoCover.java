package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.live.NewLiveVideoDetailActivity;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.live.view.LiveView;
import com.tencent.reading.live.view.MediaHeadVerticalView;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LiveStatus;
import com.tencent.reading.model.pojo.LiveTime;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.rose.data.RoseStatusEvent;
import com.tencent.reading.rss.channels.live.ChannelFactory;
import com.tencent.reading.rss.channels.live.Task2;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.sql.Timestamp;

/**
 * Implements Consumer only so that it can subscribe itself to AccountValueEvent while a logged-out
 * user is sent to the login screen; accept forwards to onLoginEvent.
 */
public class RoseVideoCover extends CoverView implements Consumer {

    // 设置详情页状态的回调
    public interface CoverStatusListener {
        void onStatusError(int errorCode, String errorMsg);
    }

    // 计算时间差的回调
    public class LiveCountDownTimer extends CountDownTimer {

        /**
         * Ticks on the main thread's looper; setVideoLiveStatus creates it with the time left
         * before start and a 1000 ms interval.
         */
        public LiveCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At zero the live is treated as started, so the controls are shown and the play views
            // disabled during the wait are enabled again.
            countdownText.setText(R.string.string_video_detail_state_playing_title);
            controlsLayout.setVisibility(VISIBLE);
            playImageButton.setEnabled(true);
            playButton.setEnabled(true);
            coverImage.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rewrites the text once per tick with the wait prefix plus the remaining time, e.g.
            // 90000 ms left gives the prefix followed by "0时1分30秒".
            countdownText.setText(AppGlobals.getApplication().getResources().getString(R.string.string_video_detail_state_wait_prefix) + formatDuration(millisUntilFinished));
        }
    }

    /**
     * The title view is also reused for the start time (setVideoStartTime) and the ended message
     * (showLiveEnded).
     */
    protected TextView titleView;
    protected MediaHeadVerticalView headView;
    protected TextView countdownText;
    protected TextView statusText;
    /**
     * When true, setPlayButtonState and resetState also show the countdown text, so the tag and
     * the countdown appear and disappear together.
     */
    protected boolean liveTagVisible;
    /**
     * Set only through setShouldShowHead or prepareHeadLayout; every show or hide of headView in
     * the state methods checks it, except setHeadData and hideHead.
     */
    protected boolean shouldShowHead;
    protected ImageView liveTagIcon;

    /**
     * Autoplay fires only while this view is not visible; see setVideoLiveStatus and
     * setStatusData.
     */
    protected ImageView placeholderView;        // 视频占位图
    protected ProgressBar loadingProgress;      // loading动画
    protected LinearLayout clickArea;           // 点击区域
    protected TextView hintText;                // 提示文字
    protected Button liveActionButton;          // 直播内通知按钮
    protected Button shareButton;               // 移动网络继续播放按钮

    /**
     * Public and filled by updateOrderButton from the item; requestOrder and orderCallback read
     * and change it, so it must be set before an order is sent.
     */
    public LiveVideoInfo liveVideoInfo;
    protected Item item;
    /**
     * Chooses between the playback label (4) and the no-replay label (5) when handleLiveEnded
     * runs.
     */
    private boolean isRoseLiveCanReplay;

    protected CoverStatusListener statusListener;
    protected Button playButton;
    protected ImageButton playImageButton;
    protected RelativeLayout controlsLayout;
    protected ImageButton floatButton;
    protected LinearLayout replayLayout;

    /**
     * At most one timer is kept; setVideoLiveStatus creates one only while this is null, and
     * stopCountDown cancels it and clears it.
     */
    protected LiveCountDownTimer countDownTimer;

    /**
     * Kept so the status handlers can start playback by themselves with
     * playClickListener.onClick(playImageButton) when autoPlay is set.
     */
    protected OnClickListener playClickListener;

    protected boolean autoPlay;
    protected boolean canPlay = true;

    /**
     * True after showErrorState and false after showPausedState; resetState reads it to decide
     * whether to restore the replay layout or the controls.
     */
    private boolean isLayoutSwitched;
    /**
     * Told the new ordered state after each order change, with true when the live is now reserved.
     */
    public NewLiveVideoDetailActivity.VideoClickListener orderStateListener;

    /**
     * Subscription to login events made when an order is attempted while logged out; it is
     * disposed before a new one is made, when an event arrives, and on detach.
     */
    public Disposable loginDisposable;

    public RoseVideoCover(Context context) {
        super(context);
    }

    public RoseVideoCover(Context context, Item item) {
        super(context);
        this.item = item;
    }

    /**
     * Inflates the cover into this view and binds the views that the parent CoverView uses
     * (progressBar, speedTextView, coverImage, durationTextView) along with the views this class
     * uses.
     */
    @Override
    protected void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_rose_cover, this);

        progressBar = findViewById(R.id.detail_view_bg);
        speedTextView = (TextView) findViewById(R.id.video_bottom_speed_tips);
        coverImage = (ImageLoaderView) findViewById(R.id.video_placeholder);

        // Background color and error drawable give the cover a look while the image is loading or
        // when it fails.
        coverImage.setBackgroundColor(ListVideoHolderView.DEFAULT_BACKGROUND_COLOR);
        coverImage.error(new BitmapDrawable(this.context.getResources(), BitmapUtils2.getBitmap(R.drawable.default_pic)));

        controlsLayout = (RelativeLayout) findViewById(R.id.controls_layout);
        replayLayout = (LinearLayout) findViewById(R.id.replay_layout);
        floatButton = (ImageButton) findViewById(R.id.open_float_window_button);
        playButton = (Button) findViewById(R.id.open_float_window_text);
        playImageButton = (ImageButton) findViewById(R.id.play_video_buton);
        titleView = (TextView) findViewById(R.id.title);
        statusText = (TextView) findViewById(R.id.status_video);
        headView = (MediaHeadVerticalView) findViewById(R.id.video_play_head_img);
        countdownText = (TextView) findViewById(R.id.video_play_count_down);
        liveTagIcon = (ImageView) findViewById(R.id.list_video_play_mini_layer_live_info);
        placeholderView = findViewById(R.id.video_player_placeholder_view);
        loadingProgress = findViewById(R.id.video_player_loading_progress);
        clickArea = findViewById(R.id.rose_video_player_prompt_layout);
        hintText = findViewById(R.id.rose_video_player_prompt_text);
        liveActionButton = findViewById(R.id.rose_video_player_live_action);
        shareButton = findViewById(R.id.rose_video_player_not_in_wifi);
        durationTextView = findViewById(R.id.list_video_play_mini_layer_duration);
    }

    @Override
    public void setCoverImage(Bitmap bitmap) {
        coverImage.setImageBitmap(bitmap);
    }

    @Override
    public void setCoverImage(String url) {
        // The URL is handed to the image view even when null; only a non-null URL also gives the
        // countdown text its background, so the text stays readable over an image.
        if (coverImage != null) {
            coverImage.url(url).recycle();
            if (url != null) {
                countdownText.setBackgroundResource(R.color.video_count_down_bg);
            }
        }
    }

    @Override
    public void setDuration(String duration) {

    }

    @Override
    public void setOnFloatClickListener(OnClickListener clickListener) {
        floatButton.setOnClickListener(clickListener);
    }

    public void setOnHeadClickListener(OnClickListener clickListener) {
        headView.setHeadAvatarClickListener(clickListener);
    }

    /**
     * The same listener serves both play buttons and the cover image; the state handlers later
     * remove or disable these to block playback. updateOrderButton can replace the playButton
     * listener afterwards.
     */
    @Override
    public void setOnPlayClickListener(OnClickListener clickListener) {
        playButton.setOnClickListener(clickListener);
        playImageButton.setOnClickListener(clickListener);
        playClickListener = clickListener;
        coverImage.setOnClickListener(clickListener);
    }

    /**
     * State 2 shows the replay layout instead of the controls. Hiding only hides the containers
     * and the countdown; child views keep their visibility. updatePlayViewsByNetwork runs after all views
     * are set.
     */
    @Override
    public void setPlayButtonState(boolean show, int state) {
        playButtonVisible = show;
        if (show) {
            floatButton.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            // The head view is shown only when shouldShowHead is set, so a cover without a head
            // never gets it back here.
            if (shouldShowHead) {
                headView.setVisibility(VISIBLE);
            }
            if (liveTagVisible) {
                liveTagIcon.setVisibility(VISIBLE);
            } else {
                liveTagIcon.setVisibility(GONE);
            }
            playImageButton.setVisibility(VISIBLE);
            if (state == 2) {
                replayLayout.setVisibility(VISIBLE);
            } else {
                controlsLayout.setVisibility(VISIBLE);
            }
            if (liveTagVisible) {
                countdownText.setVisibility(VISIBLE);
            }
        } else {
            controlsLayout.setVisibility(GONE);
            replayLayout.setVisibility(GONE);
            countdownText.setVisibility(GONE);
        }
        updatePlayViewsByNetwork();
    }

    public void setShouldShowHead(boolean showHead) {
        shouldShowHead = showHead;
    }

    public void setLiveView(LiveView liveView) {
    }

    /**
     * Undoes showErrorState: brings back the controls only if the replay layout is visible, and
     * clears the flag so a later resetState restores the controls.
     */
    @Override
    protected void showPausedState() {
        if (replayLayout.getVisibility() == VISIBLE) {
            replayLayout.setVisibility(GONE);
            controlsLayout.setVisibility(VISIBLE);
        }
        isLayoutSwitched = false;
    }

    @Override
    public void resetCover() {
        playButton.setVisibility(GONE);
        titleView.setVisibility(GONE);
        if (shouldShowHead) {
            headView.setVisibility(GONE);
        }
    }

    public void prepareHeadLayout() {
        setShouldShowHead(true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playButton.getLayoutParams();
    }

    public void setIsRoseLiveCanReplay(boolean canLive) {
        isRoseLiveCanReplay = canLive;
    }

    /**
     * Swaps to the replay layout only when the controls are visible, but sets the flag in all
     * cases, so the next resetState shows the replay layout.
     */
    @Override
    protected void showErrorState() {
        if (controlsLayout.getVisibility() == VISIBLE) {
            replayLayout.setVisibility(VISIBLE);
            controlsLayout.setVisibility(GONE);
        }
        isLayoutSwitched = true;
    }

    /**
     * Restores the visible cover after the parent reset: the play views come back, the progress
     * bar is hidden, and the countdown follows liveTagVisible.
     */
    @Override
    public void resetState() {
        super.resetState();

        floatButton.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        if (shouldShowHead) {
            headView.setVisibility(VISIBLE);
        }
        playImageButton.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (liveTagVisible) {
            countdownText.setVisibility(VISIBLE);
        } else {
            countdownText.setVisibility(GONE);
        }
        playButtonVisible = true;
        // Picks one of the two containers with the flag set by showErrorState or showPausedState,
        // so a reset keeps the replay screen after an error.
        if (isLayoutSwitched) {
            replayLayout.setVisibility(VISIBLE);
        } else {
            controlsLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void showPlayingState() {

    }

    /**
     * Writes into the title view with normal weight, so the start time takes the place of the
     * title.
     */
    public void setVideoStartTime(String text) {
        titleView.setText(text);
        titleView.getPaint().setFakeBoldText(false);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void hideHead() {
        headView.setVisibility(GONE);
    }

    /**
     * Clearing the field is needed as well as cancelling: setVideoLiveStatus only starts a new
     * timer while the field is null.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Changes the flag and both views at once; later setPlayButtonState and resetState calls
     * follow the stored flag.
     */
    public void setLiveTagVisible(boolean visible) {
        liveTagVisible = visible;
        int visibility = visible ? VISIBLE : GONE;
        countdownText.setVisibility(visibility);
        liveTagIcon.setVisibility(visibility);
    }

    /**
     * An empty or null URL hides the head and leaves the name unchanged; otherwise the name and
     * avatar are set and the head is shown, whatever shouldShowHead says.
     */
    public void setHeadData(String headUrl, Bitmap placeHolderBitmap, String nickName) {
        if (!TextUtils.isEmpty(headUrl)) {
            headView.setMediaName(nickName);
            headView.setHeadUrl(headUrl, placeHolderBitmap);
            headView.setVisibility(VISIBLE);
        } else {
            headView.setVisibility(GONE);
        }
    }

    protected void setVideoLiveStatus(LiveStatus ls) {
        if (ls != null) {
            if (ls.getRetCode().equals("0")) {
                // Any exception here, such as missing live info or live time, is printed and
                // leaves the cover as it was.
                try{
                    LiveTime time = ls.getLiveInfo().getLiveTime();
                    // All three times go through parseTimestamp, so an unparsable value becomes 0
                    // and the comparisons still run.
                    Long mStartTime = parseTimestamp(time.getTimeStart());
                    Long mEndTime = parseTimestamp(time.getTimeEnd());
                    Long mCurrtime = parseTimestamp(time.getTimeCurr());
                    // Both ends are inclusive: current equal to start or to end counts as playing.
                    if (mCurrtime >= mStartTime && mCurrtime <= mEndTime) {
                        canPlay = true;

                        countdownText.setText(R.string.string_video_detail_state_playing_title);

                        // With autoPlay, a play listener and the placeholder not visible, playback
                        // starts at once; in other cases the play buttons are enabled and the
                        // controls shown for the user to tap.
                        if (autoPlay && playClickListener != null && (placeholderView.getVisibility() != VISIBLE)) {
                            playClickListener.onClick(playImageButton);
                        } else {
                            playImageButton.setEnabled(true);
                            playButton.setEnabled(true);
                            controlsLayout.setVisibility(VISIBLE);
                        }
                    } else if (mStartTime > mCurrtime) {
                        // Not started yet. For example, start 10:00:00 and current 09:58:30 give a
                        // difference of 90000 ms, which shows as "0时1分30秒" and starts a 90000 ms
                        // timer.
                        canPlay = true;

                        long mTimeDiff = mStartTime - mCurrtime;
                        countdownText.setText(AppGlobals.getApplication().getResources().getString(R.string.string_video_detail_state_wait_prefix)
                                + formatDuration(mTimeDiff));
                        countdownText.setVisibility(VISIBLE);
                        // An already running timer is kept with its first duration, so calling
                        // this again does not restart the countdown.
                        if (countDownTimer == null) {
                            countDownTimer = new LiveCountDownTimer(mTimeDiff, 1000);
                            countDownTimer.start();
                        }
                        // Play views are disabled until LiveCountDownTimer.onFinish enables them
                        // again.
                        playButton.setEnabled(false);
                        playImageButton.setEnabled(false);
                        coverImage.setEnabled(false);

                        controlsLayout.setVisibility(GONE);
                        progressBar.setVisibility(GONE);
                    } else {
                        // Current is past the end: playback is blocked, the main views are hidden
                        // and the cover no longer responds to clicks.
                        canPlay = false;

                        countdownText.setText(R.string.string_video_detail_state_ended_title);
                        countdownText.setVisibility(VISIBLE);
                        playImageButton.setEnabled(false);
                        playButton.setEnabled(false);
                        playButton.setVisibility(GONE);
                        titleView.setVisibility(GONE);
                        if (shouldShowHead) {
                            headView.setVisibility(GONE);
                        }
                        coverImage.setOnClickListener(null);
                        controlsLayout.setVisibility(GONE);
                        progressBar.setVisibility(GONE);
                        // Reports code 0 with the ended text; the toast is shown only when the
                        // user came in expecting autoplay.
                        if (statusListener != null) {
                            statusListener.onStatusError(0, getResources().getString(R.string.string_video_detail_state_ended_title));
                        }
                        if (autoPlay) {
                            ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(R.string.string_video_detail_state_ended_title));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ls.getRetCode().equals("-1")) {
                // 直播回放
                canPlay = false;
                // Replay-only case: blocks playback in the same way and reports code -3 with the
                // playback text.
                countdownText.setText(R.string.string_video_jump_play_playback);
                playImageButton.setEnabled(false);
                playButton.setEnabled(false);
                coverImage.setOnClickListener(null);
                controlsLayout.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                if (statusListener != null) {
                    statusListener.onStatusError(-3, getResources().getString(R.string.string_video_jump_play_playback));
                }
            } else if (ls.getRetCode().equals("-3") || ls.getRetCode().equals("-2")) {
                canPlay = false;
                countdownText.setText(R.string.string_video_detail_no_copyright);
                playImageButton.setEnabled(false);
                playButton.setEnabled(false);
                coverImage.setOnClickListener(null);
                controlsLayout.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                if (statusListener != null) {
                    statusListener.onStatusError(-2, getResources().getString(R.string.string_video_detail_no_copyright));
                }
                ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(R.string.string_video_detail_no_copyright_tips));
            }
        }
    }

    /**
     * Parses with Timestamp.valueOf, which expects "yyyy-[m]m-[d]d hh:mm:ss[.f...]", and returns
     * epoch milliseconds in the default time zone. Any parse failure returns 0 instead of
     * throwing, so it never returns null.
     */
    protected Long parseTimestamp(String ts) {
        Timestamp timestamp = null;
        Long result = null;
        try {
            timestamp = Timestamp.valueOf(ts);
            result = timestamp.getTime();
        } catch (Exception e) {
            result = 0L;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Splits the time into hours, minutes and seconds without days; for example 3725000 ms gives
     * 3725 s, so "1时2分5秒", and 90000000 ms gives 25 hours. Division is integer, so the floor calls
     * change nothing and leftover milliseconds are dropped.
     */
    private String formatDuration(long milliseconds) {
        long seconds = milliseconds / 1000;
        int hour = (int) Math.floor(seconds / 3600) ;
        int min = (int) Math.floor(seconds / 60) % 60;
        int sec = (int) Math.floor(seconds) % 60;
        return hour + "时" + min + "分" + sec + "秒";
    }

    /**
     * Maps a live status to the button: "1" or "10" gives the order button, "2" the watch-live
     * label, "3" the ended handling; other values leave the button as it is.
     */
    public void updatePlayStatus(String status) {
        if ("1".equals(status) || "10".equals(status)) {
            updateOrderButton();
        } else if ("2".equals(status)) {
            setControlsVisibility(3);
        } else if ("3".equals(status)) {
            handleLiveEnded();
        }
    }

    /**
     * Must be called before the response arrives, because the callbacks read the stored autoPlay
     * and listener. The controls stay hidden until setVideoLiveStatus decides the state.
     */
    public void loadLiveData(String vid, String lid, String liveUrl, boolean autoPlay, CoverStatusListener listener) {
        setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
        controlsLayout.setVisibility(GONE);

        this.autoPlay = autoPlay;
        statusListener = listener;

        // The status request is sent only with a non-empty vid; otherwise no request is made and
        // the cover keeps the hidden controls set above.
        if (!StringUtils2.isEmpty(vid) && !StringUtils2.isEmpty(vid)) {
            canPlay = true;
            ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildVideoLiveStatusRequest(vid, lid, liveUrl), httpCallback);
        }
        // With autoPlay a tip takes the countdown slot at once; setVideoLiveStatus replaces it
        // when the status arrives.
        if (autoPlay) {
            countdownText.setText(getResources().getText(R.string.string_video_detail_tips));
            countdownText.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the live-status request; cancellation and errors both report code -4 to the
     * listener.
     */
    private final HttpRecvListener httpCallback = new HttpRecvListener() {

        @Override
        public void onHttpRecvCancelled(SignedRequest request) {
            // A cancelled request shows a fixed network tip and reports -4 with an empty message.
            ToastHelper.getInstance().showSuccess("网络发生问题\n请您稍后再试");
            if (statusListener != null) {
                statusListener.onStatusError(-4, "");
            }
        }

        @Override
        public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String msg) {
            // The server message is shown only when it is non-empty, but it is always passed to
            // the listener, even when empty or null.
            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.getInstance().showSuccess(msg);
            }
            if (statusListener != null) {
                statusListener.onStatusError(-4, msg);
            }
        }

        @Override
        public void onHttpRecvOK(final SignedRequest request, final Object response) {
            if (request != null) {

                // The request tag must be an HttpTag; only VIDEO_LIVE responses are handled, and
                // other tags are ignored.
                HttpTag t = (HttpTag) request.tag;
                switch (t) {

                    case VIDEO_LIVE:
                        LiveStatus mVideoStatus = (LiveStatus) response;
                        // A null status or an empty or null retCode is dropped, so
                        // setVideoLiveStatus always gets a non-null retCode from here.
                        if (mVideoStatus != null && mVideoStatus.getRetCode() != null && mVideoStatus.getRetCode().length() > 0) {
                            if (mVideoStatus.getRetCode().equals("-3") || mVideoStatus.getRetCode().equals("-2")) {
                                ToastHelper.getInstance().showSuccess("由于版权限制\n您无法观看该视频");
                            }
                            setVideoLiveStatus(mVideoStatus);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Disposing here stops a login event that arrives after the view is gone from calling
     * requestOrder.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if ((loginDisposable != null) && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
    }

    /**
     * Sends an order or cancel request for the item through a channel task; the Boolean passed is
     * the current ordered state (true when is_orderLive is 1). Needs item and liveVideoInfo to be
     * set, as updateOrderButton does.
     */
    public void requestOrder() {
        ChannelFactory factory = ChannelRssUtils.createChannelAdapter(1);
        Task2<Boolean> task = factory.createTask(null, item.getId(), item.getRoseLiveID(), orderCallback);
        if (task != null) {
            task.execute(liveVideoInfo.getIs_orderLive() == 1);
        }
    }

    /**
     * Handles the order result; args[0] is the state before the request, so true means a
     * cancellation was asked for.
     */
    final HttpCallback<String> orderCallback = new HttpCallback<String>() {

        /**
         * @param args 依次为：是否已预约、后台返回的ret（0为成功）、新闻的id
         */
        @Override
        public void onResult(String... args) {
            // parseBoolean yields true only for "true" in any case; an unparsable ret becomes
            // Integer.MIN_VALUE, which takes the failure path.
            Boolean reserved = Boolean.parseBoolean(args[0]);
            Integer ret = StringUtils2.parseIntOrDefault(args[1], Integer.MIN_VALUE);
            String itemID = String.valueOf(args[2]);
            VideoUploadLog.w("RoseVideoCover", "handle: ret=" + ret + ", reserved=" + reserved + ", itemId=" + itemID);
            // On failure, the toast is chosen by which action was tried, and no state is changed.
            if (ret != 0) {
                int resId = (reserved ? R.string.tip_order_cancel_fial : R.string.tip_order_fial);
                ToastHelper.getInstance().showTipText(context.getString(resId));
                return;
            }
            RoseStatusEvent statusEvent;
            if (reserved) {
                ToastHelper.getInstance().showInfo(context.getString(R.string.tip_order_cancel_succ));
                statusEvent = new RoseStatusEvent(RoseVideoCover.class, 0);
            } else {
                ToastHelper.getInstance().showInfo(context.getString(R.string.tip_order_succ));
                statusEvent = new RoseStatusEvent(RoseVideoCover.class, 1);
            }
            // The label flips to the new state: just ordered shows case 1 (cancel), just cancelled
            // shows case 2 (order).
            if (!reserved) {
                setControlsVisibility(1);
            } else {
                setControlsVisibility(2);
            }
            // The order count goes up by one on order and down by one on cancel, e.g. 10 becomes
            // 11 after a new order.
            liveVideoInfo.setOrderLive_num(liveVideoInfo.getOrderLive_num() + (reserved ? -1 : 1));
            if (orderStateListener != null) {
                orderStateListener.onStateChanged(!reserved);
            }
            liveVideoInfo.setIs_orderLive(reserved ? 0 : 1);
            Intent intent = new Intent();
            intent.setAction("refresh_rose_flag");
            // The item's own live info gets the new flag before it is broadcast, so receivers get
            // an up-to-date item.
            item.getLive_info().setIs_orderLive(liveVideoInfo.getIs_orderLive());
            intent.putExtra("refresh_rose_item", (Parcelable) item);
            BroadcastHelper.sendBroadcastSafely(context, intent);
            // The posted event carries 1 for ordered and 0 for cancelled, together with the item
            // id.
            statusEvent.itemId = item.getId();
            EventBus.getInstance().post(statusEvent);
        }
    };

    /**
     * Builds the order button from the item's live info: is_orderLive 1 means ordered (label 1),
     * any other value not ordered (label 2). It replaces any play listener on playButton.
     */
    public void updateOrderButton() {
        if (item != null && item.getLive_info() != null) {
            liveVideoInfo = item.getLive_info();
            int state = liveVideoInfo.getIs_orderLive() == 1 ? 1 : 2;
            boolean isOrdered = (state == 1);
            setControlsVisibility(isOrdered ? 1 : 2);
            if (orderStateListener != null) {
                orderStateListener.onStateChanged(isOrdered);
            }
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fast repeated taps are ignored, but each tap is still reported to
                    // EventCollector.
                    if (!DeviceUtils2.isRapidClick()) {
                        if (!UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                            // 未登录时先监听登录结果，再打开登录浮层
                            if ((loginDisposable != null) && !loginDisposable.isDisposed()) {
                                loginDisposable.dispose();
                            }
                            // The previous subscription is disposed first, so only one login wait
                            // is active; the event arrives through accept.
                            loginDisposable = EventBus.getInstance().toObservable(AccountValueEvent.class).subscribe(RoseVideoCover.this);
                            Intent intent = new Intent();
                            Class<?> clsLoginFloatDialog = AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass();
                            intent.setClass(context, clsLoginFloatDialog);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The login screen is opened with a fixed source value and CLEAR_TOP.
                            intent.putExtra("com.tencent.reading.login_from", 58);
                            context.startActivity(intent);
                        } else {
                            requestOrder();
                        }
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    /**
     * Treated as a one-shot wait: the subscription is always disposed, and the order is sent only
     * for event type 1.
     */
    public void onLoginEvent(AccountValueEvent event) {
        if ((loginDisposable != null) && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        if (event.mEventType == 1) {
            requestOrder();
        }
    }

    /**
     * Sets the play button look for a state: 1 ordered, 2 not ordered, 3 watch live, 4 replay
     * available, 5 no replay. Any other value does nothing.
     */
    public void setControlsVisibility(int status) {
        switch (status) {
            case 1:
                playButton.setCompoundDrawablesWithIntrinsicBounds(AppGlobals.getApplication().getResources().getDrawable(R.drawable.player_play_icon), null, null, null);
                playButton.setBackgroundResource(R.drawable.float_button_bg);
                playButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.text_color_ff555460));
                playButton.setText("取消预约");
                break;
            case 2:
                playButton.setCompoundDrawablesWithIntrinsicBounds(AppGlobals.getApplication().getResources().getDrawable(R.drawable.player_play_icon), null, null, null);
                playButton.setBackgroundResource(R.drawable.float_button_bg1);
                playButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.text_color_ff555460));
                playButton.setText("预约直播");
                break;
            case 3:
                playButton.setAlpha(1.0f);
                // The label depends on Wi-Fi, so calling this again after a network change
                // refreshes the text.
                if (NetStatusReceiver.isWifiConnected()) {
                    playButton.setText("观看直播");
                } else {
                    playButton.setText("流量观看直播");
                }
                if (playButton.getLayoutParams() != null) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the new width takes effect on the
                    // next layout pass.
                    playButton.getLayoutParams().width = -2;
                }
                playButton.setCompoundDrawablesWithIntrinsicBounds(AppGlobals.getApplication().getResources().getDrawable(R.drawable.player_play_icon), null, null, null);
                playButton.setBackgroundResource(R.drawable.float_button_bg3);
                playButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.text_color_ff555460));
                break;
            case 4:
                // Picks one of two resource strings based on Wi-Fi, then enables the button at
                // full opacity.
                if (NetStatusReceiver.isWifiConnected()) {
                    playButton.setText(AppGlobals.getApplication().getResources().getText(R.string.string_detail_error_mobile_play));
                } else {
                    playButton.setText(AppGlobals.getApplication().getResources().getText(R.string.string_detail_error_mobile_play_basemode));
                }
                playButton.setCompoundDrawablesWithIntrinsicBounds(AppGlobals.getApplication().getResources().getDrawable(R.drawable.player_play_icon), null, null, null);
                playButton.setBackgroundResource(R.drawable.float_button_bg);
                playButton.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.text_color_ff555460));
                playButton.setEnabled(true);
                playButton.setAlpha(1.0f);
                break;
            case 5:
                playButton.setText("本场直播不支持视频回顾");
                // Removes the click listener and the icon and makes the background transparent, so
                // the button shows only as a line of text.
                playButton.setOnClickListener(null);
                playButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                playButton.setBackgroundColor(Color.TRANSPARENT);
                playButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * Shows the ended status with a fixed title and hides the play button; the other controls are
     * not touched.
     */
    public void showLiveEnded() {
        statusText.setText("直播已结束");
        statusText.setVisibility(VISIBLE);
        titleView.setText("谢谢宝宝们,喜欢我的点关注哦~");
        titleView.getPaint().setFakeBoldText(false);
        titleView.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
    }

    /**
     * Uses the flag set by setIsRoseLiveCanReplay to pick the replay label or the no-replay text.
     */
    protected void handleLiveEnded() {
        if (isRoseLiveCanReplay) {
            setControlsVisibility(4);
            //可以播放回放
        } else {
            setControlsVisibility(5);
            refreshPlayButton();
        }
    }

    public void refreshPlayButton() {
        if (null != playButton) {
            resetPlayButton();
        }
    }

    private void resetPlayButton() {
    }

    /**
     * The only subscription made is to AccountValueEvent, so the cast holds for values from
     * loginDisposable.
     */
    @Override
    public void accept(Object o) throws Exception {
        onLoginEvent((AccountValueEvent)o);
    }

    /**
     * Sets the cover from the detail status: "1" not started, "2" live, "3" ended. Any status,
     * including unknown ones, is then passed to updatePlayStatus for the button label.
     */
    public void setStatusData(RoseDetailData data) {
        if("1".equals(data.getZhibo_status())) {
            canPlay = true;
            // Before start, playImageButton and the cover are disabled, but playButton is left
            // enabled so the order button from updateOrderButton can still be used.
            playImageButton.setEnabled(false);
            coverImage.setEnabled(false);
            controlsLayout.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        } else if("2".equals(data.getZhibo_status())) {
            canPlay = true;
            // Same autoplay rule as setVideoLiveStatus: play at once only with autoPlay, a play
            // listener and the placeholder not visible.
            if (autoPlay && playClickListener != null && (placeholderView.getVisibility() != VISIBLE)) {
                playClickListener.onClick(playImageButton);
            } else {
                playImageButton.setEnabled(true);
                playButton.setEnabled(true);
                coverImage.setEnabled(true);

                playButton.setAlpha(1f);
                controlsLayout.setVisibility(VISIBLE);
            }
        } else if("3".equals(data.getZhibo_status())) {
            canPlay = false;
            playImageButton.setEnabled(false);
            playButton.setEnabled(false);
            // Ended: the button is dimmed to half opacity and, like setVideoLiveStatus, reports
            // code 0 and shows a toast only with autoPlay.
            playButton.setAlpha(0.5f);
            coverImage.setEnabled(false);
            controlsLayout.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            if (statusListener != null) {
                statusListener.onStatusError(0, getResources().getString(R.string.string_video_detail_state_ended_title));
            }
            if (autoPlay) {
                ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(R.string.string_video_detail_state_ended_title));
            }
        }
        updatePlayStatus(data.getZhibo_status());
    }

}
