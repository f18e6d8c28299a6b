/*
 * Presenter for multi-image cards: it builds the image-count badge itself from the item and
 * forwards face URLs and face dimensions to the FaceFeedItem binder.
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.card.FaceFeedItem;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public class MultiImagePresenter extends BaseArticlePresenter implements FaceFeedItem<Item> {
    public MultiImagePresenter(Item data, IBaseContext context) {
        super(data, context);
    }

    public FaceFeedItem<Item> getMultiImageComponent() {
        return getBinder(FaceFeedItem.class);
    }

    @Override
    public TextWithNumber getBadgeView() {
        // Image count badge is shown only for three or more images
        int num = getData().getImgShowNum();
        // For example, 5 images give "5图", while 2 or 0 give an empty label.
        String text = num >= 3 ? num + "图" : "";
        // A new badge object is created on every call, with -1 passed as its number.
        return new TextWithNumber(text, -1);
    }

    @Override
    public Map<String, FaceDimen> getFaceDimens() {
        return getMultiImageComponent().getFaceDimens();
    }

    @Override
    public String[] getFaceUrls() {
        return getMultiImageComponent().getFaceUrls();
    }
}
