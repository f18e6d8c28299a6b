/*
 * Pager adapter for compilation videos that keeps the parent's multi-channel paging and changes
 * only how the page at position 0 is torn down.
 */
package com.tencent.reading.kkvideo.detail.small.compiation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelVideoPagerAdapter;

public class CompiationPagerAdapter extends MultiChannelVideoPagerAdapter {
    public CompiationPagerAdapter(Context context, String channelId, String reasonFrom) {
        super(context, channelId, reasonFrom);
    }
    //position为0时先把视频容器从条目中移除，再移除条目本身
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are looked up with their position as the view id, so a page whose id differs is
        // not found here.
        View view = container.findViewById(position);
        if (view instanceof BixinVideoItemView && position == 0) {
            BixinVideoContainer finalContainer = view.findViewById(R.id.video_container);
            if (null != finalContainer) {
                ((BixinVideoItemView) view).removeView(finalContainer);
            }
            if (null != view) {
                container.removeView(view);
            }
        } else {
            // Other positions, and a position-0 page that is not a BixinVideoItemView, use the
            // parent's teardown.
            super.destroyItem(container, position, object);
        }
    }
}
