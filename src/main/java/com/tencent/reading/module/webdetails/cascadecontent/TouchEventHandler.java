package com.tencent.reading.module.webdetails.cascadecontent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.DetailViewCallback;

import java.util.List;

/**
 * What the detail page hands a list of the cascade that reacts to touches on its rows: the
 * article the rows belong to, the page callback, the scroll list and the rows.
 *
 * @param <T> the row type
 */
public interface TouchEventHandler<T> {
    void setParentItem(Item item, String channelId);

    void setDetailViewCallback(DetailViewCallback detailViewCallback);

    void setScrollListView(CascadeScrollListView scrollListView);

    void setDataList(List<? extends T> list);
}
