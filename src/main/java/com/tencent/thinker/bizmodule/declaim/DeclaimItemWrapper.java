/*
 * Wraps declaim items with list-row state: whether each item matches the current id, a play flag,
 * and an estimated mm:ss reading time.
 */
package com.tencent.thinker.bizmodule.declaim;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeclaimItemWrapper {

    public DeclaimDO data;
    public boolean selected;
    public String duration;
    public boolean shouldPlay;

    public static ArrayList<DeclaimItemWrapper> wrapList(List<DeclaimDO> list, String currentId, boolean shouldPlay) {
        ArrayList<DeclaimItemWrapper> wrappers = new ArrayList<>();
        // Null or empty input returns a new empty list rather than null.
        if (list == null || list.size() == 0) {
            return wrappers;
        }
        for (DeclaimDO declaimDO : list) {
            DeclaimItemWrapper wrapper = wrap(declaimDO, currentId, shouldPlay);
            wrappers.add(wrapper);
        }
        return wrappers;
    }

    public static DeclaimItemWrapper wrap(DeclaimDO item, String currentId, boolean shouldPlay) {
        DeclaimItemWrapper wrapper = new DeclaimItemWrapper();
        wrapper.data = item;
        // A null currentId never matches, since String.equals(null) returns false.
        wrapper.selected = item.declaimItem.getId().equals(currentId);
        wrapper.duration = formatDuration(item);
        // Every wrapper in one wrapList call gets the same shouldPlay value.
        wrapper.shouldPlay = shouldPlay;
        return wrapper;
    }

    public static String formatDuration(DeclaimDO item) {
        String title = item.declaimItem.getTitle();
        String body = item.declaimItem.getNewscontent();
        long totalLength = title.length() + body.length();
        // Estimates 0.197 seconds per character of title plus body, truncated to whole seconds.
        // For example, 600 characters give 118 seconds, which is formatted as 01:58.
        long seconds = (long) ((float) totalLength * 0.197f);
        long minutesPart = seconds / 60;
        long secondsPart = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minutesPart, secondsPart);
    }
}
