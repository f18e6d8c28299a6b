/*
 * Keeps a per-account local log of favorite add and delete operations in FavorSyncDatabase,
 * answers favorite-status queries from that log, and pushes pending operations to the server.
 * scheduleSync, under syncLock, sets syncState to 1, resets retryCount and runs syncLocalChanges
 * on a task. syncLocalChanges turns the current account's log into an add/del/add_channel query
 * and sends it with this object as listener. onHttpRecvOK then marks confirmed adds as synced,
 * drops confirmed deletes, chains further syncs while batches come back full, and finally returns
 * syncState to 0. addFavors and deleteFavors send one-off requests to a caller's listener without
 * touching the local log.
 */
package com.tencent.reading.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.user.SyncFavorResult;
import com.tencent.reading.model.pojo.user.SyncFavorResultItem;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavorSyncHelper implements HttpRecvListener {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile FavorSyncHelper instance = null;
    /**
     * Stays null if FavorSyncDatabase.getInstance throws, so each method that uses it retries
     * initFavorDb and checks for null first.
     */
    private FavorSyncDatabase favorDb;
    /**
     * When specialMode is 1 this id is reported as favored, and when it is 2 as not favored,
     * whatever the log says; any other mode leaves the stored state in place.
     */
    public String specialId;
    public int specialMode;

    /**
     * Match the operation values 1 and 2 that the log entries carry, which the code below compares
     * as literals.
     */
    protected final int ACTION_ADD = 1;
    protected final int ACTION_DEL = 2;
    protected Context context;
    /**
     * Guards the read and update of syncState in scheduleSync.
     */
    protected final Object syncLock = new Object();
    /**
     * 1 while a sync chain is running and 0 when idle; scheduleSync only starts a sync from these
     * two values.
     */
    protected int syncState;
    /**
     * Account id used for log entries when no user is available.
     */
    protected final String ANONYMOUS_ID = "0";
    /**
     * Counts successful responses within one sync chain; scheduleSync resets it to 0.
     */
    private int retryCount = 0;

    private FavorSyncHelper() {
        this.context = AppGlobals.getApplication();
        initFavorDb();
    }

    /**
     * Joins value onto base, putting separator first only if base is non-empty and prefix before
     * the value, e.g. ("a:0", "b:0", "", ",") gives "a:0,b:0" and ("add=a:0", "c1",
     * "add_channel=", "&") gives "add=a:0&add_channel=c1".
     */
    private String appendSegment(String base, String value, String prefix, String separator) {
        if (base.length() > 0) {
            base = base + separator;
        }
        if (prefix.length() > 0) {
            base = base + prefix;
        }
        return base + value;
    }

    /**
     * Any exception is swallowed, leaving favorDb null for callers to check.
     */
    private void initFavorDb() {
        try {
            this.favorDb = FavorSyncDatabase.getInstance();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the per-entry JSON object sent alongside the query string for added favorites.
     */
    private JSONObject toJson(CacheItem cacheEntry) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", cacheEntry.newsId);
        jsonObject.put("alg_version", cacheEntry.algVersion);
        jsonObject.put("seq_no", cacheEntry.seqNo);
        jsonObject.put("reasonInfo", cacheEntry.reasonInfo);
        return jsonObject;
    }

    public static FavorSyncHelper getInstance() {
        if (instance == null) {
            synchronized (FavorSyncHelper.class) {
                if (instance == null) {
                    instance = new FavorSyncHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
    }

    /**
     * Handles only responses tagged SYNC_FAVOR_LIST; extraInfo carries the silent flag set by
     * syncLocalChanges.
     */
    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object obj) {
        if (signedRequest != null && signedRequest.tag.equals(HttpTag.SYNC_FAVOR_LIST)) {
            SyncFavorResult syncFavorResult = (SyncFavorResult) obj;
            Boolean bool = (Boolean) signedRequest.extraInfo;
            boolean silent = bool != null && bool.booleanValue();
            // A null result or a ret other than "0" counts as failure; only a non-silent "-1"
            // marks the account expired and opens the login screen, and syncState is still reset
            // below.
            if (syncFavorResult == null || !"0".equals(syncFavorResult.getRet())) {
                if (!silent && syncFavorResult != null && syncFavorResult.getRet() != null && syncFavorResult.getRet().equals("-1")) {
                    ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).setAccountExpire(true);
                    ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).startLoginActivity(this.context, true);
                }
            } else {
                String accountId = getAccountId();
                List<SyncFavorResultItem> add = syncFavorResult.getAdd();
                List<SyncFavorResultItem> del = syncFavorResult.getDel();
                boolean hasMore = false;
                boolean changed = false;
                if (add != null && add.size() > 0) {
                    // A batch of 19 or more results means more pending changes may remain on the
                    // server side.
                    hasMore = add.size() >= 19;
                    List<CacheItem> arrayList = new ArrayList<>();
                    Iterator<SyncFavorResultItem> it = add.iterator();
                    while (it.hasNext()) {
                        SyncFavorResultItem syncFavorResultItem = it.next();
                        // An item is marked synced (operation 0) only if the server returned "0"
                        // for it and the local entry is still a pending add, so an entry changed
                        // to a delete meanwhile stays pending.
                        if (syncFavorResultItem.getRet().equals("0")) {
                            CacheItem findLog = this.favorDb.findLog(syncFavorResultItem.getId(), accountId);
                            if (findLog != null && findLog.operation == 1) {
                                findLog.operation = 0;
                                arrayList.add(findLog);
                            }
                        }
                    }
                    this.favorDb.updateLogs(arrayList);
                    changed = arrayList.size() > 0;
                    arrayList.clear();
                }
                if (del != null && del.size() > 0) {
                    if (del.size() >= 19) {
                        hasMore = true;
                    }
                    List<String> newsIds = new ArrayList<>();
                    Iterator<SyncFavorResultItem> it2 = del.iterator();
                    while (it2.hasNext()) {
                        SyncFavorResultItem syncFavorResultItem2 = it2.next();
                        if (syncFavorResultItem2.getRet().equals("0")) {
                            // Only entries still pending as deletes are removed from the log for
                            // this account.
                            CacheItem findLog2 = this.favorDb.findLog(syncFavorResultItem2.getId(), accountId);
                            if (findLog2 != null && findLog2.operation == 2) {
                                newsIds.add(syncFavorResultItem2.getId());
                            }
                        }
                    }
                    this.favorDb.deleteLogsByNewsIds(newsIds, accountId);
                    if (newsIds.size() > 0) {
                        changed = true;
                    }
                    newsIds.clear();
                }
                if (add != null) {
                    add.clear();
                }
                if (del != null) {
                    del.clear();
                }
                this.retryCount++;
                // A batch of 19 or more results may leave changes pending; sync again, at most 30 times
                if (changed && hasMore && this.retryCount <= 30) {
                    // Returns before resetting syncState, so it stays 1 for the whole chain; the
                    // follow-up sync is always silent.
                    syncLocalChanges(true);
                    return;
                }
            }
            // Reached on failure and when the chain ends.
            this.syncState = 0;
        }
    }

    /**
     * Log entries are keyed by this id, so a logged-out user reads and writes the "0" account.
     */
    public String getAccountId() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        return userInfo.isAvailable() ? userInfo.getAccount() : ANONYMOUS_ID;
    }

    public String normalizeId(String id) {
        return id;
    }

    /**
     * Returns a state per requested id, with ids missing from the log filled in as 0; e.g. list
     * [a, b] with stored {a:1} gives {a:1, b:0}, and if specialId is b with mode 1 the result is
     * {a:1, b:1}. With no database it returns an empty map rather than zeros.
     */
    public Map<String, Integer> queryFavorStatus(List<String> list) {
        if (this.favorDb == null) {
            initFavorDb();
        }
        if (this.favorDb == null) {
            return new HashMap<>();
        }
        Map<String, Integer> logStates = this.favorDb.getLogStates(list, getAccountId());
        if (logStates == null) {
            logStates = new HashMap<>();
        }
        for (String newsId : list) {
            if (!logStates.keySet().contains(newsId)) {
                logStates.put(newsId, Integer.valueOf(0));
            }
        }
        // After the fill-in every requested id is a key, so the override applies whenever
        // specialId was requested.
        if (logStates.containsKey(this.specialId)) {
            if (this.specialMode == 1) {
                logStates.put(this.specialId, Integer.valueOf(1));
            } else if (this.specialMode == 2) {
                logStates.put(this.specialId, Integer.valueOf(0));
            }
        }
        return logStates;
    }

    /**
     * Passes silent true, so a "-1" response never opens the login screen.
     */
    public final void syncNow() {
        scheduleSync(true);
    }

    /**
     * Sends "add=id1:0,id2:0&add_channel=c1,c2" plus one JSON object per entry, with 0 as each
     * entry's age; the caller's listener receives the response and the local log is left
     * unchanged.
     */
    public void addFavors(ArrayList<CacheItem> arrayList, HttpRecvListener httpRecvListener) {
        if (arrayList != null && arrayList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            String channels = "";
            Iterator<CacheItem> it = arrayList.iterator();
            String query = "";
            while (it.hasNext()) {
                CacheItem cacheEntry = it.next();
                query = appendSegment(query, cacheEntry.newsId + ":" + 0, "", ",");
                String appended = appendSegment(channels, cacheEntry.channelId, "", ",");
                jsonArray.add(toJson(cacheEntry));
                channels = appended;
            }
            if (query.length() > 0) {
                query = appendSegment("", query, "add=", "");
            }
            if (channels.length() > 0) {
                query = appendSegment(query, channels, "add_channel=", "&");
            }
            if (query != null && query.length() != 0) {
                SignedRequest request = NewsApiRequests.buildUpdateCollList(query, jsonArray);
                request.extraInfo = false;
                TaskManager.sendRequest(request, httpRecvListener);
            }
        }
    }

    /**
     * Does nothing unless a user is available; retryCount is reset so each new chain gets its own
     * limit of follow-up syncs.
     */
    public final void scheduleSync(final boolean silent) {
        synchronized (this.syncLock) {
            if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                if (this.syncState == 0) {
                    this.syncState = 1;
                }
                if (this.syncState == 1) {
                    this.retryCount = 0;
                    TaskManager.execute(new NamedRunnable("FavorSyncHelper_sync") {
                        @Override
                        public void run() {
                            FavorSyncHelper.this.syncLocalChanges(silent);
                        }
                    }, 1);
                }
            }
        }
    }

    /**
     * An entry counts as favored when a log entry exists and its operation is not a delete; a
     * matching specialId then overrides that with modes 1 and 2.
     */
    public boolean isFavor(String newsId, int i) {
        boolean favored = false;
        if (this.favorDb == null) {
            initFavorDb();
        }
        if (this.favorDb == null) {
            return false;
        }
        CacheItem findLog = this.favorDb.findLog(newsId, getAccountId());
        if (!(findLog == null || findLog.operation == 2)) {
            favored = true;
        }
        if (TextUtils.equals(newsId, this.specialId)) {
            if (this.specialMode == 1) {
                return true;
            }
            if (this.specialMode == 2) {
                return false;
            }
        }
        return favored;
    }

    public String getEmptyAccountId() {
        return ANONYMOUS_ID;
    }

    /**
     * Passes the anonymous id and the current account id to reassignLogUser, then starts a silent
     * sync of the account's log.
     */
    public void clearFavors() {
        if (this.favorDb == null) {
            initFavorDb();
        }
        if (this.favorDb != null) {
            this.favorDb.reassignLogUser(ANONYMOUS_ID, getAccountId());
            syncNow();
        }
    }

    /**
     * Sends "del=id1:ts1,id2:ts2" built from each entry's timestamp, with no JSON body, to the
     * caller's listener; the empty base means no leading "&".
     */
    public void deleteFavors(ArrayList<CacheItem> arrayList, HttpRecvListener httpRecvListener) {
        if (arrayList != null && arrayList.size() > 0) {
            String query = "";
            String deleted = "";
            Iterator<CacheItem> it = arrayList.iterator();
            while (it.hasNext()) {
                CacheItem cacheEntry = it.next();
                deleted = appendSegment(deleted, cacheEntry.newsId + ":" + cacheEntry.timestamp, "", ",");
            }
            if (deleted.length() > 0) {
                query = appendSegment("", deleted, "del=", "&");
            }
            if (query != null && query.length() != 0) {
                SignedRequest request = NewsApiRequests.buildUpdateCollList(query, (JSONArray) null);
                request.extraInfo = false;
                TaskManager.sendRequest(request, httpRecvListener);
            }
        }
    }

    protected void syncLocalChanges(boolean silent) {
        if (this.favorDb == null) {
            initFavorDb();
        }
        if (this.favorDb != null) {
            // Seconds, to match the entry timestamps it is compared with and subtracted from.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            // Only the current account's log is sent; channels are collected for adds alone, while
            // deletes carry their raw timestamp.
            ArrayList<CacheItem> loadLogs = this.favorDb.loadLogs(getAccountId());
            if (loadLogs != null && loadLogs.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                Iterator<CacheItem> it = loadLogs.iterator();
                String added = "";
                String deleted = "";
                String channels = "";
                while (it.hasNext()) {
                    CacheItem cacheEntry = it.next();
                    if (cacheEntry.operation == 1) {
                        // Each added entry carries its age in seconds, or 0 if its time lies ahead
                        String segment = cacheEntry.newsId;
                        if (currentTimeMillis >= cacheEntry.timestamp) {
                            segment = segment + ":" + String.valueOf(currentTimeMillis - cacheEntry.timestamp);
                        } else {
                            segment = segment + ":" + 0;
                        }
                        added = appendSegment(added, segment, "", ",");
                        channels = appendSegment(channels, cacheEntry.channelId, "", ",");
                        jsonArray.add(toJson(cacheEntry));
                    } else if (cacheEntry.operation == 2) {
                        deleted = appendSegment(deleted, cacheEntry.newsId + ":" + cacheEntry.timestamp, "", ",");
                    }
                }
                // The pieces join as, for example, "add=a:30&del=b:500&add_channel=news", with
                // "add=" leading when present and "&" only between pieces.
                String query = "";
                if (added.length() > 0) {
                    query = appendSegment("", added, "add=", "");
                }
                if (deleted.length() > 0) {
                    query = appendSegment(query, deleted, "del=", "&");
                }
                if (channels.length() > 0) {
                    query = appendSegment(query, channels, "add_channel=", "&");
                }
                if (query != null && query.length() != 0) {
                    SignedRequest request = NewsApiRequests.buildUpdateCollList(query, jsonArray);
                    // Read back in onHttpRecvOK to decide whether a "-1" result may open the login
                    // screen.
                    request.extraInfo = Boolean.valueOf(silent);
                    TaskManager.sendRequest(request, this);
                }
            }
        }
    }
}
