/*
 * Lays out a title-only card by setting, once layout is ready, the gap between the title and the
 * info bar beneath it. An enlarged font takes a fixed dimension and a normal font a rounded skin
 * dimension, and the constraints are applied again only when that gap changes.
 */
package com.tencent.reading.cards.itemview;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

public class TitleItemView extends TitleCardItemView {
    /**
     * Starts at 0, so the first onLayoutReady applies its gap unless the computed gap is itself 0.
     */
    private int lastTitleMargin;

    public TitleItemView(Context context) {
        super(context);
    }

    public TitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayoutReady() {
        int titleBottomToItemInfoTopMargin;
        // enlarged fonts use a different gap between title and info bar
        if (Float.compare(fontScale, 1.0f) > 0) {
            titleBottomToItemInfoTopMargin = resources.getDimensionPixelSize(R.dimen.R_EA_1_4);
        } else {
            titleBottomToItemInfoTopMargin = Math.round(skinHelper.getDimen(R.dimen.R_EA_1_7_7));
        }
        // An unchanged gap skips applyTo, so repeated layout passes do not rebuild the
        // constraints.
        if (titleBottomToItemInfoTopMargin == lastTitleMargin) {
            return;
        }
        constraintSet.connect(R.id.itemInfoBar, TOP, R.id.title, BOTTOM, titleBottomToItemInfoTopMargin);
        constraintSet.applyTo(this);
        lastTitleMargin = titleBottomToItemInfoTopMargin;
    }
}
