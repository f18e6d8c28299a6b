/*
 * Feed card that adds face data on top of the forwarding it inherits from AbstractFeedItemCard.
 * The tag texts, the per-key FaceDimen map and the face tag count all come from the FaceCard
 * sub-binder, which is looked up on every call.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.FaceCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public class MapFeedItemCard extends AbstractFeedItemCard implements FaceCard<Item> {

    public MapFeedItemCard(Item item, ChannelSource channelSource) {
        super(item, channelSource);
        // Runs after the base constructor has applied any bold styling, and stores the list image
        // width as the position through the core delegate.
        setPosition(ListDimens.listImageWidth);
    }

    public FaceCard<Item> getMapDelegate() {
        return getBinder(FaceCard.class);
    }

    @Override
    public String[] getTagTexts() {
        return getMapDelegate().getTagTexts();
    }

    @Override
    public Map<String, FaceDimen> getFaceDimens() {
        return getMapDelegate().getFaceDimens();
    }

    @Override
    public NamedCount getFaceTag() {
        return getMapDelegate().getFaceTag();
    }
}
