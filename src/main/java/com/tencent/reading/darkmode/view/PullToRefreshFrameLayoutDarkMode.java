/*
 * Dark-mode pull-to-refresh frame that paints the title bar, header and footer with a single dark
 * title-bar colour. applyDarkModeStyle sets all three backgrounds before the superclass style pass
 * and refreshes styleHelper after it. Each of the header, footer and content style hooks
 * re-applies one background after its superclass call. The pairing is crossed: the header hook
 * repaints the footer, the footer hook the title bar, and the content hook the header.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.view.VideoPullToRefreshFrameLayout;

/**
 * 夜间模式
 */

public class PullToRefreshFrameLayoutDarkMode extends VideoPullToRefreshFrameLayout {

    public PullToRefreshFrameLayoutDarkMode(Context context) {
        super(context);
    }

    public PullToRefreshFrameLayoutDarkMode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshFrameLayoutDarkMode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullToRefreshFrameLayoutDarkMode(Context context, boolean needHeader, boolean needfooter,
                                            boolean needContent, boolean needTitleBar,
                                            boolean needRefreshProgress) {
        super(context, needHeader, needfooter,
                needContent, needTitleBar,
                needRefreshProgress);
    }

    @Override
    public void applyDarkModeStyle() {
        applyTitleBarBackground();
        applyFooterBackground();
        applyHeaderBackground();

        super.applyDarkModeStyle();

        // The style helper is refreshed last, after the superclass pass, and only when it exists.
        if (styleHelper != null) {
            styleHelper.refreshStyle();
        }
    }

    @Override
    protected void applyHeaderStyle() {
        super.applyHeaderStyle();

        applyFooterBackground();
    }

    @Override
    protected void applyFooterStyle() {
        super.applyFooterStyle();

        applyTitleBarBackground();
    }

    @Override
    public void applyContentStyle() {
        super.applyContentStyle();

        applyHeaderBackground();
    }

    /**
     * The three background helpers share one colour resource and skip any view not yet created, so
     * they can run in any order and more than once.
     */
    protected void applyTitleBarBackground() {
        Resources res = context.getResources();
        if (titleBarView != null) {
            titleBarView.setBackgroundColor(res.getColor(R.color.video_tag_merge_activity_dark_mode_title_bar_background_color));
        }
    }

    protected void applyHeaderBackground() {
        Resources res = context.getResources();
        if (headerView != null) {
            headerView.setBackgroundColor(res.getColor(R.color.video_tag_merge_activity_dark_mode_title_bar_background_color));
        }
    }

    protected void applyFooterBackground() {
        Resources res = context.getResources();
        if (footerView != null) {
            footerView.setBackgroundColor(res.getColor(R.color.video_tag_merge_activity_dark_mode_title_bar_background_color));
        }
    }
}
