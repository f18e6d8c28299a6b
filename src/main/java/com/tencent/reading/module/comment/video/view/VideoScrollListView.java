/*
 * CascadeScrollListView for the video detail list that routes touch events to its parent's
 * super-prefixed entry points instead of the inherited handlers. It always uses a
 * VideoDetailListLayoutMgr and starts a video exposure pass each time scrolling stops.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.kkvideo.detail.VideoDetailListLayoutMgr;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollListView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;

public class VideoScrollListView extends CascadeScrollListView {
    public VideoScrollListView(Context context) {
        super(context);
    }

    public VideoScrollListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoScrollListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.superDispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return super.superOnInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.superOnTouchEvent(motionEvent);
    }

    // the given manager is ignored, the video detail list always uses its own
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Passing null or any other manager still installs a new VideoDetailListLayoutMgr built
        // from this view's context.
        super.setLayoutManager(new VideoDetailListLayoutMgr(context));
    }

    @Override
    protected void init() {
        // This replaces the inherited init without calling it, so the only setup done here is
        // creating the loading view.
        ensureLoadingView();
    }

    @Override
    public void dispatchScrollStateChanged(ExRecyclerView exRecyclerView, int scrollState) {
        super.dispatchScrollStateChanged(exRecyclerView, scrollState);
        // Exposure is reported only when scrolling becomes idle, once per stop, and not while
        // dragging or settling.
        if (RecyclerView.SCROLL_STATE_IDLE == scrollState) {
            VideoReporter.traverseExposure();
        }
    }
}
