/*
 * A rose card that also implements FaceCard. It forwards tag texts, face dimensions and the face
 * tag to the binder registered under FaceCard.class. It mirrors PicStyleTwoItem but takes its
 * AdapterCard binder and bar styles from RoseItemBase, with its position set to
 * ListDimens.listImageWidth.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.FaceCard;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public class RoseExtraItem extends RoseItemBase implements FaceCard<Item> {
    public RoseExtraItem(Item data, ChannelSource source) {
        super(data, source);
        setPosition(ListDimens.listImageWidth);
    }

    public FaceCard<Item> getFeedComponent() {
        return getBinder(FaceCard.class);
    }

    @Override
    public String[] getTagTexts() {
        return getFeedComponent().getTagTexts();
    }

    @Override
    public Map<String, FaceDimen> getFaceDimens() {
        return getFeedComponent().getFaceDimens();
    }

    @Override
    public NamedCount getFaceTag() {
        return getFeedComponent().getFaceTag();
    }
}
