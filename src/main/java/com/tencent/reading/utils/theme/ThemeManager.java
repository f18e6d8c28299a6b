package com.tencent.reading.utils.theme;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.utils.ThemeAware;
import com.tencent.reading.utils.ThemeHelper;

/**
 * The day and night theme of {@link ThemeHelper}, under the name some pages use; it is the same
 * object that ThemeHelper.getInstance() gives.
 */
public class ThemeManager extends ThemeHelper {

    /** A page told to redraw when the theme changes. */
    public interface ThemeListener extends ThemeAware {
    }

    public interface ThemeChangeListener extends ThemeAware {
    }

    public static ThemeManager getInstance() {
        return (ThemeManager) ThemeHelper.getInstance();
    }

    public Rect getPadding(View view) {
        return new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setPadding(View view, Rect padding) {
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * Sets the background and keeps the padding the view had, which a nine-patch would replace.
     */
    public void setViewBackgroundKeepPadding(Context context, View view, int drawableRes) {
        Rect padding = getPadding(view);
        setBackground(context, view, drawableRes);
        setPadding(view, padding);
    }

    /** Tints the image with the theme's colour. */
    public void setImageColor(Context context, ImageView view, int colorRes) {
        if (view != null) {
            view.setColorFilter(getColor(context, colorRes));
        }
    }
}
