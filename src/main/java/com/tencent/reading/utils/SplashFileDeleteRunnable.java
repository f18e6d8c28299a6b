/*
 * Renames the splash cache directory to a new path and then deletes that renamed path recursively.
 */
package com.tencent.reading.utils;

import java.io.File;

class SplashFileDeleteRunnable implements Runnable {
    final NewsRemoteConfigHelper newsRemoteConfigHelper;

    SplashFileDeleteRunnable(NewsRemoteConfigHelper newsRemoteConfigHelper) {
        this.newsRemoteConfigHelper = newsRemoteConfigHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        File cacheRoot = CacheFileLocator.getCacheLocation();
        if (cacheRoot.exists()) {
            // The new path is the directory path with the current millis and "_del" appended. A
            // cache at "/a/splash" becomes a name like "/a/splash<millis>_del", so the original
            // path is free again.
            File deletedFile = new File(cacheRoot.getPath() + System.currentTimeMillis() + "_del");
            cacheRoot.renameTo(deletedFile);
            CacheUtils.deleteFile(deletedFile, true);
        }
    }
}
