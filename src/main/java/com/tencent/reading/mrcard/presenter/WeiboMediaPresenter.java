/*
 * Tags each recommended card of a feed item with a source label taken from the item's channel,
 * then returns the item's card list.
 */
package com.tencent.reading.mrcard.presenter;

import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.view.MediaRecommendCardView;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;

import java.util.List;

public class WeiboMediaPresenter extends MediaCardPresenter<ItemViewParams> {
    public WeiboMediaPresenter(MediaRecommendCardView mediaRecommendCardView) {
        super(mediaRecommendCardView);
    }

    public List<RssCatListItem> buildCardList(ItemViewParams params) {
        List<RssCatListItem> cardList = params.item.getCardList();
        // Stays empty when there is no channel; a timeline channel gets a fixed label, and other
        // channels use their server id.
        String from = "";
        Channel channel = params.channel;
        if (channel != null) {
            if (channel.getInterface() == ChannelInterfaceType.TIME_LINE) {
                from = "recommendPersonCardTLList";
            } else {
                from = channel.getRealServerId();
            }
        }
        for (RssCatListItem item : cardList) {
            // Each card gets a new ExtraInfo that replaces any earlier local one, so repeated
            // calls just overwrite the label.
            ExtraInfo extraInfo = new ExtraInfo();
            extraInfo.from = from;
            item.mLocalExtraInfo = extraInfo;
        }
        return params.item.getCardList();
    }
}
