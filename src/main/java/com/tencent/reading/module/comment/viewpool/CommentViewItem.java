/*
 * Interface through which a comment row exposes its layout state, its backing Item and the
 * listeners its views attach.
 */
package com.tencent.reading.module.comment.viewpool;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentStateListener;

public interface CommentViewItem {
    public int getRowCount();

    public int getPosition();

    public boolean isExpanded();

    public Item getItem();

    public View.OnTouchListener getTouchListener();

    public CommentStateListener getCommentHelper();
}
