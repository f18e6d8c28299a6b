/*
 * Keeps PTS template packages on disk and maps each package id to the styles loaded from its
 * directory. A lazily created singleton builds one LoaderConfig and shares it and a
 * ResourceInfoStore between a downloader and an asset unpacker. When PTS is enabled, construction
 * unpacks the bundled assets if any recorded package directory is missing, loads styles for every
 * recorded resource, and registers for LuaController results. A later config result replaces the
 * stored resource list and requests a download for each id. getTemplate only reads the map filled
 * during construction.
 */
package com.tencent.reading.pts.loader;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.preload.CallbackDispatcher;
import com.tencent.reading.pts.StyleLoader;
import com.tencent.reading.pts.StylePathMap;
import com.tencent.reading.pts.config.PtsConfigHolder;
import com.tencent.reading.utils.AppGlobals;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PtsResourceManager implements CallbackDispatcher.Callback {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PtsResourceManager instance;
    private LoaderConfig config;
    private ResourceLoader downloader;
    private ResourceInfoStore infoStore;
    public final String infoName;
    public final String ptsVersionDir;
    public final String rootDir;
    private LocalResourceLoader unpacker;
    private final String configFileName = "pts_template_config.json";
    private final String ptsDir = "pts/";
    private Map<String, StylePathMap> templates = null;

    public static PtsResourceManager getInstance() {
        if (instance == null) {
            synchronized (PtsResourceManager.class) {
                if (instance == null) {
                    instance = new PtsResourceManager();
                }
            }
        }
        return instance;
    }

    private PtsResourceManager() {
        this.infoName = "pts_info";
        // With a files dir of "/data/x/files", rootDir is "/data/x/files/pts/" and ptsVersionDir
        // is "/data/x/files/pts/1/"; both end in "/".
        this.rootDir = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + "/" + this.ptsDir;
        this.ptsVersionDir = this.rootDir + "1/";
        // Runs after both paths are assigned, because initManager passes ptsVersionDir into the
        // LoaderConfig.
        initManager();
    }

    private String getPackageDir(KBConfigData.Data.ResInfo resourceInfo) {
        return PtsFileUtils.getPackageDir(this.config.installDir, resourceInfo);
    }

    private void initManager() {
        this.config = new LoaderConfig(this.ptsDir, "pts_template_config.json", "pts_info", this.ptsVersionDir);
        this.infoStore = new ResourceInfoStore(this.config);
        this.downloader = new ResourceLoader(this.config, this.infoStore);
        this.unpacker = new LocalResourceLoader(AppGlobals.getApplication(), this.config, this.infoStore);
        // The map is created even when PTS is off, so getTemplate then returns null for every key
        // instead of failing.
        this.templates = new HashMap();
        // When the switch is off, nothing is unpacked or loaded and no LuaController callback is
        // registered.
        if (PtsConfigHolder.INSTANCE.isPtsEnabled()) {
            if (needsUnzip()) {
                this.unpacker.loadFromAssets();
            }
            loadTemplates();
            LuaController.getInstance().addCallback(this);
            return;
        }
        LogUploader.logDebug("Resource.manager.pts", "init end, but switch off");
    }

    /**
     * Returns false only when every recorded resource has an existing package directory. Example:
     * ids "a" and "b" with only ".../1/a/" present gives true, as do an empty store, a null list
     * or any exception.
     */
    private boolean needsUnzip() {
        if (!this.infoStore.hasResources()) {
            return true;
        }
        try {
            List<KBConfigData.Data.ResInfo> list = this.infoStore.resources;
            if (list == null) {
                return true;
            }
            for (KBConfigData.Data.ResInfo resInfo : list) {
                String packageDir = PtsFileUtils.getPackageDir(this.config.installDir, resInfo);
                File file = new File(packageDir);
                if (!file.exists() || !file.isDirectory()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            LogUploader.logError("Resource.manager.pts", e.getMessage(), e);
            return true;
        }
    }

    /**
     * A resource whose styles come back null gets no entry, and a repeated id overwrites the
     * earlier entry.
     */
    private void loadTemplates() {
        List<KBConfigData.Data.ResInfo> list = this.infoStore.resources;
        if (list == null) {
            return;
        }
        for (KBConfigData.Data.ResInfo resInfo : list) {
            StylePathMap styles = StyleLoader.loadStyles(getPackageDir(resInfo));
            if (styles != null) {
                this.templates.put(resInfo.id, styles);
                LogUploader.logDebug("Resource.manager.pts", "bizName:" + resInfo.id + " use template package md5:" + resInfo.md5);
            }
        }
    }

    @Override
    public void onFail(String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast sits outside the try in onPtsInfoReceived, so a result that is not a
        // KBConfigData throws ClassCastException here.
        onPtsInfoReceived((KBConfigData) obj);
    }

    public StylePathMap getTemplate(String key) {
        Map<String, StylePathMap> map = this.templates;
        if (map == null) {
            return null;
        }
        return map.get(key);
    }

    /**
     * The switch is checked on every call, so turning PTS off later also stops updates. The list
     * is saved before any download starts; an exception stops the loop, leaving later ids
     * unrequested.
     */
    public void onPtsInfoReceived(KBConfigData kBConfigData) {
        if (!PtsConfigHolder.INSTANCE.isPtsEnabled()) {
            LogUploader.logDebug("Resource.manager.pts", "onRecv ptsInfo, but switch off");
            return;
        }
        try {
            List<KBConfigData.Data.ResInfo> ptsInfo = kBConfigData.getPtsInfo();
            // A null list leaves the stored resource info unchanged.
            if (ptsInfo != null) {
                LogUploader.logDebug("Resource.manager.pts", "onRecv ptsInfo success，write it");
                this.infoStore.saveResources(ptsInfo);
                for (KBConfigData.Data.ResInfo resInfo : ptsInfo) {
                    // Both listener methods are empty, so download results are not reported
                    // anywhere from here.
                    this.downloader.load(resInfo.id, new ResourceDownloader.LoadListener() {
                        @Override
                        public void onSuccess(String id) {
                        }

                        @Override
                        public void onError(String id, Throwable throwable) {
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUploader.logError("Resource.manager.pts", e.getMessage(), e);
        }
    }
}
