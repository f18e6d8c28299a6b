/*
 * Builds the full-comment group from five child items and marks each bound wrapper as a detail
 * header before the group binds its children.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Group layout for a full comment, built from these children:
 * <pre>
 *   item[0]: CommentUserHeader
 *   item[1]: CommentContentItem
 *   item[2]: CommentPicItem
 *   item[3]: GodCommentFooterItem
 *   item[4]: CommentDividerHeader
 * </pre>
 */
public class FullCommentLayout extends CommentGroupItem {

    /**
     * The order of the list is the order in which the children are held.
     */
    public FullCommentLayout(Context context, int layoutId, int position) {
        super(context, layoutId, position);

        List<BaseCommentItem> children = new ArrayList<>();
        children.add(new CommentUserHeader(context, layoutId, position));
        children.add(new CommentContentItem(context, layoutId, position));
        children.add(new CommentPicItem(context, layoutId, position));
        children.add(new GodCommentFooterItem(context, layoutId, position));
        children.add(new CommentDividerHeader(context, layoutId, position));
        setChildren(children);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.full_comment_layout;
    }

    /**
     * The flag is set before super.bindData, so any binding that runs inside it can read the
     * wrapper as a detail header. A null wrapper is passed on without changes.
     */
    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        if (commentWrapper != null) {
            commentWrapper.setCommentDetailHeader(true);
        }
        super.bindData(commentWrapper, position);
    }
}
