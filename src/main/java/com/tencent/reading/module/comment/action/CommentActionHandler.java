package com.tencent.reading.module.comment.action;

import android.view.View;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

/**
 * What a comment list's cards hand a tap on a comment to: the article, the kind of operation, the
 * tapped comment (as a wrapper or as its comment chain) and the deletion of a reply.
 */
public interface CommentActionHandler {
    Item getItem();

    void setOperationType(int type);

    void bindCommentWrapper(int position, String title, CommentWrapperImpl commentWrp, View view, int subIndex, int operationType);

    void bindComments(int position, String title, Comment[] comments, View view, int subIndex, int operationType);

    void deleteComment(String replyId);
}
