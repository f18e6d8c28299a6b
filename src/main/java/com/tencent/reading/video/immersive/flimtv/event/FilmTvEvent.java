/*
 * Event subclass of BaseEvent2 that adds no fields of its own.
 */
package com.tencent.reading.video.immersive.flimtv.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FilmTvEvent extends BaseEvent2 {
}
