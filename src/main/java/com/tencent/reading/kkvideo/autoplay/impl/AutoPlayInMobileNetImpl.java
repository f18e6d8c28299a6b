/*
 * Tracks automatic plays on mobile data against remotely configured limits. countMobilePlay bumps
 * a counter only when off Wi-Fi with a network available, and the limit checks compare that
 * counter with the full-screen or TL setting. isLimitReachedOrRepeated keeps a list of played
 * video ids to refuse repeats. One shared instance is built lazily, and building it subscribes to
 * app lifecycle events; an event of type 2 clears both the counter and the id list.
 */
package com.tencent.reading.kkvideo.autoplay.impl;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 用于移动网络自动播放的判断的具体类
 */
public class AutoPlayInMobileNetImpl implements AutoPlayPolicy {

    /**
     * AtomicInteger keeps each increment and reset atomic.
     */
    private AtomicInteger playCount = new AtomicInteger();
    private List<String> playedIds = new ArrayList<>();//用于记录自动播放过的视频的 id

    private static final SingletonHolder<AutoPlayPolicy> instanceHolder = new SingletonHolder<AutoPlayPolicy>() {
        @Override
        protected AutoPlayPolicy create() {
            return new AutoPlayInMobileNetImpl();
        }
    };

    /**
     * Private, so instances come only from getInstance, and the lifecycle subscription is made
     * once per instance.
     */
    private AutoPlayInMobileNetImpl() {
        registerLifecycleListener();
    }

    /**
     * 根据是否忽略权限，判断全屏或 TL 的移动网络自动播放上限是否已达到
     */
    @Override
    public boolean shouldAutoPlay(boolean ignorePermission) {
        // true checks the full-screen limit, false the TL limit.
        if (ignorePermission) {
            return isFullLimitReached();
        } else {
            return isTLLimitReached();
        }
    }

    /**
     * 是否达到移动网络下全屏自动播放上限
     */
    public boolean isFullLimitReached() {
        int limitCount = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getVideoFullNoWifiContinuePlayCfg();
        // A limit of 0 or less disables the check. For example, with limit 3 this returns false
        // after two counted plays and true from the third on.
        return limitCount > 0 && playCount.get() >= limitCount;
    }

    /**
     * 是否达到移动网络下 TL 自动播放上限
     */
    public boolean isTLLimitReached() {
        int limitCount = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getVideoTLNoWifiContinuePlayCfg();
        return limitCount > 0 && playCount.get() >= limitCount;
    }

    /**
     * 判断是否达到自动播放上限或者该视频已经播放重复过
     */
    @Override
    public boolean isLimitReachedOrRepeated(String videoId) {
        int flimitCount = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getVideoFullNoWifiContinuePlayCfg();
        int tllimitCount = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getVideoTLNoWifiContinuePlayCfg();
        // Uses the larger of the two limits. With full 3 and TL 5, ids keep being recorded until 6
        // are stored, and the next call returns true.
        boolean stop = playedIds.size() > Math.max(flimitCount, tllimitCount);
        if (stop) {//超过可自动播放的数量上限，停止自动播放
            return true;
        }
        // A new id is recorded and allowed. An id seen before returns true, so each video
        // auto-plays at most once until the next reset.
        if (!playedIds.contains(videoId)) {
            playedIds.add(videoId);//这里我们对已播放过的视频进行控制，不播放重复播放过的视频
        } else {
            return true;
        }
        return false;
    }

    /**
     * 移动网络自动播放时需要记录自动播放的视频个数，用于判断自动播放上限
     */
    @Override
    public void countMobilePlay() {
        // Counts only when off Wi-Fi yet connected, so plays on Wi-Fi never use up the limit.
        boolean mobileNetworking = !NetStatusReceiver.isWifi() && NetStatusReceiver.isNetworkAvailable();
        if (mobileNetworking) {
            playCount.incrementAndGet();
        }
    }

    public void resetPlayCount() {
        this.playCount.set(0);
        this.playedIds.clear();
    }

    private void registerLifecycleListener() {
        EventBus.getInstance().toObservable(AppLifecycleEvent.class).subscribe(new Consumer<AppLifecycleEvent>() {
            @Override
            public void accept(AppLifecycleEvent event) throws Exception {
                // Event type 2 clears both the counter and the played ids, starting the limits
                // over.
                if (2 == event.mEventType) {
                    resetPlayCount();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors from the event stream are only logged.
                UploadLogManager.error("AutoPlayInMobileNetImpl", "registerBackgroundEvent has exception", e);
            }
        });
    }

    public static AutoPlayPolicy getInstance() {
        // Creates the single instance on the first call and returns it afterwards.
        return instanceHolder.get();
    }
}
