/*
 * Shows playback position and duration beside a seek bar whose progress is treated as thousandths
 * of the duration. While the user drags, the chosen position is only previewed as text; on release
 * the presenter seeks and the refresh timer restarts. startProgressTimer builds an Rx chain that
 * calls updateProgress, stops itself once playback is paused, the user is dragging or updates are
 * disabled, and times each wait to the next whole second. pauseUpdates and resumeUpdates toggle
 * progressEnabled and stop any running chain first, so only one timer runs. Time strings share one
 * Formatter, and each text view is resized only when its string length changes.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.player.CustomSeekBar;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.thinker.framework.core.video.data.VideoData;
import com.tencent.thinker.framework.core.video.player.VideoPlayerContract;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

import rx.BackpressureOverflow;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class NormalVideoProgress  extends BaseWidgetView implements SeekBar.OnSeekBarChangeListener{

    /**
     * Seek bar value chosen by the user, in thousandths of the duration; -1 after bindData until a
     * drag begins.
     */
    protected int seekProgress = -1;

    /**
     * Current refresh chain; stopProgressTimer unsubscribes it, and callers stop it before
     * starting another so a single one runs.
     */
    private Subscription progressSubscription;
    protected CustomSeekBar seekBar;
    protected TextView currentTimeView;
    protected TextView durationView;
    private String durationText = "";
    private String currentTimeText = "";
    /**
     * Set to false when a text of new length is shown, so the next set call re-measures the view
     * width, then back to true.
     */
    private boolean durationWidthStable = true;
    private boolean currentTimeWidthStable = true;
    /**
     * 标记seekBar是否被拖动
     */
    protected boolean isTracking;
    /**
     * The timer's check requires this to be true, so while it is false a running timer stops
     * itself at its next check.
     */
    protected boolean progressEnabled;
    /**
     * 用于拼接时间显示的StringBuilder
     */
    protected StringBuilder formatBuilder;
    /**
     * 用于时间显示的Formatter
     */
    protected Formatter formatter;
    /**
     * Position last returned by updateProgress inside the timer, used to compute the wait until
     * the next whole second.
     */
    protected long currentPosition;

    /**
     * 播放器presenter
     */
    protected VideoPlayerContract.VideoPresenter presenter;

    public NormalVideoProgress(Context context) {
        this(context, null);
    }

    public NormalVideoProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalVideoProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Formatter writes into formatBuilder, which is why formatTime clears the builder
        // before each use; the two must stay paired.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder);
    }

    @Override
    public void initView() {
        inflate(getContext(), getLayoutId(), this);
        currentTimeView = (TextView) findViewById(R.id.normal_bottombar_currenttime_tv);
        seekBar = (CustomSeekBar) findViewById(R.id.normal_bottombar_progress_sb);
        durationView = (TextView) findViewById(R.id.normal_bottombar_duration_tv);


        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_video_progress;
    }

    @Override
    public void setPresenter(VideoPlayerContract.VideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindData(VideoData video) {
        // Resets seek and position state for a new video; the duration text comes from the data's
        // string until updateProgress replaces it with the presenter's value.
        seekProgress = -1;
        currentPosition = 0;
        seekBar.setProgress(0);

        currentTimeText = "00:00";
        currentTimeView.setText(currentTimeText);

        durationText = TextUtils.isEmpty(video.duration) ? "00:00" : video.duration;
        durationView.setText(durationText);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the preview; e.g. duration 200000 ms and progress 250 give 50000
        // ms, shown as "00:50". The presenter is not sought until release.
        if (fromUser && presenter != null) {
            seekProgress = progress;
            long duration = presenter.getDuration();
            int newPosition = (int) (duration * seekProgress / 1000L);
            setCurTime(formatTime(newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the timer while dragging keeps updateProgress from moving the thumb under the
        // finger; isTracking blocks it as well.
        isTracking = true;
        seekProgress = seekBar.getProgress();
        stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (presenter != null) {
            isTracking = false;
            long duration = presenter.getDuration();
            // The multiply is done in long so duration × progress cannot overflow int; e.g.
            // 3600000 ms × 500 / 1000 = 1800000 ms.
            long newPosition = duration * (long)seekProgress / 1000L;
            presenter.seekTo((int) newPosition);

            setCurTime(formatTime((int) newPosition));
            // Runs at once with isTracking cleared, so the bar and the progress callback reflect
            // the seek before the timer resumes.
            updateProgress();

            startProgressTimer();
        }
    }
    /**
     * 播放进度计时器，每秒刷新一次进度（不足一秒补齐一秒）， 注意刷新进度计时器必须保证同一时刻只有一个在运行
     */
    protected void startProgressTimer() {
        progressSubscription = Observable.ʻ(1)
                .ʻ(32L, new Action0() {
                    @Override
                    public void call() {

                    }
                } , BackpressureOverflow.ʽ)
                .ʻ(rx.a.b.a_2.ʻ_2())
                .ʼ(new Action1() {
                    @Override
                    public void call(Object o) {
                        resetAndUpdate((Integer) o);
                    }
                    void resetAndUpdate(Integer presses) {
                        // Zeroed first, so when updateProgress returns 0 (no presenter or
                        // dragging) the next wait is a full second.
                        currentPosition = 0;
                        currentPosition = updateProgress();
                    }
                })
                .ʻ(rx.d.a_2.ʼ())
                .ʽ(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer p) {

                        // Ends the subscription when there is no presenter, playback is paused,
                        // the user is dragging or progressEnabled is false.
                        boolean shouldUpdate = (presenter != null && presenter.isPlaying()
                                && !isTracking && progressEnabled);
                        if (!shouldUpdate) {

                            stopProgressTimer();
                        }
                        return shouldUpdate;
                    }
                })
                .ˉ(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> o) {

                        return o.ʾ(new Func1<Void, Observable<?>>() {
                            @Override
                            public Observable<?> call(Void p) {

                                // Waits out the rest of the current second: position 2300 ms gives
                                // 700 ms and 5000 ms gives 1000 ms, so refreshes land on whole
                                // seconds of playback.
                                return Observable.ʼ(1000 - (currentPosition % 1000), TimeUnit.MILLISECONDS);
                            }
                        });
                    }
                })
                .ʻ(new Action1<Integer>() {
                    @Override
                    public void call(Integer elapsedMillis) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // An error stops the timer; it runs again only after resumeUpdates or the
                        // end of a drag starts a new chain.
                        stopProgressTimer();
                    }
                });
    }

    protected void stopProgressTimer() {
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
    }
    /**
     * 更新播放进度
     * @return 当前position
     */
    public long updateProgress() {
        long position = 0;
        // Skipped while dragging so the thumb follows the finger; the method then returns 0.
        if (presenter != null && !isTracking) {
            position = presenter.getCurrentPosition();
            long duration = presenter.getDuration();
            // Position is capped at duration and progress is in thousandths; e.g. 30000 of 120000
            // ms gives 250.
            position = duration < position ? duration : position;
            long newProgress = duration > 0 ? 1000L * position / duration : 0;
            // The bar and current time move only while playing and past position 0; the duration
            // text and progress callback update either way.
            if (position != 0 && presenter.isPlaying()) {
                seekBar.setProgress((int) newProgress);
                setCurTime(formatTime(position));
            }
            setDurationTime(formatTime(duration));
            if (getControllerPresenter() != null && getControllerPresenter().getProgressCallback() != null) {
                getControllerPresenter().getProgressCallback().onProgress(position, duration);
            }
        }
        return position;
    }

    /**
     * 暂停进度条自动刷新
     */
    public void pauseUpdates() {
        progressEnabled = false;
        stopProgressTimer();
    }

    public void resumeUpdates() {
        progressEnabled = true;
        // Stopping first keeps a single chain running even when resumeUpdates is called
        // repeatedly.
        stopProgressTimer();
        startProgressTimer();
    }

    /**
     * 更新显示时间
     *
     * @param time 格式mm:ss或h:mm:ss
     */
    protected void setCurTime(String time) {
        int newWidth = 0;
        // Comparing with the shown text avoids needless setText calls; a length change such as
        // "59:59" to "1:00:00" marks the width for re-measuring.
        if (time != null && !time.equals(currentTimeText)) {
            if (time.length() != currentTimeText.length()) {
                currentTimeWidthStable = false;
            }
            currentTimeText = time;
            currentTimeView.setText(currentTimeText);
        }
        if (!currentTimeWidthStable) {
            // Width is the measured text rounded up plus 6 dp, so the view is resized only when
            // the string length changes, not every second.
            newWidth = (int) Math.ceil((currentTimeView.getPaint().measureText(currentTimeText)));
            newWidth = ScreenUtils.dipToPx(6) + newWidth;
            ViewGroup.LayoutParams params = currentTimeView.getLayoutParams();
            params.width = newWidth;
            currentTimeView.setLayoutParams(params);
            currentTimeWidthStable = true;
        }
    }

    /**
     * 更新总时长显示
     *
     * @param time 格式mm:ss或h:mm:ss
     */
    protected void setDurationTime(String time) {
        int newWidth = 0;
        // Same width rule as setCurTime, applied to the duration view.
        if (time != null && !time.equals(durationText)) {
            if (time.length() != durationText.length()) {
                durationWidthStable = false;
            }
            durationView.setText(time);
            durationText = time;
        }
        if (!durationWidthStable) {
            newWidth = (int) Math.ceil(durationView.getPaint().measureText(durationText));
            newWidth = ScreenUtils.dipToPx(6) + newWidth;
            ViewGroup.LayoutParams params = durationView.getLayoutParams();
            params.width = newWidth;
            durationView.setLayoutParams(params);
            durationWidthStable = true;
        }
    }

    /**
     * 将时间(毫秒)转为可显示的字符串
     *
     * @param timeMs
     * @return mm:ss或h:mm:ss
     */
    protected String formatTime(long timeMs) {
        // Formatter appends to formatBuilder, so the builder is cleared before each use.
        formatBuilder.setLength(0);
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped and are shown only when nonzero; e.g. 3725000 ms is 3725 s, giving
        // "1:02:05", while 65000 ms gives "01:05".
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatter.format("%02d:%02d", minutes, seconds);
        }
        return formatBuilder.toString();
    }

}
