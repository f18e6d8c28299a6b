/*
 * Process-wide singleton that owns the single LuaConfigLoader and exposes its config to the rest
 * of the app. It registers itself as the loader's version listener, so each time a version check
 * completes, missing resource file paths are filled in and cached. Reads prefer the loader's
 * in-memory data and otherwise fall back to the cache. Version checks run on a thread pool, and
 * callback registration is passed straight to the loader.
 */
package com.tencent.reading.lua;

import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.preload.CallbackDispatcher;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StartFromTracker;

public class LuaController implements ResourceLoader.VersionListener {

    private static final SingletonHolder<LuaController> INSTANCE = new SingletonHolder<LuaController>() {
        @Override
        protected LuaController create() {
            return new LuaController();
        }
    };

    public final LuaConfigLoader configLoader;

    private boolean versionChecked;

    private LuaController() {
        this.configLoader = new LuaConfigLoader("getKBConfig");
        // Sets the loader's tag and installs this controller as its listener before anyone can
        // call load or checkVersion.
        this.configLoader.tag = "LuaController";
        this.configLoader.listener = this;
    }

    public static LuaController getInstance() {
        return INSTANCE.get();
    }

    public KBConfigData.Data getData() {
        KBConfigData kBConfigData = getConfigData();
        if (kBConfigData == null) {
            return null;
        }
        return kBConfigData.data;
    }

    public KBConfigData getConfigData() {
        KBConfigData loadedData = this.configLoader.getConfigData();
        // The cached config is returned without being stored into the loader, so repeated calls
        // before a load read the cache again each time.
        return loadedData == null ? (KBConfigData) this.configLoader.readCache() : loadedData;
    }

    public void checkVersion(final RemoteConfigV2 remoteConfigV2) {
        // The "_update" suffix is added only on the first call, and only when startFrom is "2".
        // For example, a remote version of 100 becomes "100_update" then, and "100" on every later
        // call.
        String nameSuffix = "2".equals(StartFromTracker.startFrom) && !this.versionChecked ? "_update" : "";
        // Set right away, before the task runs, so a second call never carries the suffix even if
        // the first task has not finished.
        this.versionChecked = true;
        final String suffixCopy = nameSuffix;
        // The version check runs as a named task on the thread pool; the extra argument 3 is
        // passed to ThreadPoolHelper unchanged.
        ThreadPoolHelper.execute(new NamedTask("LuaController.checkVersion") {
            @Override
            public void run() {
                try {
                    LuaController.this.configLoader.checkVersion(remoteConfigV2.getAppConfigVersion() + suffixCopy);
                } catch (Throwable t) {
                    // Any failure, including one thrown by getAppConfigVersion, calls
                    // removeCachedKey on the loader and is then logged, so it never reaches the
                    // pool thread.
                    LuaController.this.configLoader.removeCachedKey();
                    LogUploader.logError("LuaController", "checkVersion error", t);
                }
            }
        }, 3);
    }

    public void load(CallbackDispatcher.Callback<KBConfigData> callback) {
        if (this.configLoader != null) {
            this.configLoader.addCallback(callback);
            this.configLoader.load();
        }
    }

    @Override
    public void onVersionReady(String version) {
        // The version string is ignored; readiness only triggers filling and saving of missing
        // resource paths.
        this.configLoader.fillResFilePaths();
    }

    public void removeCallback(CallbackDispatcher.Callback callback) {
        if (this.configLoader != null) {
            this.configLoader.removeCallback(callback);
        }
    }

    public void addCallback(CallbackDispatcher.Callback<KBConfigData> callback) {
        if (this.configLoader != null) {
            this.configLoader.addCallback(callback);
        }
    }

    /*
     * The names under which the detail pages, the clean-up downloader and the frame-drop check
     * read the config.
     */

    public KBConfigData.Data getKBConfigData() {
        return getData();
    }

    public KBConfigData getConfig() {
        return getConfigData();
    }

    public KBConfigData getKBConfig() {
        return getConfigData();
    }
}
