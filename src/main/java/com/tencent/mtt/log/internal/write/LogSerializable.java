package com.tencent.mtt.log.internal.write;

/**
 * Something that writes itself as one line of the log file.
 */
public interface LogSerializable {
    String toLogString();
}
