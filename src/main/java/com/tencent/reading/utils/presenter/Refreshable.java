/*
 * Contract for components whose data callers can reload on demand.
 */
package com.tencent.reading.utils.presenter;

/**
 * 可以手动刷新数据的
 */
public interface Refreshable {

    void refresh();

}
