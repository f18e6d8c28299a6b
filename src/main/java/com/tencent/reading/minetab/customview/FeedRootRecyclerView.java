package com.tencent.reading.minetab.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * The list that a pull-zoom view wraps: the app's RecyclerView, vertical and without the
 * over-scroll glow, since the pull-zoom header takes that gesture.
 */
public class FeedRootRecyclerView extends RecyclerView {

    public FeedRootRecyclerView(Context context) {
        this(context, null);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
