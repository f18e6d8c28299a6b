/*
 * Feed item contract that exposes the comments attached to a card.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.model.pojo.Comment;

public interface CommentsFeedItem<Data> extends FeedItem<Data> {

    /**
     * 返回评论信息列表
     */
    Comment[] getComments();
}
