/*
 * Display contract for a card built from a group of entries. The caller sets the card's position
 * in its group, then reads per-position item views, expression header and footer, the entry count,
 * load state, channel info and text fields. It can also format or replace the title text.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.cards.itemview.CardItemView2;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.feedlist.view.ExpressionView;

public interface FeedItemDisplay<Data> extends FeedItem<Data> {

    /**
     * 设置当前卡片数据在列表分组中的位置
     */
    void setPosition(int pos);

    /**
     * CompositeFeedItem takes only its bottom margin from here; its other margins come from
     * TitleLayoutFeedItem.
     */
    int getBottomMargin();

    /**
     * 返回当前卡片中指定位置的显示项
     *
     * @param pos position
     */
    CardItemView2 getItemView(int pos);

    RssExpressionInfo getExpressionInfo();

    /**
     * 返回当前Item的底部信息
     */
    ExpressionView getFooterView();

    /**
     * 格式化当前显示的标题文本
     */
    String formatText(String textStr);

    /**
     * 将指定标题更新到当前Item项中
     *
     * @param title 标题文本
     */
    void setTitleText(String title);

    /**
     * 返回当前数据的频道信息
     */
    RssCatListItem getCatListItem();

    RssExpressionInfo getExtraExpressionInfo();

    ExpressionView getHeaderView();

    /**
     * 卡片数据项计数
     */
    int getCount();

    /**
     * 当前卡片是否已经加载完成
     */
    boolean isLoaded();

    String getSubTitle();

    String getDescription();

    String getAuthor();
}
