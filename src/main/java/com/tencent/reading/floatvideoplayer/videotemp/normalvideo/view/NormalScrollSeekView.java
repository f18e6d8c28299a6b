/*
 * Shows a seek preview for a horizontal scroll gesture and commits the seek after a short wait.
 * Each seekStep call moves a pending offset one second forward or back from the position captured
 * at the gesture's first step, clamps it to the video, and updates the texts and the bar.
 * scheduleSeekCommit then sets a 500 ms timer that seeks the player to start plus offset, clears
 * the gesture state and hides the view. Calling it again restarts the wait, and hiding the view
 * cancels it.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.thinker.framework.core.video.data.VideoData;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 默认手势滑动快进/退Seek视图
 *
 * <p>
 *      1、水平滑动提示前后快进退多少时间<br/>
 *      2、快进/退度条<br/>
 *      3、最终Seek操作<br/>
 * </p>
 */
public class NormalScrollSeekView extends BaseWidgetView {

    protected TextView stepText;

    protected ProgressBar stepProgressBar;

    protected TextView currentPosText;

    protected TextView durationText;

    /**
     * 滑动偏移
     */
    protected long seekOffset;

    /**
     * 手势滑动开始的位置(ms)
     */
    protected long startPosition;
    /**
     * True from the first seekStep of a gesture until the commit or bindData clears it. While it
     * is true, startPosition is not read again from the player.
     */
    private boolean startCaptured;

    /**
     * One buffer backs formatter and is cleared at the start of each formatTime call, so each
     * result must be copied out with toString before the next call.
     */
    protected StringBuilder formatBuilder = new StringBuilder();

    protected Formatter formatter = new Formatter(formatBuilder);

    /**
     * 500ms定时器
     */
    protected Subscription seekSubscription;


    /**
     * 默认手势滑动快进/退Seek视图
     */
    public NormalScrollSeekView(Context context) {
        super(context);
    }

    public NormalScrollSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalScrollSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), getLayoutId(), this);

        stepText = (TextView) findViewById(R.id.normal_video_step_tv);
        stepProgressBar = (ProgressBar) findViewById(R.id.normal_video_step_pb);
        currentPosText = (TextView) findViewById(R.id.normal_video_current_pos_tv);
        durationText = (TextView) findViewById(R.id.normal_video_duration_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_scroll_seek;
    }

    @Override
    public void setControllerMode(int targetMode) {
        super.setControllerMode(targetMode);
        // Mode 0 hides the view and cancels any pending commit.
        if (targetMode == 0) {
            hideSeekView();
        }
    }

    public void showSeekView() {
        setVisibility(VISIBLE);
        widgetVisible = true;
    }

    public void hideSeekView() {
        setVisibility(INVISIBLE);
        widgetVisible = false;
        cancelSeekCommit();
    }

    public void seekStep(boolean seekForward) {
        if (null != videoPlayer) {
            showSeekView();
            long duration = videoPlayer.getDuration();
            // The current position is captured only on the first step of a gesture.
            if (!startCaptured) {
                startPosition = videoPlayer.getCurrentPosition();
                startCaptured = true;
            }
            // Example: start 10,000 ms, duration 12,000 ms. Three forward steps give offsets 1000,
            // 2000, then 3000, and the last is clamped back to 2000 so the target stays at 12,000.
            // Stepping backward from 500 ms, the first step is clamped to -500.
            seekOffset += (seekForward ? 1000 : -1000);
            if (startPosition + seekOffset < 0) {
                seekOffset = -startPosition;
            } else if (startPosition + seekOffset > duration) {
                seekOffset = duration - startPosition;
            }

            stepProgressBar.setMax((int) duration);
            stepProgressBar.setProgress((int) (startPosition + seekOffset));
            // The sign is added here because formatTime receives the absolute offset.
            stepText.setText((seekOffset < 0 ? "-" : "+") + formatTime(Math.abs(seekOffset)));
            durationText.setText("/" + formatTime(duration));
            currentPosText.setText(formatTime((startPosition + seekOffset)));
        }
    }

    public void scheduleSeekCommit() {
        // Cancelling first means only the timer from the most recent call can seek.
        cancelSeekCommit();
        seekSubscription = Observable.ʼ(500, TimeUnit.MILLISECONDS)
                .ˈ()
                .ʻ(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onSeekTick(aLong);
                    }

                    public void onSeekTick(Long val) {
                        if (null != videoPlayer) {
                            videoPlayer.seekTo((int)(startPosition + seekOffset));
                            // Clearing the gesture state after the seek makes the next gesture
                            // capture a fresh start position.
                            seekOffset = 0;
                            startPosition = 0;
                            startCaptured = false;
                            hideSeekView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSeekError(throwable);
                    }

                    public void onSeekError(Throwable th) {
                        cancelSeekCommit();
                    }
                });
    }

    protected void cancelSeekCommit() {
        if (null != seekSubscription && !seekSubscription.isUnsubscribed()) {
            seekSubscription.unsubscribe();
        }
    }

    @Override
    public void bindData(VideoData videoData) {
        // New video data drops any pending offset and start position from an earlier gesture.
        seekOffset = 0;
        startPosition = 0;
        startCaptured = false;
    }

    protected String formatTime(long timeMs) {
        formatBuilder.setLength(0);
        // Hours appear only from 3600 s up. For example, 3,725,000 ms gives 1:02:05, while 65,000
        // ms gives 01:05.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatter.format("%02d:%02d", minutes, seconds);
        }
        return formatBuilder.toString();
    }
}
