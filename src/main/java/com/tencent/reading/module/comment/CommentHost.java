/*
 * Supplies a comment view with touch handling, its item, footer state listener, write permission,
 * mode and count.
 */
package com.tencent.reading.module.comment;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * host for holding comment view
 */
public interface CommentHost {

    View.OnTouchListener getTouchListener();

    Item getItem2();

    CommentStateListener getCommentFooter();

    boolean isWritable();

    int getMode();

    int getCommentCount();

}
