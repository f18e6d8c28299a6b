/*
 * Backs the QBStarView component with a small, read-only RatingBar whose filled stars follow the
 * score prop.
 */
package com.tencent.mtt.hippy.qb.views.star;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

/**
 * A row of stars showing a score; the page sets the score, the user does not.
 */
@HippyController(name = "QBStarView")
public class HippyQBStarViewController extends HippyViewController<RatingBar> {

    @Override
    protected View createViewImpl(Context context) {
        // The small rating bar style draws compact stars, and that style is not touch-interactive.
        RatingBar bar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        // Indicator mode also blocks taps and drags, so only the score prop can change the rating.
        bar.setIsIndicator(true);
        return bar;
    }

    @HippyControllerProps(name = "score", defaultType = HippyControllerProps.NUMBER)
    public void setScore(RatingBar view, float score) {
        // The score is passed through unchanged; rounding to the bar's step and clamping to its
        // star count are left to RatingBar.
        view.setRating(score);
    }
}
