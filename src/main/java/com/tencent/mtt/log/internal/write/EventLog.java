/*
 * Base for loggable events: holds a payload checked by Preconditions.checkNotNull and makes
 * subclasses define merging, a type and a grouping key.
 */
package com.tencent.mtt.log.internal.write;

import com.tencent.mtt.log.util.Preconditions;

public abstract class EventLog implements JsonSource {

    protected final Object event;

    EventLog(Object event) {
        this.event = Preconditions.checkNotNull(event);
    }

    public abstract void merge(EventLog other);
    public abstract String getType();

    public abstract String getKey();
}
