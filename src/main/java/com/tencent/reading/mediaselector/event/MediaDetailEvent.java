/*
 * An event type that carries no data of its own, so only its class distinguishes it.
 */
package com.tencent.reading.mediaselector.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MediaDetailEvent extends BaseEvent2 {
}
