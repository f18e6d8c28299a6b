/*
 * Builds the video detail screen as one recycler list in which a related-videos adapter is
 * followed by the comment adapter. A MergeCascadeAdapter merges the two and also supplies the
 * shared view pool. inflateLayout loads the layout and sets the list's size and layout manager,
 * and createAdapters wires the adapters. ensureInitialized then passes the action listener to the
 * related-video adapter. The value set by setType picks the view type and goes to the
 * related-video adapter.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.VideoDetailListAdapter;
import com.tencent.reading.kkvideo.detail.VideoDetailListLayoutMgr;
import com.tencent.reading.kkvideo.detail.view.VideoDetailActionListener;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.webdetails.cascadecontent.MergeCascadeAdapter;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListView;

public class VideoDetailListView extends DetailListView {
    protected VideoDetailListAdapter relateVideoAdapter;

    protected VideoDetailActionListener actionListener;

    public VideoDetailListView(Context context) {
        super(context);
    }

    public VideoDetailListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public VideoDetailListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public VideoDetailListView(Context context, boolean z, int i) {
        super(context, i, z);
    }

    @Override
    protected int getRootResId() {
        return 2131559243;
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(this.context).inflate(getRootResId(), this);
        this.setId(R.id.comment_detail_root_view);
        // The view with this id must be a VideoScrollListView, or the cast throws
        // ClassCastException.
        listView = (VideoScrollListView) findViewById(R.id.video_detail_recycler_view);
        // The list fills the frame in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams);
        // VideoScrollListView.setLayoutManager ignores its argument and creates its own
        // VideoDetailListLayoutMgr, so this instance is discarded.
        listView.setLayoutManager(new VideoDetailListLayoutMgr(context));
    }


    @Override
    protected void setupListView() {
        super.setupListView();
        if (null != listView.getFootView()) {
            // This runs after the inherited setup, so the zero bottom margin replaces what the
            // superclass gave the footer. It is skipped when there is no footer.
            listView.getFootView().setBottomMargin(0);
        }
    }

    @Override
    public void ensureInitialized() {
        super.ensureInitialized();
        // The listener is copied only here, so setActionListener must come before
        // ensureInitialized. A later call changes this view's field but not the adapter's.
        addAnimPlusTextView();
    }

    @Override
    protected void createAdapters() {
        cascadeListAdapter = new MergeCascadeAdapter();
        commentAdapter = new CommentAdapter(context, listView, commentViewPoolItem, 0);
        commentAdapter.clickPosition = 0;
        // defStyleRes is read when the adapter is built, so setType must be called before
        // createAdapters for the adapter to see it.
        relateVideoAdapter = new VideoDetailListAdapter(context, relateNewsViewPoolItem, defStyleRes);
        // related videos come first, the comments follow in the same list
        cascadeListAdapter.addAdapter(relateVideoAdapter, relateNewsViewPoolItem);
        cascadeListAdapter.addAdapter(commentAdapter, commentViewPoolItem);
        recycledViewPool = cascadeListAdapter.getMergedList();
        listView.setRecycledViewPool(recycledViewPool);
        listView.setAdapter(cascadeListAdapter);
    }

    // hands the action listener over to the related-video adapter
    private void addAnimPlusTextView() {
        if (null != relateVideoAdapter) {
            relateVideoAdapter.actionListener = actionListener;
        }
    }

    public void setType(int type) {
        this.defStyleRes = type;
    }

    @Override
    public ViewType getViewType() {
        // This is read on every call: 0 gives VIDEO_DETAIL_VIEW, and any other value, such as 1,
        // gives the other detail view type.
        return 0 == defStyleRes ? ViewType.VIDEO_DETAIL_VIEW : ViewType.KUAISHOU_DETAIL_VIEW;
    }

    public VideoDetailListAdapter getRelateVideoAdapter() {
        return relateVideoAdapter;
    }

    @Override
    public void release() {
        super.release();
        actionListener = null;
    }

    public void setActionListener(VideoDetailActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
