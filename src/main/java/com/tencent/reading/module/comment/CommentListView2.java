package com.tencent.reading.module.comment;

import android.view.View;

import com.tencent.reading.model.pojo.Item;

/**
 * 评论列表
 */
public interface CommentListView2 extends CommentCallback {


    /**
     * 设置list类型
     *
     * @param listType
     */
    void setListType(int listType);

    /**
     * 设置list头部view
     *
     * @param headerView
     */
    void setHeaderView(View headerView);

    /**
     * 获取评论或回复id
     *
     * @return
     */
    String getCommentId();

    /**
     * 获取评论回复的id
     *
     * @return
     */
    String getReplyId2();

    /**
     * 获取新闻
     *
     * @return
     */
    Item getItem();


    /**
     * 设置view的margin属性
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    void setMargins(int left, int top, int right, int bottom, int diffLeftMargin);
}
