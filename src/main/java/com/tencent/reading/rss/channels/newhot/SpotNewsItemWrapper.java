/*
 * Pairs each Item with the icon URL and text that SpotNewsItemHelper extracts from it, keeping
 * only entries with text.
 */
package com.tencent.reading.rss.channels.newhot;

import android.text.TextUtils;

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
        return !TextUtils.isEmpty(text);
    }

    /**
     * A null array gives an empty list, never null; items with null or empty text are dropped, so
     * three items with one blank text give two wrappers.
     */
    public static List<SpotNewsItemWrapper> wrap(Item[] items) {
        List<SpotNewsItemWrapper> itemList = new ArrayList<>();

        if (items == null) {
            return itemList;
        }

        for (Item i : items) {
            SpotNewsItemWrapper item = new SpotNewsItemWrapper();

            item.iconUrl = SpotNewsItemHelper.getIconUrl(i);
            item.text = SpotNewsItemHelper.getText(i);
            item.item = i;

            if (item.isLegal()) {
                itemList.add(item);
            }
        }

        return itemList;
    }
}
