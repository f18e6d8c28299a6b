/*
 * Fetches the Lua/KB configuration from the API host, keeps it in memory and in the loader cache,
 * and drives downloads of the resources it lists. The request built in createRequest is parsed
 * into KBConfigData off the UI thread. handleResponse then stores valid data, writes the cache,
 * informs the prefetch helper, updates the LimitConfig threshold and notifies callbacks, in that
 * order. getFilePath, prefetchResources and fillResFilePaths all walk the same resource list in
 * the current data, matching entries by download URL and resolving local paths through
 * UnifiedResDownloader.
 */
package com.tencent.reading.lua;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;
import com.tencent.thinker.framework.base.model.LimitConfig;

import java.util.Iterator;
import java.util.List;

public class LuaConfigLoader extends ResourceLoader {

    /**
     * Lazily loaded from the asset file and reused for every later request.
     */
    private static String proguardKey;

    /**
     * Created once per loader through the AppManifest service lookup, and told about each new
     * config in handleResponse and onLoadFinished.
     */
    private KBConfigCallback prefetchHelper;

    public LuaConfigLoader(String urlSuffix) {
        super(urlSuffix);
        this.prefetchHelper = AppManifest.getInstance().queryService(ILuaPluginPrefechFactory.class).create();
    }

    public static String getProguardKey() {
        if (proguardKey == null) {
            proguardKey = FileUtil2.readAssetText("proguard.ini");
        }
        return proguardKey;
    }

    public KBConfigData getConfigData() {
        return (KBConfigData) this.data;
    }

    @Override
    protected SignedRequest createRequest() {
        SignedRequest request = new SignedRequest();
        // Replaces the default parser so the response body is mapped straight onto KBConfigData
        // with fastjson.
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String json) throws Exception {
                return JSON.parseObject(json, KBConfigData.class);
            }
        };
        request.gzip = true;
        request.sort = "GET";
        request.setUrl(ApiConfig.apiHost + "getKBConfig");
        request.needAuth = false;
        request.isDataProcessOnUIThread = false;
        // The asset-derived key is sent as a query parameter on every config request.
        request.addUrlParams("proguard_key", getProguardKey());
        return request;
    }

    /**
     * Returns the local path of the configured resource for the given url,
     * falling back to the default download path when none is found.
     */
    @Override
    public String getFilePath(String url) {
        List<KBConfigData.Data.ResInfo> resInfos = ((KBConfigData) this.data).getResInfo();
        String filePath = null;
        if (resInfos != null) {
            Iterator<KBConfigData.Data.ResInfo> it = resInfos.iterator();
            while (true) {
                if (it.hasNext()) {
                    KBConfigData.Data.ResInfo resInfo = it.next();
                    // The first valid entry whose download URL equals the argument wins, and later
                    // duplicates are ignored; the comparison is exact string equality.
                    if (resInfo.isValid() && resInfo.downloadUrl.equals(url)) {
                        filePath = UnifiedResDownloader.resolveFilePath(url, resInfo.type);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // A null or empty resolved path, or no matching entry, falls back to the default path, so
        // a URL absent from the config still gets a location.
        return TextUtils.isEmpty(filePath) ? FileDownloadUtil.getResDefaultPath(url) : filePath;
    }

    @Override
    protected void onBeforeLoad() {
    }

    /**
     * Resources of older configs are kept on disk; nothing here goes stale.
     */
    @Override
    protected void clearStaleData() {
    }

    protected void applyData(KBConfigData config) {
        // Invalid or null configs leave the previous data in place, but the fetch event below is
        // reported either way.
        if (config != null && config.isValid()) {
            super.setData(config);
        }
        BossReporter.trackEvent(AppGlobals.getApplication(), "lua_fetched_config");
    }

    @Override
    protected void handleData(Object config) {
        handleResponse((KBConfigData) config);
    }

    protected boolean isConfigValid(KBConfigData config) {
        return config != null && config.isValid();
    }

    @Override
    protected boolean isValid2(Object config) {
        return isConfigValid((KBConfigData) config);
    }

    @Override
    protected String getVersion() {
        // When nothing is in memory yet, the cached config is loaded so the version check can
        // compare against it; null means no cache exists.
        if (this.data == null) {
            this.data = readCache();
        }
        return this.data == null ? null : ((KBConfigData) this.data).version;
    }

    @Override
    protected void prefetchResources() {
        List<KBConfigData.Data.ResInfo> resInfos = ((KBConfigData) this.data).getResInfo();
        if (resInfos != null) {
            for (KBConfigData.Data.ResInfo resInfo : resInfos) {
                // Only valid entries are queued, each with its md5 and type; invalid ones are
                // skipped silently.
                if (resInfo.isValid()) {
                    addDownloadItem(resInfo.downloadUrl, resInfo.md5, 2, resInfo.type, null);
                }
            }
        }
        LogUploader.logDebug("D_Res_Download", "processImageUrls: " + resInfos);
    }

    protected void handleResponse(KBConfigData config) {
        applyData(config);
        saveCache(config);
        this.prefetchHelper.onConfigReady(config);
        // The card threshold is only updated when the response carries a data section.
        if (config != null && config.data != null) {
            // The threshold is taken from videoPreLoadDuration in the response's data section.
            LimitConfig.setThreshold(config.data.videoPreLoadDuration);
        }
        notifySuccess(config);
    }

    @Override
    protected void setData(Object config) {
        // Routed through applyData so externally set data gets the same validity check and event
        // report.
        applyData((KBConfigData) config);
    }

    @Override
    protected void startRequest() {
        super.startRequest();
        BossReporter.trackEvent(AppGlobals.getApplication(), "lua_send_request");
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        // Repeats the prefetch notification with whatever data the loader holds once loading ends,
        // which may be the cached config.
        this.prefetchHelper.onConfigReady((KBConfigData) this.data);
    }

    void fillResFilePaths() {
        List<KBConfigData.Data.ResInfo> resInfos = ((KBConfigData) this.data).getResInfo();
        boolean changed = false;
        if (resInfos != null) {
            for (KBConfigData.Data.ResInfo resInfo : resInfos) {
                // Only valid entries with a null or empty path are filled, so paths set earlier
                // are never overwritten.
                if (resInfo.isValid() && TextUtils.isEmpty(resInfo.resFilePath)) {
                    resInfo.resFilePath = UnifiedResDownloader.resolveFilePath(resInfo.downloadUrl, resInfo.type);
                    changed = true;
                }
            }
        }
        // The cache is rewritten only if at least one path was filled; with two entries where one
        // already has a path, exactly one is resolved and one save happens.
        if (changed) {
            saveCache(this.data);
        }
    }
}
