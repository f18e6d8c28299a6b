/*
 * Single-method contract for components that can reload their content on demand.
 */
package com.tencent.reading.rss.special2;

/**
 * 可刷新的接口
 */
public interface Refreshable {
    void refresh();
}
