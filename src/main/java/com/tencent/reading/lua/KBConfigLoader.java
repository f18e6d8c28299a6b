/*
 * Fetches the KB configuration from the CDN as gzip JSON, parses it into KBConfigData and plugs it
 * into the ResourceLoader lifecycle. createRequest builds the unauthenticated GET, and processData
 * then saves the result, caches it, hands it to the prefetch callback and notifies success. The
 * current config lives in the inherited data field, which getVersion fills from cache when empty.
 * collectResources, downloadResources and getFilePath cast that field and call getResInfo on it,
 * so they need a loaded config. Each resource entry that passes isValid is registered for
 * download, given a resolved local path, or matched by URL.
 */
package com.tencent.reading.lua;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.datacache.ResourceLoader;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;
import com.tencent.thinker.framework.base.model.LimitConfig;

import java.util.List;

public class KBConfigLoader extends ResourceLoader {

    /**
     * Text of the proguard.ini asset, held statically so all loader instances share one read.
     */
    private static String proguardKey = null;
    private KBConfigCallback prefetchCallback;

    public KBConfigLoader(String cachePrefix) {
        super(cachePrefix);
        // The callback is resolved from the service registry once, at construction, and stays
        // fixed for this loader's lifetime.
        prefetchCallback = AppManifest.getInstance().queryService(ILuaPluginPrefechFactory.class).create();
    }

    @Override
    protected void onLoaded(Object object) {
        processData((KBConfigData) object);
    }

    @Override
    protected boolean isValidData(Object object) {
        return isValidData((KBConfigData) object);
    }

    @Override
    protected void setData(Object object) {
        // Routed through saveConfig, which stores only valid configs but reports the fetched event
        // either way.
        saveConfig((KBConfigData) object);
    }

    @Override
    protected HttpRequest3 createRequest() {
        HttpRequest3 rst = new HttpRequest3();

        rst.setParser(new ResponseParser() {
            @Override
            public Object parser(String body) throws Exception {
                // The whole response body is mapped straight onto KBConfigData with fastjson.
                return JSON.parseObject(body, KBConfigData.class);
            }
        });

        rst.setGzip(true);
        rst.setSort("GET");
        rst.setUrl(ServerUrls.CDN_URL + "getKBConfig");
        rst.setNeedAuth(false);
        // Parsing and data handling run off the UI thread.
        rst.setIsDataProcessOnUIThread(false);

        // Sends the asset-derived proguard key as a query parameter on every request.
        rst.addUrlParams("proguard_key", getProguardKey());

        return rst;
    }

    public static String getProguardKey() {
        // The asset is read only while the stored value is null; if readAssetText returns null,
        // the next call reads the asset again.
        if (proguardKey == null) {
            proguardKey = FileUtil.readAssetText("proguard.ini");
        }
        return proguardKey;
    }

    @Override
    protected void clearStaleData() {
    }

    // 返回缓存配置的版本号
    @Override
    protected String getVersion() {
        // Loads from cache when nothing is in memory yet, so the version reflects the cached
        // config before any network load; null if neither exists.
        if (data == null) {
            data = readCache();
        }
        return data == null ? null : ((KBConfigData) data).version;
    }

    protected boolean isValidData(KBConfigData data) {
        return data != null && data.isValid();
    }

    @Override
    protected void collectResources() {
        KBConfigData config = ((KBConfigData) data);
        List<KBConfigData.Data.ResInfo> resList = config.getResInfo();
        if(resList != null) {
            for (KBConfigData.Data.ResInfo resInfo : resList) {
                if (resInfo.isValid()) {
                    // Registers the entry's URL, md5 and type; the constant 2 and the null are
                    // passed to addResource unchanged.
                    addResource(resInfo.downloadUrl, resInfo.md5, 2, resInfo.type, null);
                }
            }
        }
        UploadLogManager.debug("D_Res_Download", "processImageUrls: " + resList);
    }

    protected void saveConfig(KBConfigData config) {
        // A null or invalid config leaves the current data in place, while the event below is
        // still tracked.
        if (config != null && config.isValid()) {
            super.setData(config);
        }
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "lua_fetched_config");
    }

    public KBConfigData getConfig() {
        return (KBConfigData) data;
    }

    @Override
    protected void startRequest() {
        super.startRequest();
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "lua_send_request");
    }


    @Override
    protected void onBeforeNotify() {
        super.onBeforeNotify();
        // Gives the current data to the prefetch callback before listeners are told, separately
        // from the call in processData.
        prefetchCallback.onConfigReady((KBConfigData) data);
    }

    protected void processData(KBConfigData _data) {
        // Order: store in memory, persist to cache, inform the prefetch callback, apply the video
        // threshold, then notify success.
        saveConfig(_data);
        saveToCache(_data);
        prefetchCallback.onConfigReady(_data);

        // 同步videoPreLoadDuration配置
        if(_data != null && _data.data != null) {
            // Guarded on both _data and its nested data, since the threshold is read from the
            // nested object.
            LimitConfig.setThreshold(_data.data.videoPreLoadDuration);
        }
        notifySuccess(_data);
    }

    void downloadResources() {
        KBConfigData config = ((KBConfigData) data);
        List<KBConfigData.Data.ResInfo> resList = config.getResInfo();
        boolean needUpdate = false;
        if(resList != null) {
            for (KBConfigData.Data.ResInfo resInfo : resList) {
                if (resInfo.isValid()) {
                    // Only entries with no stored path get one resolved; the cache is rewritten
                    // once afterwards if any entry changed.
                    if(TextUtils.isEmpty(resInfo.resFilePath)) {
                        resInfo.resFilePath = UnifiedResDownloader.resolveFilePath(resInfo.downloadUrl, resInfo.type);
                        needUpdate = true;
                    }
                }
            }
        }
        if(needUpdate) {
            // Persists the newly resolved paths so configs later read from cache keep them.
            saveToCache(data);
        }
    }

    @Override
    public String getFilePath(String url) {
        KBConfigData config = ((KBConfigData) data);
        List<KBConfigData.Data.ResInfo> resList = config.getResInfo();
        String filePath = null;
        if(resList != null) {
            for (KBConfigData.Data.ResInfo resInfo : resList) {
                if (resInfo.isValid()) {
                    // The first valid entry whose downloadUrl equals url wins; for two entries
                    // with the same URL, the first one's type decides the path.
                    if(resInfo.downloadUrl.equals(url)) {
                        filePath = UnifiedResDownloader.resolveFilePath(url, resInfo.type);
                        break;
                    }
                }
            }
        }
        // Falls back to the downloader's default path when no valid entry matches or the resolved
        // path is empty.
        if(TextUtils.isEmpty(filePath)) {
            filePath = FileDownloadUtil.getResDefaultPath(url);
        }
        return filePath;
    }

}
