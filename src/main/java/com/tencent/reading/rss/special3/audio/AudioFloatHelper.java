/*
 * Static helpers that gate the floating audio controller. show acts only when the view is
 * non-null, the remote config enables the feature and the audio manager holds audio info; it then
 * raises the view and shows it. showAndSlide rechecks the same conditions before sliding the view
 * in, and hide only hides it.
 */
package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;

public class AudioFloatHelper {
    public static void show(ZtAudioFloatControllerView view) {
        if (view == null) {
            return;
        }
        if (!DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable()) {
            return;
        }
        if (ZtAudioManager.getInstance().audioInfo == null) {
            return;
        }
        view.bringToFront();
        view.showFloatView();
    }

    public static void showAndSlide(ZtAudioFloatControllerView view, boolean animate) {
        show(view);
        if (animate && view != null && DetailRemoteConfig2Holder.loadDefault().isZhuanTiAudioEnable() && hasAudioInfo()) {
            view.slideInSelf();
        }
    }

    public static boolean hasAudioInfo() {
        return ZtAudioManager.getInstance().audioInfo != null;
    }

    public static void hide(ZtAudioFloatControllerView view) {
        if (view == null) {
            return;
        }
        view.hideFloatView();
    }
}
