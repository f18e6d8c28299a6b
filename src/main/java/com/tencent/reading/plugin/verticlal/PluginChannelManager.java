/*
 * Process-wide enum singleton that caches content views per plugin id, then per content id, in
 * nested HashMaps. Callers add views one at a time, read back every non-null view for a plugin as
 * a new list, and drop a plugin's whole entry when finished.
 */
package com.tencent.reading.plugin.verticlal;

import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 缓存频道的每个contentView
 *
 */
public enum PluginChannelManager {
    INSTANCE;

    private HashMap<String, HashMap<String, DLChannelContentView>> mChannelContentViewMap = new HashMap<>();

    public void putChannelContentViewMap(String plugId, String id, DLChannelContentView contentView) {
        HashMap<String, DLChannelContentView> tempLists = mChannelContentViewMap.get(plugId);
        // An existing non-empty inner map is reused; a missing or empty one is replaced by a new
        // map. An existing id is overwritten.
        if (tempLists != null && tempLists.size() > 0) {
            tempLists.put(id, contentView);
        } else {
            tempLists = new HashMap<>();
            tempLists.put(id, contentView);
        }
        mChannelContentViewMap.put(plugId, tempLists);
    }

    public ArrayList<DLChannelContentView> getChannelContentView(String plugId) {
        // Returns a new list on each call, empty for an unknown plugin id; the order follows
        // HashMap iteration, not insertion, and null views are skipped.
        ArrayList<DLChannelContentView> tempLists = new ArrayList<>();
        HashMap<String, DLChannelContentView> tempMaps = mChannelContentViewMap.get(plugId);
        if (tempMaps != null && tempMaps.size() > 0) {
            Set<String> sets = tempMaps.keySet();
            for (String contentId : sets) {
                DLChannelContentView contentView = tempMaps.get(contentId);
                if (contentView != null) {
                    tempLists.add(contentView);
                }
            }
        }
        return tempLists;
    }

    /**
     * 清除该插件缓存的contentView
     */
    public void removeHashMapData(String plugId) {
        // Clears the inner map and then drops it; an unknown id does nothing.
        if (mChannelContentViewMap != null) {
            HashMap<String, DLChannelContentView> map = mChannelContentViewMap.get(plugId);
            if (map != null) {
                map.clear();
            }
            mChannelContentViewMap.remove(plugId);
        }
    }

}
