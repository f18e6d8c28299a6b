/*
 * Supplies a script with a conversion ID filled in. buildScript looks in the in-memory cache, then
 * in a local file for url (used only when its MD5 equals md5), then in the bundled asset
 * rad/xpath.js. refreshScriptFile fetches that file in the background when it is missing or stale.
 * Failures go to errorMessage and loadStatus. pendingDownloads keeps one URL from being fetched
 * twice at once.
 */
package com.tencent.reading.module.rad.xpath;

import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.webview.utils.WebViewCacheFileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

public class XpathScriptManager {

    public String url;
    public String md5;

    /**
     * buildScript sets 1 for an empty id and 2 when no script is found. A success leaves the
     * previous value in place.
     */
    public int loadStatus = 2;
    public String errorMessage;

    /**
     * Keyed by the remote URL or by the asset path, and created on first use.
     */
    public HashMap<String, String> scriptCache;
    /**
     * Holds URLs whose download is in flight. A task on a pool thread removes its entry when done.
     */
    public Vector<String> pendingDownloads = new Vector<>();

    private void putCache(String url, String script) {
        if (scriptCache == null) {
            scriptCache = new HashMap<>();
        }
        scriptCache.put(url, script);
    }

    /**
     * Never returns null. When the cache, the file and the asset all fail, it returns "".
     */
    private String loadScript() {
        String script = "";

        if (!StringUtils2.isEmpty(url)) {
            if (scriptCache != null && scriptCache.keySet().contains(url)) {
                return scriptCache.get(url);
            }

            String fileName = WebViewCacheFileUtil.getCacheJsFileName(url);
            // getMd5 maps null to "", so the equals call cannot throw.
            String dymMd5 = getMd5();
            String localMd5 = FileUtil2.getFileMd5(fileName);
            if (dymMd5.equals(localMd5)) {
                script = FileUtil2.readFileUtf8(fileName);
            } else {
                // md5对不上
                errorMessage = "md5 not match";
            }
        } else {
            errorMessage = "url is null";
        }

        // Only non-empty script is cached, so an empty file falls through to the asset.
        if (!StringUtils2.isEmpty(script)) {
            putCache(url, script);
            return script;
        }

        String assetKey = "rad/xpath.js";

        if (scriptCache != null && scriptCache.keySet().contains(assetKey)) {
            return scriptCache.get(assetKey);
        }

        InputStream in = null;
        String assetScript = script;
        try {
            in = AppGlobals.getApplication().getAssets().open(assetKey);
            int size = in.available();
            // The buffer is sized from available() and read once.
            byte[] buffer = new byte[size];
            in.read(buffer);

            assetScript = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!StringUtils2.isEmpty(assetScript)) {
            putCache(assetKey, assetScript);
            return assetScript;
        }

        // assetScript is still the empty script here, so "" is returned.
        errorMessage = "asset xpath.js is null";
        return assetScript;
    }

    private void downloadXpathFile(final String dymUrl, final String cacheFileName) {
        if (!pendingDownloads.contains(dymUrl)) {
            NamedTask task = new NamedTask("RadXpathFileManager_downloadXpathFile") {
                @Override
                public void run() {
                    WebViewCacheFileUtil.doDownloadResRequest(dymUrl, cacheFileName);
                    pendingDownloads.remove(dymUrl);
                }
            };

            // The URL is added before the task is submitted, so a second call made while the
            // download runs is skipped.
            pendingDownloads.add(dymUrl);
            ThreadPoolHelper.execute(task, 1);
        }
    }

    public String getMd5() {
        return StringUtils2.nullToEmpty(md5);
    }

    /**
     * For an empty id it returns null and clears errorMessage. Otherwise, for example with id
     * "42", every "__CONVERSION_ID__" in the script becomes "42". Because replaceAll treats id as
     * a regex replacement, '$' and '\' in it are read specially.
     */
    public String buildScript(String id) {
        if (StringUtils2.isEmpty(id)) {
            loadStatus = 1;
            errorMessage = "";
            return null;
        }
        if (scriptCache == null) {
            scriptCache = new HashMap<>();
        }

        // 加载script
        String result = loadScript();
        if (!StringUtils2.isEmpty(result)) {
            result = result.replaceAll("__CONVERSION_ID__", id);
        } else {
            loadStatus = 2;
        }
        return result;
    }

    /**
     * Only the file is refreshed. A URL already in scriptCache keeps serving its cached script,
     * since loadScript checks the cache first.
     */
    public void refreshScriptFile() {
        if (StringUtils2.isEmpty(url)) {
            return;
        }

        String fileName = WebViewCacheFileUtil.getCacheJsFileName(url);

        // Downloads when the file is absent or empty, or when its MD5 differs from md5.
        if (!FileUtil2.fileExistsNonEmpty(fileName) || !getMd5().equals(FileUtil2.getFileMd5(fileName))) {
            // 后台下载js文件
            downloadXpathFile(url, fileName);
        }
    }
}
