/*
 * Tracks resource folders in the shared cache directory. download fetches a zip through
 * ResourceDownloader on the RxJava io scheduler, unpacks it into a folder named after fileName and
 * records the outcome in two maps. getLocalPath and isDownloaded check the disk first and then
 * fall back to those maps, so the outcome of a download in this process is remembered. One
 * instance is shared process-wide.
 */
package com.tencent.reading.file.gcboost.fileclean.download;

import com.tencent.reading.utils.FileUtil2;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FileCacheManager {
    private FileCacheManager() {}
    /**
     * volatile makes the double-checked locking in getInstance work: without it another thread
     * could see a non-null but not fully built instance.
     */
    private static volatile FileCacheManager INSTANCE;
    public static FileCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FileCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileCacheManager();
                }
            }
        }
        return INSTANCE;
    }


    // fileName,boolean
    public Map<String, Boolean> successMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
    public Map<String, String> pathMap = Collections.synchronizedMap(new HashMap<String, String>());



    /**
     * Returns the absolute path when the folder exists on disk, else the target recorded by a
     * successful download, else an empty string, which callers must treat as not available.
     */
    public String getLocalPath(String fileName) {
        File file = new File(ResourceDownloader.CACHE_DIR + File.separator + fileName);
        if (file.exists() || file.isDirectory()) {
            return file.getAbsolutePath();
        } else {
            if (pathMap!=null && pathMap.containsKey(fileName)) {
                return pathMap.get(fileName);
            }
        }
        return "";
    }

    /**
     * resKey is only handed on; fileName goes to ResourceDownloader as the id that selects the
     * config entry. The Disposable is never kept, so a download cannot be cancelled here, and each
     * call starts a new download even if one for the same name is running.
     */
    public void download(final String resKey, final String fileName) {
        new ResourceDownloader(resKey, fileName)
                .getFileObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(File file) {
                        saveFile(file);
                    }

                    public void saveFile(File file) {
                        String target = ResourceDownloader.CACHE_DIR + File.separator + fileName;
                        // Extracting into a folder named after fileName is what makes getLocalPath
                        // and isDownloaded find it on disk later; it appears only once the whole
                        // archive is unpacked.
                        boolean ok = FileUtil2.unzipFile(file, target + ".tmp", null, false)
                                && new File(target + ".tmp").renameTo(new File(target));
                        // A false here replaces an earlier true, but pathMap keeps any earlier
                        // target.
                        successMap.put(fileName, ok);
                        if (ok) {
                            pathMap.put(fileName, target);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Reached both when ResourceDownloader finds no valid config entry,
                        // because it returns Single.error, and when the download itself fails.
                        successMap.put(fileName, false);
                    }

                });
    }

    /**
     * For example, after a failed download the folder is absent and successMap holds false, so
     * this returns false and the ensure methods in AnimationResManager will try again.
     */
    public boolean isDownloaded(String fileName) {
        File file = new File(ResourceDownloader.CACHE_DIR + File.separator + fileName);
        if (file.exists() || file.isDirectory()) {
            return true;
        } else {
            if (successMap!=null && successMap.containsKey(fileName)) {
                return successMap.get(fileName);
            }
        }
        return false;
    }



}
