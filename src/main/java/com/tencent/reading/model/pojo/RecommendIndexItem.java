/*
 * An empty Serializable type whose only member is its version id.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;

/**
 * 推荐索引里的一项
 */
public class RecommendIndexItem implements Serializable {
    private static final long serialVersionUID = 1251654206576L;
}
