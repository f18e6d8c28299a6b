/*
 * Declares what a cascade content source provides: its list and count, single-item updates per
 * channel, attaching a list view and detail callback, and release.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.DetailViewCallback;

import java.util.List;

public interface CascadeDataSource<T> {
    List getDataList();

    int getItemCount();

    void release();

    void setDataList(List<? extends T> list);

    void setDetailCallback(DetailViewCallback detailViewCallback);

    void setListView(CascadeScrollListView cascadeScrollListView);

    void updateItem(Item item, String channelId);
}
