/*
 * A BaseEvent2 carrying a single public categoryId string, with no constructor.
 */
package com.tencent.reading.video.immersive.flimtv.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FilmTvCategoryEvent extends BaseEvent2 {

    public String categoryId;

}
