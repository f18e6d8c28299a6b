/*
 * Subclass of BixinCommentView that hands all six constructor arguments unchanged to the
 * superclass and alters only the style flag, so its behavior otherwise matches the parent.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;

import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.ui.CommentDetailCallback;

public class BixinCommentListAdapter extends BixinCommentView {
    public BixinCommentListAdapter(Context context, CommentDetailCallback detailCallback, WebDetailCallback webDetailCallback, CommentPagePresenter.LocationRetryHandler retryHandler, CommentRecyclerView recyclerView, CommentPagePresenter commentPagePresenter) {
        super(context, detailCallback, webDetailCallback, retryHandler, recyclerView, commentPagePresenter);
    }

    /**
     * The result is a constant false regardless of construction, so every instance answers the
     * style check as not Bixin-styled.
     */
    @Override
    protected boolean isBixinStyle() {
        return false;
    }
}
