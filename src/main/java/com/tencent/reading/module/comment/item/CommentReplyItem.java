/*
 * Binds a comment card's body into a CommentContentView. bindViews finds that view and the
 * container, then passes the list type to the content view. bind hands the view the display
 * comment together with the whole comment array and the author mode, or hides it when the comment
 * has no reply text. onThemeChanged re-reads the margin and padding when the smallest screen width
 * changes.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;

/**
 * 评论卡片的列表占位
 */
public class CommentReplyItem extends CommentItem {

    protected CommentContentView contentView;

    public CommentReplyItem(Context context, int listType, int textMode) {
        super(context, listType, textMode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_back_item;
    }

    private void findViews(View view) {

        contentView = (CommentContentView) view.findViewById(R.id.comment_back_item_comment);
        container = (ViewGroup) view.findViewById(R.id.back_item_container);
        // The list type is fixed at construction, so it is set once per attached view rather than
        // on every bind.
        if (contentView != null) {
            contentView.setCommentListType(listType);
        }
    }

    @Override
    protected void bindViews() {
        findViews(itemView);
    }

    @Override
    public void bind(CommentWrapperImpl commentWrapper, int position) {
        super.bind(commentWrapper, position);

        if (commentWrapper == null || commentWrapper.getComment() == null) {
            return;
        }

        Comment[] comments = commentWrapper.getComment();
        if (comments == null) {
            return;
        }

        int n = comments.length;
        Comment comment = getDisplayComment(commentWrapper);

        if (comment == null) {
            return;
        }
        
        if(contentView != null) {

            contentView.setCommentDetailHeader(commentWrapper.isCommentDetailHeader());

            // Empty reply text hides the content view instead of showing a blank body; the header
            // flag above is set in both cases.
            if (comment.getReplyContent().length() < 1){
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                // The display comment is the last one, or the first in author mode, and the full
                // array is passed alongside it. The third argument is always false here.
                contentView.setComments(comment, comments, false, commentWrapper.isAuthorMode(), position);
            }
        }
    }

    @Override
    protected void onThemeChanged() {
        if (contentView != null) {

            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // Only the left margin is updated, and only when the layout params are FrameLayout
            // ones; params of other types are left alone.
            if (lp != null && lp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) lp).leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_content_margin_left);
            }

        }

        if (container != null) {
            // Replaces all padding: left, top and bottom become 0, and only the right edge takes
            // the dimension.
            container.setPadding(0, 0, AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_content_padding_right), 0);
        }
    }
}
