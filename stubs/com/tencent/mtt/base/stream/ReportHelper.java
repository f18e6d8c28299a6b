// Stand-in for outside code: the browser's stream (long-connection) library, written from its callers.
// It keeps one TCP socket to the configured host and port; each packet travels as a 4-byte big-endian
// length followed by its bytes (our framing; the real wire format is not in the tree).
package com.tencent.mtt.base.stream;

/** The library's report hook; the app implements it and nothing here calls into it. */
public interface ReportHelper {
}
