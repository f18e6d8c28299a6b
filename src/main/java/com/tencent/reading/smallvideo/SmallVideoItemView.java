/*
 * Item view whose right panel is a SmallVideoItemRightView. On reset it puts its video container
 * back to view status 0 and refreshes it, then hides the panel's not-interested element.
 */
package com.tencent.reading.smallvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;

public class SmallVideoItemView extends BixinVideoItemView {

    public SmallVideoItemView(Context context) {
        super(context);
    }

    public SmallVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BixinVideoItemRightView createRightView() {
        return new SmallVideoItemRightView(context);
    }

    @Override
    protected void resetVideoContainer() {
        // The container is looked up by id and may be absent when no video has been bound to this
        // page.
        BixinVideoContainer container = (BixinVideoContainer) findViewById(R.id.video_view);
        if (container != null) {
            container.setViewStatus(0);
            container.onRefresh();
        }
        if (rightView != null) {
            rightView.hideNoInterest();
        }
    }
}
