/*
 * Process-wide in-memory store of video watch records, keyed by a cid/vid string, plus a cache of
 * the same records keyed by recordId. recordCache doubles as the lock for both maps, so reads,
 * writes and the background rebuild never interleave. The user key is chosen at construction, from
 * the signed-in user or else the device identity. Each updateUser call schedules run on a pool
 * thread, and run rebuilds recordCache from recordsByKey.
 */
package com.tencent.reading.kkvideo.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.reading.kkvideo.model.KkWatchRecord;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class WatchRecordManager implements Runnable {
    /**
     * Eagerly created singleton: the constructor, including the user lookup, runs when the class
     * is initialized.
     */
    private static final WatchRecordManager instance = new WatchRecordManager();
    private Handler mainHandler;
    private String userKey;
    private final HashMap<String, KkWatchRecord> recordCache = new HashMap<>();
    /**
     * LinkedHashMap keeps insertion order, so syncRecordCache walks records in the order their
     * keys were first saved. Saving again under an existing key does not move it.
     */
    private final HashMap<String, KkWatchRecord> recordsByKey = new LinkedHashMap<>();

    private WatchRecordManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        initUserKey();
    }

    public static WatchRecordManager getInstance() {
        return instance;
    }

    private static String buildRecordKey(KkWatchRecord record) {
        return buildKey(record.cid, record.vid);
    }

    public static String buildKey(String cid, String vid) {
        // Null parts become empty: buildKey("12", null) gives cid=12&vid=.
        return String.format("cid=%s&vid=%s", cid == null ? "" : cid, vid == null ? "" : vid);
    }

    private void initUserKey() {
        // A signed-in user's key goes through updateUser, which schedules run itself. Without one,
        // the device identity becomes the key and run is scheduled here.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                updateUser(userInfo.getEncodeUinOrOpenid());
                return;
            }
            return;
        }
        this.userKey = DeviceIdentities.getInterceptedImei();
        scheduleRun();
    }

    private void scheduleRun() {
        // Hands run to a background pool so the rebuild stays off the caller's thread.
        ThreadPoolHelper.getThreadPool(3).execute(this);
    }

    /**
     * Rebuilds recordCache from scratch: clears it, then puts in each record from recordsByKey
     * whose recordId is non-empty, keyed by that recordId. When run calls this while already
     * holding the lock, it reenters the lock, which Java monitors allow.
     */
    private void syncRecordCache() {
        if (this.recordCache != null) {
            synchronized (this.recordCache) {
                this.recordCache.clear();
                Iterator<String> it = this.recordsByKey.keySet().iterator();
                while (it.hasNext()) {
                    KkWatchRecord record = this.recordsByKey.get(it.next());
                    if (!TextUtils.isEmpty(record.recordId)) {
                        this.recordCache.put(record.recordId, record);
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (this.recordCache != null) {
            synchronized (this.recordCache) {
                syncRecordCache();
                if (!TextUtils.isEmpty(this.userKey)) {
                    this.recordsByKey.size();
                    checkUserKey();
                }
            }
        }
    }

    /**
     * Looks up with the same key format that saveRecord stores under, so a null cid or vid finds
     * the same record as an empty one.
     */
    public KkWatchRecord getRecord(String cid, String vid) {
        KkWatchRecord kkWatchRecord;
        if (this.recordCache == null) {
            return null;
        }
        synchronized (this.recordCache) {
            kkWatchRecord = this.recordsByKey.get(buildKey(cid, vid));
        }
        return kkWatchRecord;
    }

    public void checkUserKey() {
        TextUtils.isEmpty(this.userKey);
    }

    public void saveRecord(KkWatchRecord record) {
        // A null record is ignored.
        if (record == null || this.recordsByKey == null) {
            return;
        }
        // Each save overwrites the caller's playFrom with a fixed value and stamps uiDate with the
        // current Unix time in seconds, cast to int.
        record.playFrom = 3;
        record.uiDate = (int) (System.currentTimeMillis() / 1000);
        String key = buildRecordKey(record);
        synchronized (this.recordCache) {
            // Under the lock, the record is stored under its cid/vid key, replacing any earlier
            // record with that key, and any cache entry under that key is dropped. recordId is
            // then set back to empty.
            record.recordId = key;
            this.recordsByKey.put(key, record);
            this.recordCache.remove(record.recordId);
            record.recordId = "";
        }
        ArrayList<KkWatchRecord> recList = new ArrayList<>(1);
        recList.add(record);
    }

    public void updateUser(String userKey) {
        // An empty key falls back to the device identity. run is scheduled on every call, even
        // when the key is unchanged.
        if (!TextUtils.isEmpty(userKey)) {
            if (!userKey.equals(this.userKey)) {
                this.userKey = userKey;
            }
        } else {
            this.userKey = DeviceIdentities.getInterceptedImei();
        }
        scheduleRun();
    }

    public void removeRecord(String vid) {
        String key;
        // The key is built with an empty cid, so only records saved with a null or empty cid
        // match: removeRecord("v1") removes cid=&vid=v1 but not cid=12&vid=v1.
        if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(key = buildKey("", vid))) {
            synchronized (this.recordCache) {
                if (this.recordsByKey != null && this.recordsByKey.containsKey(key)) {
                    this.recordsByKey.remove(key);
                }
            }
        }
    }
}
