/*
 * A card contract that exposes an array of Comment objects.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.model.pojo.Comment;

public interface CommentCard<Data> extends CardData<Data> {

    Comment[] getComments();
}
