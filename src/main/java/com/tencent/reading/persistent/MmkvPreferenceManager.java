/*
 * Hands out SharedPreferences for a store name, backed by MMKV when possible and by the system
 * implementation otherwise. MMKV is used only when the name is in SpFileRegistry, the availability
 * switch is on and MmkvWatchdog reports it safe. The first MMKV access per name imports the system
 * file's data, guarded by watchdog counters so that repeated crashes turn MMKV off. init must run
 * first to set the callback; without it, migration and fallback both read as false and unmigrated
 * stores stay on the system implementation.
 */
package com.tencent.reading.persistent;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.proxy.log.UploadLogProxy;

import java.util.concurrent.ConcurrentHashMap;

public class MmkvPreferenceManager {

    /**
     * Set only by init; while null, checkMigrationAllowed and checkFallbackEnabled both return
     * false.
     */
    protected MigrationCallback migrationCallback;
    private static final MmkvPreferenceManager instance = new MmkvPreferenceManager();
    private final Object migrationLock = new Object();
    /**
     * Holds one lock per registered name, built once in the constructor from SpFileRegistry.
     * getMmkvPreferences looks its lock up by name, which works because isMmkvUsable admits only
     * registered names.
     */
    private final ConcurrentHashMap<String, Object> spLocks = new ConcurrentHashMap<>();


    private MmkvPreferenceManager() {
        for (String spName : SpFileRegistry.getInstance().getSpNames()) {
            spLocks.put(spName, new Object());
        }
    }


    public static MmkvPreferenceManager getInstance() {
        return instance;
    }

    /**
     * The mode argument is not used; all three conditions must hold for MMKV.
     */
    private boolean isMmkvUsable(String name, int mode) {
        boolean knownSpName = SpFileRegistry.getInstance().isKnownSpName(name);
        boolean isUseMmkvSwitchOn = MmkvAvailability.isAvailable();
        boolean mmkvSafe = MmkvWatchdog.getInstance().isMmkvSafe();
        return mmkvSafe && isUseMmkvSwitchOn && knownSpName;
    }

    /**
     * 获取sp文件的接口
     */
    public SharedPreferences getSharedPreferences2(String name, int mode) {
        return getSharedPreferencesInner2(name, mode);
    }


    private SharedPreferences getSharedPreferencesInner2(String name, int mode) {
        long start = System.currentTimeMillis();
        SharedPreferences sp;
        if (isMmkvUsable(name, mode)) {
            sp = getMmkvPreferences(name, mode);
            // A null result means MMKV could not open the store. The failure is reported, toasted
            // in debug builds and logged, and the caller still gets a working system store.
            if (sp == null) {
                // 没有拿到有效的mmkv对象，只能使用系统自带的
                MmkvErrorReporter.getInstance().reportGetFailure(name);
                final String msg = "getSharedPreferencesInner " + name + " failed";
                DebugToast.showDebugToast(msg);
                UploadLogProxy.getInstance().getLogger().error("PTag_error", msg);
                sp = getLegacyPreferences(name, mode);
            }
        } else {
            sp = getLegacyPreferences(name, mode);
        }
        long end = System.currentTimeMillis();
        return sp;
    }

    private SharedPreferences getMmkvPreferences(String name, int mode) {
        long start = System.currentTimeMillis();
        SharedPreferences mmkv = null;
        try {
            mmkv = MMKV.mmkvWithID(name, 0x2);  // multi-process非常关键
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mmkv != null) {
            // The per-name lock keeps two threads from both seeing the migration flag unset and
            // importing the same store twice.
            synchronized (spLocks.get(name)) {
                boolean hasImport = mmkv.getBoolean("has_migrated_to_mmkv", false);
                boolean migrationAllowed = checkMigrationAllowed();
                boolean fallbackEnabled = checkFallbackEnabled();
                // Migration runs if either switch is on.
                boolean startImport = fallbackEnabled || migrationAllowed;
                if (!hasImport) {  // 迁移上过一次之后就不需要再跑了
                    if (startImport) {
                        // The global lock ensures that only one import, for any name, runs at a
                        // time.
                        synchronized (migrationLock) {
                            // The import counter is raised before the import and lowered after it
                            // succeeds. If the import crashes the process, the raised count
                            // persists and counts against isMmkvSafe on later launches.
                            MmkvWatchdog.getInstance().recordImportAttempt(startImport);
                            SharedPreferences sharedPreferences = ContextHolder.getAppContext().getSharedPreferences(name, mode);
                            ((MMKV) mmkv).importFromSharedPreferences(sharedPreferences);
                            ((MMKV) mmkv).putBoolean("has_migrated_to_mmkv", true);
                            MmkvWatchdog.getInstance().recordImportResult(startImport, true);
                        }
                    } else {
                        // The store is not migrated yet and migration is not allowed, so the
                        // system store is returned and its data stays in the system file.
                        mmkv = getLegacyPreferences(name, mode);
                    }
                }

            }
        }
        long end = System.currentTimeMillis();
        return mmkv;
    }

    private SharedPreferences getLegacyPreferences(String name, int mode) {
        SharedPreferences sharedPreferences = ContextHolder.getAppContext().getSharedPreferences(name, mode);
        return sharedPreferences;
    }


    /**
     * The watchdog is checked before MMKV.initialize, so after repeated init failures MMKV is
     * never initialized and every store falls back.
     */
    public void init(MigrationCallback callback, Application app) {
        migrationCallback = callback;
        String rootDir;
        boolean migrationAllowed = checkMigrationAllowed();
        boolean fallbackEnabled = checkFallbackEnabled();
        if (MmkvWatchdog.getInstance().isMmkvSafe()) {
            // 初始化成功与否都应该现在这里记录一次
            MmkvWatchdog.getInstance().recordInitAttempt(checkMigrationAllowed());
            rootDir = MMKV.initialize(app.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    com.getkeepsafe.relinker.ReLinker.loadLibrary(ContextHolder.getAppContext(), libName);
                }
            });
            // Reached only if initialize returns without throwing. The success is recorded even
            // when rootDir is empty, which undoes the attempt increment.
            MmkvWatchdog.getInstance().recordInitResult(migrationAllowed, true);

            if (TextUtils.isEmpty(rootDir)) {
                // An empty root directory is reported as an init failure only when fallback is
                // disabled.
                if (!fallbackEnabled) {
                    MmkvErrorReporter.getInstance().reportInitFailure();

                    final String msg = "initialize failure";
                    DebugToast.showDebugToast(msg);
                    UploadLogProxy.getInstance().getLogger().error("PTag_error", "[initialize] failed ");
                }
            }
        }

    }


    /**
     * 检测是否允许迁移的开关
     */
    private boolean checkFallbackEnabled() {
        // Returns false when no callback has been set.
        return migrationCallback != null ? migrationCallback.isFallbackEnabled() : false;
    }

    /**
     * 检查是否允许迁移的开关, mmkv开关接受迁移
     */
    private boolean checkMigrationAllowed() {
        return migrationCallback != null ? migrationCallback.isMigrationAllowed() : false;
    }

    public interface MigrationCallback {
        boolean isMigrationAllowed();

        boolean isFallbackEnabled();
    }
}
