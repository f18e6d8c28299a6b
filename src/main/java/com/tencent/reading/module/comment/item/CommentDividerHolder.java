/*
 * Binds a divider row below a comment: the header view is always shown, and the divider line is
 * shown or hidden depending on where the wrapper's last comment sits. The line is hidden for the
 * last comment of a sublist, or for the last comment at the bottom when the wrapper reports it is
 * at the bottom of a detail page. Otherwise it is shown and, in detail mode, recolored.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

public class CommentDividerHolder extends CommentItem {

    private View headerView;
    private View dividerView;

    public CommentDividerHolder(Context context, int pageID, int newsTheme) {
        super(context, pageID, newsTheme);
    }

    @Override
    protected void bindViews() {
        headerView = itemView.findViewById(R.id.comment_header_view);
        dividerView = itemView.findViewById(R.id.comment_past_any_time_divider);
    }

    @Override
    public void bind(CommentWrapperImpl commentWrapper, int position) {
        super.bind(commentWrapper, position);

        headerView.setVisibility(View.VISIBLE);

        Comment comment = commentWrapper.getLast1Comment();
        // With no comment the divider keeps whatever visibility an earlier binding of this holder
        // set.
        if (comment == null) {
            return;
        }

        if ((comment.getPositionFlag() == Comment.LAST_IN_BOTTOM
                && commentWrapper.isBottomInDetail())
                || comment.getPositionFlag() == Comment.LAST_IN_SUBLIST) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);

            if (commentWrapper.isCommentDetailMode()) {
                dividerView.setBackgroundResource(R.color.comment_detail_divider_color);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_divider;
    }
}
