/*
 * Shows the text of the comment chosen by getSelectedComment inside a CommentContentView.
 * setupViews finds the content view and an optional secondary layout in the row. bindData lets the
 * base class handle size changes first. It then passes the header flag, the chosen comment, the
 * full comment array, author mode and position to the content view. onThemeChanged reapplies the
 * left margin and right padding from dimension resources.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.ui.view.CommentContentView;
import com.tencent.reading.utils.AppGlobals;

public class CommentContentItem extends BaseCommentItem {
    protected CommentContentView contentView;

    public CommentContentItem(Context context, int layoutId, int viewType) {
        super(context, layoutId, viewType);
    }

    @Override
    protected void setupViews() {
        findViews(this.itemView);
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        Comment[] comments;
        super.bindData(commentWrapper, position);
        if (commentWrapper != null && commentWrapper.getComment() != null && (comments = commentWrapper.getComment()) != null) {
            int len = comments.length;
            Comment comment = getSelectedComment(commentWrapper);
            if (comment != null && this.contentView != null) {
                this.contentView.setCommentDetailHeader(commentWrapper.isCommentDetailHeader());
                // Empty reply text hides the view and skips setComments. If the comment or the
                // view is null, nothing is touched, so the view keeps its state from the previous
                // binding.
                if (comment.getReplyContent().length() < 1) {
                    this.contentView.setVisibility(View.GONE);
                    return;
                }
                this.contentView.setVisibility(View.VISIBLE);
                this.contentView.setComments(comment, comments, false, commentWrapper.isAuthorMode(), position);
            }
        }
    }

    @Override
    protected void onThemeChanged() {
        ViewGroup.LayoutParams layout;
        // Only FrameLayout params carry the margin updated here; other param types are left alone.
        if (!(this.contentView == null || (layout = this.contentView.getLayoutParams()) == null || !(layout instanceof FrameLayout.LayoutParams))) {
            ((FrameLayout.LayoutParams) layout).leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.comment_list_item_content_left_margin);
        }
        if (this.secondaryLayout != null) {
            // The dimension is applied as right padding only; the other three sides are set to
            // zero.
            this.secondaryLayout.setPadding(0, 0, AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.comment_content_parent_left_right_padding), 0);
        }
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.comment_content_section_layout;
    }

    private void findViews(View container) {
        this.contentView = (CommentContentView) container.findViewById(MainBaseResources.Id2.comment_text);
        this.secondaryLayout = (ViewGroup) container.findViewById(MainBaseResources.Id2.secondary_layout);
        if (this.contentView != null) {
            // Passes the layoutId given to the constructor, not the fixed layout returned by
            // getLayoutId().
            this.contentView.setCommentListType(this.layoutId);
        }
    }
}
