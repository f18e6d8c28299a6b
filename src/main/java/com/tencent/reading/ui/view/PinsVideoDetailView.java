/*
 * Renders a pins video card with a cover image, a live-status line and a play button, driven by a
 * PinsVideo passed to setData. setData picks the video data, then either shows its default text or
 * stores the item, channel, broadcast and status. It then hands off to updateLiveStatus, which
 * compares the server's current time with the show's start and end to choose the status text and
 * whether the play button shows. Before the show starts, a one-second LiveCountDownTimer keeps the
 * text updated, and its deadline in countDownEndAt lets onAttachedToWindow resume or finish it
 * after the view was detached. A play click, or startPlay, goes through openPlayer, which routes
 * to a player screen with a Bundle and reports a click event.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.view.VideoNetworkTipsDialog;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LiveInfo;
import com.tencent.reading.model.pojo.LiveStatus;
import com.tencent.reading.model.pojo.LiveTime;
import com.tencent.reading.model.pojo.pins.PinsBroadCast;
import com.tencent.reading.model.pojo.pins.PinsVideo;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.RoseLiveDetailActivity;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizmodule.base.R;
import com.tencent.thinker.bizservice.router.Router;

import java.sql.Timestamp;
import java.util.Properties;

/**
 * 视频卡
 */
public class PinsVideoDetailView extends FrameLayout implements VideoPlayer {
    public Context context;
    public Item item;
    public TextView statusText;
    public ImageButton playButton;
    /**
     * 是否是视频直播状态
     */
    private boolean isLive = true;
    /**
     * 直播信息布局
     */
    private LinearLayout infoLayout;
    /**
     * 封面容器
     */
    private FrameLayout imageContainer;
    /**
     * Non-null while a countdown is pending; detaching only cancels it, so the reference survives
     * for onAttachedToWindow to restart.
     */
    private LiveCountDownTimer countDownTimer;
    /**
     * Countdown deadline on the SystemClock.elapsedRealtime clock, which keeps counting while the
     * view is detached and does not change when the device clock is changed.
     */
    private long countDownEndAt;

    private TextView defaultTextView;
    private LinearLayout defaultTextLayout;
    private String channelId;
    protected ActivityStack imageManager;
    private PinsVideo video;
    private PinsVideoData videoData;
    private LiveStatus liveStatus;
    private PinsBroadCast broadcast;
    /**
     * Programme id taken from the last parsed live status; openPlayer sends it as the video id in
     * live mode, so it stays null until a status with ret code 0 has been read.
     */
    private String progId;

    /**
     * 封面
     */
    private AsyncImageView coverImage;

    public PinsVideoDetailView(Context context) {
        super(context);
        initView(context);
    }

    public PinsVideoDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void setRoseVideoImage(ImageView imageView) {
        // Cover size for the non-live layout, 16:9 of the screen's short side less 77dp; e.g. a
        // 1080px short side with 77dp as 231px gives 849 wide and 849 * 9 / 16 = 477 high, integer
        // division truncating.
        int shortSide = DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(77);
        int shortSide2 = (shortSide * 9) / 16;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = shortSide;
        layoutParams.height = shortSide2;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void setVideoImage(ImageView imageView) {
        // Default cover size: width is the short side less 24dp and height is width / 1.405; e.g.
        // 1080px with 24dp as 72px gives 1008 wide and 717 high after the int cast truncates
        // 717.4.
        int shortSide = DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(24);
        double d = shortSide;
        Double.isNaN(d);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = shortSide;
        layoutParams.height = (int) (d / 1.405d);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private Long parseTimestamp(String text) {
        // Timestamp.valueOf accepts only the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
        // IllegalArgumentException for anything else, null included; that exception ends up in the
        // catch of updateLiveStatus.
        Timestamp timestamp = Timestamp.valueOf(text);
        return timestamp == null ? Long.valueOf(System.currentTimeMillis()) : Long.valueOf(timestamp.getTime());
    }

    /**
     * 初始化视图
     * @param context 上下文
     */
    private void initView(Context context) {
        // Inflates the layout into this view, looks up the children every other method uses and
        // applies the default cover size; setData may later resize the cover for non-live mode.
        this.context = context;
        imageManager = ActivityStack.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.item_pins_video_broadcast_layout, this, true);
        this.infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        this.imageContainer = (FrameLayout) findViewById(R.id.container);
        this.defaultTextLayout = (LinearLayout) findViewById(R.id.default_text_layout);
        this.defaultTextView = (TextView) findViewById(R.id.default_text);
        this.playButton = (ImageButton) findViewById(R.id.iv_play_btn_bg);
        this.coverImage = (AsyncImageView) findViewById(R.id.cover_img);
        this.statusText = (TextView) findViewById(R.id.status_text);
        setVideoImage(this.coverImage);
        applyDefaultTextColor();
        bindPlayClick();
    }

    private void applyDefaultTextColor() {
        defaultTextView.setTextColor(getResources().getColor(R.color.yw_text));
    }

    private void bindPlayClick() {
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat clicks are dropped, but every click still reaches EventCollector
                // below. With no network only a toast shows; if NetStatusChecker reports connected
                // the player opens at once, otherwise a network tips dialog is shown with this
                // view as its VideoPlayer, whose startPlay opens the player.
                if (!DeviceUtils2.isRapidClick()) {
                    if (!NetStatusReceiver.isNetworkAvailable()) {
                        ToastHelper.getInstance().showSuccess(PinsVideoDetailView.this.context.getResources().getString(R.string.string_network_error_data_tip));
                    } else if (NetStatusChecker.isConnected()) {
                        PinsVideoDetailView.this.openPlayer();
                    } else {
                        VideoNetworkTipsDialog.showNetworkTips(PinsVideoDetailView.this.context, PinsVideoDetailView.this.item, PinsVideoDetailView.this);
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * 更新直播状态
     */
    private void updateLiveStatus() {
        // Runs only with a non-null status. Ret code 0 leads to parsing the live info; -1, -2 and
        // -3 each just set a fixed status text, with -2 and -3 also showing the same toast; any
        // other code leaves the view unchanged.
        LiveStatus liveStatus2 = this.liveStatus;
        if (liveStatus2 != null) {
            if (liveStatus2.getRetCode().equals("0")) {
                // Any failure in here, such as missing live info or a time string that
                // Timestamp.valueOf rejects, is swallowed and leaves the status text and button as
                // they were.
                try {
                    LiveInfo liveInfo = this.liveStatus.getLiveInfo();
                    LiveTime liveTime = liveInfo.getLiveTime();
                    this.progId = liveInfo.getProgid();
                    Long parseTimestamp = parseTimestamp(liveTime.getTimeStart());
                    Long parseTimestamp2 = parseTimestamp(liveTime.getTimeEnd());
                    long longValue = parseTimestamp(liveTime.getTimeCurr()).longValue();
                    // Checks the server's current time against the show window, both ends
                    // inclusive: inside it the play button shows, before it the text counts down,
                    // after it the button hides. E.g. a start of 20:00:00 and a current time of
                    // 19:58:30 leave 90000 ms, shown as 0时1分30秒.
                    if (longValue >= parseTimestamp.longValue() && longValue <= parseTimestamp2.longValue()) {
                        this.statusText.setText((int) R.string.string_huanying_guanguan_01);
                        this.playButton.setVisibility(View.VISIBLE);
                    } else if (parseTimestamp.longValue() > longValue) {
                        long longValue2 = parseTimestamp.longValue() - longValue;
                        this.statusText.setText(this.context.getResources().getString(R.string.string_huanying_guanguan_03) + formatDuration(longValue2));
                        this.playButton.setVisibility(View.GONE);
                        // Each call that finds the show still ahead starts a fresh countdown;
                        // setData cancels any earlier timer before getting here.
                        LiveCountDownTimer liveCountDownTimer = this.countDownTimer;
                        if (liveCountDownTimer == null) {
                            // The deadline is recorded so that onAttachedToWindow can rebuild the
                            // timer with the time left; the timer ticks every 1000 ms.
                            this.countDownEndAt = SystemClock.elapsedRealtime() + longValue2;
                            this.countDownTimer = new LiveCountDownTimer(longValue2, 1000);
                            this.countDownTimer.start();
                        }
                    } else if (longValue > parseTimestamp2.longValue()) {
                        this.statusText.setText((int) R.string.string_huanying_guanguan_02);
                        this.playButton.setVisibility(View.GONE);
                    }
                } catch (Exception unused) {
                }
            } else if (this.liveStatus.getRetCode().equals("-1")) {
                this.statusText.setText((int) R.string.string_huanying_guanguan_00);
            } else if (this.liveStatus.getRetCode().equals("-3")) {
                this.statusText.setText((int) R.string.string_meiyouzhibojiemunaxranran);
                ToastHelper.getInstance().showSuccess(this.context.getResources().getString(R.string.string_meiyouzhibojiemu));
            } else if (this.liveStatus.getRetCode().equals("-2")) {
                this.statusText.setText((int) R.string.string_meiyouzhibojiemunaxranran);
                ToastHelper.getInstance().showSuccess(this.context.getResources().getString(R.string.string_meiyouzhibojiemu));
            }
        }
    }

    /**
     * Loads the cover from videoData.img and falls back to an empty URL when the data or image is
     * missing; the empty bitmap is the placeholder and a fixed background color shows behind it.
     */
    public void getImageData() {
        String imageUrl;
        PinsVideoData pinsVideoData = this.videoData;
        if (pinsVideoData == null || pinsVideoData.img == null || "".equals(this.videoData.img)) {
            imageUrl = "";
        } else {
            imageUrl = this.videoData.img;
        }
        Bitmap emptyBitmap = BitmapUtils2.getEmptyBitmap();
        this.coverImage.setBackgroundColor(-1776412);
        this.coverImage.setUrl(ImageRequest.of(imageUrl, null, emptyBitmap, -1).build());
    }

    public void setData(final PinsVideo pinsVideo, final Item item, String channelId) {
        // Cancels and drops any running countdown so that a rebind never leaves an old timer
        // writing into the status text.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // A null pinsVideo keeps the previously bound video, so a call with null re-renders the
        // last data; videoData only ever comes from video, so a non-null videoData implies a
        // non-null video.
        if (pinsVideo != null) {
            this.video = pinsVideo;
        }
        PinsVideo pinsVideo2 = this.video;
        if (pinsVideo2 != null) {
            this.videoData = pinsVideo2.getData();
        }
        PinsVideoData pinsVideoData = this.videoData;
        if (pinsVideoData != null) {
            PinsVideoData pinsVideoData2 = this.videoData;
            // Non-empty default text replaces the live info entirely, and in that branch item,
            // channelId, broadcast and status keep their old values.
            if (pinsVideoData2 == null || pinsVideoData2.defaultText == null || this.videoData.defaultText.length() <= 0) {
                this.infoLayout.setVisibility(View.VISIBLE);
                this.defaultTextLayout.setVisibility(View.GONE);
                this.item = item;
                this.channelId = channelId;
                // Without a broadcast the status is not read, and openPlayer then proceeds only
                // when the context is a RoseLiveDetailActivity.
                if (this.videoData.getBroadcast() != null) {
                    this.broadcast = this.videoData.getBroadcast();
                    this.liveStatus = this.videoData.getStatus();
                    if (this.liveStatus != null) {
                        updateLiveStatus();
                    }
                }
            } else {
                this.infoLayout.setVisibility(View.GONE);
                this.defaultTextLayout.setVisibility(View.VISIBLE);
                this.defaultTextView.setText(this.videoData.defaultText);
            }
            // Runs after updateLiveStatus so the non-live layout wins: the status line hides and
            // the play button shows whatever the status said, and the cover switches to the 16:9
            // size. The casts expect infoLayout's parent and imageContainer's parent to be
            // LinearLayouts.
            if (!this.isLive) {
                ((LinearLayout) this.infoLayout.getParent()).setPadding(0, 0, 0, 0);
                this.statusText.setVisibility(View.GONE);
                this.playButton.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageContainer.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                this.imageContainer.setLayoutParams(layoutParams);
                setRoseVideoImage(this.coverImage);
            }
        }
    }

    public void setData(PinsVideo pinsVideo, Item item, String channelId, boolean isLive) {
        // isLive stays on the view, so later three-argument setData calls keep the mode set here;
        // it starts as true.
        this.isLive = isLive;
        setData(pinsVideo, item, channelId);
    }

    @Override
    public void startPlay(String str, boolean z) {
        // Both arguments are ignored; playback goes through the same checks as a play click.
        openPlayer();
    }

    @Override
    public void stopPlay() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a countdown that detaching cancelled: the timer is rebuilt with the time left,
        // or, if the deadline passed while detached, onFinish is called directly to show the
        // finished state.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            long left = this.countDownEndAt - SystemClock.elapsedRealtime();
            if (left > 0) {
                this.countDownTimer = new LiveCountDownTimer(left, 1000);
                this.countDownTimer.start();
            } else {
                this.countDownTimer.onFinish();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only cancels; the timer reference and countDownEndAt are kept for onAttachedToWindow.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public String formatDuration(long millis) {
        // Formats as 时, 分 and 秒 with no padding; e.g. 3725000 ms is 3725 s, giving 1时2分5秒. Hours
        // do not wrap, so 90000 s shows 25时0分0秒.
        long seconds = millis / 1000;
        return ((int) Math.floor(seconds / 3600)) + "时" + (((int) Math.floor(seconds / 60)) % 60) + "分" + (((int) Math.floor(seconds)) % 60) + "秒";
    }

    public void openPlayer() {
        // Does nothing without video data, or without a broadcast unless hosted in a
        // RoseLiveDetailActivity.
        if (this.videoData != null && (this.broadcast != null || (this.context instanceof RoseLiveDetailActivity))) {
            String route = "/detail/video/old/live/preview";
            Bundle bundle;
            // Non-live videos use the preview route only when playmode is exactly "1", otherwise
            // the web video route, and pass the play URL and vid; live mode always uses the
            // preview route and passes progId as the video id.
            if (!this.isLive) {
                if (!TextUtils.equals("1", this.videoData.playmode)) {
                    route = "/detail/web/video";
                }
                bundle = new Bundle();
                bundle.putBoolean("is_play_live", false);
                bundle.putBoolean("com.tencent.reading.play.video.copyright", true);
                bundle.putParcelable("com.tencent.reading.detail", this.item);
                bundle.putString("com.tencent_news_detail_chlid", this.channelId);
                bundle.putString("com.tencent.play_video_url", this.videoData.playurl);
                bundle.putString("com.tencent.reading.play_video", this.videoData.vid);
            } else {
                bundle = new Bundle();
                bundle.putBoolean("is_play_live", true);
                bundle.putParcelable("com.tencent.reading.detail", this.item);
                bundle.putString("com.tencent.reading.play_video", this.progId);
                bundle.putString("com.tencent_news_detail_chlid", this.channelId);
            }
            Router.route(this.context, route).with(bundle).navigate();
            // After navigating, a click event is reported with the video id, plus a from value for
            // the two host activities checked below; other hosts send no from.
            Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
            propertiesSafeWrapper.setProperty("clickVideoId", this.video.id + "");
            Context context = this.context;
            if (context instanceof RoseLiveDetailActivity) {
                propertiesSafeWrapper.setProperty("from", "rose_live");
            } else if (context instanceof UserCenterActivity) {
                propertiesSafeWrapper.setProperty("from", "record");
            }
            BossReporter.trackEventWithProperties(this.context, "boss_pins_video_click", propertiesSafeWrapper);
        }
    }

    /**
     * 直播状态计时器
     */
    private class LiveCountDownTimer extends CountDownTimer {
        /**
         * Counts down j ms and ticks every j2 ms; updateLiveStatus and onAttachedToWindow both
         * pass 1000.
         */
        public LiveCountDownTimer(long j, long j2) {
            super(j, j2);
        }

        @Override
        public void onFinish() {
            // Shows the same text and play button as the in-window branch of updateLiveStatus, so
            // reaching the start time needs no new status.
            PinsVideoDetailView.this.statusText.setText((int) R.string.string_huanying_guanguan_01);
            PinsVideoDetailView.this.playButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long j) {
            PinsVideoDetailView.this.statusText.setText(PinsVideoDetailView.this.context.getResources().getString(R.string.string_huanying_guanguan_03) + PinsVideoDetailView.this.formatDuration(j));
        }
    }
}
