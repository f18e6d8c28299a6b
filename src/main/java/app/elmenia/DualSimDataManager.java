/*
 * Lazily builds and caches one Bundle of adapter settings per config id. On a miss, queryData
 * reads the config from SimConfigStore and turns it into a Bundle with SimBundleBuilder, reporting
 * a failed conversion. It stores the entry even when no Bundle came out. The constructor queues a
 * background task that warms the cache for seven fixed ids unless SimFlags.enabled is set.
 * DualSimFetchHelper clears cacheEntries after a new adapter download, so the next queries rebuild
 * from the fresh configs.
 */
package app.elmenia;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;

import tmsdk.common.gourd.GourdEnv;
import tmsdk.common.gourd.vine.IThreadPool;

public final class DualSimDataManager {
    private static DualSimDataManager instance = null;
    private final String tag = "DualSimDataManager";

    private boolean cacheEnabled = false;
    private SparseArray<Bundle> bundleCache = new SparseArray<>();
    /**
     * Package-visible so DualSimFetchHelper can clear it; ConcurrentHashMap lets the preload task
     * and callers use it at the same time.
     */
    ConcurrentHashMap<Integer, CacheEntry> cacheEntries = new ConcurrentHashMap<>();
    private volatile boolean initDone = true;

    static final class CacheEntry {
        public boolean stale = false;
        public Bundle bundle = null;

        private CacheEntry() {
        }

        CacheEntry(byte none) {
        }
    }

    /**
     * Every preload call passes async=true, so the initDone check in queryData never refuses it;
     * the task is only queued when the SimFlags test lets the constructor continue.
     */
    private DualSimDataManager() {
        if (SimFlags.enabled) return;
        GourdEnv.getInstance().getService(IThreadPool.class)
                .addTask(new Runnable() {
                    @Override
                    public final void run() {
                        System.currentTimeMillis();
                        queryData(1001, true);
                        queryData(1033, true);
                        queryData(1006, true);
                        queryData(1007, true);
                        queryData(1003, true);
                        queryData(1004, true);
                        queryData(1022, true);
                        initDone = true;
                    }
                }, "DualSim_asynchronize_init");
    }

    /**
     * The first call also queues the preload task from the constructor.
     */
    public static DualSimDataManager getInstance() {
        if (instance == null) {
            instance = new DualSimDataManager();
        }
        return instance;
    }

    /**
     * Returns null when the id has no config or its config failed to convert. Also returns null
     * when neither async nor initDone holds, or when an entry exists but its bundle is null or
     * stale. A failed id therefore stays null until cacheEntries is cleared. Example: a first
     * queryData(1006, false) with a bad field stores an empty entry, and later calls hit that
     * entry and return null without rereading.
     */
    public final Bundle queryData(int configId, boolean async) {
        // While cacheEnabled is on, only bundleCache answers and the entry map is bypassed,
        // including for ids missing from it.
        if (cacheEnabled && bundleCache != null) {
            return bundleCache.get(configId);
        }
        CacheEntry entry = cacheEntries.get(configId);
        if ((entry == null) || ((entry != null) && ((entry.bundle == null) || (entry.stale)))) {
            if (!(async || initDone) || (entry != null)) return null;
            // the entry is stored even without a config, so each id is looked up only once
            entry = new CacheEntry();
            SimConfigStore.init();
            AdapterConfig adapterConfig = SimConfigStore.getConfig(configId);
            if (adapterConfig != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("queryData::aid=%d modelid=%d", adapterConfig.adapterId, adapterConfig.modelCaseId));
                if (adapterConfig.fieldMap != null) {
                    for (String key : adapterConfig.fieldMap.keySet()) {
                        sb.append("key=" + key + " value=" + String.valueOf(adapterConfig.fieldMap.get(key)));
                    }
                }
            }

            if (adapterConfig != null) {
                Bundle bundle = new Bundle();
                int rv = SimBundleBuilder.fillBundle(adapterConfig, bundle);
                // SimBundleBuilder returns 0 on success and -4 on failure, so only failures reach
                // the error report, which carries the config's adapter, solution and rule ids.
                if (rv >= 0) {
                    entry.bundle = bundle;
                } else {
                    SimErrorReporter.report(adapterConfig.adapterId, adapterConfig.solutionId, adapterConfig.ruleId, rv, null);
                }
            }

            cacheEntries.put(configId, entry);
            return entry.bundle;
        } else {
            // cache hit
            return entry.bundle;
        }
    }
}
