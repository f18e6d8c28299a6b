/*
 * Maps an auto-play type number to one of two shared, stateless AutoPlayPolicy instances. Type 1
 * gives the policy backed by NetworkAutoPlayUtil; every other value gives the policy that consults
 * NetStatusChecker and MobileAutoPlayTracker.
 */
package com.tencent.reading.kkvideo.autoplay;

import com.tencent.reading.kkvideo.autoplay.mobile.MobileAutoPlayTracker;
import com.tencent.reading.kkvideo.autoplay.network.NetworkAutoPlayUtil;
import com.tencent.reading.system.NetStatusChecker;

public class AutoPlayController {

    private static final AutoPlayPolicy networkStatePolicy = new NetworkStateAutoPlay();
    private static final AutoPlayPolicy mobileDataPolicy = new MobileDataAutoPlay();

    public static AutoPlayPolicy getPolicy(int type) {
        switch (type) {
            case 1: {
                return networkStatePolicy;
            }
            // Unknown types fall through to the mobile-data policy, so getPolicy(0) returns it
            // too.
            case 2:
            default: {
                return mobileDataPolicy;
            }
        }
    }

    @interface AutoPlayType {
    }

    private static final class MobileDataAutoPlay implements AutoPlayPolicy {

        @Override
        public boolean shouldAutoPlay(boolean isFullScreen) {
            return NetStatusChecker.isOnlineOrEnabled() || MobileAutoPlayTracker.getInstance().isLimitReached(isFullScreen);
        }
    }

    private static final class NetworkStateAutoPlay implements AutoPlayPolicy {

        @Override
        public boolean shouldAutoPlay(boolean isFullScreen) {
            // The isFullScreen flag is ignored; only the network rule decides.
            return NetworkAutoPlayUtil.canAutoPlayFullScreen();
        }
    }

}
