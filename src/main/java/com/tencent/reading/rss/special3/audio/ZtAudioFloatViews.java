/*
 * Static helpers that show, slide in or hide the floating audio controller view. Showing goes
 * ahead only when the view is non-null, the remote config's audio switch is on, and the
 * ZtAudioPlayer singleton has current audio info. Otherwise the call returns without doing
 * anything.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;

/**
 * 根据配置显示/隐藏专题悬浮视图
 *
 */
public class ZtAudioFloatViews {

    public static boolean isAudioActive() {
        return ZtAudioPlayer.getInstance().getCurrentAudioInfo() != null;
    }

    public static void showFloatView(ZtAudioFloatControllerView ztAudioFloatControllerView) {
        if (ztAudioFloatControllerView == null) {
            return;
        }

        if (!DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable()) {
            return;
        }

        if (ZtAudioPlayer.getInstance().getCurrentAudioInfo() == null)  {
            return;
        }

        // Raises the view within its parent before showing it, so siblings added later do not
        // cover it.
        ztAudioFloatControllerView.bringToFront();
        ztAudioFloatControllerView.show();
    }

    public static void showAndSlideIn(ZtAudioFloatControllerView ztAudioFloatControllerView, boolean showPlaying) {
        showFloatView(ztAudioFloatControllerView);
        // showFloatView returns nothing, so the same checks are repeated here, and slideIn runs
        // only when they all pass and showPlaying is true.
        if (showPlaying && ztAudioFloatControllerView != null
                && DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable() && isAudioActive()) {
            ztAudioFloatControllerView.slideIn();
        }
    }

    public static void hideFloatView(ZtAudioFloatControllerView ztAudioFloatControllerView) {
        if (ztAudioFloatControllerView== null) {
            return;
        }
        ztAudioFloatControllerView.hide();
    }
}
