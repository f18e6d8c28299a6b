/*
 * Supplies the ad SDK's placeholder look, reusing the channel list's corner radius and a thumbnail
 * placeholder drawable.
 */
package com.tencent.reading.module.rad.sdk.bridge;

import android.graphics.drawable.Drawable;

import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.vas.adsdk.placeholder.PlaceholderSource;

public class AdDisplayBridge implements PlaceholderSource {
    @Override
    public float getRadius() {
        return ChannelDimens.cornerRadius;
    }

    @Override
    public Drawable getPlaceholder() {
        // Builds a new drawable from thumbnail option 7 on each call.
        return ThumbnailOptions.createOptions(7);
    }
}
