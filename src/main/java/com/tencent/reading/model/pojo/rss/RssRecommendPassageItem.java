/*
 * Serializable type holding only a version id, with no fields and no behavior.
 */
package com.tencent.reading.model.pojo.rss;

import java.io.Serializable;

/**
 * 订阅推荐增删的一篇文章
 */
public class RssRecommendPassageItem implements Serializable {
    private static final long serialVersionUID = 6523401180357816473L;
}
