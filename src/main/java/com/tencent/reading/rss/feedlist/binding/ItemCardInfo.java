/*
 * A contract for article-style feed cards: list position, primary and secondary expression info
 * and their bar styles, a flag string, source, comment count and label, VIP level, and tag
 * visibility. ArticleCard implements it directly, and MixedCard forwards it to an ArticleCard.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.cards.itemview.ItemExtras;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;

public interface ItemCardInfo<Data> extends CardData<Data> {

    void setPosition(int position);

    int getPosition();

    ItemExtras getCardView(int flag);

    RssExpressionInfo getExpressionInfo();

    BarItemStyle getFeedView();

    String getChannelTitle(String channelId);

    void addFlag(String flag);

    RssCatListItem getCard2();

    RssExpressionInfo getSecondaryExpressionInfo();

    BarItemStyle getSecondaryFeedView();

    int getVipLevel2();

    boolean isTagVisible();

    String getSourceName();

    String getCommentCount();

    String getCommentLabel();
}
