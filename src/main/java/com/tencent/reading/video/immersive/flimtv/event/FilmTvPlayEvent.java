/*
 * Event that carries a category id, an Item and that item's position in a list.
 */
package com.tencent.reading.video.immersive.flimtv.event;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FilmTvPlayEvent extends BaseEvent2 {

    public String categoryId;

    public Item item;

    public int position;
}
