/*
 * Removes one list item view, found by using the position as its view id, from the parent, and
 * keeps its parts for reuse. For a BixinVideoItemView, the video container is taken out first. It
 * goes back to the multi-bixin pool when bixinVideoType is 0 and to the multi-channel pool
 * otherwise, unless the item was removed by dislike, in which case its video is cleared instead.
 * The item view is then detached and added to the ad or the normal recycle list.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.bixin.multiplayer.MultiBixinVideoContainer;
import com.tencent.reading.bixin.video.ad.BixinVideoAdItemView;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideoContainer;
import com.tencent.reading.mainbase.R;

import java.util.List;

public class VideoViewRecycler {

    public static void recycleItemView(ViewGroup parent, int position, VideoAdapterListener adapter, List<BixinVideoItemView> normalRecycleViews, List<BixinVideoAdItemView> adRecycleViews, int bixinVideoType) {

        // Position doubles as the child's view id; nothing happens if no such child exists.
        View view = parent.findViewById(position);

        if (view == null) {
            return;
        }

        BixinVideoContainer child = null;
        boolean needReuse = false;

        if (view instanceof BixinVideoItemView) {
            child = (BixinVideoContainer) view.findViewById(R.id.bixin_video_container);
            needReuse = true;
        }

        if (child != null) {
            BixinVideoItemView newsItem = (BixinVideoItemView) view;
            // The container is detached from its item before pooling, so it has no parent when
            // handed out again.
            newsItem.removeView(child);

            if (!newsItem.removedByDislike) {
                if (bixinVideoType == 0) {
                    adapter.getMultiBixinVideoManager().addContainer((MultiBixinVideoContainer) child);
                } else {
                    adapter.getMultiChannelVideoManager().addContainer((MultiChannelSmallVideoContainer) child);
                }
            } else {
                child.clearVideo();
            }
        }

        parent.removeView(view);

        // Only ad item views or BixinVideoItemView instances are kept; any other view is detached
        // and dropped.
        if (view instanceof BixinVideoAdItemView) {
            adRecycleViews.add((BixinVideoAdItemView)view);
        } else if (needReuse) {
            normalRecycleViews.add((BixinVideoItemView)view);
        }

    }
}
