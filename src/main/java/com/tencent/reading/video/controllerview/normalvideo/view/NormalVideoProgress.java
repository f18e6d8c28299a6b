/*
 * Drives a playback progress strip made of a current-time label, a seek bar whose progress is
 * handled as thousandths of the duration, and a duration label. While active and playing, an
 * RxJava loop polls the player presenter about once per second of playback position. Each poll
 * updates the bar and labels and forwards the position to the controller view and listener.
 * Dragging the bar pauses that loop and previews the target time; on release the player seeks and
 * the loop restarts. Label widths come from fixed short/long dimensions, or from measured text
 * when a label's character count changes.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.player.CustomSeekBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

public class NormalVideoProgress extends BaseWidgetView implements SeekBar.OnSeekBarChangeListener {

    /**
     * Last user-dragged seek bar value, in thousandths of the duration.
     */
    protected int seekProgress;
    protected boolean isTracking; // 正在拖动
    protected TextView currentTimeView, durationView;
    protected CustomSeekBar seekBar;

    /**
     * Writes into formatBuilder; formatTime clears and reuses the pair on each call, so each
     * result must be taken with toString before the next call.
     */
    protected Formatter formatter;
    protected StringBuilder formatBuilder;
    /**
     * Current and last-applied fixed widths per label, cached so setWidth runs only when a label
     * switches between short and long formats.
     */
    private int curTimeWidth;
    private int durationWidth;
    private int lastCurTimeWidth;
    private int lastDurationWidth;
    private String curTimeText = "";
    private String durationText = "";
    private boolean durationWidthDirty = true;  //保存view是否被设置过 setWidth()
    /**
     * Same inverted sense as durationWidthDirty: false means the current-time label must be
     * re-measured on the next setCurTime.
     */
    private boolean curTimeWidthDirty = true;
    private Disposable progressTimer;
    /**
     * Position from the last poll, used to time the next poll to the next whole second.
     */
    protected long lastPosition;
    /**
     * The polling loop ends on its next check once this is false.
     */
    protected boolean isActive;

    /**
     * Fixed label widths for the mm:ss and h:mm:ss formats, read once from application resources.
     */
    public static final int shortTimeWidth = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165778);
    public static final int longTimeWidth = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165892);

    public NormalVideoProgress(Context context) {
        this(context, null);
    }

    public NormalVideoProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalVideoProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder);
    }

    @Override
    public void bindItem(VideoPlayInfo item) {
        // item must be non-null; an empty duration text shows "00:00".
        this.boundData = item;
        resetProgress();
        setDurationTime(TextUtils.isEmpty(item.durationText) ? "00:00" : item.durationText);
    }

    @Override
    public int getLayoutId() {
        return 2131559471;
    }

    protected String getPlayerDuration() {
        // The player's real duration is preferred once it is positive; before that the bound
        // item's text is used, or "00:00" when there is none.
        if (getPlayerPresenter() != null && getPlayerPresenter().getDuration() > 0) {
            return formatTime(getPlayerPresenter().getDuration(), true);
        }
        return boundData != null ? boundData.durationText : formatTime(0, true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; programmatic setProgress calls from updateProgress are ignored.
        if (!fromUser || getPlayerPresenter() == null) {
            return;
        }
        seekProgress = progress;
        // Example: duration 200000 ms and progress 250 give 50000 ms, shown as "00:50".
        setCurTime(formatTime((int) (getPlayerPresenter().getDuration() * seekProgress / 1000L), false));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
        seekProgress = seekBar.getProgress();
        // The polling loop is stopped so it does not move the bar under the user's finger.
        stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getPlayerPresenter() != null) {
            isTracking = false;
            // isTracking is cleared first, so updateProgress below is not short-circuited. The
            // target uses the same per-mille formula as the preview.
            int targetPosition = (int) (getPlayerPresenter().getDuration() * seekProgress / 1000L);
            setCurTime(formatTime(targetPosition, false));
            getPlayerPresenter().seekTo(targetPosition);
            // true is passed so the listener learns that this update came from a seek.
            updateProgress(true);
            startProgressTimer();
        }
        EventCollector.getInstance().onStopTrackingTouch(seekBar);
    }

    protected void setCurTime(String time) {
        if (time != null && !time.equals(curTimeText)) {
            // A length change such as "59:59" to "1:00:00" marks the label for re-measuring.
            if (time.length() != curTimeText.length()) {
                curTimeWidthDirty = false;
            }
            curTimeText = time;
            currentTimeView.setText(curTimeText);
        }
        if (!curTimeWidthDirty) {
            // Width is the measured text rounded up plus 6dp of padding, and the flag is then
            // reset to true.
            int date_width = (int) Math.ceil(currentTimeView.getPaint().measureText(curTimeText))
                    + DeviceUtils2.dipToPx(6);
            ViewGroup.LayoutParams params = currentTimeView.getLayoutParams();
            params.width = date_width;
            currentTimeView.setLayoutParams(params);
            curTimeWidthDirty = true;
        }
    }

    protected void setDurationTime(String time) {
        if (time != null && durationText != null && !time.equals(durationText)) {
            if (time.length() != durationText.length()) {
                durationWidthDirty = false;
            }
            durationView.setText(time);
            durationText = time;
        }
        if (!durationWidthDirty) {
            int date_width = (int) Math.ceil(durationView.getPaint().measureText(durationText))
                    + DeviceUtils2.dipToPx(6);
            ViewGroup.LayoutParams params = durationView.getLayoutParams();
            params.width = date_width;
            durationView.setLayoutParams(params);
            durationWidthDirty = true;
        }
    }

    public long updateProgress(boolean notifyListener) {
        // Returns 0 with no presenter or during a drag; otherwise it returns the position clamped
        // to the duration.
        if (getPlayerPresenter() == null || isTracking) {
            return 0;
        }
        long position = getPlayerPresenter().getCurrentPosition();
        long duration = getPlayerPresenter().getDuration();

        if (position > duration) {
            position = duration;
        }
        // Example: position 30000 and duration 120000 give 250; a zero duration gives 0 instead of
        // dividing by zero.
        int progress = duration > 0 ? (int) (position * 1000L / duration) : 0;
        // The bar and current time move only while playing at a non-zero position, so a paused or
        // reset strip keeps its value.
        if (position != 0 && getPlayerPresenter().isPlaying()) {
            seekBar.setProgress(progress);
            String current = formatTime(position, false);
            setCurTime(current);
        }
        setDurationTime(getPlayerDuration());
        // Position is forwarded to the controller view and listener only while playing.
        if (getControllerPresenter() != null && getControllerPresenter().getListener() != null
                && getPlayerPresenter().isPlaying()) {
            if (getControllerPresenter().getView() instanceof NormalVideoControllerView) {
                ((NormalVideoControllerView) getControllerPresenter().getView()).setBottomProgress(position, duration);
                // 播放位置超过500ms后隐藏topbar
                if (position > 500) {
                    ((NormalVideoControllerView) getControllerPresenter().getView()).setTopBarVisible(false);
                }
            }
            getControllerPresenter().getListener().onPlayProgressChanged(position, duration, notifyListener);
        }
        return position;
    }

    protected String formatTime(long timeMs, boolean updateWidth) {
        formatBuilder.setLength(0);
        // Example: 3725000 ms is 1 h 2 min 5 s, giving "1:02:05", while 65000 ms gives "01:05".
        // updateWidth chooses which label gets its fixed width.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        boolean hasHour = hours > 0;
        if (hasHour) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            formatter.format("%02d:%02d", minutes, seconds);
        }
        if (updateWidth) {
            durationWidth = hasHour ? longTimeWidth : shortTimeWidth;
            if (durationWidth != lastDurationWidth) {
                durationView.setWidth(durationWidth);
                lastDurationWidth = durationWidth;
            }
        } else {
            curTimeWidth = hasHour ? longTimeWidth : shortTimeWidth;
            if (curTimeWidth != lastCurTimeWidth) {
                currentTimeView.setWidth(curTimeWidth);
                lastCurTimeWidth = curTimeWidth;
            }
        }
        return formatBuilder.toString();
    }

    @Override
    public void findViews() {
        currentTimeView = (TextView) findViewById(R.id.vcp_current_time);
        seekBar = (CustomSeekBar) findViewById(R.id.vcp_inner_progress);
        durationView = (TextView) findViewById(R.id.vcp_duration);
        // Seeding every cache with the short width means the first short-format call makes no
        // setWidth call.
        curTimeWidth = durationWidth = lastCurTimeWidth = lastDurationWidth = shortTimeWidth;
    }

    @Override
    public void setItem(Item item) {
        resetProgress();
        setDurationTime(StringUtils2.nullToEmpty(VideoItemUtils.getDurationText(item)));
    }

    @Override
    public void initListeners() {
        seekBar.setOnSeekBarChangeListener(this);
    }

    protected void startProgressTimer() {
        stopProgressTimer();
        // The loop works as follows. just(1) emits once, doOnNext polls on the main thread, and
        // takeWhile checks on the computation thread and completes when polling should stop. On
        // each completion, repeatWhen resubscribes after a timer.
        progressTimer = Flowable.just(1).onBackpressureBuffer(32L, () -> {
            }, BackpressureOverflowStrategy.DROP_OLDEST)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer dump) {
                        lastPosition = 0;
                        // When updateProgress returns 0 (no presenter, or tracking), the next wait
                        // is a full 1000 ms.
                        lastPosition = updateProgress(false);
                    }
                })
                .observeOn(Schedulers.computation())
                .takeWhile(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer dump) {
                        // Polling continues only while the player runs, no drag is in progress and
                        // the strip is active.
                        boolean can = getPlayerPresenter() != null
                                && getPlayerPresenter().isRunning()
                                && !isTracking && isActive;
                        if (!can) {
                            // The subscription is also disposed here, besides takeWhile
                            // completing.
                            stopProgressTimer();
                        }
                        return can;
                    }
                })
                .repeatWhen(new Function<Flowable<Object>, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(Flowable<Object> objectObservable) throws Exception {
                        return objectObservable.flatMap(new Function<Object, Flowable<?>>() {
                            @Override
                            public Flowable<?> apply(Object ignore) {
                                // Delays until the next whole second of position; e.g.
                                // lastPosition 12300 waits 700 ms, so the next tick lands near
                                // 13000.
                                return Flowable.timer(1000 - (lastPosition % 1000), TimeUnit.MILLISECONDS);
                            }
                        });
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integers) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error in the chain ends polling.
                        stopProgressTimer();
                    }
                });
    }

    protected void stopProgressTimer() {
        if (progressTimer != null && !progressTimer.isDisposed()) {
            progressTimer.dispose();
        }
    }

    public void deactivate() {
        isActive = false;
        stopProgressTimer();
    }

    public void activate() {
        isActive = true;
        // Any running loop is disposed before a fresh one starts, so only one loop is ever active.
        stopProgressTimer();
        startProgressTimer();
    }

    public void resetProgress() {
        seekProgress = 0;
        lastPosition = 0;
        seekBar.setProgress(0);
        // curTimeText is set directly, so a later setCurTime("00:00") compares equal and does
        // nothing.
        curTimeText = "00:00";
        currentTimeView.setText("00:00");
    }

    @Override
    public void release9() {
        stopProgressTimer();
    }
}
