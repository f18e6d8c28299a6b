/*
 * Renders a reply comment from text layouts the Comment has already prepared, picking between a
 * collapsed and an expanded layout. All measuring and drawing is left to ClickableTextLayoutView.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.model.pojo.Comment;

public class ReplyCommentItemView extends ClickableTextLayoutView {
    public Context context;

    public ReplyCommentItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ReplyCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ReplyCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param rComment 评论对象
     */
    public void setData(Comment rComment) {
        // A null comment, or one without a reply layout, returns without calling setLayout. The
        // view keeps whatever layout it already had.
        if (rComment == null || rComment.getReplyCommentLayout() == null) {
            return;
        }
        // The expanded layout is used only when the comment is marked spread and that layout
        // exists. Otherwise the regular reply layout is shown, even for a spread comment.
        if (rComment.isSpreaded() && rComment.getReplySecondaryShowLayout() != null) {
            setLayout(rComment.getReplySecondaryShowLayout());
        } else {
            setLayout(rComment.getReplyCommentLayout());
        }
    }

}
