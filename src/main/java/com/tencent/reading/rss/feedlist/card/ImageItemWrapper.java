/*
 * Adapts a news Item for the image card, giving ImageViewBinder the face crop data, thumbnail URLs
 * and an optional image-count badge.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.reading.rss.feedlist.viewbinder.ImageViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public class ImageItemWrapper extends ItemWrapper implements FaceFeedItem<Item> {
    public ImageItemWrapper(Item data) {
        super(data);
    }

    @Override // com.tencent.reading.rss.feedlist.card.FaceFeedItem
    public TextWithNumber getBadgeView() {
        // Only items whose type resolves to 76 get a badge; every other item returns null, so
        // callers must handle a missing badge.
        if (ChannelItemTypes.getItemType(0, getData()) != 76) {
            return null;
        }
        int num = getData().getImgShowNum();
        String countText = "";
        // Counts below 3 leave the text empty but still create the badge: 5 images show "5", while
        // 2 images show an empty badge.
        if (num >= 3) {
            countText = "" + num;
        }
        return new TextWithNumber(countText, 2131755497);
    }

    @Override
    public ItemViewBinder<? extends FaceFeedItem<Item>> createViewBinder(Context c) {
        // Top and bottom text spacing come from ChannelDimens.
        return new ImageViewBinder<FaceFeedItem<Item>>(c).setSecondaryMargin(ChannelDimens.itemTextBottom).setPrimaryMargin(ChannelDimens.itemTextTop).setGravity(1);
    }

    @Override // com.tencent.reading.rss.feedlist.card.FaceFeedItem
    public Map<String, FaceDimen> getFaceDimens() {
        // The map of face dimensions, keyed by string, is passed straight through from the item.
        return getData().getImg_face();
    }

    @Override // com.tencent.reading.rss.feedlist.card.FaceFeedItem
    public String[] getFaceUrls() {
        return ChannelItemUtils.getThumbnailUrls(getData());
    }
}
