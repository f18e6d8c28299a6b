/*
 * An article card that also carries title and layout data, and exposes its layout part and its
 * article-info part separately.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.model.pojo.Item;

public interface ItemCardComposite<Data> extends ItemCardInfo<Data>, TitleCard<Data>, LayoutCard<Data> {

    LayoutCard<Data> getLayoutInfo();

    ItemCardInfo<Item> getCardInfo();
}
