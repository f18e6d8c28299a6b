/*
 * Hands out SharedPreferences for named files. A file is backed by MMKV when its name is
 * registered, MMKV is available and allowed, and the app is in normal mode; otherwise the
 * platform's own preferences back it. init must run first: it stores the migration callback and
 * initializes MMKV under the app files directory, marking progress with a watchdog. On the first
 * MMKV access to a file, its platform data is imported once and a flag records the import.
 * Switching to light-weight mode copies MMKV data back into platform files and clears MMKV.
 */
package com.tencent.reading.persistent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArrayUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 注意在此wrapper获取SharedPreferences最终会调用{@link ContextHolder#getAppContext()}
 */
public class MmkvPreferences {
    /**
     * Eager singleton, so the constructor reads the file registry when the class loads.
     */
    private static final MmkvPreferences sInstance = new MmkvPreferences();

    protected MigrationCallback mCallback;
    private final Object migrationLock = new Object();
    /**
     * Filled only in the constructor, so it holds locks just for the names the registry returned
     * at that time.
     */
    private final ConcurrentHashMap<String, Object> keyLocks = new ConcurrentHashMap<>();

    private MmkvPreferences() {
        List<String> files = SpFileRegistry.getInstance().getSpNames();
        for (String fileName : files) {
            keyLocks.put(fileName, new Object());
        }
    }

    /**
     * 获取单例
     */
    public static MmkvPreferences getInstance() {
        return sInstance;
    }

    /**
     * 设置迁移回调并初始化mmkv
     */
    public void init(MigrationCallback callback, Application application) {
        // The callback is stored first because the two flag reads below consult it.
        mCallback = callback;
        boolean requestMigration = isMigrationRequested();
        boolean requestMmkvEnabled = isCompatibilityMode();
        System.currentTimeMillis();
        boolean shouldInitMmkv = LightWeightMode.isNormalMode();
        // MMKV is initialized only when the watchdog allows it and the app is in normal mode;
        // otherwise the skip is reported, unless the callback enables MMKV.
        if (MmkvInitWatchdog.getInstance().isMmkvAllowed() && shouldInitMmkv) {
            // The failure mark is written before MMKV.initialize and the success mark after it
            // returns, so an exception inside initialize leaves only the failure mark.
            MmkvInitWatchdog.getInstance().recordInitFailure(isMigrationRequested());
            MMKV.LibLoader loadSoCallback = new MMKV.LibLoader() {

                @Override
                public void loadLibrary(String libName) {
                    // MMKV's native library is loaded through ReLinker with the application
                    // context.
                    ReLinker.loadLibrary(ContextHolder.getAppContext(), libName);
                }
            };
            String dir = MMKV.initialize(application.getFilesDir().getAbsolutePath() + "/mmkv", loadSoCallback);
            MmkvInitWatchdog.getInstance().recordInitSuccess(requestMigration, true);
            // An empty root directory from initialize counts as failure; it is reported only when
            // the callback does not enable MMKV.
            if (TextUtils.isEmpty(dir)) {
                //初始化失败
                if (!requestMmkvEnabled) {
                    MmkvEventReporter.getInstance().reportInitFailure();
                    MmkvSpComparer.showDebugToast("initialize failure");
                    UploadLogProxy.getInstance().init()
                            .info("PTag_error", "[initialize] failed ");
                }
            }
        } else {
            if (!requestMmkvEnabled) {
                MmkvEventReporter.getInstance().reportCanNotInit(shouldInitMmkv);
            }
        }
    }

    /**
     * 真正获取mmkv的方法都在此处
     */
    public SharedPreferences getSharedPreferences2(String name, int mode) {
        return getSharedPreferencesInner(name, mode);
    }

    private boolean shouldUseMmkv(String name, int mode) {
        // If any of the four checks fails, the caller gets platform preferences for the name.
        boolean result = SpFileRegistry.getInstance().isKnownSpName(name)
                && MmkvAvailability.isAvailable()
                && MmkvInitWatchdog.getInstance().isMmkvAllowed()
                && LightWeightMode.isNormalMode();
        return result;
    }

    private SharedPreferences getSharedPreferencesInner(String name, int mode) {
        System.currentTimeMillis();
        SharedPreferences result;
        if (shouldUseMmkv(name, mode)) {
            result = getMmkvPreferences(name, mode);
            // A null here means MMKV could not open the file; the failure is reported and the
            // caller falls back to the platform file of the same name.
            if (result == null) {
                MmkvEventReporter.getInstance().reportGetFailure(name);
                String message = "getSharedPreferencesInner " + name + " failed";
                MmkvSpComparer.showDebugToast(message);
                UploadLogProxy.getInstance().init()
                        .info("PTag_error", message);
                result = getSystemPreferences(name, mode);
            }
        } else {
            result = getSystemPreferences(name, mode);
        }
        System.currentTimeMillis();
        return result;
    }

    private SharedPreferences getMmkvPreferences(String name, int mode) {
        System.currentTimeMillis();
        SharedPreferences result = null;
        try {
            // Always opened in multi-process mode whatever mode was asked for; an exception is
            // swallowed, so a null result signals the failure.
            result = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null){
            return result;
        }
        // The per-name lock keeps two threads from importing the same file at once; imports of
        // different files are still serialized by migrationLock.
        synchronized (keyLocks.get(name)) {
            boolean hasMigrated = result.getBoolean("has_migrated_to_mmkv", false);
            boolean needMigrated = mCallback != null ? mCallback.needsMigration() : false;
            boolean canMigrated = mCallback != null ? mCallback.isMmkvEnabled() : false;
            // Either callback flag allows the import; with no callback both flags are false.
            boolean realNeedMigrate = canMigrated || needMigrated;
            // Example: the flag is unset and neither callback flag is true, so platform
            // preferences are returned and MMKV stays empty; the next call checks again.
            if (!hasMigrated) {
                if (realNeedMigrate) {
                    synchronized (migrationLock) {
                        MmkvInitWatchdog.getInstance().recordImportFailure(realNeedMigrate);
                        // The import reads the platform file with the caller's mode; the flag
                        // written after it makes later calls skip the import.
                        SharedPreferences prefs = ContextHolder.getAppContext().getSharedPreferences(name, mode);
                        ((MMKV) result).importFromSharedPreferences(prefs);
                        ((MMKV) result).putBoolean("has_migrated_to_mmkv", true);
                        MmkvInitWatchdog.getInstance().recordImportSuccess(realNeedMigrate, true);
                    }
                } else {
                    result = getSystemPreferences(name, mode);
                }
            }
        }
        System.currentTimeMillis();
        return result;
    }

    private SharedPreferences getSystemPreferences(String name, int mode) {
        return ContextHolder.getAppContext().getSharedPreferences(name, mode);
    }

    private boolean isMigrationRequested() {
        boolean result = false;
        if (mCallback != null) {
            result = mCallback.needsMigration();
        }
        return result;
    }

    private boolean isCompatibilityMode() {
        boolean result = false;
        if (mCallback != null) {
            result = mCallback.isMmkvEnabled();
        }
        return result;
    }

    /**
     * @param lightWeightMode 0：正常模式，1：轻量模式
     */
    public synchronized void setLightWeightMode(int lightWeightMode) {
        if (lightWeightMode == LightWeightMode.ModeType.LightWeight && LightWeightMode.isNormalMode()) {
            System.currentTimeMillis();
            try {
                if (!TextUtils.isEmpty(MMKV.getRootDir())) {
                    exportMmkvToPrefs();
                    MMKV.defaultMMKV().clearAll();
                    MMKV.defaultMMKV().close();
                    System.currentTimeMillis();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Light-weight back to normal persists normal mode, then re-runs init with the stored callback.
        if (lightWeightMode == LightWeightMode.ModeType.Normal && LightWeightMode.isLightWeightEnabled()) {
            LightWeightMode.setMode(lightWeightMode);
            init(mCallback, AppGlobals.getApplication());
        }
        // The requested mode is persisted, after the export or init above.
        LightWeightMode.setMode(lightWeightMode);
    }

    /**
     * Each registered MMKV file is copied into the platform file of the same name and then
     * cleared. An exception in one file does not stop the others, and the mode is set to
     * light-weight even when exports fail.
     */
    private void exportMmkvToPrefs() {
        try {
            List<String> names = SpFileRegistry.getInstance().getSpNames();
            for (String spName : names) {
                try {
                    MMKV mmkv = MMKV.mmkvWithID(spName, MMKV.MULTI_PROCESS_MODE);
                    copyMmkvToPrefs(mmkv, spName);
                    if (mmkv != null) {
                        mmkv.clearAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LightWeightMode.setMode(LightWeightMode.ModeType.LightWeight);
    }

    /**
     * Copies each registered MMKV file into a platform file prefixed "mmkv_", so "settings" goes
     * to "mmkv_settings", leaving MMKV intact; nothing happens when the root directory is empty.
     */
    public synchronized void backupMmkvData() {
        if (LightWeightMode.isLightWeightEnabled()) {//当前已经是轻量模式，不需要备份
            return;
        }
        try {
            if (!TextUtils.isEmpty(MMKV.getRootDir())) {
                List<String> names = SpFileRegistry.getInstance().getSpNames();
                for (String spName : names) {
                    try {
                        copyMmkvToPrefs(MMKV.mmkvWithID(spName, MMKV.MULTI_PROCESS_MODE), "mmkv_" + spName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mmkv    需要导出，或者备份的mmkv
     * @param spName: 导出为该sp的名字
     */
    private synchronized void copyMmkvToPrefs(MMKV mmkv, String spName) {
        // A null store, an empty target name or an empty key array writes nothing and leaves the
        // target file untouched.
        if (mmkv == null || TextUtils.isEmpty(spName)) {
            return;
        }
        String[] keys = mmkv.allKeys();
        if (ArrayUtils.isArrayEmpty(keys)) {
            return;
        }

        SharedPreferences prefs = ContextHolder.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        for (String key : keys) {
            // Only keys listed in SpKeyTypes.keyTypes are copied, matched by the simple class name
            // such as "Integer"; missing values use the defaults given here, for example -1 for
            // ints.
            if (SpKeyTypes.keyTypes.containsKey(key)) {
                String type = SpKeyTypes.keyTypes.get(key);
                if (TextUtils.equals(type, Boolean.class.getSimpleName())) {
                    editor.putBoolean(key, mmkv.getBoolean(key, false));
                }

                if (TextUtils.equals(type, Integer.class.getSimpleName())) {
                    editor.putInt(key, mmkv.getInt(key, -1));
                }

                if (TextUtils.equals(type, Long.class.getSimpleName())) {
                    editor.putLong(key, mmkv.getLong(key, 0L));
                }

                if (TextUtils.equals(type, Float.class.getSimpleName())) {
                    editor.putFloat(key, mmkv.getFloat(key, 0));
                }

                if (TextUtils.equals(type, String.class.getSimpleName())) {
                    editor.putString(key, mmkv.getString(key, ""));
                }

                if (TextUtils.equals(type, Set.class.getSimpleName())) {
                    editor.putStringSet(key, mmkv.getStringSet(key, null));
                }
            }
        }
        // commit is synchronous, so the copy is on disk before exportMmkvToPrefs clears the MMKV
        // file.
        editor.commit();
    }

    /**
     * 迁移开关回调
     */
    public interface MigrationCallback {
        /**
         * Either method returning true allows the one-time import in getMmkvPreferences.
         */
        boolean needsMigration();

        /**
         * When true, init also stays silent about initialization failures.
         */
        boolean isMmkvEnabled();
    }
}
