package com.tencent.reading.module.comment.item;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Group layout for a common comment, built from these children:
 * <pre>
 *   item[0]: CommentUserHeader
 *   item[1]: CommentContentItem
 *   item[2]: CommentPicItem
 *   item[3]: CommentReplyItem
 *   item[4]: CommentFooterItem
 *   item[5]: CommentDividerHeader
 * </pre>
 */
public class CommonCommentLayout extends CommentGroupItem {

    /**
     * Every child gets the same layoutId and position. The add order must match the item[] indexes
     * listed above.
     */
    public CommonCommentLayout(Context context, int layoutId, int position) {
        super(context, layoutId, position);

        List<BaseCommentItem> children = new ArrayList<>();
        children.add(new CommentUserHeader(context, layoutId, position));
        children.add(new CommentContentItem(context, layoutId, position));
        children.add(new CommentPicItem(context, layoutId, position));
        children.add(new CommentReplyItem(context, layoutId, position));
        children.add(new CommentFooterItem(context, layoutId, position));
        children.add(new CommentDividerHeader(context, layoutId, position));
        setChildren(children);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.common_comment_layout;
    }

}
