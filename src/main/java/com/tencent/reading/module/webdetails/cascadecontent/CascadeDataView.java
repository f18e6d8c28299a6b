/*
 * Declares what a cascade content view offers: accepting typed data, a host listener and scroll
 * view, counting items, reporting item actions and handling retries.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.DetailHost;

import java.util.List;

public interface CascadeDataView<T> {
    List getDataList();
    void setData2(List<? extends T> data);
    void onItemAction(Item item, String actionType);
    void setListener(DetailHost listener);
    void setScrollView(CascadeScrollListView scrollView);
    int getItemCount();
    void onRetry();
}
