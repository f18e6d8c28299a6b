package com.tencent.reading.lockreading.view.RatingBar;

/**
 * The love rating's items, in pink.
 */
public class LoveRatingViewFactory extends RatingViewFactory {
    @Override
    protected int getColor(int state) {
        return withAlpha(0xFF6F91, state);
    }
}
