/*
 * A BaseEvent2 with the same category id, Item and position fields as FilmTvPlayingEvent, plus a
 * readable toString.
 */
package com.tencent.reading.video.immersive.flimtv.event;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FilmTvPlayingVideoChangedEvent extends BaseEvent2 {

    public String categoryId;
    public Item item;
    public int position;

    @Override
    public String toString() {
        // Prints only the item's title, or the literal null when item is null; the category is
        // labelled mCategoryId.
        return "FilmTvPlayingVideoChangedEvent{" +
                "mCategoryId='" + categoryId + '\'' +
                ", item=" + (item != null ? item.getTitle() : "null") +
                ", position=" + position +
                '}';
    }
}
