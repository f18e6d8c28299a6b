package com.tencent.reading.articlehistory.readhistory.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of a StickyListHeadersListView: the adapter's item view, with its group's header above
 * it when the row is the first of its group.
 */
public class WrapperView extends LinearLayout {
    private View item;
    private View header;

    public WrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public View getItem() {
        return item;
    }

    public View getHeader() {
        return header;
    }

    public boolean hasHeader() {
        return header != null;
    }

    /**
     * Shows item, below header when header is not null.
     */
    void update(View item, View header) {
        if (this.item == item && this.header == header) {
            return;
        }
        removeAllViews();
        detach(item);
        detach(header);
        this.item = item;
        this.header = header;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
