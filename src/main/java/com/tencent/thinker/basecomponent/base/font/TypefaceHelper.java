/*
 * Loads the bundled number font once into a static cache and applies it to text views, falling
 * back to the system default typeface.
 */
package com.tencent.thinker.basecomponent.base.font;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.basecomponent.base.R;

public class TypefaceHelper {
    private static Typeface typeface;
    public static Typeface getTypeface() {
        try {
            // Because a failed load caches Typeface.DEFAULT, the font resource is not retried
            // after the first failure.
            if (typeface == null) {
                Application application = AppGlobals.getApplication();
                typeface = ResourcesCompat.getFont(application, R.font.number);
            }
        } catch (Throwable ignore) {
        }
        // 读取失败或返回为null时，使用系统默认字体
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
