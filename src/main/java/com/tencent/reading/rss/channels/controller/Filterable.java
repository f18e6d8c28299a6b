/*
 * Clearable filter that answers whether a given news id is already present.
 */
package com.tencent.reading.rss.channels.controller;

public interface Filterable {
    void clear();

    boolean contains(String newsid);
}
