/*
 * Shows a buffering spinner for video playback with a label giving the current download rate.
 * While the view is shown, an RxJava interval re-samples the device-wide received-byte counter
 * from TrafficStats about every 500 ms and writes the formatted rate into the label on the main
 * thread. Hiding or releasing the view disposes that subscription. lastTotalRxBytes is the sample
 * state: each getSpeedText call measures against it and then replaces it, so the rate is only
 * correct when calls are spaced about 500 ms apart.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.net.TrafficStats;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsLoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class NormalLoadingView extends AbsLoadingView {
    /**
     * Device-wide received-byte total at the previous sample; getSpeedText compares against it and
     * overwrites it on every call.
     */
    private long lastTotalRxBytes;
    protected TextView loadingText;
    protected ProgressBar progressBar;
    /**
     * Running rate timer; null until the first show, and left disposed rather than cleared after a
     * stop.
     */
    private Disposable speedDisposable;

    public NormalLoadingView(Context context) {
        super(context);
    }

    public NormalLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalLoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        this.lastTotalRxBytes = TrafficStats.getTotalRxBytes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.normal_loading_view;
    }

    @Override
    public void bindItem(VideoPlayInfo videoPlayInfo) {
    }

    /**
     * Converts the byte delta into a label. For example, 51200 bytes since the last sample gives j
     * = 102400 B/s, i = 100 and "100KB/s". 300 bytes gives j = 600, i2 = 6000/1024 = 5 and
     * "0.5KB/s". Rates under about 103 B/s give i2 = 0 and keep the "0.0KB/s" default. MB values
     * truncate, so 1536 KB/s shows "1MB/s".
     */
    protected String getSpeedText() {
        String str = "0.0KB/s";
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        // bytes received since the last 500 ms sample, scaled to bytes per second
        long j = (totalRxBytes - this.lastTotalRxBytes) * 1000 / 500;
        // Negative deltas, and deltas of 100 MB/s (104857600) or more, fall through to the
        // "0.0KB/s" default.
        if (j >= 0 && j < 104857600) {
            if (j >= 1024) {
                int i = (int) (j / 1024);
                if (i >= 1024) {
                    str = (i / 1024) + "MB/s";
                } else {
                    str = i + "KB/s";
                }
            } else {
                int i2 = (int) ((j * 10) / 1024);
                if (i2 != 0) {
                    str = "0." + i2 + "KB/s";
                }
            }
        }
        // The baseline advances even when the reading was rejected, so one bad sample does not
        // distort the next one.
        this.lastTotalRxBytes = totalRxBytes;
        return StringUtils2.nullToEmpty(str);
    }

    @Override
    public void findViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.video_buffering_pb);
        this.loadingText = (TextView) findViewById(R.id.loading_text);
        // The view starts hidden, which also stops any rate timer.
        hide();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void show() {
        super.show();
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        startSpeedUpdates();
    }

    /**
     * Does nothing until findViews has found the label. Any earlier timer is stopped first so only
     * one subscription updates the text.
     */
    protected void startSpeedUpdates() {
        if (this.loadingText == null) {
            return;
        }
        stopSpeedUpdates();
        // Restarts the sample so the first timed reading covers only the 500 ms since now.
        this.lastTotalRxBytes = TrafficStats.getTotalRxBytes();
        // Immediately after the baseline reset this reading is near zero, which replaces any stale
        // rate left from a previous show.
        this.loadingText.setText(getSpeedText());
        // throttleFirst runs after observeOn, so a tick arriving within 300 ms of the last one let
        // through is dropped, for example when delayed main-thread ticks bunch up. An error stops
        // the updates instead of crashing.
        this.speedDisposable = Flowable.interval(500L, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long l) throws Exception {
                NormalLoadingView.this.loadingText.setText(NormalLoadingView.this.getSpeedText());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                NormalLoadingView.this.stopSpeedUpdates();
            }
        });
    }

    /**
     * Can be called repeatedly; it returns early when there is no timer or the timer is already
     * disposed.
     */
    protected void stopSpeedUpdates() {
        Disposable disposable = this.speedDisposable;
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        this.speedDisposable.dispose();
    }

    @Override
    public void hide() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The spinner is hidden and the timer stopped before the base class hides the view.
        stopSpeedUpdates();
        super.hide();
    }

    @Override
    public void release9() {
        stopSpeedUpdates();
    }
}
