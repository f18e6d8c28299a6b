/*
 * Mutable holder for one byte count, with no behavior of its own.
 */
package com.tencent.reading.file;

public class FileSizeInfo {
    public long size;
}
