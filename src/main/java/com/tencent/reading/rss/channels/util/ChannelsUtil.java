/*
 * Saves and restores the default selected channel id through ConfigPrefs, and compares channel
 * lists by server id. compareChannelLists collects each list's ids with getServerIds into
 * insertion-ordered sets. It returns the new list joined, plus the ids added and removed relative
 * to the old list. areArraysEqual and toServerIdArray work on plain id arrays.
 */
package com.tencent.reading.rss.channels.util;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ChannelsUtil {
    /**
     * 获取默认的唯一 ID
     */
    public static String getDefaultSelected(String defaultSelected) {
        String result = ConfigPrefs.getConfigString("SP_DEFAULT_SELECTED");
        LogUploader.logDebug("ChannelsUtil", "ChannelsDatasManager.getDefaultSelected: " + result);
        // An empty or unset stored value falls back to the caller's default.
        return TextUtils.isEmpty(result) ? defaultSelected : result;
    }

    private static Set<CharSequence> getServerIds(List<Channel> list) {
        // The LinkedHashSet keeps first-seen order and drops repeated server ids; a null or empty
        // list gives an empty set.
        Set<CharSequence> serverIds = new LinkedHashSet<>();
        if (!ListUtils.isEmpty(list)) {
            for (Channel item : list) {
                serverIds.add(item.getServerId());
            }
        }
        return serverIds;
    }


    /**
     * 保存默认唯一 ID
     */
    public static void saveDefaultSelected(String defaultSelected) {
        ConfigPrefs.setConfigString("SP_DEFAULT_SELECTED", defaultSelected);
    }


    /**
     * The same reference, including both null, counts as equal; otherwise lengths and then
     * elements are compared in order, so [a,b] and [b,a] differ.
     */
    public static boolean areArraysEqual(String[] aStr, String[] bStr) {
        if (aStr == bStr) {
            return true;
        }
        if (aStr == null || bStr == null) {
            return false;
        }
        int aLen = aStr.length;
        if (aLen != bStr.length) {
            return false;
        }
        for (int i = 0; i < aLen; i++) {
            if (!aStr[i].equals(bStr[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 把频道列表转为频道 id 字符串数组
     */
    public static String[] toServerIdArray(List<Channel> data) {
        // A null list yields an empty array rather than null.
        int length = data == null ? 0 : data.size();
        String[] ids = new String[length];
        for (int i = 0; i < length; i++) {
            ids[i] = data.get(i).getServerId();
        }
        return ids;
    }

    /**
     * 比较新旧用户订阅的频道列表，返回
     * 0：用户订阅频道后新列表
     * 1：比用户旧列表多了哪些频道
     * 2：比用户旧列表少了哪些频道
     * 三个字符串，以 separator 分隔
     *
     * @param destLocalList List 旧
     * @param destUserList  List 新
     * @param separator     char 分隔符
     */
    public static String[] compareChannelLists(List<Channel> destLocalList, List<Channel> destUserList, char separator) {
        // Example with separator ',': old ids [a,b,c] and new ids [b,d] give ["b,d", "d", "a,c"].
        // When the old list is null or empty, slots 1 and 2 stay "" even if the new list has ids.
        String[] rets = {"", "", ""};

        Set<CharSequence> serverIds = getServerIds(destUserList);
        rets[0] = StringUtils2.joinWithSeparator(serverIds, separator);

        if (!ListUtils.isEmpty(destLocalList)) {
            Set<CharSequence> serverIdsPast = getServerIds(destLocalList);
            List<CharSequence> serverIdsAdd = new LinkedList<>();
            List<CharSequence> serverIdsRemove = new LinkedList<>();
            for (CharSequence idOld : serverIdsPast) {
                if (!serverIds.contains(idOld)) {
                    serverIdsRemove.add(idOld);
                }
            }
            for (CharSequence idNew : serverIds) {
                if (!serverIdsPast.contains(idNew)) {
                    serverIdsAdd.add(idNew);
                }
            }
            rets[1] = StringUtils2.joinWithSeparator(serverIdsAdd, separator);
            rets[2] = StringUtils2.joinWithSeparator(serverIdsRemove, separator);
        }
        return rets;
    }
}
