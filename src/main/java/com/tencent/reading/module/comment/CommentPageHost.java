package com.tencent.reading.module.comment;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * host of a comment page
 */
public interface CommentPageHost extends CommentCallback {


    /**
     * item of the comment page
     */
    Item getItem();

    /**
     * Because this extends CommentCallback, implementers also receive comment callbacks besides
     * supplying page data.
     */
    String getChannelId();


    /**
     * set margins
     */
    void setMargins(int left, int top, int right, int bottom, int relativeRule);

    /**
     * set header view
     */
    void setHeaderView(View view);

    /**
     * current article id
     */
    String getArticleId();

    /**
     * set top margin
     */
    void setTopMargin(int top);

}
