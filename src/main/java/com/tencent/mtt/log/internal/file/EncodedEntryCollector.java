/*
 * Consumes map entries, appending "key=value" to the shared list with the value run through
 * StringValidator.encode; a value that is not a String makes the cast throw.
 */
package com.tencent.mtt.log.internal.file;

import com.tencent.mtt.log.util.CollectionUtils;
import com.tencent.mtt.log.util.StringValidator;

import java.util.List;
import java.util.Map;

final class EncodedEntryCollector implements CollectionUtils.EntryConsumer {
    final List list;

    EncodedEntryCollector(List list) {
        this.list = list;
    }

    @Override
    public void accept(final Map.Entry entry) {
        list.add(entry.getKey() + "=" + StringValidator.encode((String) entry.getValue()));
    }
}
