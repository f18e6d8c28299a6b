/*
 * Drives a video page's comment list: it builds an ExtendedVideoCommentAdapter, takes loaded pages
 * through onDataReady and onLoadFinish, and tells the VideoCommentHost about index-0 pages. Each
 * page is either queued with savePending and flushed at once by retryPending, or handed to
 * processCommentAsync. Both callbacks return at once after release, so late results change
 * nothing.
 */
package com.tencent.reading.module.comment.video.presenter;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.CommentListState;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.video.VideoCommentContract;
import com.tencent.reading.module.comment.video.VideoCommentHost;
import com.tencent.reading.module.comment.video.view.ExtendedVideoCommentAdapter;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 视频评论Presenter
 */
public class VideoCommentPresenter extends CommentPresenter implements CommentCallback, VideoCommentContract.Presenter {

    protected String channelId;
    private int comment_num;
    private String comment_id;

    VideoCommentHost host;

    public VideoCommentPresenter(Context context, DetailViewCallback panel, DetailPageConfig config, EventBus eventbus, Item item, String channelId, int commentnum, String commentid, VideoCommentHost host) {
        // Passes a fixed oper of 0, and stores item directly rather than through setItem.
        super(context, panel, config, eventbus, 0);
        this.item = item;
        this.channelId = channelId;
        this.comment_num = commentnum;
        this.comment_id = commentid;
        this.host = host;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void createCommentAdapter() {
        commentPage = new ExtendedVideoCommentAdapter(context, webDetailsConfig, webDetailsHelper, uiHandler, createCommentView(), this);
    }

    @Override
    public void onDataReady(final int attachId, Object object) {
        if (released) {
            return;
        }
        // The object must be a CommentListState; any other type throws ClassCastException at this
        // cast.
        final CommentListState data = (CommentListState) object;
        // Index 0 is queued and flushed, and only this branch informs the host; every other index,
        // such as 1, goes to processCommentAsync.
        if (data.index == 0) {
            savePending(attachId, object);
            retryPending();

            // 通知外层评论数据已取回
            if (host != null && object instanceof CommentListState) {
                host.onCommentEvent(data);
            }
        } else {
            processCommentAsync(attachId, object);
        }
    }

    @Override
    public void setItem(Item item, String channelId) {
        super.setItem(item, channelId);
    }

    /**
     * The article whose comments the loader pages through, before the item is set.
     */
    public void setNewsId(String newsId) {
        commentDataManager.setArticleId(newsId);
    }

    @Override
    public void setCommentHelper(CommentListController listController) {
        // createCommentAdapter here always builds this type, so the controller is ignored only
        // when a subclass builds another adapter.
        if (commentPage instanceof ExtendedVideoCommentAdapter) {
            listController.setCommentCallback(commentHelper);
            ((ExtendedVideoCommentAdapter) commentPage).commentListController = listController;
        }
    }

    /**
     * Anything that is not an Item is ignored; the stored channelId is reused.
     */
    public void setItem(Object object) {
        if (object instanceof Item) {
            this.item = (Item) object;
            if (this.item != null) {
                setItem(this.item, channelId);
            }
        }
    }

    @Override
    public void onLoadFinish(final int attachId, Object object) {
        if (released) {
            return;
        }
        // Only index 1 counts as a next page here; any other index, including 0, is queued and
        // flushed, the reverse of the test in onDataReady.
        boolean nextpage = ((CommentListState) object).index == 1;
        if (nextpage) {
            processCommentAsync(attachId, object);
        } else {
            savePending(attachId, object);
            retryPending();
        }
    }

    @Override
    protected void onFirstLoad() {
        commentPage.init();
    }

    public void reloadItem(Item item, String channelId) {
        setItem(item, channelId);
    }

    int listType = 1;

    @Override
    public void bindProxyActivity() {

    }

    public void refreshVideo(boolean includeHead) {
        // Only rechecks the empty state, and does nothing while commentPage is null.
        if (commentPage != null) {
            commentPage.refreshEmptyView();
        }
    }
}
