/*
 * Shows at most one row of rumor information. The row count is 1 while rumorInfo is set and 0
 * otherwise, and binding passes that info to ReferenceViewHolder.bind. rumorInfo is a public field
 * that callers assign directly; assigning it does not notify the list itself, so the adapter must
 * be refreshed afterwards.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RumorInfo;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;

public class RumorInfoAdapter extends HeaderFooterAdapter<ReferenceViewHolder, Item> {
    private final Context context;
    public final ViewHolderPool viewPool;
    public RumorInfo rumorInfo;

    public RumorInfoAdapter(Context context, ViewHolderPool viewPool) {
        this.context = context;
        this.viewPool = viewPool;
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558806,
                parent, false);
        return new ReferenceViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(ReferenceViewHolder holder, int absPosition) {
        // A missing rumorInfo or holder leaves the row unbound instead of failing.
        if (rumorInfo != null && holder != null) {
            holder.bind(rumorInfo);
        }
    }

    @Override
    public int getItemCount() {
        return rumorInfo == null ? 0 : 1;
    }
}
