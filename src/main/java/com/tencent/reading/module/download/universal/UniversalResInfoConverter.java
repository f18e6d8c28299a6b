/*
 * Converts a value of some source type into a UniversalResDownloadInfo; the supplier
 * implementation returns null for null input.
 */
package com.tencent.reading.module.download.universal;

public interface UniversalResInfoConverter<T> {
    UniversalResDownloadInfo convert(T t);
}
