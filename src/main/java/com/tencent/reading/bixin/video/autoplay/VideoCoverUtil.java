/*
 * Makes video cover images by grabbing the first frame of an already downloaded video file and
 * saving it as a JPEG in the external cache's video_first_frame folder. fetchCover checks the
 * in-memory vid-to-path map first, then a frame already on disk, then looks for the downloaded
 * video (findDownloadedVideo, falling back to findFileContaining) and extracts a frame from it.
 * That work runs on the IO scheduler, and results are posted on the main thread as StringPair
 * events keyed by vid. The coverPaths map is shared between those workers and clearExpiredCovers,
 * which empties it and deletes the folder; the write lock keeps a bitmap save and the start of
 * that deletion from overlapping. One instance is exposed through a holder class.
 */
package com.tencent.reading.bixin.video.autoplay;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.reading.bixin.video.data.StringPair;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.ToastManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCoverUtil {
    /**
     * Compared in shouldLoadCover; a vid equal to it is not loaded.
     */
    private String currentVid = null;
    /**
     * Maps vid to saved cover path; writes synchronize on the map itself, filled by fetchCover's
     * worker and emptied by clearExpiredCovers.
     */
    private HashMap<String, String> coverPaths = new HashMap<>();
    /**
     * Its write lock is held around saving a frame and around starting deletion of the cover
     * folder.
     */
    private ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    /**
     * Class initialization creates the instance once, on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final VideoCoverUtil INSTANCE = new VideoCoverUtil();
    }

    private VideoCoverUtil() {
    }

    public static VideoCoverUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * True only when VideoHelper flags the article type as an error type, vid is non-null, vid
     * differs from currentVid, and coverPaths has no entry for it; for example, a vid already
     * mapped returns false.
     */
    public boolean shouldLoadCover(String vid, String articleType) {
        return VideoHelper.isErrorArticleType(articleType) && vid != null && !TextUtils.equals(vid, this.currentVid) && !this.coverPaths.containsKey(vid) && this.coverPaths.get(vid) == null;
    }

    public void clearExpiredCovers() {
        // Deletes the folder and clears the map inside a NamedTask handed to TaskExecutor.
        TaskExecutor.execute(new NamedTask("ClearExpiredCoverWhenRefresh") {
            @Override
            public void run() {
                File externalDir = AppGlobals.getApplication().getExternalCacheDir();
                if (externalDir != null && externalDir.exists()) {
                    File coverDir = new File(externalDir.getAbsoluteFile() + File.separator + "video_first_frame");
                    if (coverDir.exists() && coverDir.canWrite()) {
                        // Taking the write lock makes the deletion wait for any frame save in
                        // progress in extractFirstFrame.
                        VideoCoverUtil.this.fileLock.writeLock().lock();
                        FileUtil.deleteAsync(coverDir.getAbsolutePath());
                        VideoCoverUtil.this.fileLock.writeLock().unlock();
                    }
                }
                // The map is cleared even when there is no external cache directory or cover
                // folder, so later fetches look at the disk again.
                synchronized (VideoCoverUtil.this.coverPaths) {
                    VideoCoverUtil.this.coverPaths.clear();
                }
            }
        }, 1);
    }

    public String getCoverPath(String vid) {
        HashMap<String, String> hashMap;
        // Returns null for a null vid or an unmapped vid; the disk is not checked here.
        if (vid == null || (hashMap = this.coverPaths) == null) {
            return null;
        }
        return hashMap.get(vid);
    }

    /**
     * The videoChannel JSON is parsed for serviceType; malformed JSON or a missing key leaves it
     * null, and findDownloadedVideo then swaps in the player's default service type. Results from
     * this path are cached and posted.
     */
    public void loadCover(final String vid, final String currentDefinition, String videoChannel) {
        String serviceType = null;
        if (videoChannel != null) {
            try {
                serviceType = new JSONObject(videoChannel).optString("serviceType", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fetchCover(vid, serviceType, currentDefinition, true);
    }

    /**
     * Returns at once for a null vid, or when the Lua config is missing or has
     * retrieveFrameFromVideo set to 0. A cached non-null path is posted straight away on the
     * calling thread; otherwise the lookup runs on Schedulers.io() and the event is posted on the
     * main thread.
     */
    public void fetchCover(final String vid, final String serviceType, final String currentDefinition, final boolean cacheResult) {
        if (vid == null) {
            return;
        }
        KBConfigData.Data config = LuaController.getInstance().getData();
        if (config == null || config.retrieveFrameFromVideo == 0) {
            return;
        }
        // Read without the map lock; a key whose value is null falls through to a fresh lookup.
        if (this.coverPaths.containsKey(vid)) {
            String result = this.coverPaths.get(vid);
            if (result != null) {
                EventBus.getInstance().post(new StringPair(vid, result));
                return;
            }
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                File externalDir = AppGlobals.getApplication().getExternalCacheDir();
                // A frame already on disk under the vid name is reused, so no video has to be
                // decoded.
                String path = VideoCoverUtil.this.findCachedFrame(vid, externalDir);
                if (path == null) {
                    path = VideoCoverUtil.this.extractFirstFrame(vid, serviceType, currentDefinition, externalDir);
                }
                // When cacheResult is false nothing is emitted, so no event is posted even if a
                // path was found.
                if (path != null && cacheResult) {
                    // Waits for the JPEG size to settle; if it is still changing after about 256
                    // ms, the path is neither cached nor posted and an error is logged.
                    if (VideoCoverUtil.this.isFileBeingWritten(path)) {
                        UploadLogManager.error("VideoCoverUtil", "写bitmap超时");
                    } else {
                        synchronized (VideoCoverUtil.this.coverPaths) {
                            VideoCoverUtil.this.coverPaths.put(vid, path);
                        }
                        emitter.onNext(path);
                    }
                }
                // Completes whether or not a path was found, so a missing frame ends the stream
                // without calling onError.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object cover) {
                postCoverEvent((String) cover);
            }

            @Override
            public void onError(Throwable error) {
                // Exceptions thrown in subscribe land here and are just logged; listeners get no
                // event.
                if (error != null) {
                    UploadLogManager.error("VideoCoverUtil", error.getLocalizedMessage());
                }
            }

            // Listeners receive the vid paired with the cover path.
            public void postCoverEvent(String cover) {
                EventBus.getInstance().post(new StringPair(vid, cover));
            }
        });
    }

    /**
     * Expects the frame at <external cache>/video_first_frame/<vid> with no extension, the same
     * name extractFirstFrame saves to.
     */
    private String findCachedFrame(String vid, File externalDir) {
        if (externalDir != null) {
            File coverFile = new File(externalDir.getAbsolutePath() + File.separator + "video_first_frame" + File.separator + vid);
            if (coverFile.exists()) {
                return coverFile.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Null, empty and nonexistent paths all count as missing.
     */
    private boolean isExistingFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (new File(path).exists()) {
            return true;
        }
        return false;
    }

    /**
     * Decodes the frame at time 0 from the downloaded video and saves it as JPEG at quality 40 to
     * video_first_frame/<vid>, returning that path. It returns null when no video file is found,
     * the bitmap is null, the frame is mostly dark, externalDir is null, or any exception is
     * thrown.
     */
    private String extractFirstFrame(String vid, String serviceType, String currentDefinition, File externalDir) {
        File videoFile = null;
        String filePath = findDownloadedVideo(vid, serviceType, currentDefinition);
        if (isExistingFile(filePath)) {
            videoFile = new File(filePath);
        } else if (isExistingFile(filePath)) {
            videoFile = new File(filePath);
        }
        if (videoFile == null) {
            return null;
        }
        FileInputStream fis = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            fis = new FileInputStream(videoFile);
            // setDataSource takes offset 0 and a length of 1000000 bytes, so the retriever sees
            // just the start of the file.
            retriever.setDataSource(fis.getFD(), 0L, 1000000L);
            Bitmap bitmap = retriever.getFrameAtTime(0L);
            if (bitmap == null) {
                // The toast is posted to the main thread because this method runs on an IO thread;
                // it appears only while the video preload preference is on.
                if (AppSharedPrefs.isUseVideoPreload()) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.ToastHelper.getInstance().showPlain("抽取视频第一帧失败 bitmap = null");
                        }
                    });
                }
                UploadLogManager.error("VideoCoverUtil", "抽取视频第一帧失败 bitmap = null");
                return null;
            } else if (ImageUtil.isMostlyDark(bitmap)) {
                UploadLogManager.error("VideoCoverUtil", "抽取到黑帧");
                if (MobileUtil.isDebuggable()) {
                    FileUtil.saveBitmap(externalDir.getAbsolutePath() + File.separator + "video_first_frame" + File.separator + "black" + System.currentTimeMillis(), bitmap, Bitmap.CompressFormat.JPEG, 40);
                }
                return null;
            } else {
                if (bitmap != null && externalDir != null) {
                    String coverPath = externalDir.getAbsolutePath() + File.separator + "video_first_frame" + File.separator;
                    File coverDir = new File(coverPath);
                    // The folder has to be recreated because clearExpiredCovers may have deleted
                    // it.
                    if (!coverDir.exists()) {
                        coverDir.mkdirs();
                    }
                    String coverPath2 = coverPath + vid;
                    // Held across saveBitmap so that clearExpiredCovers cannot start deleting the
                    // folder in the middle of a write.
                    this.fileLock.writeLock().lock();
                    UploadLogManager.debug("VideoCoverUtil", vid + "   缓存首帧图片路径：" + coverPath2);
                    FileUtil.saveBitmap(coverPath2, bitmap, Bitmap.CompressFormat.JPEG, 40);
                    this.fileLock.writeLock().unlock();
                    return coverPath2;
                }
                return null;
            }
        } catch (Exception e) {
            // Any failure, such as a corrupt file rejected by setDataSource, gives null.
            UploadLogManager.error("VideoCoverUtil", "抽取视频第一帧时出错, Vid = " + vid + ", this video file may be corrupted, err msg: " + e.getMessage());
            return null;
        } finally {
            // The stream and the retriever are released on every return path, including the early
            // null returns.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                    UploadLogManager.error("VideoCoverUtil", e2.getLocalizedMessage());
                }
            }
            if (retriever != null) {
                // release() declares IOException on the SDK 35 platform.
                try {
                    retriever.release();
                } catch (IOException e3) {
                    UploadLogManager.error("VideoCoverUtil", e3.getLocalizedMessage());
                }
            }
        }
    }

    // Waits until the file size stops changing; returns true if it still changes after 256 ms.
    private boolean isFileBeingWritten(String filePath) {
        // Naps last 8, 16, 32, 64 ms and so on, doubling each round. Unchanged checks are counted
        // in total, not in a row, and two of them return false. A steady file returns false after
        // the 8 and 16 ms naps, about 24 ms. The time test runs before the length test, so a
        // growing file returns true once more than 256 ms have passed, after the 128 ms nap or the
        // 256 ms one.
        File file = new File(filePath);
        long lastLength = file.length();
        long startTime = System.currentTimeMillis();
        int sleepStart = 8;
        // A missing file returns false at once, and the caller then caches the path.
        if (file.exists()) {
            int sameLengthTime = 0;
            while (true) {
                try {
                    Thread.sleep(sleepStart);
                    sleepStart *= 2;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                long currentLength = file.length();
                if (System.currentTimeMillis() - startTime > 256) {
                    return true;
                }
                if (currentLength != lastLength) {
                    lastLength = currentLength;
                } else {
                    int sameLengthTime2 = sameLengthTime + 1;
                    if (sameLengthTime2 >= 2) {
                        return false;
                    }
                    sameLengthTime = sameLengthTime2;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Searches <external cache>/tencent_sdk_download. With a definition, it first lists the folder
     * st<serviceType>_<vid>.<definition>, for example st1_v1.hd, for names that isVideoFileName
     * accepts, and returns the first. If that finds nothing, it falls back to a name search under
     * the download root.
     */
    private String findDownloadedVideo(String vid, String serviceType, String currentDefinition) {
        File externalCacheDir = AppGlobals.getApplication().getExternalCacheDir();
        if (externalCacheDir != null) {
            File[] files = null;
            String prefix = externalCacheDir.getAbsolutePath() + File.separator + "tencent_sdk_download" + File.separator;
            File videoFileDir = new File(prefix);
            // A null vid or a missing download folder logs an error and returns null.
            if (vid == null || !videoFileDir.exists()) {
                UploadLogManager.error("VideoCoverUtil", "无法获取到视频地址");
                return null;
            }
            if (serviceType == null) {
                // A missing service type falls back to the player config's default cache service
                // type.
                serviceType = String.valueOf(MediaPlayerConfig.PlayerConfig.cache_default_service_type);
            }
            if (currentDefinition != null) {
                File videoDir = new File(prefix + ("st" + serviceType + "_" + vid + "." + currentDefinition) + File.separator);
                if (videoDir.exists() && videoDir.isDirectory()) {
                    FileFilter mp4FileFilter = new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            return f != null && VideoCoverUtil.this.isVideoFileName(f.getName());
                        }
                    };
                    files = videoDir.listFiles(mp4FileFilter);
                }
            }
            if (files == null || files.length <= 0) {
                return findFileContaining(vid, videoFileDir);
            }
            // File.listFiles does not promise any order, so with several matches the chosen file
            // can vary.
            return files[0].getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the first entry in parentDir whose name contains vid as a substring, so vid "12" also
     * matches "st1_123.hd". A matching directory is searched one level down for a video file name;
     * a plain file is returned as it is. Returns null when nothing matches.
     */
    private String findFileContaining(final String vid, File parentDir) {
        if (vid == null || parentDir == null) {
            return null;
        }
        String parent = parentDir.getPath();
        String[] fileNames = parentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name != null && name.contains(vid);
            }
        });
        if (fileNames == null || fileNames.length == 0) {
            return null;
        }
        String validFileName = fileNames[0];
        if (validFileName != null) {
            String parentWithName = parent + File.separator + validFileName;
            File validFile = new File(parentWithName);
            if (validFile.exists()) {
                if (validFile.isDirectory()) {
                    String[] names = validFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name != null && VideoCoverUtil.this.isVideoFileName(name);
                        }
                    });
                    if (names != null && names.length > 0) {
                        return parentWithName + File.separator + names[0];
                    }
                    return null;
                }
                return parentWithName;
            }
            return null;
        }
        return null;
    }

    private boolean isVideoFileName(String fileName) {
        // matches() needs the whole name to fit: "st", word characters, "_", word characters, ".",
        // word characters ending in a digit, ".mp4", then an optional dot and word suffix. So
        // st1_v1.hd1.mp4 and st1_v1.hd1.mp4.tmp both pass. Only accepted names are logged.
        boolean isSupport = fileName != null && fileName.matches("st\\w+_\\w+\\.\\w+\\d+\\.{1}mp4\\.?\\w*");
        if (isSupport) {
            UploadLogManager.info("VideoCoverUtil", "current file name is: " + fileName + ", is support format = " + isSupport);
        }
        return isSupport;
    }
}
