/*
 * A comment page presenter for a video detail screen. It builds a VideoCommentView, loads comments
 * for the current item against a video id, and reports to a CommentVideoHost. Results arrive
 * through onDataUpdated and onDataFailed. Both drop results after destroy; otherwise each result
 * is either processed asynchronously or saved as pending and retried. setData and reloadComments
 * both end in loadItem, and refresh does nothing.
 */
package com.tencent.reading.module.comment.video.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.CommentListState;
import com.tencent.reading.module.comment.CommentListController2;
import com.tencent.reading.module.comment.video.CommentVideoHost;
import com.tencent.reading.module.comment.video.CommentVideoListeners;
import com.tencent.reading.module.comment.video.view.VideoCommentView;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.thinker.framework.base.event.EventBus;

public class VideoCommentAdapter extends CommentPagePresenter implements CommentCallback, CommentVideoListeners.VideoStateListener {
    private int commentType;
    protected String videoId2;
    int pageIndex = 1;
    private String referrer;
    CommentVideoHost videoHost;

    public VideoCommentAdapter(Context context, DetailHost host, WebDetailCallback callback, EventBus eventBus, Item newsItem, String vid, int commentType, String referrer, CommentVideoHost videoHost) {
        // The base is always given comment type 0, and the caller's type is kept in the private
        // field instead.
        super(context, host, callback, eventBus, 0);
        this.currentItem = newsItem;
        this.videoId2 = vid;
        this.commentType = commentType;
        this.referrer = referrer;
        this.videoHost = videoHost;
    }

    @Override
    public void attachCommentListener(CommentListController2 commentListener) {
        // Wiring happens only for a VideoCommentView. The controller first gets the comment writer
        // as its adapter listener, and only then is it handed to the view.
        if (this.commentView instanceof VideoCommentView) {
            commentListener.setAdapterListener(this.commentWriter);
            ((VideoCommentView) this.commentView).setCommentListener(commentListener);
        }
    }

    @Override
    protected void createCommentView() {
        this.commentView = new VideoCommentView(this.context, this.webDetailView, this.webDetailData, this.mainHandler, createCommentRecyclerView(), this);
    }

    @Override
    public void loadItem(Item item, String extra) {
        super.loadItem(item, extra);
    }

    @Override
    public void refresh() {
    }

    public void reloadComments(Item item, String extra) {
        loadItem(item, extra);
    }

    public void setData(Object data) {
        if (data instanceof Item) {
            this.currentItem = (Item) data;
            if (this.currentItem != null) {
                // The video id from construction is passed as the extra string. A non-Item
                // argument is ignored.
                loadItem(this.currentItem, this.videoId2);
            }
        }
    }

    public void onSwitchChanged(boolean additionFlag) {
        // The flag is ignored; any switch change just asks an existing comment writer to redraw.
        if (this.commentWriter != null) {
            this.commentWriter.notifyDataChanged();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void onDataUpdated(int requestId, Object requestObj) {
        if (this.destroyed) {
            return;
        }
        CommentListState data = (CommentListState) requestObj;
        // With a total of, say, 5, the data is processed asynchronously and the host hears
        // nothing. With a total of 0, the state is saved and retried, and then the host's
        // onCommentAdded receives it.
        if (data.getTotalCount() != 0) {
            processDataAsync(requestId, requestObj);
            return;
        }
        savePendingData(requestId, requestObj);
        retryPendingData();
        if (this.videoHost != null && (requestObj instanceof CommentListState)) {
            this.videoHost.onCommentAdded(data);
        }
    }

    @Override
    public void onDataFailed(int requestId, Object requestObj) {
        if (this.destroyed) {
            return;
        }
        // On failure, only a total of exactly 1 is processed. Any other total, including 0, is
        // kept pending and retried.
        if (((CommentListState) requestObj).getTotalCount() == 1) {
            processDataAsync(requestId, requestObj);
        } else {
            savePendingData(requestId, requestObj);
            retryPendingData();
        }
    }

    @Override
    protected void onLoadFinished() {
        // The empty placeholder is hidden once loading ends, whatever the result.
        this.commentView.hideEmptyView();
    }
}
