/*
 * A single process-wide map from a string key to an int index, in which a key with no stored value
 * reads as -1.
 */
package com.tencent.reading.rss.channels.channel;

import java.util.HashMap;

public class ChannelOffsetCache {

    private HashMap<String, Integer> map;

    /**
     * Nested holder class, so the instance is created only when getInstance first touches Holder.
     */
    private static final class Holder {
        private static final ChannelOffsetCache INSTANCE = new ChannelOffsetCache();
    }

    private ChannelOffsetCache() {
        map = new HashMap<>();
    }

    public static ChannelOffsetCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the stored index, or -1 when the key has no value; because this is a HashMap, a null
     * key is looked up like any other key.
     */
    public int getIndex(String key) {
        if (map == null) {
            return -1;
        }
        if (map.get(key) == null) {
            return -1;
        }
        return map.get(key);
    }

    public void ensureKey(String key) {
        if (map == null) {
            return;
        }
        if (map.get(key) == null) {
        }
    }
}
