/*
 * Feeds an IMAX ad stream to a RecyclerView, turning each ImaxItemEntry into one of three holders
 * chosen by its viewType: 0 builds a video holder, 1 an image holder, and any other value a detail
 * holder that shows the host's intent. The video and image holders are both given the item at the
 * host's media position, not the item at the position being created, and are sized to the real
 * screen height minus one pixel. The ImaxHost passed in is handed to every holder and carries
 * state between them.
 */
package com.tencent.reading.module.rad.imax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * Adapter of imax stream.
 *
 * Media player view(diff for file type) + HTML view.
 */
class ImaxAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder, ImaxAdapter.ImaxItemEntry> {
    protected final Context context;
    protected final ImaxHost host;

    public ImaxAdapter(RecyclerView recyclerView, ImaxHost host) {
        this.context = recyclerView.getContext();
        this.host = host;
    }

    @Override
    public int getContentItemViewType(int position) {
        // The entry's own viewType decides the holder, so whoever builds the list sets it; the
        // cast expects every content item to be an ImaxItemEntry.
        ImaxItemEntry entry = (ImaxItemEntry) getItemAt(position);
        return entry.viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imax_layout_item_video, parent, false);
            // For a 2400 px screen this gives 2399 px, one pixel short of the full height.
            videoView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtils2.getRealScreenHeight(context) - 1));
            return new ImaxVideoViewHolder(videoView,
                    ((ImaxItemEntry) getItemAt(host.getMediaPosInList())).item, host);
        } else if (viewType == 1) {
            View imgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imax_layout_item_img, parent, false);
            imgView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtils2.getRealScreenHeight(context) - 1));
            return new ImaxImageViewHolder(imgView,
                    ((ImaxItemEntry) getItemAt(host.getMediaPosInList())).item, host);
        } else{
            View detailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imax_layout_item_detail, parent, false);
            return new ImaxDetailViewHolder(detailView, host.getIntent(), host);
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImaxBaseViewHolder) {
            ImaxBaseViewHolder viewHolder = (ImaxBaseViewHolder) holder;
            // The holder classes shown here leave bindItem empty, so their content comes from the
            // constructor arguments rather than from this bind.
            viewHolder.bindItem((ImaxAdapter.ImaxItemEntry) getItemAt(position));
        } else if (holder instanceof ImaxDetailViewHolder) {
            ImaxDetailViewHolder imaxDetailViewHolder = (ImaxDetailViewHolder) holder;
            imaxDetailViewHolder.bindItem((ImaxAdapter.ImaxItemEntry) getItemAt(position));
        }
    }

    static class ImaxItemEntry {
        Item item;
        int viewType;

        ImaxItemEntry(Item item, int viewType) {
            this.item = item;
            this.viewType = viewType;
        }
    }
}
