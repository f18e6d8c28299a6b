package com.tencent.reading.lockreading.view.RatingBar;

/**
 * The money rating's items, in gold.
 */
public class MoneyRatingViewFactory extends RatingViewFactory {
    @Override
    protected int getColor(int state) {
        return withAlpha(0xFFC107, state);
    }
}
