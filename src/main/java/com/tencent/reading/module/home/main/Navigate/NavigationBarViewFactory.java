/*
 * Builds the navigation bar's view tree in code: a FrameLayout holding a fixed-height background
 * strip and, above it, a horizontal LinearLayout for the tabs, both pinned to the bottom edge.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.tencent.reading.R;

class NavigationBarViewFactory {
    static View createNavigationBarView(Context context) {
        ViewGroup viewParent = new FrameLayout(context);
        View view = new View(context);
        view.setId(R.id.navigation_bar_bg);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.mm));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.a5k));
        // 80 is Gravity.BOTTOM, so the strip sits at the bottom even if the parent grows taller
        // than it.
        layoutParams.gravity = 80;
        viewParent.addView(view, layoutParams);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(R.id.navigation_bar_tabs);
        // 0 is LinearLayout.HORIZONTAL, laying tabs out side by side.
        linearLayout.setOrientation(0);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = 80;
        // Added after the background, so the tabs draw on top of it.
        viewParent.addView(linearLayout, layoutParams2);
        return viewParent;
    }
}
