/*
 * Serializable type holding only a version id, with no fields or behavior.
 */
package com.tencent.reading.model.pojo.rss;

import java.io.Serializable;

/**
 * 订阅列表的一组 id 与文章
 */
public class RssIdsAndItems implements Serializable {
    private static final long serialVersionUID = 26983426172715L;
}
