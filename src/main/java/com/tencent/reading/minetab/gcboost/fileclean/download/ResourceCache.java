/*
 * Downloads a resource through ResourceFetcher and unpacks its zip into a directory named after
 * the id under the fileclean folder. It then answers whether that directory is ready and where it
 * is. A singleton keeps per-id success flags and paths in memory. Lookups check the directory on
 * disk first, so a resource unpacked in an earlier run counts as downloaded even when both maps
 * are empty.
 */
package com.tencent.reading.minetab.gcboost.fileclean.download;

import com.tencent.reading.utils.FileUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide record of which resource ids finished downloading and where they were unpacked.
 * Both maps are synchronized HashMaps, written from the download callback.
 */
public class ResourceCache {
    private static volatile ResourceCache instance;
    private Map<String, Boolean> downloadStatus = Collections.synchronizedMap(new HashMap<String, Boolean>());
    private Map<String, String> downloadPaths = Collections.synchronizedMap(new HashMap<String, String>());

    private ResourceCache(){
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to threads
     * that skip the lock.
     */
    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and records the outcome later in the observer, so until then isDownloaded
     * reflects only the disk and earlier results; a failed unzip or rename stores false and no
     * path.
     */
    public void download(final String name, final String resId) {
        ResourceFetcher fetcher = new ResourceFetcher(name, resId);
        fetcher.getResourceFile()
            .ʼ(Schedulers.io())
            .subscribe(new SingleObserver<File>(){
                @Override
                public void onSuccess(File value) {
                    // e.g. resId "file_clean_end_anim" unpacks to
                    // FILE_CLEAN_DIR/file_clean_end_anim.tmp, which is then renamed to
                    // FILE_CLEAN_DIR/file_clean_end_anim.
                    String decompressDir = ResourceFetcher.FILE_CLEAN_DIR + File.separator + resId;
                    String tmpDir = decompressDir + ".tmp";
                    // The directory appears only once the whole archive is unpacked.
                    boolean ok = FileUtil.unzip(value, tmpDir, null, false)
                            && new File(tmpDir).renameTo(new File(decompressDir));
                    downloadStatus.put(resId, ok);
                    if (ok) {
                        downloadPaths.put(resId, decompressDir);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onError(Throwable e) {
                    // An unknown id, an invalid config entry and a failed download all end up here
                    // as false.
                    downloadStatus.put(resId, false);
                }
            });
    }

    public boolean isDownloaded(String resName) {
        // 资源目录存在时直接认为已下载
        File resDir = new File(ResourceFetcher.FILE_CLEAN_DIR + File.separator + resName);
        // The directory on disk takes precedence over the in-memory flags, so a result from a
        // previous process still counts.
        if(resDir.exists() || resDir.isDirectory()) {
            return true;
        }

        // 检查资源是否下载完成
        if(downloadStatus != null && downloadStatus.containsKey(resName)) {
            // Reached only when no directory exists, so this is true only after a success in this
            // process and false for a recorded failure.
            return downloadStatus.get(resName);
        }

        return false;
    }

    public String getDownloadedPath(String resName) {
        File resDir = new File(ResourceFetcher.FILE_CLEAN_DIR + File.separator + resName);
        if(resDir.exists() || resDir.isDirectory()) {
            return resDir.getAbsolutePath();
        }

        if(downloadPaths != null && downloadPaths.containsKey(resName)) {
            return downloadPaths.get(resName);
        }

        // An empty string, not null, means no path is known, so callers must test for emptiness.
        return "";
    }
}
