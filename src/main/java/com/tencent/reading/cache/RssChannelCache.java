/*
 * Keeps one owner's subscribed channels as a map keyed by channel id, plus four pending-change key
 * sets (added, deleted, starred, unstarred), and persists them to two per-owner files under the
 * root storage directory. The constructor and switchUser call load, which parses the change string
 * through parseSyncParams and merges the serialized channel map into memory. replaceAll and
 * updateSubscriptions edit the map, while saveAsync snapshots the state and writes both files on a
 * background task. commitChanges clears the change sets and writes the resulting empty change
 * string on the calling thread.
 */
package com.tencent.reading.cache;

import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 缓存频道列表信息
 */
public class RssChannelCache {
    /**
     * Every part is optional, so the pattern matches any input, even an empty one, at index zero.
     * Groups 2, 5, 8 and 11 hold the add, del, star and unstar lists. For "add=1,2&star=5", group
     * 2 is "1,2", group 5 is empty, group 8 is "5" and group 11 is empty. Only digits and commas
     * are accepted, so a key with other characters ends the match and any later sections are not
     * read.
     */
    private static final Pattern syncPattern = Pattern.compile("(add=)?(([0-9]*,?)*)&?(del=)?(([0-9]*,?)*)&?(star=)?(([0-9]*,?)*)&?(unstar=)?(([0-9]*,?)*)");
    /**
     * The change-string file is this prefix followed by the owner key; the serialized channel map
     * uses the second prefix with the same key.
     */
    private static final String cachePrefix = StoragePaths.ROOT_DIR + "rss2_";
    private static final String newCachePrefix = StoragePaths.ROOT_DIR + "rss_chs2_new_";
    /**
     * Keys come from chlid, from om_chlid when chlid is "88888", or from a follow key built from
     * coral uid and uin.
     */
    private HashMap<String, RssCatListItem> channels;            // id -> 各属性
    private String ownerKey = null;
    private int syncMode = 0;
    /**
     * Values are channel objects when switchUser fills this map and null when parseKeysInto does,
     * so only the key set is reliable.
     */
    private HashMap<String, RssCatListItem> addedChannels = new HashMap<String, RssCatListItem>();
    private HashMap<String, RssCatListItem> deletedChannels = new HashMap<String, RssCatListItem>();    // id -> null
    private HashMap<String, Object> starredChannels = new HashMap<String, Object>();    // id -> null
    private HashMap<String, Object> unstarredChannels = new HashMap<String, Object>();    // id -> null

    /**
     * @param key - id
     * @param mode - 同步模式
     */
    public RssChannelCache(String key, int mode) {
        ownerKey = key;
        syncMode = mode;
        // The change maps are created at field declaration, so they exist before load parses into
        // them.
        load();
    }

    /**
     * 重新分配channels --> parseSyncParams()   readChannelsFromDisk()
     */
    @SuppressWarnings("unchecked")
    private void load() {
        // An empty or null owner key skips both file reads, leaving the change sets untouched and
        // adding nothing from disk.
        boolean isLoggedIn = ownerKey != null && ownerKey.length() > 0;
        String params = isLoggedIn ? FileUtil.readString(cachePrefix + ownerKey) : "";
        parseSyncParams(params);

        HashMap<String, RssCatListItem> map = readChannelsFromDisk();        // 新的 id -> 属性

        // channels is null only on the first load; a reload from switchUser keeps the current
        // entries and lets the disk map overwrite any entry with the same id.
        if (channels == null) {
            channels = new HashMap<String, RssCatListItem>();
        }
        if (null != map)
            channels.putAll(map);
        // An empty map resets the stored channel version to "0".
        if (channels.isEmpty()) {
            AppSharedPrefs.setRssChannelVersion("0");
        }
        logState("onCreate");
    }

    /**
     * switchUser with changes in UserRssChannelRecord.
     */
    public void switchUser(String tokId) {
        // ownerKey may be null here. Passing the same key does nothing.
        if (!TextUtils.equals(ownerKey, tokId)) {
            // Resetting syncMode, ownerKey and the change sets must come before the copy below and
            // before load, so the new owner's saved keys are merged on top of the copied ones
            // rather than wiped.
            syncMode = 1;
            ownerKey = tokId;
            addedChannels.clear();
            deletedChannels.clear();
            starredChannels.clear();
            unstarredChannels.clear();
            // Every channel held before the switch becomes a pending add for the new owner, and
            // starred ones become pending stars.
            for (String channelKey : channels.keySet()) {
                addedChannels.put(channelKey, channels.get(channelKey));
            }
            for (RssCatListItem channel : channels.values()) {
                if (channel.isStar()) {
                    // The star set is keyed by getChlid, which can differ from the map key when
                    // chlid is "88888" or empty.
                    starredChannels.put(channel.getChlid(), null);
                }
            }
            // load parses the new owner's change file into the same sets and merges that owner's
            // saved channels, then saveAsync writes the combined result.
            load();
            saveAsync();
            AppSharedPrefs.setRssChannelVersion("0");
        }
    }

    /**
     * resetForUser with no changes in UserRssChannelRecord.
     */
    public void resetForUser(String tokId) {
        if (!TextUtils.equals(ownerKey, tokId)) {
            syncMode = 0;
            ownerKey = tokId;
            // Unlike switchUser, nothing is carried over or read from disk for the new owner.
            clearAll();
        }
    }

    /**
     * 保存  channels到记录中
     */
    public void saveAsync() {
        // The task writes the change sets, channels and ownerKey as they were when it was queued.
        boolean isLoggedIn = ownerKey != null && ownerKey.length() > 0;
        if (isLoggedIn) {
            // Key, change string and map copy are taken on the caller's thread, so later edits do
            // not alter what the task writes.
            final String key = ownerKey;
            final String params = buildSyncParams();
            final HashMap<String, RssCatListItem> snapshot = new HashMap<String, RssCatListItem>(channels);
            TaskExecutor.execute(new NamedTask("UserrssChannelRecord_save") {
                @Override
                public void run() {
                    FileUtil.writeString(cachePrefix + key, params, false);
                    writeChannelsToDisk(key, snapshot);
                }
            }, 1);
        }
    }

    /**
     * 更新channels
     */
    public void replaceAll(List<RssCatListItem> chlinfo, boolean bAll) {
        // With bAll false, pending changes survive, and only the channel map is rebuilt from the
        // list.
        if (bAll) {
            // 清空所有状态
            clearAll();
        } else {
            // 只清空channels
            channels.clear();
        }
        String chlid;
        if (null != chlinfo)
            for (RssCatListItem chl : chlinfo) {
                chlid = chl.getChlid();
                // The same id derivation is used by hasDifferentChannels, so its lookups match the
                // keys stored here. When two items resolve to the same id, the later one wins.
                if ("88888".equals(chlid))
                    chlid = chl.getOm_chlid();

                if (StringFormatUtils.isEmpty(chlid)) {
                    String uid = chl.getCoral_uid();
                    String uin = chl.getCoral_uin();
                    chlid = RssMediaDataManager.getInstance().getUserFollowKey(uid, uin);
                }

                channels.put(chlid, chl);
            }
        saveAsync();
    }

    /**
     * 查看  变更没
     */
    public boolean hasChanges() {
        return addedChannels.size() > 0 || deletedChannels.size() > 0 ||
                starredChannels.size() > 0 || unstarredChannels.size() > 0;
    }

    /**
     * 同步并保存
     */
    public boolean commitChanges() {
        // Clearing before buildSyncParams means the string written is empty, which wipes the
        // pending changes on disk. The channel map file is not rewritten here.
        boolean changed = hasChanges();
        if (changed) {
            addedChannels.clear();
            deletedChannels.clear();
            starredChannels.clear();
            unstarredChannels.clear();

            FileUtil.writeString(cachePrefix + ownerKey, buildSyncParams(), false);
        }
        return changed;
    }

    /**
     * 清空所有状态
     */
    private void clearAll() {
        channels.clear();
        addedChannels.clear();
        deletedChannels.clear();
        starredChannels.clear();
        unstarredChannels.clear();
    }

    /**
     * 更新channels，为用户订阅栏目.
     *
     * @return true表示有改动
     */
    public boolean updateSubscriptions(SubOperation op, List<RssCatListItem> updatedChlInfoList) {
        // The result only reports whether the list was non-empty; it is true for any non-empty
        // list, whatever op is and whether the map actually changed.
        boolean changed = true;

        if (!CollectionUtils.isEmpty(updatedChlInfoList)) {
            if (op == SubOperation.ADD) {
                for (RssCatListItem chl : updatedChlInfoList) {
                    // Non-personal items and items missing coral uid or uin are keyed by the real
                    // media id; the rest use the follow key.
                    if (!chl.getIsPersonal() || StringFormatUtils.isEmpty(chl.getCoral_uid()) || StringFormatUtils.isEmpty(chl.getCoral_uin())) {
                        channels.put(chl.getRealMediaId(), chl);
                    } else {
                        channels.put(RssMediaDataManager.getInstance().getUserFollowKey(chl.getCoral_uid(), chl.getCoral_uin()), chl);
                    }
                }
            } else if (op == SubOperation.DELETE) {
                for (RssCatListItem chl : updatedChlInfoList) {
                    if (!chl.getIsPersonal() || StringFormatUtils.isEmpty(chl.getCoral_uid()) || StringFormatUtils.isEmpty(chl.getCoral_uin())) {
                        channels.remove(chl.getRealMediaId());
                    } else {
                        channels.remove(RssMediaDataManager.getInstance().getUserFollowKey(chl.getCoral_uid(), chl.getCoral_uin()));
                    }
                }
            }

            boolean isLoggedIn = ownerKey != null && ownerKey.length() > 0;
            if (isLoggedIn) {
                final String key = ownerKey;
                // Only the channel map file is written; the change sets and their file are left as
                // they are.
                final HashMap<String, RssCatListItem> snapshot = new HashMap<String, RssCatListItem>(channels);
                TaskExecutor.execute(new NamedTask("UserrssChannelRecord_save") {
                    @Override
                    public void run() {
                        writeChannelsToDisk(key, snapshot);
                    }
                }, 1);
            }
        } else {
            changed = false;
        }
        return changed;
    }

    public String getEncodedUserKey() {
        return StringFormatUtils.nullToEmpty(ownerKey);
    }

    public boolean matchesUserKey(String decodedUserKey) {
        // True only when the stored owner key equals the MD5 of the argument; a null owner key
        // compares as the empty string.
        return getEncodedUserKey().equals(StringFormatUtils.md5(decodedUserKey));
    }

    public Set<String> getChannelKeys() {
        // This is the live key-set view of the HashMap, so removing through it removes channels.
        return channels.keySet();
    }

    public String getAllKeysString() {
        return joinKeys(channels.keySet());
    }

    public String getAddedKeysString() {
        return joinKeys(addedChannels.keySet());
    }

    public String getDeletedKeysString() {
        return joinKeys(deletedChannels.keySet());
    }

    public String getStarredKeysString() {
        return joinKeys(starredChannels.keySet());
    }

    public String getUnstarredKeysString() {
        return joinKeys(unstarredChannels.keySet());
    }

    public boolean containsChannel(String channelKey) {
        return channels.containsKey(channelKey);
    }


    /**
     * @return 关注状态，不在列表中为0，状态为0时按1返回
     */
    public int getFollowState2(String channelKey) {
        // Example: an absent key gives 0, a stored state of 0 gives 1, and a stored state of 2
        // gives 2.
        RssCatListItem chlSub = channels.get(channelKey);
        int followState = 0;
        if (chlSub != null) {
            followState = chlSub.getFollowState();
            if (followState == 0) {
                followState = 1;
            }
        }
        return followState;
    }

    /**
     * 检测是否相同
     */
    public boolean hasDifferentChannels(List<RssCatListItem> chlinfo) {
        // A null or empty list differs only when the cache holds channels.
        if (chlinfo == null || chlinfo.size() == 0) {
            return channels.size() != 0;
        }
        // Equal sizes are required before the per-item check, which then needs each item's id
        // present with the same star flag and follow state.
        if (channels.size() != chlinfo.size()) {
            return true;
        }
        for (RssCatListItem chl : chlinfo) {
            String chlid = chl.getChlid();
            if ("88888".equals(chlid))
                chlid = chl.getOm_chlid();

            if (StringFormatUtils.isEmpty(chlid)) {
                String uid = chl.getCoral_uid();
                String uin = chl.getCoral_uin();
                chlid = RssMediaDataManager.getInstance().getUserFollowKey(uid, uin);
            }
            // The containsKey check also guarantees that the get on the follow-state comparison
            // below is not null.
            if (channels.containsKey(chlid) && channels.get(chlid).isStar() == chl.isStar()) {
            } else {
                return true;
            }
            if (!(chl.getFollowState() == channels.get(chlid).getFollowState())) {
                return true;
            }
        }

        return false;
    }

    private String joinKeys(Set<String> keys) {
        // An empty set yields null, so buildSyncParams checks each size before joining, and
        // logState prints "null" for empty sets.
        return keys == null || keys.size() == 0 ? null : StringFormatUtils.stripBrackets(keys);
    }

    /**
     * 变更频道的数目并输出
     */
    private String buildSyncParams() {
        // Sections come in the order add, del, star, unstar, with "&" only between non-empty ones.
        // Added and starred keys alone give "add=<keys>&star=<keys>", the layout syncPattern reads
        // back.
        StringBuilder sb = new StringBuilder();
        if (addedChannels.size() > 0) {
            sb.append("add=").append(getAddedKeysString());
            if (deletedChannels.size() > 0 || starredChannels.size() > 0 || unstarredChannels.size() > 0) {
                sb.append("&");
            }
        }
        if (deletedChannels.size() > 0) {
            sb.append("del=").append(getDeletedKeysString());
            if (starredChannels.size() > 0 || unstarredChannels.size() > 0) {
                sb.append("&");
            }
        }
        if (starredChannels.size() > 0) {
            sb.append("star=").append(getStarredKeysString());
            if (unstarredChannels.size() > 0) {
                sb.append("&");
            }
        }
        if (unstarredChannels.size() > 0) {
            sb.append("unstar=").append(getUnstarredKeysString());
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private void parseSyncParams(String params) {
        // find always succeeds here because every part of the pattern is optional. A group that
        // did not take part returns null, which parseKeysInto skips.
        Matcher m = syncPattern.matcher(params);
        if (m.find()) {
            String add = m.group(2);
            parseKeysInto(addedChannels, add);
            String del = m.group(5);
            parseKeysInto(deletedChannels, del);
            String star = m.group(8);
            parseKeysInto(starredChannels, star);
            String unstar = m.group(11);
            parseKeysInto(unstarredChannels, unstar);
        }
    }

    private void parseKeysInto(HashMap<String, ?> map, String keyStr) {
        if (keyStr != null && keyStr.length() != 0) {
            // String.split drops trailing empty strings, so "1,2," yields only 1 and 2. Duplicate
            // keys collapse into one map entry.
            String[] keys = keyStr.split(",");
            for (int i = 0; i < keys.length; i++) {
                map.put(keys[i], null);
            }
        }
    }

    /**
     * 将channels各内容写到缓存空间
     * @return 是否成功
     */
    private boolean writeChannelsToDisk(String key, HashMap<String, RssCatListItem> channelMap) {
        // With no key, nothing is written and the result still reports success.
        boolean isLoggedIn = key != null && key.length() > 0;
        if (isLoggedIn)
            try {
                String strChannelMap = FileUtil.serializeToString(channelMap);
                return FileUtil.writeString(newCachePrefix + key, strChannelMap, false);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        else return true;
    }

    /**
     * @return 读取新的  id -> 属性
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, RssCatListItem> readChannelsFromDisk() {
        boolean isLoggedIn = ownerKey != null && ownerKey.length() > 0;
        if (isLoggedIn)
            try {
                String strChannelMap = FileUtil.readString(newCachePrefix + ownerKey);
                // A file that does not deserialize to a HashMap throws a ClassCastException, which
                // is caught, so the method returns null.
                return (HashMap<String, RssCatListItem>) FileUtil.deserializeFromString(strChannelMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * 将list中频道全内容读取到list中再返回
     */
    public List<RssCatListItem> getChannelList() {
        // Only channels with a non-empty name are returned. An item whose getChlname throws, such
        // as a null entry, is removed too.
        ArrayList<RssCatListItem> chlList = null;
        if (channels != null) {
            Collection<RssCatListItem> values = channels.values();
            chlList = new ArrayList<RssCatListItem>(values);
        } else {
            chlList = new ArrayList<RssCatListItem>();
        }
        for (int i = 0; i < chlList.size(); i++) {
            RssCatListItem item = chlList.get(i);
            try {
                if (TextUtils.isEmpty(item.getChlname())) {
                    chlList.remove(i);
                    // Stepping back keeps the scan on the element that shifted into slot i.
                    // Example: with names [a, "", b], removing index 1 moves b to index 1, which
                    // is checked next.
                    i--;
                }
            } catch (Exception e) {
                chlList.remove(i);
                i--;
            }
        }
        return chlList;
    }

    public void logState(String desc) {
        // channels.size() is read directly, so this must only run after load has created the map.
        UploadLogManager.debug("RssMediaSync", desc + "----id = " + ownerKey +
                "\nall (" + channels.size() + ") = " + getAllKeysString() +
                "\nadd (" + addedChannels.size() + ") = " + getAddedKeysString() +
                "\ndel (" + deletedChannels.size() + ") = " + getDeletedKeysString() +
                "\nstar (" + starredChannels.size() + ") = " + getStarredKeysString() +
                "\nunstar (" + unstarredChannels.size() + ") = " + getUnstarredKeysString());
    }
}
