/*
 * Multiplies TextView font sizes by the title text scale from SettingsManager and applies the
 * result in raw pixels, so the value is not treated as sp a second time.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.reading.system.observable.SettingsManager;

public class TextSizeUtil {
    public static void scaleTextSize(TextView textView) {
        if (textView == null) {
            return;
        }
        // Scales the view's current pixel size, so repeated calls compound: 40px at scale 1.2
        // becomes 48px, then 57.6px.
        float textSize = textView.getTextSize() * SettingsManager.getInstance().getTitleTextScale();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public static void setScaledTextSize(TextView textView, float textSize) {
        if (textView == null) {
            return;
        }
        float textSize2 = textSize * SettingsManager.getInstance().getTitleTextScale();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
    }
}
