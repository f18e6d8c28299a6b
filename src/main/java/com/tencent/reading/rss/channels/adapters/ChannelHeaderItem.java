/*
 * Turns a feed item's attached card into a header entry. The title comes from the card's channel
 * name, a click opens the card through the subscription jumper, and the icon is built from the
 * card's images. When the item has no card, the title is empty, clicks do nothing and the icon
 * gets empty URLs.
 */
package com.tencent.reading.rss.channels.adapters;

import android.view.View;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.StringUtils2;

public class ChannelHeaderItem implements com.tencent.reading.rss.channels.adapters.ChannelAdapter {
    private RssCatListItem card;
    private Item item;

    public ChannelHeaderItem(Item item) {
        this.item = item;
        // The card is read once here, so item must be non-null and later changes to item.card are
        // not seen by this entry.
        this.card = item.card;
    }

    @Override
    public String getTitle() {
        RssCatListItem rssCatListItem = this.card;
        return StringUtils2.nullToEmpty(rssCatListItem != null ? rssCatListItem.getChlname() : "");
    }

    @Override
    public void onClick(View view) {
        if (this.card != null) {
            // The item itself is passed only to build element info for the jump, next to fixed
            // source strings.
            SubscriptionJumper.openWithElement(view.getContext(), this.card, "sub_channel", "list_followed", ElementInfoFactory.itemElementInfo(this.item));
        }
    }

    @Override
    public void bindIcon(HeadIconView headIconView) {
        int i;
        ImageRequestBuilder create;
        RssCatListItem rssCatListItem = this.card;
        if (rssCatListItem != null) {
            // The card's icon is the main URL and its flex icon is the placeholder; the card's VIP
            // level is what gets passed to setRadius, and with no card that value falls back to 0.
            create = ImageRequestBuilder.create(rssCatListItem.getIcon()).setHeight(2131232084).setPlaceholderUrl(this.card.getFlex_icon());
            i = this.card.getVipLevel();
        } else {
            i = 0;
            create = ImageRequestBuilder.create("").setPlaceholderUrl("");
        }
        headIconView.setUrlInfo(create.setRadius(i).build());
    }
}
