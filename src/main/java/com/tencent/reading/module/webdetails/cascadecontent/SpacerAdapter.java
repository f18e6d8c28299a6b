/*
 * Adds one 8 dp spacer row with a fixed background color when the current item's article type is
 * "600", and no row otherwise. The row has no per-item content, so binding does nothing.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 文章类型为"600"时显示一条间隔。
 */
public class SpacerAdapter extends HeaderFooterAdapter<SpacerViewHolder, Item> implements Releasable {

    public Item item;

    @Override
    public int getItemCount() {
        // A null item or any other article type gives zero rows.
        return item != null && "600".equals(item.getArticletype()) ? 1 : 0;
    }

    @Override
    public void release() {
        // Clears the inherited data and the item, so the count becomes 0.
        clearData();
        item = null;
    }

    @Override
    public void onBindContentViewHolder(SpacerViewHolder holder, int position) {

    }

    @Override
    public void onOffsetChanged(int start, int count) {

    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Full width and a fixed 8 dp height; the view is built in code, with no layout inflated.
        View space = new View(parent.getContext());
        space.setBackgroundColor(0xFFF6F7FA);
        space.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils2.dipToPx(8)));
        return new SpacerViewHolder(space);
    }
}
