/*
 * Builds the video logo overlay: both overloads return a new VideoLogoView set up for seamless
 * mode, status-bar spacing and reset on detach, and the three-argument form passes seamless as
 * false.
 */
package com.tencent.reading.video.logo;

import android.content.Context;

public class VideoLogoFactory {

    public static VideoLogoHost create(Context context, boolean immersiveEnabled, boolean resetOnDetach) {
        return create(context, immersiveEnabled, resetOnDetach, false);
    }

    public static VideoLogoHost create(Context context, boolean immersiveEnabled, boolean resetOnDetach, boolean seamless) {
        VideoLogoHost logo = new VideoLogoView(context);
        ((VideoLogoView) logo).setSeamless(seamless);
        logo.setImmersiveEnabled(immersiveEnabled);
        logo.setResetOnDetach(resetOnDetach);
        return logo;
    }
}
