/*
 * Variant of the emotion panel for a LinearLayout, where the anchor view fills the leftover space
 * through its weight. Before each swap with the keyboard the anchor is frozen at its current pixel
 * height with weight 0, and 200 ms later its weight goes back to 1. The anchor's layout params
 * must be LinearLayout.LayoutParams or the cast fails.
 */
package com.tencent.reading.pubweibo.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EmotionPanelViewInLinearLayout extends EmotionPanelViewBase {
    public EmotionPanelViewInLinearLayout(Context context) {
        super(context);
    }

    public EmotionPanelViewInLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmotionPanelViewInLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void adjustLayoutBeforeToggle() {
        View view = this.anchorView;
        if (view != null) {
            // Freeze the anchor at its current height while the panel toggles
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = this.anchorView.getHeight();
            // Weight 0 stops the anchor from stretching or shrinking as the panel and keyboard
            // trade space.
            layoutParams.weight = 0.0f;
            requestLayout();
        }
    }

    @Override
    protected void restoreLayoutAfterToggle() {
        View view = this.anchorView;
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayout.LayoutParams) EmotionPanelViewInLinearLayout.this.anchorView.getLayoutParams()).weight = 1.0f;
                    EmotionPanelViewInLinearLayout.this.requestLayout();
                }
            }, 200);
        }
    }
}
