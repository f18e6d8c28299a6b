/*
 * A BaseEvent2 carrying a category id, an Item and an int position as public fields, with no
 * methods.
 */
package com.tencent.reading.video.immersive.flimtv.event;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FilmTvPlayingEvent extends BaseEvent2 {

    public String categoryId;
    public Item item;
    public int position;

}
