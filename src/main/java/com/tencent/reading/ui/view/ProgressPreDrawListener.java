package com.tencent.reading.ui.view;

import android.view.ViewTreeObserver;

/**
 * Sizes a ProgressCellView's cells once it is laid out: 16 cells across its width with a 2 px
 * gap before each and after the last, 2 px above and below.
 */
class ProgressPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final ProgressCellView view;

    ProgressPreDrawListener(ProgressCellView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.cellWidth = (view.getWidth() - 17 * 2) / 16;
        view.cellHeight = view.getHeight() - 2 * 2;
        view.drawEnabled = true;
        view.invalidate();
        return true;
    }
}
