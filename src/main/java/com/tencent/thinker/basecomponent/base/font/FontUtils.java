/*
 * Loads the asset font ttf/number.ttf once into a static cache and applies it to TextViews,
 * falling back to the platform default typeface when loading fails.
 */
package com.tencent.thinker.basecomponent.base.font;

import android.graphics.Typeface;
import android.widget.TextView;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.utils.LogUtils2;

public class FontUtils {

    private static Typeface typeface;

    public static Typeface getTypeface() {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(NetworkContext.getContext().getApplicationContext().getAssets(), "ttf/number.ttf");
            }
        } catch (Throwable e) {
            LogUtils2.log("CustomFont", e.getMessage(), e);
        }
        // A failed load leaves the field null, so Typeface.DEFAULT is cached instead and the asset
        // is not tried again on later calls.
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    public static void applyTypeface(TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface typeface = getTypeface();
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

}
