/*
 * Appends each String item to the shared StringBuilder, after passing it through LogWriter.write
 * with the "Properties" tag.
 */
package com.tencent.mtt.log.internal.file;

import com.tencent.mtt.log.internal.write.LogWriter;
import com.tencent.mtt.log.util.CollectionUtils;

final class PropertiesAppender implements CollectionUtils.ItemConsumer {
    final StringBuilder builder;

    PropertiesAppender(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void accept(final Object object) {
        // Items that are not Strings throw ClassCastException here.
        write((String) object);
    }

    public void write(final String property) {
        builder.append(LogWriter.write(6, "Properties", property));
    }
}
