/*
 * Shows a video item with the big-image row. It reuses RssBigImageBinder's binding, swaps in its
 * own layout, reports view type 5, and hides the top divider after every bind.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.RssBigImageBinder;

/**
 * 以图集模板的方式展示视频。
 */
public class VideoInPhotoBinder extends RssBigImageBinder {

    public VideoInPhotoBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        // Adds nothing beyond the parent's view lookups.
        super.bindViews();
    }

    @Override
    protected void initViews() {
        // Only sets viewType; the parent initViews is not invoked here.
        viewType = 5;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Runs after super.bindData, so topDivider always ends each bind hidden.
        topDivider.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_video_in_photo_channel;
    }
}
