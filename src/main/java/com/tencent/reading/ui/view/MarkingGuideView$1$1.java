/*
 * Runnable that, when run, makes visible the content view held by its MarkingGuidePreDrawListener.
 */
package com.tencent.reading.ui.view;

import android.view.View;

class MarkingGuideView$1$1 implements Runnable {

    final MarkingGuidePreDrawListener this$1;

    MarkingGuideView$1$1(MarkingGuidePreDrawListener listener) {
        this.this$1 = listener;
    }

    @Override
    public void run() {
        this$1.contentView.setVisibility(View.VISIBLE);
    }
}
