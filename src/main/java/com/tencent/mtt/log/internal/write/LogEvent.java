/*
 * Base for events: holds a non-null payload and makes subclasses supply a type, which picks the
 * recorder, and a key.
 */
package com.tencent.mtt.log.internal.write;

import com.tencent.mtt.log.util.Preconditions;

public abstract class LogEvent implements LogSerializable {

    protected final Object payload;

    LogEvent(Object payload) {
        this.payload = Preconditions.checkNotNull(payload);
    }

    public abstract String getType();

    public abstract String getKey();
}
