/*
 * Single-method contract that lets callers ask an object to refresh.
 */
package com.tencent.reading.ui.view;

/**
 * 可刷新对象
 *
 */
public interface Refreshable {
    void refresh();
}
