/*
 * A card that combines the title and layout contracts and adds a separate sub-layout accessor.
 */
package com.tencent.reading.rss.feedlist.binding;

public interface CompositeCard<Data> extends CardDataBase<Data>, TitleCard<Data>, LayoutCard<Data> {

    LayoutCard<Data> getSubLayout();
}
