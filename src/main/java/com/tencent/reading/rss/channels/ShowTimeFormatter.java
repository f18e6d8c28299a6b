/*
 * Sets each item's time string to its showTime times 1000, skipping null items and those with a
 * showTime of zero or less. A stuck item shows its time only on its first pass: its id is then
 * recorded in TimeFilterPrefs, and later passes set an empty string until that store is cleared.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.TimeFilterPrefs;

import java.util.List;

public class ShowTimeFormatter {
    private static double ratio = 0.4;
    private static int count = 2;
    private static String financeChannelId = "kb_news_finance";

    public static void formatShowTimes(List<Item> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        for (Item item : items) {
            if (item != null) {
                if (item.showTime > 0) {
                    if (item.getStick() == 1) {
                        // 置顶
                        if (!TimeFilterPrefs.isFiltered(item.getId())) {
                            item.setTimeStr(String.valueOf(item.showTime * 1000));
                            TimeFilterPrefs.markFiltered(item.getId());
                        } else {
                            item.setTimeStr("");
                        }
                    } else {
                        item.setTimeStr(String.valueOf(item.showTime * 1000));
                    }
                }
            }
        }

    }
}
