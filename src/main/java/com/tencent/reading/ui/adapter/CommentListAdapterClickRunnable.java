/*
 * Runnable that clears the pressed look of a clicked comment-list view, choosing how from the view
 * id it was built with.
 */
package com.tencent.reading.ui.adapter;

import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;

class CommentListAdapterClickRunnable implements Runnable {

    final CommentListAdapter adapter;

    final View clickedView;

    final int viewId;

    CommentListAdapterClickRunnable(CommentListAdapter outer, int viewId, View view) {
        this.adapter = outer;
        this.viewId = viewId;
        this.clickedView = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any id other than the three below leaves the view unchanged.
        switch (this.viewId) {
            case R.id.comment_user_name:
                // A color of 0 is fully transparent, so this removes the highlight background from
                // the name and tags views.
                this.clickedView.setBackgroundColor(0);
                return;
            case R.id.tags_info_layout:
                this.clickedView.setBackgroundColor(0);
                return;
            case R.id.comment_user_icon:
                // The user icon has its clicked flag reset only if it is an AsyncImageBroderView;
                // any other view type is left alone.
                if (this.clickedView instanceof AsyncImageBroderView) {
                    ((AsyncImageBroderView) this.clickedView).setClicked(false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
