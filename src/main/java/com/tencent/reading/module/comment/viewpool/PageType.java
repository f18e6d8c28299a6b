/*
 * Keys ProxyActivityPool uses to keep a separate pool per page kind.
 */
package com.tencent.reading.module.comment.viewpool;

public enum PageType {
    COMMENT_PAGE,
    CASCADE_PAGE,
    ANSWER_PAGE,
    VIDEO_DETAIL_TYPE,
    IMMERSIVE_COMMENT_TYPE,
    DETAIL_TOP
}
