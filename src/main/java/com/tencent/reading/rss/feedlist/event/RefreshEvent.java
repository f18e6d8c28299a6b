package com.tencent.reading.rss.feedlist.event;

import com.tencent.reading.rss.feedlist.entry.KeyedValue;

/**
 * Tells the visible rows that the item whose id is the key was refreshed (read): its row puts
 * its title back to the default text colour.
 */
public class RefreshEvent extends KeyedValue {

    public RefreshEvent(String key) {
        super(key);
    }
}
