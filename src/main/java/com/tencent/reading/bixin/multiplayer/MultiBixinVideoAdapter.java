/*
 * Specializes the base video adapter to build multi-player item views, picking an ad view or a
 * regular video view by type, and hands removed pages to the recycler pools.
 */
package com.tencent.reading.bixin.multiplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.BixinVideoAdapter;
import com.tencent.reading.bixin.video.ad.MultiBixinVideoAdItemView;
import com.tencent.reading.bixin.video.autoplay.VideoViewRecycler;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;

public class MultiBixinVideoAdapter extends BixinVideoAdapter {
    public MultiBixinVideoAdapter(Context context, String str, String str2) {
        super(context, str, str2);
    }

    @Override
    protected BixinVideoItemView createItemView(int i) {
        // Type 1 gets the ad view; every other type, including unknown ones, falls through to the
        // regular video view.
        if (i == 1) {
            return new MultiBixinVideoAdItemView(this.context, this.autoPlay);
        }
        return new MultiBixinVideoItemView(this.context, this.autoPlay);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Uses the shared recycler instead of the base class's removal.
        VideoViewRecycler.recycleItemView(viewGroup, i, this.actionListener, this.recycledItemViews, this.recycledAdViews, 0);
    }
}
