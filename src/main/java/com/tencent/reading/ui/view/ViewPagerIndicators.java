/*
 * A row of dot indicators for a paged view. setIndicatorNum adds one ImageView per page and
 * highlights the first dot. setFocusIndicator moves the highlight by restoring the previously
 * focused dot and marking the new one. In night mode the two dot drawables swap roles: the
 * selected image marks ordinary dots and the plain image marks the focused one.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.theme.ThemeManager;

public class ViewPagerIndicators extends LinearLayout {

    private Context context;
    private int indicatorCount = 0;
    /**
     * Child index of the dot currently drawn as focused; it starts at 0.
     */
    private int focusIndex = 0;
    ThemeManager themeManager;

    public ViewPagerIndicators(Context context) {
        super(context);
        this.context = context;
        themeManager = ThemeManager.getInstance();
    }

    public ViewPagerIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        themeManager = ThemeManager.getInstance();
    }

    /**
     * Appends num dots, each with a 20 px left margin, then focuses index 0.
     */
    public void setIndicatorNum(int num) {
        indicatorCount = num;
        for (int i = 0; i < indicatorCount; i++) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 0, 0, 0);
            ImageView view = new ImageView(context);

            if (themeManager.isNightMode()) {
                view.setImageResource(R.drawable.rss_point_selected);
            } else {
                view.setImageResource(R.drawable.rss_point);
            }

            addView(view, lp);
        }
        setFocusIndicator(0);
    }

    public void setFocusIndicator(int num) {
        // Only indices up to indicatorCount - 1 are handled; a larger index leaves the current
        // focus unchanged.
        if (num <= indicatorCount - 1) {
            ImageView targetView = (ImageView) getChildAt(focusIndex);

            if (themeManager.isNightMode()) {
                targetView.setImageResource(R.drawable.rss_point_selected);
            } else {
                targetView.setImageResource(R.drawable.rss_point);
            }

            targetView = (ImageView) getChildAt(num);

            if (themeManager.isNightMode()) {
                targetView.setImageResource(R.drawable.rss_point);
            } else {
                targetView.setImageResource(R.drawable.rss_point_selected);
            }

            focusIndex = num;
        }
    }

}
