/*
 * Compares channel lists by their server ids and stores the default selected channel in shared
 * preferences. diffChannelIds builds ordered id sets through toServerIdSet and joins them with
 * StringFormatUtils, while equalArrays and toServerIds give a plain array form for equality
 * checks. When the stored default selection is unset or empty, the caller's default is returned.
 */
package com.tencent.reading.rss.channels.util;

import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ChannelListUtil {
    /**
     * Returns { all old ids, ids removed from the old list, ids added in the new list }, each joined by sep.
     */
    public static String[] diffChannelIds(List<Channel> newChannels, List<Channel> oldChannels, char sep) {
        // All three slots start as empty strings, so with a null or empty new list only slot 0 is
        // filled. Example with sep ',': old [a,b] and new [b,c] give {"a,b", "a", "c"}.
        String[] result = new String[]{"", "", ""};
        // LinkedHashSet keeps list order and drops duplicate ids, so each id appears once in the
        // joined output.
        Set<CharSequence> oldIds = toServerIdSet(oldChannels);
        result[0] = StringFormatUtils.joinSequences(oldIds, sep);
        if (!CollectionUtils.isEmpty(newChannels)) {
            Set<CharSequence> newIds = toServerIdSet(newChannels);
            List<CharSequence> removeList = new LinkedList();
            List<CharSequence> addList = new LinkedList();
            for (CharSequence id : newIds) {
                if (!oldIds.contains(id)) {
                    addList.add(id);
                }
            }
            for (CharSequence id : oldIds) {
                if (!newIds.contains(id)) {
                    removeList.add(id);
                }
            }
            result[1] = StringFormatUtils.joinSequences(removeList, sep);
            result[2] = StringFormatUtils.joinSequences(addList, sep);
        }
        return result;
    }

    public static boolean equalArrays(String[] array1, String[] array2) {
        // The same reference, including both being null, counts as equal; otherwise lengths must
        // match and elements are compared pairwise with equals, in order.
        if (array1 == array2) {
            return true;
        }
        if (array1 == null || array2 == null || array1.length != array2.length) {
            return false;
        }
        for (int i = 0; i < array1.length; i++) {
            if (!array1[i].equals(array2[i])) {
                return false;
            }
        }
        return true;
    }

    public static String[] toServerIds(List<Channel> list) {
        // A null list yields an empty array rather than null.
        String[] ids = new String[(list == null ? 0 : list.size())];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Channel) list.get(i)).getServerId();
        }
        return ids;
    }

    private static Set<CharSequence> toServerIdSet(List<Channel> list) {
        Set<CharSequence> result = new LinkedHashSet();
        if (!CollectionUtils.isEmpty(list)) {
            for (Channel item : list) {
                result.add(item.getServerId());
            }
        }
        return result;
    }

    public static String getDefaultSelected(String defaultString) {
        String selected = AppSharedPrefs.getString("SP_DEFAULT_SELECTED");
        UploadLogManager.debug("ChannelsUtil", "ChannelsDatasManager.getDefaultSelected: " + selected);
        // TextUtils.isEmpty treats both null and "" as unset.
        return !TextUtils.isEmpty(selected) ? selected : defaultString;
    }

    public static void setDefaultSelected(String selected) {
        AppSharedPrefs.setString("SP_DEFAULT_SELECTED", selected);
    }
}
