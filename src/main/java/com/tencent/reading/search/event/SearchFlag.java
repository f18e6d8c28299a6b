/*
 * Holds one public boolean flag, set at construction and writable afterwards.
 */
package com.tencent.reading.search.event;

public class SearchFlag {
    public boolean enabled;

    public SearchFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
