/*
 * Builds the bottom navigation bar's view tree in code: a FrameLayout holding a thin full-width
 * line and a horizontal LinearLayout for tabs, both pinned to the bottom edge. Each child gets a
 * resource id so it can be looked up later with findViewById instead of being passed around.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.tencent.reading.R;

class NavigateBarViewFactory {
    static View createBarView(Context ctx) {
        FrameLayout root = new FrameLayout(ctx);

        // create background line
        View line = new View(ctx);
        line.setId(R.id.main_tab_background_vertical);
        line.setBackgroundColor(ContextCompat.getColor(ctx, R.color.tab_bar_line_color));
        FrameLayout.LayoutParams lineParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ctx.getResources().getDimensionPixelSize(R.dimen.main_tab_background_height));
        lineParam.gravity = Gravity.BOTTOM;
        // The line is added before the tab container, so the container draws on top of it wherever
        // they overlap.
        root.addView(line, lineParam);

        // create tab container
        LinearLayout tabContainer = new LinearLayout(ctx);
        tabContainer.setId(R.id.main_bar_bottom_layer);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams tabParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParam.gravity = Gravity.BOTTOM;
        root.addView(tabContainer, tabParam);

        return root;
    }
}
