package com.tencent.reading.video.base.feed;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.BaseVideoPresenter;

import java.util.List;

/**
 * Desc: 列表视频的播放 presenter：持有列表的播放顺序，从给定位置起预加载。
 */
public abstract class ListVideoPresenter<L extends ListVideoBusinessLogic, M extends ListVideoManager>
        extends BaseVideoPresenter<L, M> {
    protected List<Item> playList;

    public ListVideoPresenter(Context context, L businessLogic) {
        super(context, businessLogic);
    }

    /**
     * The list plays in this order; videos are preloaded from {@code index} on, when it is in the
     * list.
     */
    public void setPlayList(List<Item> items, int index) {
        this.playList = items;
        preloadVideos(items, index);
    }

    @Override
    public String getReportPageName() {
        return getClass().getSimpleName() + "#preloadVideos";
    }
}
