package com.tencent.reading.lockreading.view.RatingBar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Makes the items of a CustomRatingBarView: item {@code index} of {@code maxScore} is full,
 * half or empty for {@code score}, each a dot in its own shade of the factory's colour.
 */
public class RatingViewFactory {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_HALF = 1;
    public static final int STATE_FULL = 2;

    private static final int DOT_DP = 8;

    /**
     * Score 3.5 of 5 gives items 0 to 2 full, item 3 half and item 4 empty.
     */
    public int getState(float score, int maxScore, int index) {
        if (score >= index + 1) {
            return STATE_FULL;
        }
        if (score > index) {
            return STATE_HALF;
        }
        return STATE_EMPTY;
    }

    public View createView(Context context, int state) {
        View dot = new View(context);
        int size = (int) (DOT_DP * context.getResources().getDisplayMetrics().density);
        dot.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(getColor(state));
        dot.setBackground(shape);
        return dot;
    }

    /**
     * White: full opaque, half at 60%, empty at 30%.
     */
    protected int getColor(int state) {
        return withAlpha(0xFFFFFF, state);
    }

    protected static int withAlpha(int rgb, int state) {
        int alpha = state == STATE_FULL ? 0xFF : state == STATE_HALF ? 0x99 : 0x4D;
        return (alpha << 24) | rgb;
    }
}
