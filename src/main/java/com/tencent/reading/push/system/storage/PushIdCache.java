/*
 * Keeps a per-key file of push ids with timestamps, stored as JSON
 * {"result":[{"id":...,"time":...}]} at CacheDir.dir + key + "_push_id.data". containsId reads the
 * file and returns true when msgId is absent, meaning the id is new; saveId rereads the file,
 * appends an entry and rewrites it. writeIds drops entries older than four days on every write,
 * which is the only pruning. Each call goes to disk, with no in-memory copy kept between calls.
 */
package com.tencent.reading.push.system.storage;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushIdCache {

    static class PushIdEntry {
        public String id;
        public long time; // 记录时间戳
    }

    /**
     * Returns true when the id is not stored; an empty key or id also returns true, so such ids
     * are treated as new.
     */
    public static boolean containsId(final String sourceKey, final String msgId) {
        if (TextUtils.isEmpty(sourceKey) || TextUtils.isEmpty(msgId)) {
            return true;
        }
        // The map holds only this one key, and parseIds never returns null, so the list looked up
        // below is never null.
        HashMap<String, ArrayList<PushIdEntry>> idsMap = loadIdMap(sourceKey);
        final ArrayList<PushIdEntry> result = idsMap.get(sourceKey);
        final boolean contains = containsIdInList(result, msgId);
        return !contains;
    }

    /**
     * Synchronized on the class, so one saveId's read, append and rewrite cannot interleave with
     * another's.
     */
    public synchronized static void saveId(final String sourceKey, final String msgId) {
        if (!TextUtils.isEmpty(sourceKey) && !TextUtils.isEmpty(msgId)) {
            HashMap<String, ArrayList<PushIdEntry>> idsMap = loadIdMap(sourceKey);
            ArrayList<PushIdEntry> result = idsMap.get(sourceKey);
            PushIdEntry entry = new PushIdEntry();
            entry.time = System.currentTimeMillis();
            entry.id = msgId;
            // No duplicate check is made: saving an id already present appends a second entry.
            result.add(entry);
            writeIds(sourceKey, result);
        }
    }

    private synchronized static HashMap<String, ArrayList<PushIdEntry>> loadIdMap(final String sourceKey) {
        HashMap<String, ArrayList<PushIdEntry>> idsMap = new HashMap<String, ArrayList<PushIdEntry>>();
        ArrayList<PushIdEntry> result = parseIds(FileUtil.readFile(getFilePath(sourceKey)));
        idsMap.put(sourceKey, result);
        return idsMap;
    }

    private static void writeIds(final String sourceKey, final ArrayList<PushIdEntry> entries) {
        if (entries == null) {
            return;
        }
        JSONObject root = new JSONObject();
        JSONArray results = new JSONArray();
        long currTime = System.currentTimeMillis();
        int entriesCount = entries.size();
        for (int i = 0; i < entriesCount; i++) {
            JSONObject record = new JSONObject();
            PushIdEntry entry = entries.get(i);
            // The cutoff is 4*24*60*60*1000 = 345,600,000 ms, which fits in an int. An entry
            // parsed without a "time" value has time 0 and is dropped.
            if (entry.time < currTime - 4 * 24 * 60 * 60 * 1000) {
                continue;
            }
            try {
                record.put("id", entry.id);
                record.put("time", entry.time);
                results.put(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            root.put("result", results);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rootStr = root.toString();
        FileUtil.writeFile(getFilePath(sourceKey), rootStr);
    }

    /**
     * Entries parsed before an exception are kept: if element 2 is not an object, optJSONObject
     * returns null, the next call throws, and elements 0 and 1 are returned.
     */
    private static ArrayList<PushIdEntry> parseIds(String json) {
        ArrayList<PushIdEntry> datas = new ArrayList<PushIdEntry>();
        if (TextUtils.isEmpty(json)) {
            return datas;
        }
        JSONObject root;
        try {
            root = new JSONObject(json);
            JSONArray results = root.optJSONArray("result");
            if (results != null) {
                int resultCount = results.length();
                for (int i = 0; i < resultCount; i++) {
                    JSONObject result = results.optJSONObject(i);
                    PushIdEntry entry = new PushIdEntry();
                    // A missing id becomes an empty string and a missing time becomes 0.
                    entry.id = result.optString("id");
                    entry.time = result.optLong("time");
                    datas.add(entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Scans from the end, where the newest entries are, and stops at the first match.
     */
    private static boolean containsIdInList(final ArrayList<PushIdEntry> ids, final String msgId) {
        if (TextUtils.isEmpty(msgId) || ids == null) {
            return false;
        }
        int length = ids.size();
        for (int i = length - 1; i >= 0; i--) {
            PushIdEntry pushIdEntry = ids.get(i);
            if (pushIdEntry != null && msgId.equals(pushIdEntry.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the directory cannot be created, the later createNewFile fails and FileUtil.writeFile
     * returns false.
     */
    private static String getFilePath(String sourceKey) {
        File cacheDirFile = new File(CacheDir.dir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        // 拼接文件路径
        return CacheDir.dir + sourceKey + "_push_id.data";
    }
}
