/*
 * Scales a TextView's pixel text size by the title text scale from FontSizeSetting, starting
 * either from its current size or from a given base size; a null view is ignored.
 */
package com.tencent.reading.bixin.video.support;

import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.reading.system.setting.FontSizeSetting;

public class FontScaleUtil {
    public static void applyFontScale(TextView view) {
        if (view == null) {
            return;
        }
        // Scaling compounds on repeated calls: 40px at scale 1.2 becomes 48px, then 57.6px,
        // whereas the overload below starts from a fixed base each time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * FontSizeSetting.getInstance()
                .getTitleTextScale());
    }

    public static void applyFontScale(TextView view, float defaultSize) {
        if (view == null) {
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize * FontSizeSetting.getInstance().getTitleTextScale());
    }
}
