/*
 * Allows auto-play when NetStatusChecker reports online or enabled, or when no network tips may be
 * shown and a network is available; full-screen uses the same rule.
 */
package com.tencent.reading.kkvideo.autoplay.network;

import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class NetworkAutoPlayUtil {

    public static boolean canAutoPlay() {
        return NetStatusChecker.isOnlineOrEnabled() || (!VideoNetWorkTipsView.canShowTips() && NetStatusReceiver.isNetworkAvailable());
    }

    public static boolean canAutoPlayFullScreen() {
        return canAutoPlay();
    }
}
