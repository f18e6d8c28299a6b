/*
 * Extends the app's RecyclerView to report the middle card. Each time scrolling comes to rest, it
 * asks the CoverFlowLayoutManager for the card nearest the centre. It calls the listener only when
 * that position differs from the last one it reported.
 */
package com.tencent.reading.lockreading.view.coverflowui;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * The lock screen's card row; it tells its listener the middle card each time scrolling settles
 * on another one.
 */
public class RecyclerCoverFlow extends RecyclerView {
    private CoverFlowLayoutManager.OnItemSelectedListener onItemSelectedListener;
    /**
     * Starts at -1 so that the first settle is reported, even when the middle card is at position
     * 0.
     */
    private int lastSelected = -1;

    public RecyclerCoverFlow(Context context) {
        super(context);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CoverFlowLayoutManager getCoverFlowLayout() {
        // The cast fails at run time if another kind of layout manager was set; an unset manager
        // gives null.
        return (CoverFlowLayoutManager) getLayoutManager();
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManager.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    public void smoothScrollToItem(int position) {
        smoothScrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && onItemSelectedListener != null && getCoverFlowLayout() != null) {
            int selected = getCoverFlowLayout().getSelectedPosition();
            // An empty row makes getSelectedPosition return 0, so 0 is reported once here like any
            // other position.
            if (selected != lastSelected) {
                lastSelected = selected;
                onItemSelectedListener.onItemSelected(selected);
            }
        }
    }
}
