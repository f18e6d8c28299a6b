/*
 * Looks up a resource entry by id in the config held by LuaController, downloads its file through
 * UnifiedResDownloader and exposes the result as a one-shot Single<File>. getResourceFile is the
 * entry point and fails at once when no valid entry matches the id. Otherwise it defers to
 * downloadResource, whose Single starts the download only when subscribed and emits the file
 * handed to the downloader's callback. Downloaded files and the downloader's temp path both live
 * under FILE_CLEAN_DIR.
 */
package com.tencent.reading.minetab.gcboost.fileclean.download;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.Consumer2;
import com.tencent.renews.network.utils.LogUtils2;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

public class ResourceFetcher {
    /**
     * Computed once at class load from the application's files dir, e.g. <filesDir>/fileclean, so
     * the application must be available before this class is first used.
     */
    public static final String FILE_CLEAN_DIR = AppGlobals.getApplication().getFilesDir() + File.separator + "fileclean";
    private String name;
    private String resId;

    public ResourceFetcher(String name, String resId){
        this.name = name;
        this.resId = resId;
    }

    public Single<File> getResourceFile(){
        KBConfigData.Data.ResInfo resInfo = findResInfo();

        // A missing config, an empty list or an unmatched id all give null here, and each makes
        // the Single fail with this error without downloading.
        if (resInfo == null || !resInfo.isValid()) {
            return Single.error(new RuntimeException("未拉取到资源或资源异常"));
        }

        // The map passes the downloaded file through unchanged.
        return downloadResource(resInfo).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                return file;
            }
        });
    }

    private KBConfigData.Data.ResInfo findResInfo() {
        KBConfigData.Data.ResInfo resInfo = null;
        KBConfigData kBConfig = LuaController.getInstance().getKBConfig();

        if (kBConfig != null) {
            List<KBConfigData.Data.ResInfo> resInfoList = kBConfig.getResInfo();
            if (resInfoList != null && resInfoList.size() > 0) {
                for (KBConfigData.Data.ResInfo item : resInfoList) {
                    // The first entry whose id equals resId exactly wins; later entries with the
                    // same id are ignored.
                    if (resId.equals(item.id)) {
                        resInfo = item;
                        break;
                    }
                }
            }
        }

        return resInfo;
    }

    private Single<File> downloadResource(KBConfigData.Data.ResInfo info){
        return
            Single.create(new SingleOnSubscribe<File>() {
                @Override
                public void subscribe(SingleEmitter<File> downloadEmitter) throws Exception {
                    // 通过Callback的方式，获取下载结果，然后通过emitter发射给订阅者
                    UnifiedResDownloader.getInstance().download(
                            new FileCleanDownloadTask(info.downloadUrl, info.md5, new Consumer2<File>() {
                                @Override
                                public void accept(File file) {
                                    LogUtils2.debug("D_Res_Download", "getDownloadObservable: " + file + " " + (file == null ? "null" : file.exists()) + " " + info.downloadUrl);
                                    // A null file is the downloader's only failure signal, and it
                                    // becomes an error carrying no further detail.
                                    if(file != null){
                                        downloadEmitter.onSuccess(file);
                                    }else{
                                        downloadEmitter.onError(new Throwable("download error"));
                                    }
                                }
                            }
                        )
                    );
                }
            });
    }

    private static class FileCleanDownloadTask extends UnifiedResDownloader.DownloadTask{

        public FileCleanDownloadTask(String url, String md5, Consumer2<File> callback) {
            super(url, md5, callback);
        }

        @Override
        protected String getFilePath() {
            // substring keeps the last '/', so a URL ending in "/pack.zip" gives FILE_CLEAN_DIR +
            // "/" + "/pack.zip"; a URL with no '/' makes substring(-1) throw.
            return FILE_CLEAN_DIR + File.separator +
                    url.substring(url.lastIndexOf("/"));
        }

        @Override
        protected String getFileTempPath() {
            // Every task of this type uses this same temp path.
            return FILE_CLEAN_DIR + File.separator + ".tmp";
        }
    }
}
