/*
 * Adds no fields or methods to BaseEvent2; only its type distinguishes it.
 */
package com.tencent.reading.video.immersive.flimtv.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class FilmTvResetEvent extends BaseEvent2 {
}
