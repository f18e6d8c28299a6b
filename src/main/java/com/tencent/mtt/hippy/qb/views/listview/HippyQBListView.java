package com.tencent.mtt.hippy.qb.views.listview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A page's list. Its adapter (HippyQBListViewAdapter) reads mEnableFooter to decide whether the
 * loading footer shows; when the window's picture mode changes, the items are bound again so
 * their images follow the new mode.
 */
public class HippyQBListView extends RecyclerView {

    public boolean mEnableFooter;

    public HippyQBListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void handleNoPicModeChange() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
