package com.tencent.reading.ui.view;

import android.view.View;

/**
 * Expand button of {@link VideoAuthorView}: switches a description that is too long for two lines
 * between its collapsed and its full text view.
 */
class ExpandClickListener implements View.OnClickListener {
    private final VideoAuthorView authorView;

    ExpandClickListener(VideoAuthorView authorView) {
        this.authorView = authorView;
    }

    @Override
    public void onClick(View v) {
        if (!authorView.isExpandable) {
            return;
        }
        boolean expanded = authorView.fullDescView.getVisibility() == View.VISIBLE;
        authorView.fullDescView.setVisibility(expanded ? View.GONE : View.VISIBLE);
        authorView.shortDescView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
