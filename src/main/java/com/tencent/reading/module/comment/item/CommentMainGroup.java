/*
 * Assembles the main comment-list row from six child items in a fixed order: comment body, reply,
 * image, reply list, action bar and divider. Unlike the detail header group, it binds through the
 * parent unchanged and uses its own layout.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;

import com.tencent.reading.R;

import java.util.ArrayList;
import java.util.List;

public class CommentMainGroup extends CompositeCommentItem {
    public CommentMainGroup(Context context, int startFrom/*列表来源*/, int listType/*列表样式*/) {
        super(context, startFrom, listType);
        List<CommentItem> children = new ArrayList<>();
        children.add(new CommentItemHolder(context, startFrom, listType));
        children.add(new CommentReplyItem(context, startFrom, listType));
        children.add(new CommentImageItem(context, startFrom, listType));
        children.add(new CommentReplyItem2(context, startFrom, listType));
        children.add(new CommentActionItem(context, startFrom, listType));
        children.add(new CommentDividerHolder(context, startFrom, listType));
        this.children = children;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comments_title_container;
    }
}
