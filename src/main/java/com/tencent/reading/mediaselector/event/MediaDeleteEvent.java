/*
 * An event without fields; only its type carries meaning.
 */
package com.tencent.reading.mediaselector.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MediaDeleteEvent extends BaseEvent2 {
    public MediaDeleteEvent() {
    }
}
