/*
 * Deletes the app's WebView data directories when forced, or on some devices. On API 28 and up it
 * removes every entry in the data directory whose name starts with app_webview; below that it
 * removes the directory returned by getDir("webview"). Every error is swallowed.
 */
package com.tencent.reading.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

public class WebViewDataCleaner {

    private static final FileFilter WEBVIEW_DIR_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            // Prefix match, so suffixed names such as app_webview plus any suffix are also
            // deleted.
            return file != null && file.exists() && !TextUtils.isEmpty(file.getName()) && file.getName().startsWith("app_webview");
        }
    };

    private static void deleteWebViewDirs() {
        File[] children;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                File dataDir = AppGlobals.getApplication().getDataDir();
                if (dataDir != null && dataDir.exists() && !ArrayUtils.isArrayEmpty((File[]) (children = dataDir.listFiles(WEBVIEW_DIR_FILTER)))) {
                    for (File file : children) {
                        if (file != null) {
                            FileUtil2.deleteFile(file.getAbsolutePath());
                        }
                    }
                    return;
                }
                return;
            }
            // getDir creates the directory if it is absent, so there is always a path to delete.
            FileUtil2.deleteFile(AppGlobals.getApplication().getDir("webview", 0).getAbsolutePath());
        } catch (Throwable th) {
        }
    }

    public static void cleanIfTrichrome(String str) {
        // Forces a cleanup when the string contains the checked library name; null or empty input
        // does nothing.
        if (!TextUtils.isEmpty(str) && str.contains("TrichromeLibrary")) {
            cleanWebView(true);
        }
    }

    public static void cleanWebView(boolean clearTopic) {
        // Cleans when forced, or otherwise on API 29 and up when isEmui() or isXiaomi() is true.
        if (clearTopic || (SdkVersion.isAtLeastQ() && (DeviceUtils2.isEmui() || DeviceUtils2.isXiaomi()))) {
            deleteWebViewDirs();
        }
    }
}
