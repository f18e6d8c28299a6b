/*
 * Before every draw pass, asks the RssTriangleImageView to rebuild its triangle path so the path
 * follows the current size. Returning true never cancels the draw.
 */
package com.tencent.reading.ui.view;

import android.view.ViewTreeObserver;

/**
 * Builds an RssTriangleImageView's triangle before it is drawn.
 */
class TrianglePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final RssTriangleImageView view;

    TrianglePreDrawListener(RssTriangleImageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.buildPath();
        return true;
    }
}
