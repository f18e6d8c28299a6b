/*
 * Lifecycle each related-list row holder follows: getLayoutId gives the layout inflated when
 * attachView gets no view, bind fills the row per item, setRecyclerView links the list, and
 * recycle releases the row.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

public interface ItemHolderContract {
    int getLayoutId();
    void attachView(View itemView);
    void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data);

    void setRecyclerView(RecyclerView recyclerView);

    View getItemView();

    void recycle();
}
