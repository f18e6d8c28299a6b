/*
 * Lists the files in the splash cache and checks that each configured image URL's cache name
 * exists. Only then does it clear the cached config entry and delete every file not on the
 * expected list.
 */
package com.tencent.reading.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class SplashCacheCleanRunnable implements Runnable {
    final NewsRemoteConfigHelper newsRemoteConfigHelper;

    SplashCacheCleanRunnable(NewsRemoteConfigHelper newsRemoteConfigHelper) {
        this.newsRemoteConfigHelper = newsRemoteConfigHelper;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // existingNames holds the name of every cached file. expectedNames collects the names
            // the config needs, each built as toCacheKey(url) + ".pic".
            List<File> files = new ArrayList<>();
            Set<String> existingNames = new HashSet<>();
            Set<String> expectedNames = new HashSet<>();
            CacheUtils.listFiles(files, CacheFileLocator.getCacheLocation());
            for (File file : files) {
                existingNames.add(file.getName());
            }
            // stale files are only removed once every configured image is on disk
            boolean allCached = true;
            Iterator<String> iterator = this.newsRemoteConfigHelper.imageUrls.iterator();
            while (iterator.hasNext()) {
                String name = StringUtils2.toCacheKey(iterator.next()) + ".pic";
                expectedNames.add(name);
                // The loop stops at the first missing image. expectedNames is then incomplete, but
                // it is only used when allCached stays true, and then every name was added.
                if (!existingNames.contains(name)) {
                    allCached = false;
                    break;
                }
            }
            // With no image URLs the loop never runs, allCached stays true, and every cached file
            // with a non-empty name is deleted.
            if (allCached) {
                CityManager2.clearCache(this.newsRemoteConfigHelper.cacheKey);
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    if (file != null && !"".equals(file.getName()) && !expectedNames.contains(file.getName())) {
                        CacheUtils.deleteFile(file, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and no further cleanup runs.
            UploadLog.logError("NewsRemoteConfigHelper", "process splash data and img error", e);
        }
    }
}
