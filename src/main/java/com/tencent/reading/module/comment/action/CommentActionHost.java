/*
 * Lists the callbacks a comment action calls on its hosting screen: item lookup, operation type,
 * menus and messages.
 */
package com.tencent.reading.module.comment.action;

import android.view.View;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

public interface CommentActionHost {
    Item getItem();

    void setOperationType(int operationType);

    /**
     * Two overloads show the menu for either a wrapped comment or a Comment array.
     */
    void showCommentMenu(int type, String text, CommentWrapperImpl commentWrapper, View view, int downY, int position);

    void showCommentMenu(int type, String text, Comment[] comments, View view, int downY, int position);

    void showMessage(String message);
}
