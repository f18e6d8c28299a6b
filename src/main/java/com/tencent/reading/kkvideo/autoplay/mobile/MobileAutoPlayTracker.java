/*
 * Keeps one process-wide singleton that counts automatic plays and remembers played video ids, and
 * compares them with remotely configured limits. recordAutoPlay raises the counter only when
 * NetStatusChecker reports neither online nor enabled but a network is available. isLimitReached
 * checks the counter against the full-screen limit or the TL limit, and shouldBlockPlay tracks
 * distinct ids against the larger of the two. reset clears both the counter and the id list; it
 * runs on any app lifecycle event of type 2 delivered through the EventBus subscription made in
 * the constructor.
 */
package com.tencent.reading.kkvideo.autoplay.mobile;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MobileAutoPlayTracker {

    private static final MobileAutoPlayTracker instance = new MobileAutoPlayTracker();

    private AtomicInteger playCount = new AtomicInteger();
    /**
     * Distinct video ids seen by shouldBlockPlay, kept in first-seen order until reset clears
     * them.
     */
    private List<String> playedIds = new ArrayList<>();

    public static MobileAutoPlayTracker getInstance() {
        return instance;
    }

    /**
     * Subscribing here ties the lifecycle listener to the single eagerly created instance, so it
     * is active as soon as the class loads.
     */
    private MobileAutoPlayTracker() {
        subscribeLifecycle();
    }

    private void subscribeLifecycle() {

        EventBus.getInstance().toObservable(AppLifecycleEvent.class)
                .subscribe(new Consumer<AppLifecycleEvent>() {
                    @Override
                    public void accept(AppLifecycleEvent appLifecycleEvent) throws Exception {
                        // Only event type 2 triggers reset; all other lifecycle events are
                        // ignored.
                        if (2 == appLifecycleEvent.mEventType) {
                            reset();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stream error is only logged. In RxJava an error ends the subscription,
                        // so no later lifecycle events reach this consumer.
                        LogUploader.logError("AutoPlayInMobileNetImpl", "registerBackgroundEvent has exception", throwable);
                    }
                });
    }

    public void recordAutoPlay() {
        if (!NetStatusChecker.isOnlineOrEnabled() && NetStatusReceiver.isNetworkAvailable()) {
            playCount.incrementAndGet();
        }
    }

    public boolean isFullLimitReached() {
        int fullLimit = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVideoFullNoWifiContinuePlayCfg();
        // A limit of zero or less disables the check. For example, with a limit of 3 the check
        // turns true once three plays have been counted.
        return fullLimit > 0 && playCount.get() >= fullLimit;
    }

    public boolean shouldBlockPlay(String videoId) {
        int continuePlayLimit = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVideoFullNoWifiContinuePlayCfg();
        int tlLimit = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVideoTLNoWifiContinuePlayCfg();
        // Uses the larger of the two configured limits. For example, a full-screen limit of 3 and
        // a TL limit of 5 give 5.
        int continueLimit = Math.max(continuePlayLimit, tlLimit);
        // Blocks once more than continueLimit ids are stored. Below that, a new id is stored and
        // allowed, while an id already stored is blocked. With a limit of 0, the first call stores
        // its id and returns false; the next call sees size 1 > 0 and blocks.
        if (playedIds.size() > continueLimit) {
            return true;
        } else {
            if (!playedIds.contains(videoId)) {
                playedIds.add(videoId);
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean isLimitReached(boolean isFullScreen) {
        return isFullScreen ? isFullLimitReached() : isTLLimitReached();
    }

    public void reset() {
        playCount.set(0);
        playedIds.clear();
    }

    public boolean isTLLimitReached() {
        int tlLimit = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVideoTLNoWifiContinuePlayCfg();
        return tlLimit > 0 && playCount.get() >= tlLimit;
    }

}
