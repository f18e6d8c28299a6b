/*
 * Adapter that shows one rumor reference card while rumor info is set and no card otherwise;
 * binding hands the whole RumorInfo to the view holder. setRumorInfo only stores the value, so the
 * list reflects the change only after the adapter is next notified.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RumorInfo;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;

public class RumorCardAdapter extends BaseHeaderFooterAdapter<RumorReferenceViewHolder, Item> {

    private final Context context;
    private final TypedViewPool viewPool;
    private RumorInfo rumorInfo;

    public RumorCardAdapter(Context context, TypedViewPool viewPool) {
        this.context = context;
        this.viewPool = viewPool;
    }

    @Override
    public int getItemViewType2(int pos) {
        return 0;
    }

    @Override
    public void bindItemViewHolder(RumorReferenceViewHolder holder, int pos) {
        // Binding is skipped when no rumor info is set or the holder is null.
        if (rumorInfo != null && holder != null) {
            holder.bindData(rumorInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_detail_rumor_bottom,
                parent, false);
        return new RumorReferenceViewHolder(rootView);
    }

    @Override
    public int getDataCount() {
        // Mirrors getItemCount, so the data count is also 0 or 1.
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        // A single card exists exactly while rumorInfo is non-null.
        if (rumorInfo == null) {
            return 0;
        } else {
            return 1;
        }
    }

    public TypedViewPool getViewPool() {
        return viewPool;
    }

    public void setRumorInfo(RumorInfo rumorInfo) {
        this.rumorInfo = rumorInfo;
    }
}
