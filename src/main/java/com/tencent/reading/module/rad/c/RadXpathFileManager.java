/*
 * Supplies a script, fills a conversion id into it and records whether the result may run. The
 * script comes from a file cached for the configured url, accepted only when getMd5 equals what
 * FileUtil.readFileContent returns for that file, or else from the bundled asset rad/xpath.js.
 * updateJsFile starts a background download when the cached file is empty or fails that check.
 * buildScript loads the script, substitutes the id and sets the status. Callers set url and md5
 * first, then read getStatus and getLastError after buildScript.
 */
package com.tencent.reading.module.rad.c;

import com.tencent.reading.p.NamedTask;
import com.tencent.reading.p.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.webview.utils.WebViewCacheFileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

public class RadXpathFileManager {


    /**
     * 不要执行
     */
    public static final int STATUS_DO_NOT_EXECUTE = 1;

    /**
     * 可以执行
     */
    public static final int STATUS_EXECUTABLE = 2;

    /**
     * Keyed by url or by the asset path. Entries are never removed, so a url hit returns the first
     * content loaded for it, even after md5 changes.
     */
    public HashMap<String, String> jsCache;
    /**
     * 下载中的cache urls
     */
    private Vector<String> downloadingUrls = new Vector<>();
    public String url;
    public String md5;
    private int status = STATUS_EXECUTABLE;
    /**
     * Set when loading fails but not cleared on success, so after a successful build it can still
     * hold an earlier message.
     */
    private String lastError;

    public RadXpathFileManager() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Returns "" for a null md5, so callers can call equals on the result directly.
     */
    public String getMd5() {
        return StringFormatUtils.nullToEmpty(md5);
    }

    /**
     * Tries a cached url entry, then the checked file, then a cached asset, then an asset read; an
     * empty url skips straight to the asset, and "" comes back if every step fails.
     */
    private String loadXpathJs() {
        String jsContent = "";
        if (StringFormatUtils.isEmpty((CharSequence) url)) {
            lastError = "url is null";
        } else {
            if (jsCache != null && jsCache.keySet().contains(url)) {
                return jsCache.get(url);
            }

            String cacheFile = WebViewCacheFileUtil.getCacheJsFileName(url);
            if (getMd5().equals(FileUtil.readFileContent(cacheFile))) {
                jsContent = FileUtil.readString(cacheFile);
            } else {
                lastError = "md5 not match";
            }
        }

        // 缓存文件不可用时使用assets中的xpath.js
        if (StringFormatUtils.isEmpty((CharSequence) jsContent)) {
            // When the url path fails, a previously loaded asset is reused, while lastError keeps
            // the url failure reason.
            if (jsCache != null && jsCache.keySet().contains("rad/xpath.js")) {
                return jsCache.get("rad/xpath.js");
            }

            InputStream ins = null;
            try {
                ins = AppGlobals.getApplication().getAssets().open("rad/xpath.js");
                // The buffer is sized from available() and filled by a single read call.
                byte[] buffer = new byte[ins.available()];
                ins.read(buffer);
                jsContent = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only non-empty content is cached, so a failed asset read is tried again on the next
            // call.
            if (!StringFormatUtils.isEmpty((CharSequence) jsContent)) {
                putCache("rad/xpath.js", jsContent);
            } else {
                lastError = "asset xpath.js is null";
            }
        } else {
            putCache(url, jsContent);
        }

        return jsContent;
    }

    private void putCache(String key, String content) {
        if (jsCache == null) {
            jsCache = new HashMap<>();
        }
        jsCache.put(key, content);
    }

    /**
     * 检查本地是否存在jsfile的文件
     * 不存在则下载
     */
    public void updateJsFile() {
        if (StringFormatUtils.isEmpty((CharSequence) url)) {
            return;
        }
        // A missing or empty file, or one that fails the md5 check, triggers a download; a file
        // that passes causes no work.
        String cacheFile = WebViewCacheFileUtil.getCacheJsFileName(url);
        // 判断文件是否准备好
        if (!FileUtil.isFileNonEmpty(cacheFile) || !getMd5().equals(FileUtil.readFileContent(cacheFile))) {
            downloadXpathFile(url, cacheFile);
        }
    }

    /**
     * 下载js文件
     */
    private void downloadXpathFile(final String fileUrl, final String outputFile) {
        // The url is marked before the task is queued and unmarked after the download call
        // returns, so repeated updates in between queue nothing more.
        if (!downloadingUrls.contains(fileUrl)) {
            // 防止重复下载
            NamedTask task = new NamedTask("RadXpathFileManager_downloadXpathFile") {
                @Override
                public void run() {
                    WebViewCacheFileUtil.doDownloadResRequest(fileUrl, outputFile);
                    downloadingUrls.remove(fileUrl);
                }
            };
            downloadingUrls.add(fileUrl);
            TaskExecutor.execute(task, 1);
        }
    }


    /**
     * 构造执行脚本，com为空时返回null
     */
    public String buildScript(String com) {
        // An empty com is not treated as an error: status becomes DO_NOT_EXECUTE and lastError is
        // reset to "".
        if (StringFormatUtils.isEmpty((CharSequence) com)) {
            status = STATUS_DO_NOT_EXECUTE;
            lastError = "";
            return null;
        } else {
            if (jsCache == null) {
                jsCache = new HashMap<>();
            }

            String jsContent = loadXpathJs();
            if (!StringFormatUtils.isEmpty((CharSequence) jsContent)) {
                // replaceAll treats com as a replacement string, so '$' or '\' in it is
                // interpreted rather than copied; for example, com "abc" replaces every
                // __CONVERSION_ID__ with abc.
                jsContent = jsContent.replaceAll("__CONVERSION_ID__", com);
                status = STATUS_EXECUTABLE;
            } else {
                // An empty script returns "" rather than null, and lastError keeps the reason set
                // by loadXpathJs.
                status = STATUS_DO_NOT_EXECUTE;
            }
            return jsContent;
        }
    }

    public int getStatus() {
        return status;
    }

    public String getLastError() {
        return lastError;
    }

}
