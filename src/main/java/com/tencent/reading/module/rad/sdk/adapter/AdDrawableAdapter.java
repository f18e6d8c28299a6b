/*
 * Supplies the ad SDK's placeholder source from the reading app's list settings. getAlpha returns
 * the list image corner radius, and getPlaceholder builds a drawable by passing 7 to
 * LogoOptionsProvider.createLogoOptions.
 */
package com.tencent.reading.module.rad.sdk.adapter;

import android.graphics.drawable.Drawable;

import com.tencent.reading.rss.channels.adapters.binder.LogoOptionsProvider;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.vas.adsdk.placeholder.PlaceholderSource;

public class AdDrawableAdapter implements PlaceholderSource {

    @Override
    public float getAlpha() {
        return ListDimens.imageCornerRadius;
    }

    @Override
    public Drawable getPlaceholder() {
        return LogoOptionsProvider.createLogoOptions(7);
    }

}
