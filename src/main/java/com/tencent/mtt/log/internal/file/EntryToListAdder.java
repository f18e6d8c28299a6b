/*
 * Consumes map entries, appending "key=value" to the shared list; the value is concatenated as is,
 * so a null value becomes "null".
 */
package com.tencent.mtt.log.internal.file;

import com.tencent.mtt.log.util.CollectionUtils;

import java.util.List;
import java.util.Map;

final class EntryToListAdder implements CollectionUtils.EntryConsumer {
    final List list;

    EntryToListAdder(List list) {
        this.list = list;
    }

    @Override
    public void accept(final Map.Entry entry) {
        list.add(entry.getKey() + "=" + entry.getValue());
    }
}
