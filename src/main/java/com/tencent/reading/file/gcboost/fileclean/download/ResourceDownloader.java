/*
 * Turns a resource id into a lazy RxJava Single of a downloaded File. findResInfo picks the
 * matching entry from the config held by LuaController, and createDownloadObservable wraps a
 * download task queued on UnifiedResDownloader. The task's callback completes the Single with the
 * file or with an error. Downloaded and temporary files are placed in CACHE_DIR, a fileclean
 * folder in the app's private files directory.
 */
package com.tencent.reading.file.gcboost.fileclean.download;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.renews.network.utils.LogUtils2;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class ResourceDownloader {
    /**
     * Computed once when the class loads, from the application returned by AppGlobals;
     * FileCacheManager builds its folder paths on it too.
     */
    public static final String CACHE_DIR = AppGlobals.getApplication().getFilesDir() + File.separator + "fileclean";

    private String resKey;
    private String resId;


    public ResourceDownloader(String resKey, String resId) {
        this.resKey = resKey;
        this.resId = resId;
    }

    /**
     * Returns the first entry whose id equals resId. It returns null when there is no config, when
     * the list is null or empty, or when nothing matches.
     */
    private KBConfigData.Data.ResInfo findResInfo() {
        KBConfigData config = LuaController.getInstance().getConfig();
        if (config != null) {
            List<KBConfigData.Data.ResInfo> resInfo = config.getResInfo();
            if (resInfo != null && resInfo.size() > 0) {
                for (KBConfigData.Data.ResInfo info : resInfo) {
                    if (resId.equals(info.id)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    private Single<File> createDownloadObservable(final KBConfigData.Data.ResInfo resInfo) {
        return Single.create(new SingleOnSubscribe<File>() {
            @Override
            public void subscribe(final SingleEmitter<File> emitter) throws Exception {
                FileCleanDownloadTask task = new FileCleanDownloadTask(resInfo.downloadUrl, resInfo.md5, new ResultCallback2<File>() {
                    @Override
                    public void onResult(File result) {
                        LogUtils2.log("D_Res_Download", "getDownloadObservable: " + result + " " + (result == null ? "null" : result.exists()) + " " + resInfo.downloadUrl);
                        if (result != null) {
                            emitter.onSuccess(result);
                        } else {
                            emitter.onError(new Throwable("download error"));
                        }
                    }
                });
                UnifiedResDownloader.getInstance().enqueue(task);
            }
        });
    }

    /**
     * Returns an error Single when no entry is found or when isValid is false. Otherwise nothing
     * is downloaded until someone subscribes, and the map passes the file through unchanged.
     */
    public Single<File> getFileObservable() {
        KBConfigData.Data.ResInfo info = findResInfo();
        if (info != null && info.isValid()) {
            return createDownloadObservable(info).map(new Function<File, File>() {
                @Override
                public File apply(File file) throws Exception {
                    return file;
                }
            });
        }

        return Single.error(new RuntimeException("未拉取到资源或资源异常"));
    }


    private static class FileCleanDownloadTask extends UnifiedResDownloader.DownloadTask {

        public FileCleanDownloadTask(String url, String md5, ResultCallback2<File> callback) {
            super(url, md5, callback);
        }

        @Override
        protected String getFilePath() {
            // The substring keeps the leading slash, so for a url ending in "/a/b.zip" the part
            // appended is "/b.zip". A url with no slash gives index -1, and substring then throws
            // StringIndexOutOfBoundsException.
            return CACHE_DIR + File.separator + url.substring(url.lastIndexOf("/"));
        }


        @Override
        protected String getFileTempPath() {
            // Every task gets this same temporary path inside CACHE_DIR.
            return CACHE_DIR + File.separator + ".tmp";
        }
    }

}
