/*
 * Marker subtype of DetailCallback that adds no methods of its own.
 */
package com.tencent.reading.module.detail;

public interface CommentDetailCallback extends DetailCallback {
}
