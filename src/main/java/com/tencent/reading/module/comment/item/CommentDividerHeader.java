/*
 * Draws a blank gap between comments and decides whether its divider line shows, based on the
 * position flag of the wrapper's last comment. setupViews caches the margin and divider views;
 * bindData always shows the margin and then sets the divider for the bound position.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

/**
 * 评论之间的空白间隔，可带分隔线。
 */
public class CommentDividerHeader extends BaseCommentItem {
    private View emptyMarginView;
    private View dividerView;

    public CommentDividerHeader(Context context, int layoutId, int viewType) {
        super(context, layoutId, viewType);
    }

    @Override
    protected void setupViews() {
        emptyMarginView = itemView.findViewById(R.id.comment_empty_margin_view);
        dividerView = itemView.findViewById(R.id.divider);
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapperImpl, int position) {
        super.bindData(commentWrapperImpl, position);
        emptyMarginView.setVisibility(View.VISIBLE);
        Comment comment = commentWrapperImpl.getLast1Comment();
        // With no last comment, the divider keeps whatever state an earlier binding of this reused
        // view left it in.
        if (comment == null) {
            return;
        }
        // A last-in-bottom flag hides the divider only when the wrapper is at the bottom of a
        // detail page; in the other branch, a last-in-sublist flag also hides it.
        if (comment.getPositionFlag() == Comment.LAST_IN_BOTTOM && commentWrapperImpl.isBottomInDetail()) {
            dividerView.setVisibility(View.GONE);
        } else {
            if (comment.getPositionFlag() != Comment.LAST_IN_SUBLIST) {
                dividerView.setVisibility(View.VISIBLE);
                if (commentWrapperImpl.isCommentDetailMode()) {
                    // The detail colour is set only in detail mode, and nothing here restores the
                    // default background for other modes.
                    dividerView.setBackgroundResource(R.color.comment_detail_item_divider);
                }
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_empty_margin_layout;
    }
}
