package com.tencent.mtt.log.internal.write;

import com.tencent.mtt.log.util.DateUtils2;

/**
 * Formats one log line: time, level, source, flag or module, thread, count, content, separated by
 * '|'. Text lines and events share it, so a file reads line by line the same way.
 */
class EventFormatter {
    private final long time;
    private final int level;
    private final String source;
    private final String module;
    private final long threadId;
    private final LogSerializable content;
    private final int count;

    EventFormatter(long time, int level, String source, String module, long threadId, LogSerializable content, int count) {
        this.time = time;
        this.level = level;
        this.source = source;
        this.module = module;
        this.threadId = threadId;
        this.content = content;
        this.count = count;
    }

    String format() {
        String text = content == null ? "" : content.toLogString();
        // A line break inside the content would split the entry in two.
        text = text == null ? "" : text.replace('\n', ' ').replace('\r', ' ');
        return DateUtils2.formatMillis(time) + "|" + level + "|" + source + "|" + module + "|" + threadId
                + "|" + count + "|" + text;
    }
}
