/*
 * Runs once, just before the content's first draw, once it has been measured. It places the
 * content from the rect's top and left edges, hides it, and posts MarkingGuideView$1$1 to the
 * guide view.
 */
package com.tencent.reading.ui.view;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 划线引导的一次性预绘制监听：内容量好尺寸后，水平居中摆到标注矩形的顶边处，下一帧再显示。
 */
class MarkingGuidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MarkingGuideView guideView;
    final View contentView;
    final Rect bounds;

    MarkingGuidePreDrawListener(MarkingGuideView guideView, View contentView, Rect bounds) {
        this.guideView = guideView;
        this.contentView = contentView;
        this.bounds = bounds;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, because the margin change asks for a new layout and a new pre-draw, which
        // would otherwise run this again.
        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.topMargin = bounds.top;
        // Example: left 100, rect width 300 and measured width 120 give 100 + (300 − 120) / 2 =
        // 190; content wider than the rect gives a negative offset, so it starts left of the rect.
        layoutParams.leftMargin = bounds.left + (bounds.width() - contentView.getMeasuredWidth()) / 2;
        contentView.setLayoutParams(layoutParams);
        // Shown on a later pass, after the new margins are laid out.
        contentView.setVisibility(View.INVISIBLE);
        guideView.post(new MarkingGuideView$1$1(this));
        // True lets this frame draw, and the content is invisible in it.
        return true;
    }
}
