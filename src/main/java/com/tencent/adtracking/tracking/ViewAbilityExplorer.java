/*
 * Measures how much of one ad view is on screen each time onExplore is called, and reports the ad
 * url through uploadTrackResult once the visible share has stayed high enough for long enough.
 * Status leaves EXPLORERING once, to UPLOADED or INVALID, and every later call returns at once.
 */
package com.tencent.adtracking.tracking;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.tencent.adtracking.tracking.callback.ExploreCallback;

import java.lang.ref.WeakReference;

/**
 * 一个视图的曝光探测：ExplorerManager 定时调用 onExplore，可见比例持续达标后回调一次 onUrlExposed；
 * 超过最长监测时间仍未达标则作废。没有视图（点击路径）时直接算作曝光。
 */
public class ViewAbilityExplorer {
    private final String key;
    private final String adurl;
    /**
     * Held weakly so that the view can still be collected; hasView records whether a view was
     * given at all.
     */
    private final WeakReference<View> viewRef;
    private final boolean hasView;
    private final ViewAbilityConfig config;
    private final ViewAbilityStats stats;
    /**
     * Start of the monitoring window in uptime milliseconds, which maxDuration seconds are
     * measured against.
     */
    private final long startTime = SystemClock.uptimeMillis();
    private final Rect visibleRect = new Rect();

    /**
     * Volatile, so getAbilityStatus sees the latest status when it is called from another thread.
     */
    private volatile AbilityStatus status = AbilityStatus.EXPLORERING;
    private ExploreCallback callback;
    private boolean strongInteract;
    /**
     * Uptime at which the current stretch of sufficient visibility began; -1 while the view is
     * below the rate.
     */
    private long visibleSince = -1;

    public ViewAbilityExplorer(String key, String adurl, View view, ViewAbilityConfig config, ViewAbilityStats stats) {
        this.key = key;
        this.adurl = adurl;
        this.viewRef = new WeakReference<View>(view);
        this.hasView = view != null;
        this.config = config != null ? config : new ViewAbilityConfig();
        this.stats = stats;
    }

    public void setAbilityCallback(ExploreCallback callback) {
        this.callback = callback;
    }

    public void setStrongInteract(boolean strongInteract) {
        this.strongInteract = strongInteract;
    }

    public AbilityStatus getAbilityStatus() {
        return status;
    }

    public void onExplore(Context context) {
        if (status != AbilityStatus.EXPLORERING) {
            return;
        }
        if (!hasView) {
            uploadTrackResult(false);
            return;
        }
        long now = SystemClock.uptimeMillis();
        // maxDuration is in seconds: with 5, a view not yet exposed turns INVALID on the first
        // call after 5000 ms.
        if (now - startTime > config.getMaxDuration() * 1000L) {
            status = AbilityStatus.INVALID;
            return;
        }
        View view = viewRef.get();
        if (view == null) {
            status = AbilityStatus.INVALID;
            return;
        }
        // A positive value from stats takes precedence. The stats duration is used as
        // milliseconds, and the config duration as seconds.
        float needRate = stats != null && stats.getURLShowCoverRate() > 0 ? stats.getURLShowCoverRate() : config.getCoverRateScale();
        long needMs = stats != null && stats.getURLExposeDuration() > 0 ? stats.getURLExposeDuration() : config.getExposeValidDuration() * 1000L;
        // With a rate of 0.5 and 1000 ms, suppose calls come at 0, 400 and 1200 ms with the view
        // at 0.6 each time: visibleSince is set to 0 and the report happens at 1200. A call that
        // sees 0.4 at 400 restarts the count.
        if (visibleRatio(view) >= needRate) {
            if (visibleSince < 0) {
                visibleSince = now;
            }
            if (now - visibleSince >= needMs) {
                uploadTrackResult(false);
            }
        } else {
            visibleSince = -1;
        }
    }

    private float visibleRatio(View view) {
        // The product is a long so that large views do not overflow an int. A zero area returns 0
        // before any division.
        long area = (long) view.getWidth() * view.getHeight();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(visibleRect)) {
            return 0f;
        }
        return (float) ((long) visibleRect.width() * visibleRect.height()) / area;
    }

    /**
     * 结束探测。abandoned 为 true 时（同一 key 被新探测替换）只结束不上报；否则上报曝光，强交互（点击）也由此上报。
     */
    public void uploadTrackResult(boolean abandoned) {
        // This makes the report happen at most once, and an abandoned explorer can never report
        // later.
        if (status != AbilityStatus.EXPLORERING) {
            return;
        }
        status = AbilityStatus.UPLOADED;
        if (!abandoned && callback != null) {
            callback.onUrlExposed(adurl);
        }
    }

}
