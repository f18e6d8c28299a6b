/*
 * Runs a user-triggered export of the current video: a confirmation dialog, a storage permission
 * check, finding a download URL, and a download into a fixed folder under the storage root. The
 * video is then zipped with a text dump of debug details, and share targets are offered.
 * exportVideo is the entry point. startVideoExport picks the URL, and downloadVideo runs
 * createDownloadObservable on the io scheduler, delivering results to DownloadObserver on the main
 * thread. Every file name passes through resolveExportFile, so the video, temp, zip and dump files
 * share one folder. The share helpers are called from the observer chain once a file exists.
 */
package com.tencent.reading.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.AppInstallChecker;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.superplayer.player.PlayerController;
import com.tencent.superplayer.player.PlayerFactory;
import com.tencent.superplayer.vinfo.VInfoLoader;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionRequest;
import com.tencent.thinker.bootloader.init.permission.PermissionUtils;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.WxEntryFinder;
import com.tencent.thinker.framework.core.video.model.PlayInfo;
import com.tencent.thinker.framework.core.video.legacy.adapter.VideoInfoConverter;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

public class VideoExport {

    /**
     * Does no work itself but shows the confirmation dialog. Both permission callbacks route back
     * here, so a grant after a prompt starts over from the dialog.
     */
    public static void exportVideo(Context context, ShareData shareData, HashMap<String, Object> ext) {
        showConfirmDialog(context, shareData, ext);
    }

    private static void showConfirmDialog(final Context context, final ShareData shareData, final HashMap<String, Object> ext) {
        new AlertDialog.Builder(context, R.style.ExportDialogTheme).setTitle("确定导出视频？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("GoGo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When permission still has to be requested, requestPermission returns false and
                // this callback later re-enters exportVideo, so the user confirms again rather
                // than the export resuming here.
                PermissionRequest.PermissionCallback callback = new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onPermissionGrant(Context context, int requestCode) {
                        exportVideo(context, shareData, ext);
                    }
                };
                if (!PermissionUtils.requestPermission(context, PermissionConstants.DOWNLOAD_PIC, callback)) {
                    return;
                }

                startVideoExport(context, shareData, ext);
            }
        }).show();
    }

    private static void startVideoExport(final Context context, final ShareData shareData, final HashMap<String, Object> ext) {
        PermissionRequest.PermissionCallback callback = new PermissionRequest.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context grantContext, int requestCode) {
                exportVideo(context, shareData, ext);
            }
        };
        // Checked again here. On false the method stops, and a later grant re-enters exportVideo
        // through the callback.
        if (!PermissionUtils.requestPermission(context, PermissionConstants.DOWNLOAD_PIC, callback)) {
            return;
        }
        if (shareData != null) {
            Item item = (Item) shareData.getItem();
            if (item == null) {
                return;
            }

            String realUrl = "";
            String def = "";
            // ext is optional. realUrl supplies a ready download URL that skips player lookup, and
            // def overrides the definition on the vid path. Values that are not Strings are
            // ignored, so the empty defaults remain.
            if (ext != null) {
                Object realUrlObj = ext.get("realUrl");
                if (realUrlObj instanceof String) {
                    realUrl = (String) realUrlObj;
                }
                Object defObj = ext.get("def");
                if (defObj instanceof String) {
                    def = (String) defObj;
                }

                // Only an explicit Boolean false blocks the export, with a toast asking the user
                // to retry after the video loads; a missing key or any other type lets it
                // continue.
                Object mediaReady = ext.get("mediaReady");
                if (mediaReady instanceof Boolean) {
                    if (!(Boolean) mediaReady) {
                        ToastManager.ToastHelper.getInstance().showDislike("视频媒体信息未获取成功，请在视频成功加载后点击");
                        return;
                    }
                }
            }

            // Without a supplied URL, a player controller is built only to obtain a download URL.
            // Supported items use playUrl when its scheme contains "http", so both http and https
            // pass. Other items are looked up by coverUrl with def, or with cdpVkey when def is
            // empty.
            if (TextUtils.isEmpty(realUrl)) {
                boolean isSuperPlayer = PlayerSelector.getInstance().isSupportedItem(item);
                PlayerController player = null;
                PlayInfo playInfo = VideoInfoConverter.buildVideoInfo(item, (String) null);
                if (isSuperPlayer) {
                    if (playInfo.playUrl != null && playInfo.playUrl.getScheme().contains("http")) {
                        player = PlayerFactory.createPlayer(playInfo.playUrl.toString(), 101, null);
                        player.setRealUrl(playInfo.playUrl.toString());
                    }
                } else {
                    player = PlayerFactory.createPlayer(playInfo.coverUrl);
                    player.setDefinition(TextUtils.isEmpty(def)?playInfo.cdpVkey:def);
                }
                // player stays null when a supported item has no http playUrl; the export then
                // ends silently.
                if (player != null) {
                    // An empty URL still has to be resolved. VInfoLoader calls back on the main
                    // looper, and the first returned URL is downloaded. A null controller, an
                    // empty URL list or a load error only shows a toast.
                    if (TextUtils.isEmpty(player.getUrl())) {
                        VInfoLoader loader = new VInfoLoader(context, Looper.getMainLooper());
                        loader.setListener(new VInfoLoader.VInfoListener() {
                            @Override
                            public void onSuccess(PlayerController vInfo) {
                                if (vInfo != null) {
                                    String[] urls = vInfo.getUrls();
                                    Arrays.toString(urls);
                                    if (urls != null && urls.length > 0) {
                                        downloadVideo(context, item, item.getTitle(), urls[0], ext);
                                        return;
                                    }
                                }
                                ToastManager.ToastHelper.getInstance().showSuccess("onGetVInfoFailed");
                            }

                            @Override
                            public void onError(PlayerController result, int frm, String msg) {
                                ToastManager.ToastHelper.getInstance().showSuccess("onGetVInfoFailed");
                            }
                        });
                        loader.load(player);
                    } else {
                        downloadVideo(context, item, item.getTitle(), player.getUrl(), ext);
                    }
                }
            } else {
                downloadVideo(context, item, item.getTitle(), realUrl, ext);
            }
        }
    }

    /**
     * Builds the debug text and a horizontal progress dialog, then subscribes DownloadObserver to
     * the download stream. The title also serves as the base name for the .mp4, .temp, .zip and
     * dump files.
     */
    private static void downloadVideo(final Context context, final Item item, String title, final String url, HashMap<String, Object> ext) {
        if (item == null) {
            return;
        }

        // videoDebugInfo from ext is appended after the fixed header; a missing or non-String
        // value leaves only the header.
        String debugInfo = "";
        if (ext != null) {
            Object obj = ext.get("videoDebugInfo");
            if (obj instanceof String)
                debugInfo = (String) obj;
        }

        final String debugInfoDetail = buildDebugInfo(item, debugInfo, url);

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("视频下载中...");
        // Back presses and outside touches do not close it, so the user stops the download through
        // the negative button DownloadObserver adds.
        progressDialog.setCancelable(false);

        final DownloadTask task = new DownloadTask(title, url);

        createDownloadObservable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DownloadObserver(progressDialog, task, context, title, debugInfoDetail, item, url));
    }

    /**
     * Produces CRLF-separated lines with the title, the getChlname and getChlid values, the play
     * vid and the download URL. A row of '=' characters and the caller's debug text follow. This
     * text becomes the dump file inside the zip.
     */
    private static String buildDebugInfo(Item item, String debugInfo, String url) {
        return "视频标题：" + item.getTitle() + "\r\n" + "企鹅号：" + item.getChlname() + "\r\n" + "企鹅号id：" + item
                .getChlid() + "\r\n" + "播放VID：" + VideoItemUtils.getPlayVid(item) + "\r\n" + "播放地址：" + url + "\r\n" +
                "=========================================\r\n" + debugInfo;
    }

    static void shareLink(Context context, Item item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        boolean isSuperPlayer = PlayerSelector.getInstance().isSupportedItem(item);
        PlayInfo playInfo = VideoInfoConverter.buildVideoInfo(item, (String) null);
        String param = "";
        if (isSuperPlayer) {
            if (playInfo.playUrl != null && playInfo.playUrl.getScheme().contains("http")) {
                param = "http=" + playInfo.playUrl.toString();
            }
        } else {
            param = "vid=" + playInfo.coverUrl;
        }
        intent.setData(Uri.parse("splayer://video?" + param));
        intent.addFlags(268435456);
        try {
            context.startActivity(Intent.createChooser(intent, "分享文件"));
        } catch (ActivityNotFoundException e) {
            ToastManager.ToastHelper.getInstance().showDislike("分享失败");
        }
    }

    /**
     * Passes the path and item in a ShareData extra to the activity class returned by
     * WxEntryFinder; the path travels in the text field.
     */
    static void shareToWeChat(Context context, Item newsItem, String filePath) {
        Intent intent = new Intent();
        ShareData shareData = new ShareData();
        shareData.text = filePath;
        shareData.newsItem = newsItem;
        intent.putExtra("share_data", shareData);
        intent.setClass(context, WxEntryFinder.getWxEntryClass());
        intent.putExtra("tencent_news_do_something_with_weixin", 32768);
        context.startActivity(intent);
    }

    /**
     * Acts on the status from AppInstallChecker. For 2 it sends the file as a stream, with grant
     * flags, to a fixed component. For 1 and 3 it shows not-installed or please-upgrade toasts,
     * and any other value does nothing. A null file sends the intent without a stream.
     */
    static void shareToQQ(Context context, File file) {
        StartFromTracker.setSubStartFrom("share");
        switch (AppInstallChecker.getQqInstallStatus()) {
            case 2:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                if (file != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, FileShareUtils.getFileUri(context, file));
                    FileShareUtils.addGrantFlags(intent, false);
                }
                intent.setType("*/*");
                context.startActivity(intent);
                break;
            case 1:
                ToastManager.ToastHelper.getInstance().showWarningAlt("对不起，您尚未安装手机QQ");
                break;
            case 3:
                ToastManager.ToastHelper.getInstance().showWarningAlt("您当前版本手机QQ暂不支持分享\n请您升级您的手机QQ");
                break;
        }
    }

    /**
     * Zips the downloaded video with a dump file named after the title. For example, title "clip"
     * gives clip.zip and clip_dumpInfo.txt in the export folder. Returns null for a null file or a
     * rejected name.
     */
    static File packFiles(File file, String title, String debugInfo) throws IOException {
        if (file == null) {
            return null;
        }
        String zipFileName = title + ".zip";
        String debugFileName = title + "_dumpInfo.txt";
        File zipFile;
        File dumpFile;
        try {
            zipFile = resolveExportFile(zipFileName);
            dumpFile = resolveExportFile(debugFileName);
        } catch (Throwable e) {
            return null;
        }

        // An existing zip is returned as is, so repeated exports of one title reuse the first
        // archive and neither the video nor the debug text is packed again.
        if (zipFile.exists()) {
            return zipFile;
        }

        // If writing the dump text fails, the zip still holds the video alone.
        if(FileUtil.writeString(dumpFile.getAbsolutePath(), debugInfo, false)) {
            File[] sources = {file, dumpFile};
            FileUtil.compressFiles(sources, zipFile, false);
        } else {
            File[] sources = {file};
            FileUtil.compressFiles(sources, zipFile, false);
        }

        return zipFile;
    }

    /**
     * Returns the dump file for the title. It reuses an existing file without rewriting it, writes
     * debugInfo when the file is absent, and returns null when the write fails or the name is
     * rejected.
     */
    static File findDumpInfoFile(String title, String debugInfo) throws IOException {
        String debugFileName = title + "_dumpInfo.txt";
        File dumpFile;
        try {
            dumpFile = resolveExportFile(debugFileName);
        } catch (Throwable e) {
            return null;
        }

        if (dumpFile.exists()) {
            return dumpFile;
        }

        if(FileUtil.writeString(dumpFile.getAbsolutePath(), debugInfo, false)) {
            return dumpFile;
        } else {
            return null;
        }
    }

    /**
     * Places name in a fixed subfolder of StoragePaths.rootDir and compares canonical paths. A
     * name that resolves outside that folder, for example "../x.mp4", throws IOException. The
     * folder itself is not created here.
     */
    private static File resolveExportFile(String name) throws IOException {
        File exportDir = new File(new File(StoragePaths.rootDir), "tencent/TencentReading");
        File target = new File(exportDir, name);
        String dirPath = exportDir.getCanonicalPath();
        if (!target.getCanonicalPath().startsWith(dirPath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * One event of the download stream. progress is a percentage. file is the temp file during
     * download, the final .mp4 at 100, or null when the task was cancelled.
     */
    public static class DownloadProgress {
        public long progress;
        public File file;
    }

    /**
     * cancelled is volatile because the dialog button sets it on the main thread while the
     * download loop reads it on an io thread.
     */
    public static class DownloadTask {
        public String fileName;
        public String url;
        public volatile boolean cancelled;

        public DownloadTask(String fileName, String url) {
            this.url = url;
            this.fileName = fileName;
        }
    }

    /**
     * Streams the URL into <title>.temp and emits percentage events along the way. It then renames
     * the file to <title>.mp4, emits a final 100 event and completes. An existing .mp4
     * short-circuits to a single 100 event with no network access.
     */
    private static Observable<DownloadProgress> createDownloadObservable(final DownloadTask task) {
        return Observable.create(new ObservableOnSubscribe<DownloadProgress>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadProgress> emitter) throws Exception {
                String fileName = task.fileName;
                String url = task.url;
                String videoFileName = fileName + ".mp4";
                String tempFileName = fileName + ".temp";
                File saveFile = null;
                File tempFile = null;
                // A rejected name leaves saveFile null, which becomes a FileNotFoundException
                // error just below.
                try {
                    File resolvedSave = resolveExportFile(videoFileName);
                    File resolvedTemp = resolveExportFile(tempFileName);
                    saveFile = resolvedSave;
                    tempFile = resolvedTemp;
                } catch (Throwable e) {

                }

                if (saveFile == null || saveFile.getParentFile() == null) {
                    emitter.onError(new FileNotFoundException("Can not find saveFile is null"));
                    return;
                }
                if (saveFile.exists()) {
                    DownloadProgress downloadProgress = new DownloadProgress();
                    downloadProgress.file = saveFile;
                    downloadProgress.progress = 100;
                    emitter.onNext(downloadProgress);
                    emitter.onComplete();
                    return;
                }
                // Creates the export folder on first use; the temp file lives in the same folder.
                if (!saveFile.getParentFile().exists()) {
                    saveFile.getParentFile().mkdirs();
                }

                OutputStream os = null;
                InputStream is = null;
                HttpURLConnection conn = null;
                try {
                    URL aurl = new URL(url);
                    conn = (HttpURLConnection) aurl.openConnection();

                    // getContentLength is -1 when the length is unknown. Then no intermediate
                    // events are emitted, and the dialog only moves at the final 100.
                    int contentLength = conn.getContentLength();

                    is = conn.getInputStream();
                    os = new FileOutputStream(tempFile);

                    // 每次读取的字节数
                    int bytesRead = -1;
                    // 总共读取的字节数
                    long totalRead = 0;
                    byte[] buffer = new byte[30 * 1024];
                    while ((bytesRead = is.read(buffer)) != -1) {
                        // Checked after each read of up to 30 KB. A cancelled task emits an event
                        // with a null file, which DownloadObserver reports as stopped, and then
                        // completes.
                        if (task.cancelled) {
                            DownloadProgress downloadProgress = new DownloadProgress();
                            downloadProgress.file = null;
                            emitter.onNext(downloadProgress);
                            emitter.onComplete();
                            return;
                        }
                        os.write(buffer, 0, bytesRead);
                        totalRead += bytesRead;
                        // Example: contentLength 2,000,000 and totalRead 1,500,000 give 75. The
                        // cap at 99 means only the final event after the rename carries 100, which
                        // is what starts packing in DownloadObserver.
                        if (contentLength > 0) {
                            // 当前下载百分比
                            int progress = (int) (totalRead * 100 / (contentLength));
                            if (progress >= 100) {
                                progress = 99;
                            }
                            DownloadProgress downloadProgress = new DownloadProgress();
                            downloadProgress.file = tempFile;
                            downloadProgress.progress = progress;
                            emitter.onNext(downloadProgress);
                        }
                    }
                    os.flush();

                    // Writing under the temp name keeps a partial download from passing the
                    // saveFile.exists short-circuit above.
                    tempFile.renameTo(saveFile);

                    DownloadProgress downloadProgress = new DownloadProgress();
                    downloadProgress.file = saveFile;
                    downloadProgress.progress = 100;
                    emitter.onNext(downloadProgress);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                } finally {
                    // Streams and the connection are released on every path, including the early
                    // return on cancel.
                    try {
                        if (os != null)
                            os.close();

                        System.out.println("success");
                    } catch (IOException e) {
                        System.out.println("fail");
                        e.printStackTrace();
                    }
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null)
                        conn.disconnect();
                }
            }
        });
    }
}
