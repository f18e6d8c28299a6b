/*
 * Picks the auto-play check by strategy number. Two stateless strategies are created once and
 * shared by all callers. The mobile strategy answers true on Wi-Fi and otherwise defers to
 * AutoPlayInMobileNetImpl with the caller's flag. The network strategy only asks
 * AutoPlayNetworkHelper whether auto-play is allowed now.
 */
package com.tencent.reading.kkvideo.autoplay;

import com.tencent.reading.kkvideo.autoplay.impl.AutoPlayInMobileNetImpl;
import com.tencent.reading.kkvideo.autoplay.network.AutoPlayNetworkHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

/**
 * 通过网络状态的不同，采用的自动播放策略也不同
 */
public class AutoPlayFactory {
    private static final AutoPlayStrategy networkStrategy = new NetworkAutoPlay();
    private static final AutoPlayStrategy mobileStrategy = new MobileAutoPlay();


    /**
     * 根据策略类型返回对应的自动播放判断，1 为网络策略，其余为移动网络策略
     */
    public static AutoPlayStrategy getStrategy(int strategy) {
        // Only 1 selects the network strategy; 2 and any other value, including 0 or negatives,
        // fall back to the mobile one.
        switch (strategy) {
            case 2:
                return mobileStrategy;
            case 1:
                return networkStrategy;
            default:
                return mobileStrategy;
        }
    }

    /**
     * 用于移动网络自动播放的判断
     */
    private static final class MobileAutoPlay implements AutoPlayStrategy {

        @Override
        public boolean shouldAutoPlay(boolean ignorePermission) {
            return NetStatusReceiver.isWifi() ||
                    AutoPlayInMobileNetImpl.getInstance().shouldAutoPlay(ignorePermission);
        }
    }

    /**
     * 用于除移动网络以外的其他网络自动播放的判断
     */
    private static final class NetworkAutoPlay implements AutoPlayStrategy {

        @Override
        public boolean shouldAutoPlay(boolean ignorePermission) {
            return AutoPlayNetworkHelper.isAutoPlayAllowedNow();
        }
    }
}
