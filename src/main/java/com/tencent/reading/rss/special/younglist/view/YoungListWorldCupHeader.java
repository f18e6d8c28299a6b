/*
 * Builds a header by inflating a fixed layout into this LinearLayout from every constructor,
 * painting it white and keeping the recycler view found in that layout so callers can fetch it and
 * fill it.
 */
package com.tencent.reading.rss.special.younglist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;

public class YoungListWorldCupHeader extends LinearLayout {
    private View contentView;
    private RecyclerViewInListView recyclerView;

    public YoungListWorldCupHeader(Context context) {
        this(context, null);
    }

    public YoungListWorldCupHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoungListWorldCupHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as root, inflate attaches the layout and returns this header itself, so the
        // white background below is set on the header rather than on a child.
        contentView = inflate(getContext(), R.layout.young_list_world_cup_header, this);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView = (RecyclerViewInListView) contentView.findViewById(R.id.world_cup_young_list_recyclerview);
    }

    public RecyclerViewInListView getRecyclerView() {
        return recyclerView;
    }
}
