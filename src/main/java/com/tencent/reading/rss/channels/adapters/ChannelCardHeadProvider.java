/*
 * Presents a subscribed channel card as a row head. The card is taken from the item at
 * construction and supplies the icon request, the title and the click report. Each method falls
 * back to an empty icon request, an empty title or no action when the item carries no card.
 */
package com.tencent.reading.rss.channels.adapters;

import android.view.View;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.StringFormatUtils;

public class ChannelCardHeadProvider implements RowPresenter {
    private RssCatListItem card;
    private Item item;

    public ChannelCardHeadProvider(Item item) {
        this.item = item;
        this.card = item.card;
    }

    @Override
    public void bindIcon(HeadIconView headIconView) {
        RssCatListItem rssCatListItem = this.card;
        if (rssCatListItem != null) {
            // The card's flex icon is used as the cache key, and the value from getVipLevel is
            // passed to setWidth.
            headIconView.setUrlInfo(ImageRequestBuilder.create(rssCatListItem.getIcon()).setErrorRes(MainBaseResources.DrawableRes.sub_channel_common_avatar_bg).setCacheKey(this.card.getFlex_icon()).setWidth(this.card.getVipLevel()).build());
        } else {
            headIconView.setUrlInfo(ImageRequestBuilder.create("").setCacheKey("").setWidth(0).build());
        }
    }

    @Override
    public String getTitle() {
        RssCatListItem rssCatListItem = this.card;
        return StringFormatUtils.nullToEmpty(rssCatListItem != null ? rssCatListItem.getChlname() : "");
    }

    @Override
    public void onClick(View view) {
        if (this.card != null) {
            // The click is reported with the tags "sub_channel" and "list_followed". The element
            // info is built from the whole item, not from the card.
            UserCenterNavigator.reportClick(view.getContext(), this.card, "sub_channel", "list_followed", ElementInfoHelper.buildElementInfo(this.item));
        }
    }
}
