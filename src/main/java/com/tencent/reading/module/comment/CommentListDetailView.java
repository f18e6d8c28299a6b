/*
 * Specializes the comment recycler view for a comment-detail screen by overriding
 * CommentRecyclerView's setup methods and working on the fields that class declares. It inflates
 * its own layout into this view and keeps a single CommentItemView as the list header. It also
 * sets the header title text and recolors the empty view's bottom divider.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.view.CommentItemView;

public class CommentListDetailView extends CommentRecyclerView {
    /**
     * Created on the first setupListView call and reused afterwards, so repeated setup keeps the
     * same header instance that getCommentItemView returns.
     */
    private CommentItemView commentItemView;

    public CommentListDetailView(Context context) {
        super(context);
    }

    public CommentListDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommentItemView getCommentItemView() {
        return commentItemView;
    }

    @Override
    protected void setupListView() {
        if (commentItemView == null) {
            commentItemView = new CommentItemView(context);
        }
        // The header is added only while it has no parent, so a second setup call does not try to
        // attach the same view again.
        if (commentItemView.getParent() == null)
            listView.addHeaderView(commentItemView);
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(context).inflate(2131558531, this, true);
        // This lookup depends on the layout inflated just above, so the order of these two steps
        // matters.
        pullToRefreshFrameLayout = (PullToRefreshRecyclerLayout) findViewById(R.id.pull_refresh_list);
        pullToRefreshFrameLayout.setContentBackground(context.getResources().getColor(2131099805));
        // bringToFront moves the loading view to the end of its parent's drawing order, so views
        // added by the inflation above do not cover it.
        if (loadingView != null) loadingView.bringToFront();
    }

    @Override
    protected void findHeaderViews() {
        super.findHeaderViews();
        if (commentTitleTextView != null) {
            commentTitleTextView.setText("评论详情");
        }
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        if (emptyView != null) {
            View bottomDivider = emptyView.findViewById(R.id.bottomDivider);
            if (bottomDivider != null) {
                bottomDivider.setBackgroundResource(2131099775);
            }
        }
    }
}
