/*
 * Detaches the item view whose id equals index from its parent and caches it for reuse. For a
 * normal video item, its video container is first pulled out and either returned to the manager
 * chosen by mode or destroyed when the item is marked noRecycle. Ad item views go to adViewCache
 * and normal ones to viewCache; any other view is only removed.
 */
package com.tencent.reading.bixin.video.support;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.bixin.multiplayer.MultiBixinVideoContainer;
import com.tencent.reading.bixin.video.ad.BixinVideoAdItemView;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideoContainer;

import java.util.List;

/**
 * 从父布局移除视频条目，并放入对应的缓存列表
 */
public class VideoViewRecycler {
    public static void recycleItemView(ViewGroup parent, int index,
                                       BixinVideoActionListener listener,
                                       List<BixinVideoItemView> viewCache,
                                       List<BixinVideoAdItemView> adViewCache,
                                       int mode) {
        // index is used as a view id, not a child position; with no match nothing happens.
        View itemView = parent.findViewById(index);
        if (itemView == null) {
            return;
        }

        boolean normalItemView = itemView instanceof BixinVideoItemView;
        if (normalItemView) {
            BixinVideoContainer container = (BixinVideoContainer) itemView.findViewById(R.id.video_container);
            // The container is detached from the item before recycling so its manager can attach
            // it to another parent.
            if (container != null) {
                ((BixinVideoItemView)itemView).removeView(container);
                if (!((BixinVideoItemView) itemView).noRecycle) {
                    // Mode 0 expects a MultiBixinVideoContainer and any other mode a
                    // MultiChannelSmallVideoContainer; the cast throws otherwise.
                    if (mode == 0) {
                        listener.getMultiBixinVideoManager().recycle((MultiBixinVideoContainer) container);
                    } else {
                        listener.getMultiChannelVideoManager().recycle((MultiChannelSmallVideoContainer) container);
                    }
                } else {
                    container.onDestroy();
                }
            }
        }
        parent.removeView(itemView);

        if (itemView instanceof BixinVideoAdItemView) {
            adViewCache.add((BixinVideoAdItemView) itemView);
        } else if (normalItemView) {
            viewCache.add((BixinVideoItemView) itemView);
        }
    }
}
