/*
 * A card contract for a title area with a cover image: tag overlay, title size, a hidden flag and
 * the cover URL.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;

public interface TitleCard<Data> extends CardData<Data> {

    NamedCount getTagInfo();

    Size getTitleSize();

    boolean isTitleHidden();

    String getCoverUrl();

}
