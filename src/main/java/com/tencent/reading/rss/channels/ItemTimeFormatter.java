/*
 * Fills each item's time string with its showTime multiplied by 1000 and written as decimal text,
 * so a showTime of 1700 gives "1700000". Null items and items whose showTime is zero or less are
 * left untouched.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.TimeFilterPrefs;

import java.util.List;

public class ItemTimeFormatter {
    private static double ratio = 0.4;
    private static int limit = 2;
    private static String financeChannelId = "kb_news_finance";

    public static void formatShowTimes(List<Item> items) {
        if (items != null && items.size() > 0) {
            for (Item item : items) {
                if (item != null && item.showTime > 0L) {
                    if (item.getStick() == 1) {
                        // a pinned item shows its time only the first time
                        if (TimeFilterPrefs.isFiltered(item.getId())) {
                            item.setTimeStr("");
                            continue;
                        }
                        item.setTimeStr(String.valueOf(item.showTime * 1000L));
                        TimeFilterPrefs.markFiltered(item.getId());
                        continue;
                    }
                    item.setTimeStr(String.valueOf(item.showTime * 1000L));
                }
            }
        }
    }
}
