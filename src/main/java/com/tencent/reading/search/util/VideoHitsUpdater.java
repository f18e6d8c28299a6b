/*
 * Refreshes display data on video items: a relative time from each timestamp, and play counts from
 * matching media ids.
 */
package com.tencent.reading.search.util;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssMediaId;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

public class VideoHitsUpdater {
    public static void applyVideoHits(List<Item> itemList, RssMediaId[] mMediaIds) {
        if (mMediaIds == null || itemList == null) {
            return;
        }
        for (Item item : itemList) {
            try {
                // Timestamps are multiplied by 1000 before formatting; an unparsable one is
                // printed, and that item keeps its old display time.
                item.setTimeToDisplay(StringUtils2.formatTimeAgoShort(Long.parseLong(item.getTimestamp()) * 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // For each media id, only the first item with a matching vid gets its play count.
        for (RssMediaId mid : mMediaIds) {
            for (Item item : itemList) {
                if (item.getVideo_channel().getVideo().getVid().equals(mid.getVid())) {
                    item.setVideo_hits(mid.getPlaycount());
                    break;
                }
            }
        }
    }
}
