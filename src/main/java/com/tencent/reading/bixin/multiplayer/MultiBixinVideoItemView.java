/*
 * Page view for the multi-player pager: on reset it puts the container found under R.id.video_view
 * back to preload status 0 and refreshes it, then hides the right view's no-interest UI.
 */
package com.tencent.reading.bixin.multiplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;

public class MultiBixinVideoItemView extends BixinVideoItemView {
    public MultiBixinVideoItemView(Context context) {
        super(context);
    }

    public MultiBixinVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void resetVideoContainer() {
        BixinVideoContainer container = (BixinVideoContainer) findViewById(R.id.video_view);
        if (container != null) {
            // With status 0 the container counts as preloaded until loadPage sets it back to 1.
            container.setViewStatus(0);
            container.onRefresh();
        }
        if (rightView != null) {
            rightView.hideNoInterest();
        }
    }
}
