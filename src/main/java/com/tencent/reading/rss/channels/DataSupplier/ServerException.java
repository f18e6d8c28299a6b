/*
 * Declares an unchecked exception, so callers need not declare or catch it; it has only the
 * default constructor.
 */
package com.tencent.reading.rss.channels.DataSupplier;

public class ServerException extends RuntimeException {
}
