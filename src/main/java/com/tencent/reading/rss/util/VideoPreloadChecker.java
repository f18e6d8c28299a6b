/*
 * Reports whether a feed item's video has preloaded files, either by asking KkVideoPreloadManager
 * about the item's play definition or, when no definition is known, by scanning the preload
 * download folder in the external cache directly. The scan turns the item into a PlayerVideoInfo
 * and lists the folder entries whose names contain its vid. It records each entry's definition
 * suffix with a flag telling whether the preload file inside is still a .tmp download.
 * isCachedAsync wraps the same check in an Observable, which does the disk work only when
 * subscribed, on whatever scheduler the subscriber uses.
 */
package com.tencent.reading.rss.util;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.reading.kkvideo.utils.VideoDefinitionHelper;
import com.tencent.reading.kkvideo.videotab.KkVideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class VideoPreloadChecker {
    private static VideoPreloadChecker instance;

    /**
     * Creates the instance lazily on the first call.
     */
    public static VideoPreloadChecker getInstance() {
        if (instance == null) {
            instance = new VideoPreloadChecker();
        }
        return instance;
    }

    /**
     * Returns the definition map from scanCachedFiles; it is null for a null item and whenever the
     * scan finds no matching entries.
     */
    public Map<String, Integer> getCachedVideos(Item item) {
        if (item != null) {
            return scanCachedFiles(KkVideoPreloadManager.getInstance().createPlayerVideoInfo(item));
        }
        return null;
    }

    /**
     * fromCallable defers isCached until subscription and emits a single Boolean result;
     * Boolean.valueOf keeps the emitted value non-null.
     */
    public Observable<Boolean> isCachedAsync(final Item item) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Boolean.valueOf(VideoPreloadChecker.this.isCached(item));
            }
        });
    }

    /**
     * A non-empty play definition decides the answer alone, through hasCachedFile. Only without
     * one does the folder scan run, and then any definition found counts as cached, including one
     * whose file still ends in .tmp (value 0).
     */
    public boolean isCached(Item item) {
        boolean cached = false;
        if (item == null) {
            return false;
        }
        VideoItemUtils.getVid3(item);
        String playDefinition = VideoDefinitionHelper.getPlayDefinition(item);
        if (!TextUtils.isEmpty(playDefinition)) {
            return hasCachedFile(item, playDefinition);
        }
        Map<String, Integer> cachedVideos = getCachedVideos(item);
        if (cachedVideos != null && cachedVideos.size() > 0) {
            cached = true;
        }
        return cached;
    }

    /**
     * An empty definition is answered false without consulting the preload manager.
     */
    public boolean hasCachedFile(Item item, String definition) {
        if (!TextUtils.isEmpty(definition) && KkVideoPreloadManager.getInstance().isItemCached(item, definition)) {
            return true;
        }
        return false;
    }

    // Maps each cached definition of the video to 0 (still downloading, ".tmp") or 1 (complete).
    private Map<String, Integer> scanCachedFiles(PlayerVideoInfo videoInfo) {
        // Any exception during the scan is swallowed and yields null. A missing vid, cache
        // directory or folder, or a folder with no matching entries also gives null. An empty map
        // means some entries matched but none held a recognised preload file.
        try {
            if (videoInfo != null) {
                if (!TextUtils.isEmpty(videoInfo.getVid())) {
                    String vid = videoInfo.getVid();
                    File externalCacheDir = AppGlobals.getApplication().getExternalCacheDir();
                    if (externalCacheDir != null) {
                        // The folder is <external cache>/<preload_download_folder>/, and the
                        // trailing separator lets entry names be appended directly below.
                        String folderPath = externalCacheDir.getAbsolutePath() + File.separator + MediaPlayerConfig.PlayerConfig.preload_download_folder + File.separator;
                        File file = new File(folderPath);
                        if (file.exists()) {
                            String[] entries = file.list(new FilenameFilter() {
                                @Override
                                public boolean accept(File dir, String filename) {
                                    // This is a substring match, so any entry whose name contains
                                    // the vid anywhere is taken.
                                    if (TextUtils.isEmpty(filename) || !filename.contains(vid)) {
                                        return false;
                                    }
                                    return true;
                                }
                            });
                            if (entries != null) {
                                if (entries.length > 0) {
                                    Map<String, Integer> map = new HashMap<>();
                                    for (String name : entries) {
                                        String path = folderPath + name;
                                        file = new File(path);
                                        if (file.exists()) {
                                            // The definition is the text after the last dot of the
                                            // full path; for example, an entry named abc.hd gives
                                            // hd.
                                            String[] split = path.split("\\.");
                                            String definition = null;
                                            if (split != null && split.length > 0) {
                                                definition = split[split.length - 1];
                                            }
                                            if (file.isDirectory()) {
                                                String[] preloadFiles = file.list(new FilenameFilter() {
                                                    @Override
                                                    public boolean accept(File dir, String filename) {
                                                        if (TextUtils.isEmpty(filename) || !VideoPreloadChecker.this.isPreloadFileName(filename)) {
                                                            return false;
                                                        }
                                                        return true;
                                                    }
                                                });
                                                if (preloadFiles != null && preloadFiles.length > 0 && !TextUtils.isEmpty(definition)) {
                                                    // Only the first name returned by list decides the
                                                    // flag: a .tmp suffix stores 0 and anything else
                                                    // stores 1. A later entry with the same definition
                                                    // overwrites an earlier one.
                                                    if (preloadFiles[0].endsWith(".tmp")) {
                                                        map.put(definition, Integer.valueOf(0));
                                                    } else {
                                                        map.put(definition, Integer.valueOf(1));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    return map;
                                }
                            }
                        }
                    }
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Accepts names of the form st<word>_<word>.<word ending in a digit>.mp4 with an optional
     * trailing dot and word. For example, stab_cd.ef1.mp4 and stab_cd.ef1.mp4.tmp both match,
     * while a name not starting with st does not.
     */
    private boolean isPreloadFileName(String name) {
        return name == null ? false : name.matches("st\\w+_\\w+\\.\\w+\\d+\\.{1}mp4\\.?\\w*");
    }
}
