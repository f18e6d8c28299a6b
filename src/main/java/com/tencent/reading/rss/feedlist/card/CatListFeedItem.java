/*
 * Describes a feed item backed by an RssCatListItem, with selected and favorite flags plus the
 * avatar URL, nickname and signature shown for it.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.model.pojo.RssCatListItem;

/**
 * 带有RssCatListItem的信息流
 */
public interface CatListFeedItem<Data> extends FeedItem<Data> {

    void setSelected(boolean selected);

    boolean isSelected();

    RssCatListItem getCatItem();

    void setFavorite(boolean favorite);

    String getAvatarUrl();

    boolean isFavorite();

    String getNickname();

    String getSignature();
}
