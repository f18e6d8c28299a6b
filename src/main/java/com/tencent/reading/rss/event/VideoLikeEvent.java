/*
 * Event adding no fields, only an empty nested Type marker annotation.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class VideoLikeEvent extends BaseEvent2 {
    public @interface Type {
    }
}
