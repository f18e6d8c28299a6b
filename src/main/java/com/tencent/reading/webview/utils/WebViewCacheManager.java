/*
 * Decides which web resource requests are served from a local cache and serves them, with one
 * shared instance created lazily through a holder class. updateUrlMap installs the current list of
 * cacheable entries, prefetches files that are missing or whose MD5 differs, and deletes the files
 * of entries that were dropped. For each request, canCache finds a matching entry and
 * getCachedResponse returns the cached file or downloads it first; deleteUsedUrls takes back the
 * use count that getCachedResponse adds. While a URL's count is above zero, updateUrlMap neither
 * downloads it again nor deletes its file.
 */
package com.tencent.reading.webview.utils;

import android.webkit.WebResourceResponse;

import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.preload.WebViewResConfigRequest;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WebViewCacheManager {
    private final String TAG;
    /**
     * Maps each listed URL to its entry; updateUrlMap replaces the whole map rather than editing
     * it.
     */
    private ConcurrentHashMap<String, JsDetail> mCacheUrlMap;
    public WebViewResConfigRequest mConfig;
    /**
     * Counts the responses handed out per URL; for prefix and suffix matches the key is the
     * entry's URL.
     */
    private ConcurrentHashMap<String, AtomicInteger> mUsedUrlMap;

    private static final class InstanceHolder {
        public static WebViewCacheManager instance = new WebViewCacheManager();
    }

    private WebViewCacheManager() {
        this.TAG = "WebViewCacheManager";
        this.mCacheUrlMap = new ConcurrentHashMap<>();
        this.mUsedUrlMap = new ConcurrentHashMap<>();
        this.mConfig = new WebViewResConfigRequest("WebViewCacheConfigMgr");
    }

    public static WebViewCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs the version check off the calling thread; a null config does nothing, and any Throwable
     * from the check resets mConfig.
     */
    public void checkVersion(final AbstractAppConfig appConfig) {
        ThreadPoolHelper.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    if (appConfig != null) {
                        WebViewCacheManager.this.mConfig.checkVersion(appConfig.getResConfigVer());
                    }
                } catch (Throwable t) {
                    WebViewCacheManager.this.mConfig.reset();
                }
            }
        }, 3);
    }

    /**
     * Every entry and its URL must be non-null: a null entry fails at getUrl, and
     * ConcurrentHashMap rejects a null key.
     */
    public synchronized void updateUrlMap(List<JsDetail> hitJsList) {
        ConcurrentHashMap<String, JsDetail> newUrlMap = new ConcurrentHashMap<>();
        if (hitJsList != null) {
            for (JsDetail js : hitJsList) {
                String url = js.getUrl();
                String md5 = "";
                newUrlMap.put(url, js);
                // Removing each listed URL from the old map leaves only the dropped entries there,
                // and the loop after this one deletes their files.
                this.mCacheUrlMap.remove(url);
                final String cachePath = WebViewCacheFileUtil.getCacheFilePath(url);
                File f = new File(cachePath);
                AtomicInteger useCount = this.mUsedUrlMap.get(url);
                if (useCount == null || useCount.get() == 0) {
                    JsDetail newFile = newUrlMap.get(url);
                    if (newFile != null) {
                        md5 = newFile.getMd5();
                    }
                    // Downloads when the file is missing, or when a checksum is given and the
                    // file's MD5 differs, ignoring case. An empty checksum accepts any existing
                    // file.
                    if (!f.exists() || (!StringUtils2.isEmpty(md5) && !StringUtils2.md5OfFile(f).equalsIgnoreCase(md5))) {
                        ThreadPoolHelper.execute(new NamedTask("updateUrlMap") {
                            @Override
                            public void run() {
                                // The download runs in the background, so this method returns
                                // before the file is written.
                                WebViewCacheFileUtil.doDownloadResRequest(url, cachePath);
                            }
                        }, 13);
                    }
                }
            }
        }
        // Files no longer listed and not in use are removed.
        for (Map.Entry<String, JsDetail> entry : this.mCacheUrlMap.entrySet()) {
            String key = entry.getKey();
            AtomicInteger useCount = this.mUsedUrlMap.get(key);
            if (useCount == null || useCount.get() == 0) {
                FileUtil2.deleteMarkedFiles(WebViewCacheFileUtil.getCacheFilePath(key));
            }
        }
        this.mCacheUrlMap = newUrlMap;
    }

    /**
     * Returns the first matching entry, or null for a null URL or when nothing matches. A "start"
     * entry matches URLs that begin with its URL, an "end" entry matches URLs that end with it,
     * and any entry matches its exact URL; for example, an "end" entry of "lib.js" matches
     * "static/lib.js". ConcurrentHashMap iteration order is unspecified, so when several entries
     * match, which one is returned is not fixed.
     */
    public synchronized JsDetail canCache(String url) {
        JsDetail res;
        if (url == null) {
            res = null;
        } else {
            Iterator<Map.Entry<String, JsDetail>> it = this.mCacheUrlMap.entrySet().iterator();
            while (true) {
                if (it.hasNext()) {
                    JsDetail detail = it.next().getValue();
                    if (!"start".equals(detail.getPosition()) || !url.startsWith(detail.getUrl())) {
                        if (!"end".equals(detail.getPosition()) || !url.endsWith(detail.getUrl())) {
                            if (url.equals(detail.getUrl())) {
                                res = detail;
                                break;
                            }
                        } else {
                            res = detail;
                            break;
                        }
                    } else {
                        res = detail;
                        break;
                    }
                } else {
                    res = null;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Counts a use, then serves the cached file if it exists and matches the entry's checksum;
     * otherwise it downloads the file while holding the instance lock. Returns null for a null
     * entry, a failed download or a file that cannot be opened, but the count is still raised in
     * the last two cases.
     */
    public synchronized WebResourceResponse getCachedResponse(String url, String curUrl, JsDetail js) {
        WebResourceResponse webResourceResponse;
        String realUrl;
        WebResourceResponse res = null;
        if (js == null) {
            webResourceResponse = null;
        } else {
            // Prefix and suffix entries share one file keyed by the entry's URL, so every request
            // they match reads the same copy.
            if ("start".equals(js.getPosition()) || "end".equals(js.getPosition())) {
                realUrl = js.getUrl();
            } else {
                realUrl = url;
            }
            // The get-then-put runs under the instance lock, and the count stays raised until
            // deleteUsedUrls is called with this same realUrl.
            AtomicInteger useCount = this.mUsedUrlMap.get(realUrl);
            if (useCount != null) {
                useCount.incrementAndGet();
            } else {
                this.mUsedUrlMap.put(realUrl, new AtomicInteger(1));
            }
            String filePath = WebViewCacheFileUtil.getCacheFilePath(realUrl);
            File f = new File(filePath);
            if (!f.exists() || (!StringUtils2.isEmpty(js.getMd5()) && !StringUtils2.md5OfFile(f).equalsIgnoreCase(js.getMd5()))) {
                // A mismatch is reported only when a file already existed; a missing file only
                // triggers the download.
                if (f.exists()) {
                    bossMd5NotMatch(curUrl, url);
                }
                InputStream in = WebViewCacheFileUtil.doJsRequest(realUrl, filePath);
                if (in != null) {
                    String mime = js.getType();
                    res = new WebResourceResponse(mime, "utf-8", in);
                }
            } else {
                try {
                    bossCacheHit(curUrl, url);
                    InputStream fileIn = new CustomFileInputStream(filePath, realUrl);
                    res = new WebResourceResponse(js.getType(), "utf-8", fileIn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            webResourceResponse = res;
        }
        return webResourceResponse;
    }

    /**
     * Decrements with no lower bound and ignores unknown URLs; updateUrlMap treats a URL as unused
     * only when its count is absent or exactly zero.
     */
    public void deleteUsedUrls(String url) {
        AtomicInteger count = this.mUsedUrlMap.get(url);
        if (count != null) {
            count.decrementAndGet();
        }
    }

    private static void bossCacheHit(String from, String url) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("origin_url", StringUtils2.nullToEmpty(from));
        properties.put("file_url", url);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "source_read_from_cache_number", properties);
    }

    private static void bossMd5NotMatch(String from, String url) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("origin_url", StringUtils2.nullToEmpty(from));
        properties.put("file_url", url);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "source_md5_error_match", properties);
    }
}
