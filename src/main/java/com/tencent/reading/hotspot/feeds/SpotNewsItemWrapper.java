/*
 * A serializable holder that pairs each feed Item with the icon URL and display title that
 * SpotItemUtils derives from it. The adapter uses it as the data for its tiles.
 */
package com.tencent.reading.hotspot.feeds;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpotNewsItemWrapper implements Serializable {
    private static final long serialVersionUID = -3104891337557948827L;
    public String iconUrl;
    public String text;
    public Item item;

    private boolean isLegal() {
        return true;
    }

    /**
     * Order follows the input array. A null array returns an empty, mutable list, and null
     * elements are passed to SpotItemUtils unchanged.
     */
    public static List<SpotNewsItemWrapper> wrap(Item[] items) {
        List<SpotNewsItemWrapper> ret = new ArrayList<>();
        if (items == null) {
            return ret;
        }
        for (Item item : items) {
            SpotNewsItemWrapper wrapper = new SpotNewsItemWrapper();
            wrapper.iconUrl = SpotItemUtils.getHotTagIcon(item);
            wrapper.text = SpotItemUtils.getDisplayTitle(item);
            wrapper.item = item;
            if (wrapper.isLegal()) {
                ret.add(wrapper);
            }
        }
        return ret;
    }
}
