/*
 * Shows a progress bar and a download-speed label while the player is loading. showLoading makes
 * the bar visible and starts a repeating timer whose ticks rewrite the label from getSpeedText;
 * hideLoading hides the bar and unsubscribes the timer. getSpeedText reads the device-wide
 * received-byte counter from TrafficStats and stores each reading in lastRxBytes, so each call
 * measures only the bytes since the previous call.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view;

import android.content.Context;
import android.net.TrafficStats;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.framework.core.video.data.VideoData;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsLoadingView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 默认Loading态，显示加载进度及网速
 *
 * <p>
 *     1、加载进度<br/>
 *     2、加载网速<br/>
 * </p>
 */
public class NormalLoadingView extends AbsLoadingView {

    protected ProgressBar progressBar;

    protected TextView speedText;

    /**
     * 网速监测定时器
     */
    private Subscription speedSubscription;
    /**
     * 上时刻全网下行流量总和
     */
    private long lastRxBytes;

    /**
     * 默认Loading态，显示加载进度及网速
     */
    public NormalLoadingView(Context context) {
        super(context);
    }

    public NormalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), getLayoutId(), this);
        progressBar = (ProgressBar) findViewById(R.id.normal_loading_pb);
        speedText = (TextView) findViewById(R.id.normal_loading_speed_tv);
        /**
         * 显示总网速而不是流量
         */
        lastRxBytes = TrafficStats.getTotalRxBytes();

        // The view starts hidden, with no timer running.
        hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (null != progressBar) {
            progressBar.setVisibility(VISIBLE);
        }
        startSpeedMonitor();
    }

    protected void startSpeedMonitor() {
        if (null == speedText) {
            return;
        }
        // Any running timer is stopped first, so two subscriptions never write to the label at
        // once.
        stopSpeedMonitor();
        // Restarts the sample so the first timed reading covers only the 500 ms since now.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        speedText.setText(getSpeedText());
        speedSubscription = Observable.ʻ(500, TimeUnit.MILLISECONDS)
                .ˈ()
                .ʻ(AndroidSchedulers.mainThread())
                .ʿ(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onSpeedTick(aLong);
                    }

                    public void onSpeedTick(Long val) {
                        speedText.setText(getSpeedText());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSpeedError(throwable);
                    }

                    public void onSpeedError(Throwable th) {
                        stopSpeedMonitor();
                    }
                });
    }

    protected void stopSpeedMonitor() {
        if (null != speedSubscription && !speedSubscription.isUnsubscribed()) {
            speedSubscription.unsubscribe();
        }
    }

    protected String getSpeedText() {
        long currentRxBytes = TrafficStats.getTotalRxBytes();
        // The byte difference is scaled as if it was taken over 500 ms, which gives bytes per
        // second. For example, 256,000 new bytes give 512,000 B/s.
        long curRate = (currentRxBytes - lastRxBytes) * 1000 / 500;//每秒下载的字节数
        // A negative rate, or a rate of 100 MB/s or more, is shown as zero.
        if (curRate >= 0 && curRate < 100 * 1024 * 1024) {}
        else curRate = 0;
        String curRateText;
        // Rates from 1 KB/s are shown as whole KB/s, and rates from 1024 KB/s as whole MB/s, both
        // truncated. For example, 1,572,864 B/s is 1536 KB and shows as 1MB/s.
        if (curRate >= 1024) {
            int mKb = (int) (curRate / 1024);
            if (mKb >= 1024) {
                curRateText = (mKb / 1024) + "MB/s";
            } else {
                curRateText = mKb + "KB/s";
            }
        } else {
            int bKb = (int) (curRate * 10 / 1024); //先扩大10倍，再除以1024，是为了避免0.x的数据丢失
            // Below 1 KB/s, bKb is 0 to 9, the tenths digit. For example, 512 B/s gives 5 and
            // shows 0.5KB/s, and anything under 103 B/s shows 0.0KB/s.
            if (0 == bKb) {
                curRateText = "0.0KB/s";
            } else {
                curRateText = "0." + bKb + "KB/s";
            }
        }
        // The baseline moves to this reading, so the next call measures only newer bytes.
        lastRxBytes = currentRxBytes;
        return StringUtils.toSafeString(curRateText);
    }

    @Override
    public void bindData(VideoData videoData) {
    }

    @Override
    public void hideLoading() {
        if (null != progressBar) {
            progressBar.setVisibility(GONE);
        }
        // Unsubscribing here stops the label from updating while the view is hidden.
        stopSpeedMonitor();
        super.hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_loading;
    }
}
