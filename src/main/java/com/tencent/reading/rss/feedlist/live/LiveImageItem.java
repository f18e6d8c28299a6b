/*
 * Live card that also answers face-image queries. Badge view, face dimensions and face URLs all
 * come from the FaceFeedItem binder that getBinder resolves, while the adapter and header logic
 * stay in LiveItemBase.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.FaceFeedItem;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public class LiveImageItem extends LiveItemBase implements FaceFeedItem<Item> {
    public LiveImageItem(Item data, IBaseContext context) {
        super(data, context);
        // Same listItemWidth position as the article and default live cards.
        setPosition(ChannelDimens.listItemWidth);
    }

    public FaceFeedItem<Item> getImageDelegate() {
        // Resolved on each call, because no field in this class caches the binder.
        return getBinder(FaceFeedItem.class);
    }

    @Override
    public TextWithNumber getBadgeView() {
        return getImageDelegate().getBadgeView();
    }

    @Override
    public Map<String, FaceDimen> getFaceDimens() {
        return getImageDelegate().getFaceDimens();
    }

    @Override
    public String[] getFaceUrls() {
        return getImageDelegate().getFaceUrls();
    }
}
