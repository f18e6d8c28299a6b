/*
 * Builds a VideoLogoView and returns it as a VideoLogoApi, with the immersive flag and the detach
 * flag taken from the arguments and set before it is returned.
 */
package com.tencent.reading.video.logo;

import android.content.Context;

public class LogoViewFactory {

    /**
     * 创建一个新的视频Logo控件
     */
    public static VideoLogoApi create(Context context, boolean isImmersiveEnabled, boolean dismissOnDetached) {
        // Callers get only the interface type.
        VideoLogoApi videoLogoApi = new VideoLogoView(context);
        videoLogoApi.setImmersiveEnabled(isImmersiveEnabled);
        videoLogoApi.setDismissOnDetach(dismissOnDetached);
        return videoLogoApi;
    }
}
