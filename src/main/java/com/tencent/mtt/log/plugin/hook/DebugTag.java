/*
 * Wraps a tag string as a JsonMessage, passing it through Preconditions.checkNotNull when it is
 * constructed.
 */
package com.tencent.mtt.log.plugin.hook;

import com.tencent.mtt.callback.JsonMessage;
import com.tencent.mtt.log.util.Preconditions;

class DebugTag implements JsonMessage {

    private final String tag;

    DebugTag(String tag) {
        this.tag = Preconditions.checkNotNull(tag);
    }
}
