/*
 * Keeps one account's subscribed channels in memory, keyed by channel or follow key, together with
 * four pending-change key sets for add, delete, star and unstar. Construction reads both from
 * disk: the pending keys from a text file in the add=..&del=.. form, and the full map from an
 * encoded-object file, both named by the account key. replaceAll, switchAccount and applyOperation
 * change the maps and then write files on a thread pool. commitChanges clears the pending sets and
 * rewrites the pending file on the calling thread.
 */
package com.tencent.reading.subscription.sync;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.ds.media.MediaOpDbHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 记录一个账号已订阅的频道，以及等待同步的添加、删除、星标和取消星标变更
 */
public class RssChannelSyncRecord {

    // 待同步变更文件的路径前缀
    public static final String FILE_PREFIX = AppPaths.syncDir + "rss2_";

    // 全量订阅记录文件的路径前缀
    private static final String OLD_FILE_PREFIX = AppPaths.syncDir + "rss_chs2_new_";

    // 解析待同步变更文件内容的正则
    private static final Pattern SUBSCRIPTION_PATTERN = Pattern.compile(
            "(add=)?(([0-9]*,?)*)&?(del=)?(([0-9]*,?)*)&?(star=)?(([0-9]*,?)*)&?(unstar=)?(([0-9]*,?)*)"
    );

    // 所有已订阅的项目
    private HashMap<String, RssCatListItem> allItems;
    /**
     * The pending sets are used for their keys. Values are null for keys read from the pending
     * file or starred in switchAccount, and hold the item only when switchAccount copies allItems
     * into addedItems.
     */
    private HashMap<String, RssCatListItem> addedItems = new HashMap<>();
    private HashMap<String, RssCatListItem> deletedItems = new HashMap<>();
    private int syncState;
    /**
     * Used as the file name suffix; a null or empty key skips every file read and write.
     * isCurrentAccount compares it with the md5 of an account name.
     */
    public String accountKey;

    private HashMap<String, Object> starredItems = new HashMap<>();

    private HashMap<String, Object> unstarredItems = new HashMap<>();

    public RssChannelSyncRecord(String accountKey, int syncState) {
        this.accountKey = accountKey;
        this.syncState = syncState;
        reloadRecords();
    }

    /**
     * A stored state other than 0 comes back unchanged, e.g. 2 gives 2, so a stored 0 and a stored
     * 1 both read as 1.
     */
    public int getFollowState2(String key) {
        // 没有记录则返回0，记录的状态为0时返回1
        RssCatListItem item = allItems.get(key);
        if (item != null) {
            int followState = item.getFollowState();
            return followState == 0 ? 1 : followState;
        } else {
            return 0;
        }
    }

    // 从缓存中读数据，去掉没有频道名的项目
    public List<RssCatListItem> getChannelList() {
        // Works on a copy of the values, so removals leave allItems intact. An item whose name
        // getter throws is dropped as well.
        List<RssCatListItem> list = new ArrayList<>(
                allItems != null ? allItems.values() : new ArrayList<>()
        );
        for (int i = 0; i < list.size(); i++) {
            RssCatListItem item = list.get(i);
            try {
                if (TextUtils.isEmpty(item.getChlname())) {
                    list.remove(i);
                    // Stepping back re-reads index i, which now holds the element that shifted
                    // down after the removal.
                    i--;
                }
            } catch (Exception e) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    /**
     * Returns null when the key is empty or when reading or decoding fails; the caller then merges
     * nothing.
     */
    private HashMap<String, RssCatListItem> loadRecord() {
        HashMap<String, RssCatListItem> result = null;
        if (null != accountKey && accountKey.length() > 0) {
            try {
                String oldContent = FileUtil2.readFileUtf8(OLD_FILE_PREFIX + accountKey);
                result = (HashMap<String, RssCatListItem>) FileUtil2.decodeObject(oldContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Each comma-separated piece becomes a key with a null value, e.g. "12,34" adds "12" and "34".
     * Null or empty input adds nothing.
     */
    private void putKeys(HashMap<String, ?> iterator, String add) {
        if (null != add && add.length() != 0) {
            String[] addStrings = add.split(",");
            for (int i = 0; i < addStrings.length; i++) {
                iterator.put(addStrings[i], null);
            }
        }
    }

    /**
     * Returns null for an empty set, so logState prints null there. buildQueryString checks the
     * sizes first and never calls it with an empty set.
     */
    private String joinKeys(Set<String> items) {
        if (null == items || items.size() == 0) {
            return null;
        }
        return StringUtils2.joinCollection(items, ',');
    }

    /**
     * Merges rather than replaces: parsed keys are added to the pending sets and the stored map is
     * put over allItems. In switchAccount this keeps the previous account's entries, and stored
     * items win on equal keys.
     */
    private void reloadRecords() {
        String syncContent = accountKey != null && accountKey.length() > 0
                ? FileUtil2.readFileUtf8(FILE_PREFIX + accountKey)
                : "";
        parseChanges(syncContent);

        HashMap<String, RssCatListItem> rssCatListItems = loadRecord();
        // allItems is null only on the first call, which comes from the constructor.
        if (null == allItems) {
            allItems = new HashMap<>();
        }
        if (null != rssCatListItems) {
            allItems.putAll(rssCatListItems);
        }
        // 如果获取的列表为空，需要重置版本号
        if (allItems.isEmpty()) {
            ConfigPrefs.setRssChannelVersion("0");
        }
        logState("onCreate");
    }

    private void clearAll() {
        allItems.clear();
        addedItems.clear();
        deletedItems.clear();
        starredItems.clear();
        unstarredItems.clear();
    }

    /**
     * Groups 2, 5, 8 and 11 hold the id lists after each label. For example, "add=1,2&star=3"
     * gives added 1 and 2, nothing deleted, and starred 3.
     */
    private void parseChanges(String text) {
        // 从文件内容解析待同步的变更
        Matcher matcher = SUBSCRIPTION_PATTERN.matcher(text);
        // Every part of the pattern is optional, so find also succeeds with empty groups on empty
        // or unrelated text, and putKeys then adds nothing.
        if (matcher.find()) {
            String add = matcher.group(2);
            putKeys(addedItems, add);
            String del = matcher.group(5);
            putKeys(deletedItems, del);
            String star = matcher.group(8);
            putKeys(starredItems, star);
            String unstar = matcher.group(11);
            putKeys(unstarredItems, unstar);
        }
    }

    public String getEncodedKey() {
        return StringUtils2.nullToEmpty(accountKey);
    }

    public Set<String> getAllKeys() {
        return allItems.keySet();
    }

    /**
     * Writes the pending query string first and then the full record, in the same task. Nothing is
     * written for an empty key.
     */
    public void saveToDiskAsync() {
        if (null != accountKey && accountKey.length() > 0) {
            ThreadPoolHelper.execute(new NamedTask("UserrssChannelRecord_save") {
                @Override
                public void run() {
                    FileUtil2.writeString(FILE_PREFIX + accountKey, buildQueryString(), false);
                    saveRecord();
                }
            }, 1);
        }
    }

    /**
     * Only the full record is saved here. applyItems leaves the pending sets alone, so the pending
     * file needs no rewrite.
     */
    public void applyOperation(final SubOperation operation, List<RssCatListItem> items) {
        if (applyItems(operation, items)) {
            if (null != accountKey && accountKey.length() > 0) {
                ThreadPoolHelper.execute(new NamedTask("UserrssChannelRecord_save") {
                    @Override
                    public void run() {
                        saveRecord();
                    }
                }, 1);
            }
        }
    }

    // 切换账号：当前全部项目记为待添加，星标项目记为待加星标
    public void switchAccount(String newKey) {
        // accountKey must be non-null here, since equals is called on it.
        if (!accountKey.equals(newKey)) {
            syncState = 1;
            accountKey = newKey;
            addedItems.clear();
            deletedItems.clear();
            starredItems.clear();
            unstarredItems.clear();
            // Copies every current entry into addedItems so the new account receives them, and
            // marks starred items by their chlid.
            Set<String> keys = allItems.keySet();
            for (String key : keys) {
                addedItems.put(key, allItems.get(key));
            }
            Collection<RssCatListItem> items = allItems.values();
            for (RssCatListItem entry : items) {
                if (entry.isStar()) {
                    starredItems.put(entry.getChlid(), null);
                }
            }
            // 从硬盘重新加载记录
            reloadRecords();
            // 保存到文件
            saveToDiskAsync();
            // This reset happens even when reloadRecords left items in the map, whereas
            // reloadRecords resets only when the map is empty.
            ConfigPrefs.setRssChannelVersion("0");
        }
    }

    /**
     * needClear also drops the pending sets; otherwise only allItems is rebuilt and pending
     * changes survive. A null list leaves an empty map, which is still written to disk.
     */
    public void replaceAll(List<RssCatListItem> items, boolean needClear) {
        if (needClear) {
            clearAll();
        } else {
            allItems.clear();
        }
        if (items != null) {
            for (RssCatListItem item : items) {
                String key = item.getChlid();
                // Items whose chlid is "88888" are keyed by om_chlid. Items still without a key
                // use the follow key built from their coral uid and uin. isDifferent derives keys
                // the same way.
                if ("88888".equals(key)) {
                    key = item.getOm_chlid();
                }
                if (StringUtils2.isEmpty(key)) {
                    String mCorAlUid = item.getCoral_uid();
                    String mCoralUin = item.getCoral_uin();
                    key = RssMediaDataManager.getInstance().getUserFollowKey(mCorAlUid, mCoralUin);
                }
                allItems.put(key, item);
            }
        }
        saveToDiskAsync();
    }

    public boolean hasPendingChanges() {
        // 任一待同步集合非空
        boolean pendings = addedItems.size() > 0
                || deletedItems.size() > 0
                || starredItems.size() > 0
                || unstarredItems.size() > 0;
        return pendings;
    }

    /**
     * ADD and DELETE key each item by getRealMediaId, or by the follow key when the item is
     * personal and has both a coral uid and uin. Each change is then recorded in MediaOpDbHelper
     * as "add" or "del" with the item's JSON. The result is true for any non-empty list, whatever
     * the operation.
     */
    public boolean applyItems(final SubOperation operation, List<RssCatListItem> items) {
        boolean applied = false;
        if (!ListUtils.isEmpty(items)) {
            if (operation == SubOperation.ADD) {
                for (RssCatListItem item : items) {
                    String followKey = item.getRealMediaId();
                    if (item.getIsPersonal() && !StringUtils2.isEmpty(item.getCoral_uid())
                            && !StringUtils2.isEmpty(item.getCoral_uin())
                    ) {
                        followKey = RssMediaDataManager.getInstance()
                                .getUserFollowKey(item.getCoral_uid(), item.getCoral_uin());
                    }
                    allItems.put(followKey, item);
                    MediaOpDbHelper.getInstance().insertOp(followKey, "add", JSON.toJSONString(item));
                }
            } else if (operation == SubOperation.DELETE) {
                for (RssCatListItem item : items) {
                    String followKey = item.getRealMediaId();
                    if (item.getIsPersonal() && !StringUtils2.isEmpty(item.getCoral_uid())
                            && !StringUtils2.isEmpty(item.getCoral_uin())
                    ) {
                        followKey = RssMediaDataManager.getInstance()
                                .getUserFollowKey(item.getCoral_uid(), item.getCoral_uin());
                    }
                    allItems.remove(followKey);
                    MediaOpDbHelper.getInstance().insertOp(followKey, "del", JSON.toJSONString(item));
                }
            }
            applied = true;
        }
        return applied;
    }

    public boolean isCurrentAccount(String account) {
        // A null accountKey compares as the empty string.
        return getEncodedKey().equals(StringUtils2.md5(account));
    }

    /*
     服务器数据和本地数据是否有差别
     */
    public boolean isDifferent(List<RssCatListItem> serverItems) {
        if (serverItems == null || serverItems.size() == 0) {
            return allItems.size() != 0;
        }
        // 服务器数据和客户端数据的数量不等
        if (allItems.size() != serverItems.size()) {
            return true;
        }
        // 逐项比较是否存在以及星标、关注状态
        for (RssCatListItem item : serverItems) {
            String key = item.getChlid();
            if ("88888".equals(key)) {
                key = item.getOm_chlid();
            }
            if (StringUtils2.isEmpty(key)) {
                String mCorAlUid = item.getCoral_uid();
                String mCoralUin = item.getCoral_uin();
                key = RssMediaDataManager.getInstance().getUserFollowKey(mCorAlUid, mCoralUin);
            }
            if (allItems.containsKey(key)) {
                RssCatListItem rssCatListItem = allItems.get(key);
                if (rssCatListItem.isStar() != item.isStar()) {
                    return true;
                }
                if (item.getFollowState() != rssCatListItem.getFollowState()) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public String getAllKeysJoined() {
        return joinKeys(allItems.keySet());
    }

    // 账号不同时重置状态并清空所有记录
    public void setAccount(String newKey) {
        // Unlike switchAccount, a new key drops every record and pending change without reading
        // the new account's files or saving anything.
        if (!accountKey.equals(newKey)) {
            syncState = 0;
            accountKey = newKey;
            clearAll();
        }
    }

    /**
     * Writes the file on the calling thread. Because the sets are already cleared,
     * buildQueryString returns an empty string and the pending file is emptied. Returns whether
     * anything was pending.
     */
    public boolean commitChanges() {
        boolean changed = hasPendingChanges();
        if (changed) {
            // 清空所有待同步的变更
            addedItems.clear();
            deletedItems.clear();
            starredItems.clear();
            unstarredItems.clear();

            FileUtil2.writeString(FILE_PREFIX + accountKey, buildQueryString(), false);
        }
        return changed;
    }

    public boolean hasItem(String key) {
        return allItems.containsKey(key);
    }

    public String getAddedKeys() {
        return joinKeys(addedItems.keySet());
    }

    public void logState(String tag) {
        LogUploader.log("RssMediaSync",
                tag + "----id = " + accountKey + "\nall (" + allItems.size() + ") = " + getAllKeysJoined()
                        + "\nadd (" + addedItems.size() + ") = " + getAddedKeys()
                        + "\ndel (" + deletedItems.size() + ") = " + getDeletedKeys()
                        + "\nstar (" + starredItems.size() + ") = " + getStarredKeys()
                        + "\nunstar (" + unstarredItems.size() + ") = " + getUnstarredKeys());
    }

    /**
     * Returns true without writing when the key is empty, false when encoding throws, and
     * otherwise the result of the write.
     */
    public boolean saveRecord() {
        boolean ok = true;
        if (null != accountKey && accountKey.length() > 0) {
            try {
                String content = FileUtil2.encodeObject(allItems);
                ok = FileUtil2.writeString(OLD_FILE_PREFIX + accountKey, content, false);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return ok;
    }

    public String getDeletedKeys() {
        return joinKeys(deletedItems.keySet());
    }

    public String getStarredKeys() {
        return joinKeys(starredItems.keySet());
    }

    public String getUnstarredKeys() {
        return joinKeys(unstarredItems.keySet());
    }

    // 将待同步的变更拼成 add=..&del=..&star=..&unstar=.. 的格式
    public String buildQueryString() {
        StringBuilder builder = new StringBuilder();
        if (addedItems.size() > 0) {
            builder.append("add=").append(getAddedKeys());
            if (deletedItems.size() > 0 || starredItems.size() > 0 || unstarredItems.size() > 0) {
                builder.append("&");
            }
        }
        if (deletedItems.size() > 0) {
            builder.append("del=").append(getDeletedKeys());
            if (starredItems.size() > 0 || unstarredItems.size() > 0) {
                builder.append("&");
            }
        }
        if (starredItems.size() > 0) {
            builder.append("star=").append(getStarredKeys());
            if (unstarredItems.size() > 0) {
                builder.append("&");
            }
        }
        if (unstarredItems.size() > 0) {
            builder.append("unstar=").append(getUnstarredKeys());
        }
        return builder.toString();
    }

}
