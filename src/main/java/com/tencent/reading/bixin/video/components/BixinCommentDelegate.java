/*
 * Plugs a Bixin-specific comment list into the shared video comment presenter. The constructor
 * passes every argument to the base presenter unchanged, and the single override swaps in a
 * BixinCommentView whenever the base asks for its comment adapter.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;

import com.tencent.reading.module.comment.video.presenter.VideoCommentBasePresenter;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.ui.CommentDetailFragment;
import com.tencent.thinker.framework.base.event.EventBus;

public class BixinCommentDelegate extends VideoCommentBasePresenter{

    public BixinCommentDelegate(Context context, CommentDetailFragment.Callback callback,
                               DetailPageConfig config, EventBus eventBus, int sceneCode) {
        super(context, callback, config, eventBus, sceneCode);
    }

    @Override
    protected void createCommentAdapter() {
        // Arguments follow BixinCommentView's constructor order: the panel becomes the detail
        // callback, the web details helper becomes the comment handler, and this presenter is
        // passed as the presenter.
        commentPage = new BixinCommentView(context, panel, webDetailsHelper, uiHandler,
                createCommentView(), this);
    }
}
