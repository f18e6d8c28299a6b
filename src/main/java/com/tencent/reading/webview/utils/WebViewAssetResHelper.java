/*
 * Chooses where each WebView JS or CSS resource comes from — the bundled asset, a downloaded cache
 * file or a previously saved file — and reads it from there. getJsPath and getCssPath look the
 * name up in remote config and accept the online entry only when the version in its URL equals the
 * app's version name. getResRealPath then compares MD5s with the bundled table, the cache file and
 * prefs, and starts background downloads via downloadNewRes. Names of cache files found to match
 * are kept in mCheckedFiles so later lookups skip hashing; the set is emptied by clearCache and on
 * a return to foreground after a long absence. WebViewResPrefs carries the update flag that
 * needClearWebViewMemCache reports.
 */
package com.tencent.reading.webview.utils;

import android.text.TextUtils;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.shareprefrence.WebViewResPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewAssetResHelper {
    /**
     * MD5 of each bundled asset; when the online entry carries the same md5, the bundled copy is
     * used and nothing is downloaded.
     */
    private static final HashMap<String, String> ASSET_FILE_MD5_MAP = new HashMap<>();
    /**
     * Captures the first path segment made of a digit followed by at least one digit or
     * underscore. Example: "/cdn/3_2_1/all.js" yields "3_2_1", while a single-digit segment such
     * as "/5/" does not match.
     */
    private static final Pattern VERSION_PATTERN_COMPLIE = Pattern.compile("/(\\d[_\\d]+)/");
    private static volatile WebViewAssetResHelper sInstance;
    private long mLastEnterBackgroundTime;
    /**
     * Resource names whose cache file has been hashed and matched since the set was last cleared.
     */
    private Set<String> mCheckedFiles = new HashSet();
    /**
     * URLs with a download in flight; a Vector keeps the worker's remove and the caller's contains
     * and add individually synchronized.
     */
    public Vector<String> mDownloadingFiles = new Vector<>();

    private WebViewAssetResHelper() {
    }

    static {
        ASSET_FILE_MD5_MAP.put("all.js", "45b5baaa6a8ae6e0fc91cb7986ebbac5");
        ASSET_FILE_MD5_MAP.put("note.js", "aef079123851df3560c6f1989178aef5");
        ASSET_FILE_MD5_MAP.put("vote.js", "ab557950dc8e1d6094567b56593b4fdd");
        ASSET_FILE_MD5_MAP.put("remote_additional.js", "b0ee39b41c0dad60969c99342715d224");
        ASSET_FILE_MD5_MAP.put("weixinAdvertFilter.js", "016a01225526d47fa72ebe9c36fb2596");
        ASSET_FILE_MD5_MAP.put("additional.css", "4c989d1821892f321e44161bccc172ab");
        ASSET_FILE_MD5_MAP.put("newscont.css", "aca91c915db2543a977e48d7716204ce");
    }

    public static WebViewAssetResHelper getInstance() {
        if (sInstance == null) {
            synchronized (WebViewAssetResHelper.class) {
                if (sInstance == null) {
                    sInstance = new WebViewAssetResHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null for an empty URL or one with no version segment, which makes hasOnlineRes false.
     */
    private static String getOnlineResVersion(String jsUrl) {
        if (TextUtils.isEmpty(jsUrl)) {
            return null;
        }
        Matcher matcher = VERSION_PATTERN_COMPLIE.matcher(jsUrl);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(1);
    }

    /**
     * Example: online "3_2_1" becomes "3.2.1" and is accepted only if the version name is exactly
     * "3.2.1"; for "3.2.2" the caller falls back to the asset.
     */
    private static boolean hasOnlineRes(String onlineVersion) {
        String appVersionName = DeviceIdentities.getVersionName();
        if (TextUtils.isEmpty(appVersionName) || TextUtils.isEmpty(onlineVersion)) {
            return false;
        }
        if (onlineVersion.contains("_")) {
            onlineVersion = onlineVersion.replaceAll("_", ".");
        }
        return appVersionName.equals(onlineVersion);
    }

    public void applicationEnterBackground() {
        this.mLastEnterBackgroundTime = System.currentTimeMillis();
    }

    /**
     * Clears the verified set when no background time was ever recorded, or when more than 1800000
     * ms (30 minutes) have passed since the last one, so cache files are hashed again.
     */
    public void applicationEnterForeground() {
        long currentTime = System.currentTimeMillis();
        if (this.mLastEnterBackgroundTime == 0) {
            this.mCheckedFiles.clear();
        }
        if (currentTime - this.mLastEnterBackgroundTime > 1800000) {
            this.mCheckedFiles.clear();
        }
    }

    public void clearCache() {
        this.mCheckedFiles.clear();
    }

    public String getCssContent(String cssFileName) {
        String path = getCssPath(cssFileName);
        if (path.contains("file:///android_asset/")) {
            return FileUtil2.readAssetText(path.substring("file:///android_asset/".length()));
        }
        return FileUtil2.readFileUtf8(path);
    }

    public InputStream getCssInputStream(String cssFileName) throws IOException {
        InputStream inputStream;
        String path = getCssPath(cssFileName);
        if (!path.contains("file:///android_asset/")) {
            return new FileInputStream(new File(path));
        }
        // A skin that supplies this CSS name is read from the skin context's assets using the same
        // relative path.
        if (SkinManager.getInstance().hasSkinResource("css", cssFileName)) {
            inputStream = SkinManager.getInstance().context.getAssets().open(path.substring("file:///android_asset/".length()));
        } else {
            inputStream = AppGlobals.getApplication().getAssets().open(path.substring("file:///android_asset/".length()));
        }
        return inputStream;
    }

    /**
     * Without a config entry, or when the online version does not equal the app version, the
     * bundled asset path is returned unchanged.
     */
    public String getCssPath(String cssFileName) {
        String assetPath = "file:///android_asset/css/" + cssFileName;
        RemoteConfigV2 configV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        JsDetail jsDetail = configV2.getWebRes().get(cssFileName);
        if (jsDetail == null) {
            return assetPath;
        }
        String onlineVersion = getOnlineResVersion(jsDetail.getUrl());
        if (!hasOnlineRes(onlineVersion)) {
            return assetPath;
        }
        String url = jsDetail.getUrl();
        String md5 = jsDetail.getMd5();
        // The cache file name is derived from the online URL, so a new URL points to a new cache
        // file.
        String cachePath = WebViewCacheFileUtil.getCacheCssFileName(url);
        return getResRealPath(cssFileName, url, md5, assetPath, cachePath);
    }

    public String getJsContent(String jsFileName) {
        String path = getJsPath(jsFileName);
        if (path.contains("file:///android_asset/")) {
            return FileUtil2.readAssetText(path.substring("file:///android_asset/".length()));
        }
        return FileUtil2.readFileUtf8(path);
    }

    public InputStream getJsInputStream(String jsFileName) throws IOException {
        String path = getJsPath(jsFileName);
        if (!path.contains("file:///android_asset/")) {
            return new FileInputStream(new File(path));
        }
        return AppGlobals.getApplication().getAssets().open(path.substring("file:///android_asset/".length()));
    }

    /**
     * Same decision as getCssPath, but with the js asset folder and the js cache naming.
     */
    public String getJsPath(String jsFileName) {
        String assetPath = "file:///android_asset/js/" + jsFileName;
        RemoteConfigV2 configV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        JsDetail jsDetail = configV2.getWebRes().get(jsFileName);
        if (jsDetail == null) {
            return assetPath;
        }
        String onlineVersion = getOnlineResVersion(jsDetail.getUrl());
        if (!hasOnlineRes(onlineVersion)) {
            return assetPath;
        }
        String url = jsDetail.getUrl();
        String md5 = jsDetail.getMd5();
        String cachePath = WebViewCacheFileUtil.getCacheJsFileName(url);
        return getResRealPath(jsFileName, url, md5, assetPath, cachePath);
    }

    public boolean needClearWebViewMemCache() {
        return WebViewResPrefs.isResUpdateStatus();
    }

    private boolean skipCheckMd5(String resName) {
        return this.mCheckedFiles.contains(resName);
    }

    /**
     * Checks in order: (1) the online md5 equals the bundled md5, giving the asset; (2) the cache
     * file exists and is verified or matches, giving the cache; a mismatch redownloads and gives
     * the asset; (3) with no cache, a saved file whose hash equals the stored md5 is returned
     * while a download runs; (4) otherwise it downloads and gives the asset. Paths 1 and 2 clear
     * the update flag, the redownload branches of 2 and 3 set it, and 4 leaves it.
     */
    private String getResRealPath(String resName, String url, String md5, String assetPath, String cachePath) {
        File cacheFile = new File(cachePath);
        String lastResMd5 = ASSET_FILE_MD5_MAP.get(resName);
        if (lastResMd5 != null && lastResMd5.equals(md5)) {
            WebViewResPrefs.setResUpdateStatus(false);
            return assetPath;
        }
        if (cacheFile.exists()) {
            // Skips hashing a file already matched in this session.
            if (skipCheckMd5(resName)) {
                WebViewResPrefs.setResUpdateStatus(false);
                return cachePath;
            }
            String resMd5 = StringUtils2.md5OfFile(cacheFile);
            if (!StringUtils2.isEmpty(resMd5) && resMd5.equals(md5)) {
                this.mCheckedFiles.add(resName);
                WebViewResPrefs.setResUpdateStatus(false);
                return cachePath;
            }
            downloadNewRes(url, resName, cachePath);
            WebViewResPrefs.setResUpdateStatus(true);
            return assetPath;
        }
        // The stored value is compared with the saved file's hash, not with the online md5.
        String lastMd5 = WebViewResPrefs.getLastResVersion(resName);
        String lastResPath = WebViewResPrefs.getResPath(resName);
        if (!TextUtils.isEmpty(lastResPath)) {
            File lastResFile = new File(lastResPath);
            if (lastResFile.exists() && TextUtils.equals(StringUtils2.md5OfFile(lastResFile), lastMd5)) {
                downloadNewRes(url, resName, cachePath);
                WebViewResPrefs.setResUpdateStatus(true);
                return lastResPath;
            }
        }
        // No usable local copy: the asset serves this load, and the update flag is left as it was.
        downloadNewRes(url, resName, cachePath);
        return assetPath;
    }

    /**
     * At most one download per URL: the URL is added before the task is queued, so a lookup made
     * during the download does not start another. After the request returns, the task sets the
     * update flag, records cachePath as the saved path for resName, and frees the URL.
     */
    private void downloadNewRes(final String url, final String resName, final String cachePath) {
        if (!this.mDownloadingFiles.contains(url)) {
            NamedTask task = new NamedTask("WebViewAssetResHelper_downloadNewRes") {
                @Override
                public void run() {
                    WebViewCacheFileUtil.doDownloadResRequest(url, cachePath);
                    WebViewResPrefs.setResUpdateStatus(true);
                    WebViewResPrefs.setResPath(resName, cachePath);
                    WebViewAssetResHelper.this.mDownloadingFiles.remove(url);
                }
            };
            this.mDownloadingFiles.add(url);
            ThreadPoolHelper.execute(task, 1);
        }
    }
}
