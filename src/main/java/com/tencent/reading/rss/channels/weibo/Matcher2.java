/*
 * Single-method predicate for testing an object of any type.
 */
package com.tencent.reading.rss.channels.weibo;

/**
 * 简单的匹配接口
 */

public interface Matcher2<T> {
    boolean matches(T object);
}
