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
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void prepareLayout() {
        // Uses view type 5, the same value VideoChannelBinder uses.
        viewType = 5;
    }

    @Override
    public void bindData(Item item, int position) {
        super.bindData(item, position);
        // Runs after super.bindData, so marginView always ends each bind hidden.
        marginView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.layout_video_in_photo_channel;
    }
}
