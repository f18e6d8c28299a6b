/*
 * Downloads a video into app temp storage and offers ways to share it. exportVideo shows a
 * confirmation dialog, and playVideo then resolves a download address from an Item and the extras,
 * possibly through VideoInfoFetcher. downloadVideo builds a text block of video details and
 * subscribes VideoDownloadObserver to an Observable that streams the file over HTTP with percent
 * updates. Helpers write that text and the video into a zip or a lone text file under a fixed temp
 * subdirectory, and each such path passes through fileInDir.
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

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.AppVersionChecker;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.superplayer.fetcher.VideoInfoFetcher;
import com.tencent.superplayer.player.SuperPlayerFactory;
import com.tencent.superplayer.player.VideoInfo;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.framework.base.share.ShareActivityProvider;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.helper.PlayerUtils;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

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

public class VideoShareUtils {

    /**
     * One task is shared by the io-thread download loop and the main-thread cancel button.
     * cancelled is volatile so the loop sees the flag set on the other thread. fileName carries no
     * extension; .mp4 and .temp are appended to it.
     */
    public static class DownloadTask {
        public volatile boolean cancelled;
        public String fileName;
        public String url;

        public DownloadTask(String fileName, String url) {
            this.url = url;
            this.fileName = fileName;
        }
    }

    /**
     * A null file means the download was cancelled. progress runs 0 to 99 for the temp file during
     * the download and is 100 for the finished file.
     */
    public static class DownloadProgress {
        public File file;
        public long progress;
    }

    /**
     * Each subscription starts a new download inside subscribe, on the scheduler chosen by
     * subscribeOn. It emits progress items and then completes; a missing save path, network
     * failures and write failures go to onError.
     */
    private static Observable<DownloadProgress> createDownloadObservable(final DownloadTask task) {
        return Observable.create(new ObservableOnSubscribe<DownloadProgress>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadProgress> emitter) throws Exception {
                String fileName = task.fileName;
                String remoteUrl = task.url;
                String fileNameStr = fileName + ".mp4";
                String tmpFileNameStr = fileName + ".temp";
                File saveFile = null;
                File tmpFile = null;
                // If fileInDir rejects the name, saveFile stays null and the check below reports
                // an error.
                try {
                    File toDir = new File(AppPaths.tempDir);
                    File baseDir = new File(toDir, "tencent/TencentReading");
                    saveFile = fileInDir(baseDir, fileNameStr);
                    tmpFile = fileInDir(baseDir, tmpFileNameStr);
                } catch (Throwable th) {
                    tmpFile = null;
                }
                if (saveFile == null || saveFile.getParentFile() == null) {
                    emitter.onError(new FileNotFoundException("Can not find saveFile is null"));
                    return;
                }
                // A finished .mp4 from an earlier run is reused: one 100 item and completion, with
                // no network access.
                if (saveFile.exists()) {
                    DownloadProgress progress = new DownloadProgress();
                    progress.file = saveFile;
                    progress.progress = 100;
                    emitter.onNext(progress);
                    emitter.onComplete();
                    return;
                }
                // If creating the directory fails, opening the output stream below throws, and the
                // error reaches onError.
                if (!saveFile.getParentFile().exists()) {
                    saveFile.getParentFile().mkdirs();
                }
                OutputStream output = null;
                InputStream input = null;
                HttpURLConnection connection = null;
                try {
                    // The body is written to .temp first, so a partial download never sits under
                    // the .mp4 name that the reuse check looks for.
                    connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    // getContentLength returns -1 when the length is unknown; then no progress is
                    // emitted until the final 100.
                    int contentLength = connection.getContentLength();
                    input = connection.getInputStream();
                    output = new FileOutputStream(tmpFile);
                    byte[] buffer = new byte[30720];
                    long totalReadSize = 0;
                    while (true) {
                        int readSize = input.read(buffer);
                        if (readSize == -1) {
                            break;
                        }
                        // Cancellation is checked after each read that returned data. The .temp
                        // file keeps what was written so far, and a null-file item is sent before
                        // completion.
                        if (task.cancelled) {
                            DownloadProgress progress2 = new DownloadProgress();
                            progress2.file = null;
                            emitter.onNext(progress2);
                            emitter.onComplete();
                            return;
                        }
                        output.write(buffer, 0, readSize);
                        totalReadSize += readSize;
                        if (contentLength > 0) {
                            // 100 is only reported once the temp file has been renamed
                            int percent = (int) (totalReadSize * 100L / contentLength);
                            // The long arithmetic avoids int overflow on large files. Example:
                            // 5,000,000 of 10,000,000 bytes gives 50, and a body longer than its
                            // stated length is capped at 99.
                            if (percent >= 100) {
                                percent = 99;
                            }
                            DownloadProgress progressUpdate = new DownloadProgress();
                            progressUpdate.file = tmpFile;
                            progressUpdate.progress = percent;
                            emitter.onNext(progressUpdate);
                        }
                    }
                    output.flush();
                    // The .mp4 name is given only after the whole body has been read.
                    tmpFile.renameTo(saveFile);
                    DownloadProgress progressFinish = new DownloadProgress();
                    progressFinish.file = saveFile;
                    progressFinish.progress = 100;
                    emitter.onNext(progressFinish);
                    emitter.onComplete();
                } catch (Exception e22) {
                    e22.printStackTrace();
                    emitter.onError(e22);
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    try {
                        if (output != null) {
                            output.close();
                        }
                        System.out.println("success");
                    } catch (IOException e2) {
                        System.out.println("fail");
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Resolves name inside baseDir and throws IOException unless its canonical path starts with
     * baseDir's canonical path plus a separator. That rejects .. segments and symlinks that lead
     * outside. Example: baseDir /t/x with name ../y resolves to /t/y and is rejected.
     */
    private static File fileInDir(File baseDir, String name) throws IOException {
        File file = new File(baseDir, name);
        if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            throw new IOException("File name leaves the target directory: " + name);
        }
        return file;
    }

    /**
     * Returns a zip of the video plus dumpName_dumpInfo.txt; the zip holds the video alone if the
     * text can't be written. It returns null for a null dumpFile or a rejected name. An existing
     * zip of the same name is returned as it is, so a repeat export of the same title reuses the
     * first package.
     */
    public static File zipDumpFile(File dumpFile, String dumpName, String dumpInfo) throws IOException {
        File zipFile = null;
        File dumpInfoFile = null;
        if (dumpFile == null) {
            return null;
        }
        String zipFileNameStr = dumpName + ".zip";
        String dumpInfoFileNameStr = dumpName + "_dumpInfo.txt";
        try {
            File toDir = new File(AppPaths.tempDir);
            File baseDir = new File(toDir, "tencent/TencentReading");
            zipFile = fileInDir(baseDir, zipFileNameStr);
            dumpInfoFile = fileInDir(baseDir, dumpInfoFileNameStr);
        } catch (Throwable th) {
            return null;
        }
        if (zipFile.exists()) {
            return zipFile;
        }
        if (FileUtil2.writeString(dumpInfoFile.getAbsolutePath(), dumpInfo, false)) {
            FileUtil2.compressFiles(new File[]{dumpFile, dumpInfoFile}, zipFile, false);
        } else {
            FileUtil2.compressFiles(new File[]{dumpFile}, zipFile, false);
        }
        return zipFile;
    }

    /**
     * Writes dumpInfo to dumpName_dumpInfo.txt in the same directory zipDumpFile uses. It returns
     * null for a rejected name or a failed write. An existing file is returned unchanged, so its
     * old contents win over the new dumpInfo.
     */
    public static File getDumpInfoFile(String dumpName, String dumpInfo) throws IOException {
        File dumpInfoFile = null;
        String dumpInfoFileNameStr = dumpName + "_dumpInfo.txt";
        try {
            File toDir = new File(AppPaths.tempDir);
            dumpInfoFile = fileInDir(new File(toDir, "tencent/TencentReading"), dumpInfoFileNameStr);
        } catch (Throwable th) {
            return null;
        }
        if (dumpInfoFile.exists()) {
            return dumpInfoFile;
        }
        if (!FileUtil2.writeString(dumpInfoFile.getAbsolutePath(), dumpInfo, false)) {
            return null;
        }
        return dumpInfoFile;
    }

    /**
     * Builds CRLF-separated labelled lines: the title, the getChlname and getChlid values, the
     * VideoItemUtils vid and the download address passed as vid. A separator line and playInfo
     * follow.
     */
    private static String buildVideoInfo(Item item, String playInfo, String vid) {
        return "视频标题：" + item.getTitle() + "\r\n" + "企鹅号：" + item.getChlname() + "\r\n" + "企鹅号id：" + item.getChlid() + "\r\n" + "播放VID：" + VideoItemUtils.getVid3(item) + "\r\n" + "播放地址：" + vid + "\r\n" + "=========================================" + "\r\n" + playInfo;
    }

    public static void shareVideoLink(Context context, Item item) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        boolean isFMP4 = PlayerCapability.getInstance().canPlayItem(item);
        String url = "";
        VideoPlayInfo videoPlayInfo = PlayerUtils.buildVideoDetail(item, null);
        if (isFMP4) {
            if (videoPlayInfo.playUrl != null && videoPlayInfo.playUrl.getScheme().contains("http")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("http=");
                stringBuilder.append(videoPlayInfo.playUrl.toString());
                url = stringBuilder.toString();
            }
        } else {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("vid=");
            stringBuilder2.append(videoPlayInfo.pageId);
            url = stringBuilder2.toString();
        }
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("splayer://video?");
        stringBuilder3.append(url);
        intent.setData(Uri.parse(stringBuilder3.toString()));
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, "分享文件"));
        } catch (ActivityNotFoundException e) {
            ToastHelper.getInstance().showDefault("分享失败");
        }
    }

    /**
     * Opens the app's share activity with ShareData whose text is the file path and whose item is
     * the given item, plus a fixed integer extra.
     */
    public static void shareToWeixin(Context context, Item item, String logPath) {
        Intent intent = new Intent();
        ShareData data = new ShareData();
        data.text = logPath;
        data.newsItem = item;
        intent.putExtra("share_data", data);
        intent.setClass(context, ShareActivityProvider.getActivityClass());
        intent.putExtra("tencent_news_do_something_with_weixin", 32768);
        context.startActivity(intent);
    }

    /**
     * Returns silently for a null item. vid is the download address, used both as DownloadTask.url
     * and in the info text, while title names the files. The dialog uses the horizontal style (1)
     * and cannot be cancelled, so only its cancel button ends it early.
     */
    public static void downloadVideo(final Context context, final Item item, String title, String vid, HashMap<String, Object> extraData) {
        if (item == null) {
            return;
        }
        String videoInfo;
        // A missing or non-String videoDebugInfo gives an empty play-info section.
        if (extraData == null || !(extraData.get("videoDebugInfo") instanceof String)) {
            videoInfo = "";
        } else {
            videoInfo = (String) extraData.get("videoDebugInfo");
        }
        final String videoInfoStr = buildVideoInfo(item, videoInfo, vid);
        final ProgressDialog dialog = new ReportProgressDialog(context);
        dialog.setProgressStyle(1);
        dialog.setTitle("提示");
        dialog.setMessage("视频下载中...");
        dialog.setCancelable(false);
        final DownloadTask task = new DownloadTask(title, vid);
        createDownloadObservable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoDownloadObserver(dialog, task, context, title, videoInfoStr, item, vid));
    }

    /**
     * Sets share as the source first, even when nothing is sent. Status 1 or 3 shows a warning.
     * Status 2 sends ACTION_SEND to a fixed component, attaching the file as a FileShareUtils URI
     * with its grant flags. Any other status does nothing.
     */
    public static void shareToQQ(Context context, File file) {
        StartFromTracker.setCurrentSource("share");
        switch (AppVersionChecker.getQqStatus()) {
            case 1:
                ToastHelper.getInstance().showWarning("对不起，您尚未安装手机QQ");
                return;
            case 2:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                if (file != null) {
                    intent.putExtra("android.intent.extra.STREAM", FileShareUtils.getFileUri(context, file));
                    FileShareUtils.addGrantFlags(intent, false);
                }
                intent.setType("*/*");
                context.startActivity(intent);
                return;
            case 3:
                ToastHelper.getInstance().showWarning("您当前版本手机QQ暂不支持分享\n请您升级您的手机QQ");
                return;
            default:
                return;
        }
    }

    /**
     * Continues only if requestPermission returns true at once; otherwise the grant callback
     * reopens the confirmation dialog through exportVideo.
     */
    public static void playVideo(final Context context, final ShareData data, final HashMap<String, Object> extraData) {
        if (ExceptionLogger.requestPermission(context, PermissionConstants.DOWNLOAD_PIC, new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context grantContext, int requestCode) {
                VideoShareUtils.exportVideo(context, data, extraData);
            }
        })) {
            if (data != null) {
                Item newsItem = (Item) data.getItem();
                if (newsItem != null) {
                    String vid = "";
                    String definition = "";
                    if (extraData != null) {
                        // realUrl, when present, is downloaded directly. def overrides the
                        // definition only for a vid-based VideoInfo.
                        vid = extraData.get("realUrl") instanceof String ? (String) extraData.get("realUrl") : "";
                        definition = extraData.get("def") instanceof String ? (String) extraData.get("def") : "";
                        // Only an explicit false blocks; a missing key or a non-Boolean value lets
                        // the export go on.
                        if ((extraData.get("mediaReady") instanceof Boolean) && !((Boolean) extraData.get("mediaReady")).booleanValue()) {
                            ToastHelper.getInstance().showDefault("视频媒体信息未获取成功，请在视频成功加载后点击");
                            return;
                        }
                    }
                    // Without realUrl, a playable item with an http-scheme URL is downloaded from
                    // that URL. Otherwise a vid-based VideoInfo is resolved by VideoInfoFetcher.
                    if (TextUtils.isEmpty(vid)) {
                        VideoInfo videoInfo = null;
                        boolean isFMP4 = PlayerCapability.getInstance().canPlayItem(newsItem);
                        VideoPlayInfo videoPlayInfo = PlayerUtils.buildVideoDetail(newsItem, null);
                        if (isFMP4) {
                            if (videoPlayInfo.playUrl != null && videoPlayInfo.playUrl.getScheme().contains("http")) {
                                videoInfo = SuperPlayerFactory.createByUrl(videoPlayInfo.playUrl.toString(), 101, null);
                                videoInfo.setVid(videoPlayInfo.playUrl.toString());
                            }
                        } else {
                            videoInfo = SuperPlayerFactory.createByVid(videoPlayInfo.pageId);
                            videoInfo.definition = TextUtils.isEmpty(definition) ? videoPlayInfo.definition : definition;
                        }
                        if (videoInfo != null) {
                            if (!isFMP4 || TextUtils.isEmpty(videoInfo.getVid())) {
                                // Play URLs are not known yet, resolve them before downloading
                                VideoInfoFetcher infoFetcher = new VideoInfoFetcher(context, Looper.getMainLooper());
                                final Item item = newsItem;
                                final Context context2 = context;
                                final HashMap<String, Object> hashMap = extraData;
                                // Only the first play URL is downloaded, under the item's title. A
                                // null info or an empty list shows the same toast as onInfoError.
                                infoFetcher.setListener(new VideoInfoFetcher.Callback() {
                                    @Override
                                    public void onInfoReady(VideoInfo fetchedInfo) {
                                        if (fetchedInfo != null) {
                                            String[] playUrls = fetchedInfo.playUrls;
                                            Arrays.toString(playUrls);
                                            if (playUrls != null && playUrls.length > 0) {
                                                VideoShareUtils.downloadVideo(context2, item, item.getTitle(), playUrls[0], hashMap);
                                                return;
                                            }
                                        }
                                        ToastHelper.getInstance().showShort("onGetVInfoFailed");
                                    }

                                    @Override
                                    public void onInfoError(VideoInfo fetchedInfo, int err, int httpCode, String errDesc) {
                                        ToastHelper.getInstance().showShort("onGetVInfoFailed");
                                    }
                                });
                                infoFetcher.fetch(videoInfo);
                            } else {
                                downloadVideo(context, newsItem, newsItem.getTitle(), videoInfo.getVid(), extraData);
                            }
                        }
                    } else {
                        downloadVideo(context, newsItem, newsItem.getTitle(), vid, extraData);
                    }
                }
            }
        }
    }

    /**
     * The negative button only cancels. The positive one calls playVideo when requestPermission
     * returns true; otherwise a later grant reopens this dialog.
     */
    private static void buildExportDialog(final Context context, final ShareData data, final HashMap<String, Object> extraData) {
        new AlertDialog.Builder(context, 2131820729).setTitle("确定导出视频？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton("GoGo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionEntry.PermissionCallback callback = new PermissionEntry.PermissionCallback() {
                    @Override
                    public void onPermissionGrant(Context context, int requestCode) {
                        VideoShareUtils.exportVideo(context, data, extraData);
                    }
                };
                if (ExceptionLogger.requestPermission(context, PermissionConstants.DOWNLOAD_PIC, callback)) {
                    VideoShareUtils.playVideo(context, data, extraData);
                }
            }
        }).show();
    }

    /**
     * Only shows the confirmation dialog; the download begins after the user confirms.
     */
    public static void exportVideo(Context context, ShareData data, HashMap<String, Object> extraData) {
        buildExportDialog(context, data, extraData);
    }
}
