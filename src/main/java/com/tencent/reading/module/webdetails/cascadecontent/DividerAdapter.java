/*
 * Supplies one plain 8dp-tall coloured view as the adapter's only row when the bound item's
 * article type is "600", and no rows otherwise. The count stays 0 until setItem receives a
 * matching item, and onRetry returns it to 0. No per-row binding is needed because the view
 * carries no data.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.utils.MobileUtil;

public class DividerAdapter extends BaseHeaderFooterAdapter<DividerViewHolder, Item> implements RetryCallback {
    /**
     * Item whose article type decides whether the divider row exists; null means no row.
     */
    private Item item;

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        view.setBackgroundColor(-591878);
        // The width fills the parent and the height is 8dp converted to pixels for the device
        // density.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MobileUtil.dp2px(8)));
        return new DividerViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(DividerViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The field is read once into a local so the null check and the type check see the same
        // item.
        Item item = this.item;
        // the divider is only shown for article type "600"
        return (item == null || !"600".equals(item.getArticletype())) ? 0 : 1;
    }

    @Override
    public int getItemViewType2(int position) {
        return 0;
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public void onRetry() {
        // Dropping the item makes getItemCount return 0 until setItem is called again.
        clearItems();
        this.item = null;
    }
}
