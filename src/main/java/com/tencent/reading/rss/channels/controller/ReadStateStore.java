/*
 * Declares lookups and removal by item id, a read check by list position, and clearing.
 */
package com.tencent.reading.rss.channels.controller;

public interface ReadStateStore {

    boolean hasItem(String itemId);

    void removeItem(String id);

    boolean isItemRead(int position);

    void clear();
}
