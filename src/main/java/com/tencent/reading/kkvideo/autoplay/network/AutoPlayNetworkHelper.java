/*
 * Decides from the network state whether auto-play is allowed.
 */
package com.tencent.reading.kkvideo.autoplay.network;

import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.renews.network.http.common.NetStatusReceiver;

/**
 * 自动播放时对网络情况的判断
 */
public class AutoPlayNetworkHelper {
    public static boolean isAutoPlayAllowed(){
        // && binds tighter than ||, so Wi-Fi alone is enough. Otherwise a network must be
        // available and the tips view must be unable to show tips.
        return NetStatusReceiver.isWifi() ||
                !VideoNetWorkTipsView.canShowTips() && NetStatusReceiver.isNetworkAvailable();
    }

    public static boolean isAutoPlayAllowedNow(){
        return AutoPlayNetworkHelper.isAutoPlayAllowed();
    }
}
