/*
 * Timeline presenter that stamps a local "from" value on each recommended author card of an item
 * before it is shown; subscribe handling comes from the base class.
 */
package com.tencent.reading.mrcard.recommend;

import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;

import java.util.List;

/**
 * 负责时间线的作者推荐
 */
public class TimelinePresenter extends MediaRecommendPresenter<ItemViewParams> {

    public TimelinePresenter(MediaRecommendCardView cardView) {
        super(cardView);
    }

    //为推荐作者添加本地 from 字段:时间线 、或者频道的 server id
    public List<RssCatListItem> bindChannelCards(ItemViewParams itemViewParams) {
        List<RssCatListItem> cardList = itemViewParams.item.getCardList();
        Channel channel = itemViewParams.channel;
        // With no channel the value is an empty string, a timeline channel gets
        // "recommendPersonCardTLList", and any other channel uses its real server id.
        String channelId = channel != null ? (channel.getInterface() == ChannelInterfaceType.TIME_LINE) ? "recommendPersonCardTLList" : channel.getRealServerId() : "";
        for (RssCatListItem rssCatListItem : cardList) {
            // Each card gets a new ExtraInfo that replaces any earlier mLocalExtraInfo, so binding
            // the same item again just overwrites the value.
            ExtraInfo localExtraInfo = new ExtraInfo();
            localExtraInfo.from = channelId;
            rssCatListItem.mLocalExtraInfo = localExtraInfo;
        }
        return itemViewParams.item.getCardList();
    }
}
