/*
 * Assembles the comment-detail header row from five child items, which the constructor builds once
 * in a fixed order: comment body, reply, image, highlighted comment and divider. Binding flags the
 * wrapper as a detail header and then hands it to the composite parent.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailGroup extends CompositeCommentItem {
    public CommentDetailGroup(final Context context, int startFrom/*列表来源*/, int listType/*列表样式*/) {
        super(context, startFrom, listType);

        List<CommentItem> children = new ArrayList<>();
        children.add(new CommentItemHolder(context, startFrom, listType));
        children.add(new CommentReplyItem(context, startFrom, listType));
        children.add(new CommentImageItem(context, startFrom, listType));
        children.add(new GodCommentHolder(context, startFrom, listType));
        children.add(new CommentDividerHolder(context, startFrom, listType));
        this.children = children;
    }

    @Override
    public void bind(final CommentWrapperImpl comment, int position) {
        // The flag is set before super.bind so that every child sees it; a null wrapper is passed
        // on without the flag.
        if (comment != null) {
            comment.setCommentDetailHeader(true);
        }
        super.bind(comment, position);

    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_detail_header;
    }
}
