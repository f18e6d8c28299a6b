/*
 * Changes how pages are torn down in a MultiChannelAdapter: for the first page, when it holds a
 * BixinVideoItemView, the video container is detached from the item and the item is removed from
 * the pager directly, bypassing the parent's removal.
 */
package com.tencent.reading.kkvideo.detail.small.compiation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelAdapter;
import com.tencent.reading.mainbase.R;

public class CompiationVideoAdapter extends MultiChannelAdapter {

    public CompiationVideoAdapter(Context context,
                                  String channel,
                                  String schemeFrom) {
        super(context, channel, schemeFrom);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is found by a view id equal to its position, so this only matches pages tagged
        // that way.
        View targetView = container.findViewById(position);
        if (targetView instanceof BixinVideoItemView && position == 0){
            // Detaching the container first means the item leaves the pager without its video
            // container still attached.
            BixinVideoContainer videoContainer = targetView.findViewById(R.id.bixin_video_container);
            if(videoContainer != null){
                ((BixinVideoItemView) targetView).removeView(videoContainer);
            }
            if (targetView != null) {
                container.removeView(targetView);
            }
        }else{
            // Every page except a first-page BixinVideoItemView uses the parent's removal.
            super.destroyItem(container, position, object);
        }
    }
}
