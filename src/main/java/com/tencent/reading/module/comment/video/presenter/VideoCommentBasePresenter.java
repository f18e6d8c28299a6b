/*
 * Presenter for a reply list under one comment, which builds a ReplyCommentAdapter and gives it
 * the CommentDetailFragment callback; the parent constructor receives no panel, and the callback
 * is kept in the panel field instead.
 */
package com.tencent.reading.module.comment.video.presenter;

import android.content.Context;

import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.video.view.ReplyCommentAdapter;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.ui.CommentDetailFragment;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 回复列表评论Presenter
 */
public class VideoCommentBasePresenter extends CommentPresenter {

    protected CommentDetailFragment.Callback panel;

    public VideoCommentBasePresenter(Context context, CommentDetailFragment.Callback panel, DetailPageConfig config, EventBus eventBus, int oper) {
        super(context, null, config, eventBus, oper);
        // Runs before panel is assigned, so anything reading panel during initialize sees null;
        // the cast below also needs commentPage to be a ReplyCommentAdapter by then, or it throws
        // ClassCastException.
        initialize(useProxyActivity());
        this.panel = panel;
        ((ReplyCommentAdapter) commentPage).detailCallback = panel;
    }

    @Override
    protected void createCommentAdapter() {
        commentPage = new ReplyCommentAdapter(context, panel, webDetailsHelper, uiHandler, createCommentView(), this);
    }

    protected boolean useProxyActivity() {
        return true;
    }

}
