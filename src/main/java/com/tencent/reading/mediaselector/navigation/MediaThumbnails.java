/*
 * Finds or creates a thumbnail image file for a media path and returns its path. getVideoThumbnail
 * gets a bitmap from the media store by id or decodes one from the file. getOrCreateThumbnail
 * saves that bitmap as a file under ImageCachePaths. For media known to LocalMediaDataSource, it
 * also records the path on the LocalMedia and in that source's shared thumbnailMap. Debug builds
 * log the timings when producing the bitmap takes over 300 ms.
 */
package com.tencent.reading.mediaselector.navigation;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mediaselector.LocalMediaDataSource;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class MediaThumbnails {
    /**
     * Ids -1 and 0 both decode from the file. Any other id asks the media store for its MINI_KIND
     * thumbnail and falls back to decoding the file only if that call throws. Exceptions are
     * printed, not rethrown, so the result may be null.
     */
    private static Bitmap getVideoThumbnail(String path, long videoID) {
        Bitmap bitmap = null;
        if (videoID == -1) {
            try {
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        if (videoID == 0) {
            try {
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return bitmap;
        }
        try {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(AppGlobals.getApplication().getContentResolver(), videoID, MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns the path where the thumbnail is written, whether or not the save succeeded. For
     * media known to LocalMediaDataSource, a successful save records the path on the LocalMedia
     * and in thumbnailMap. The map is then kept, encoded as LocalMediaDataSource decodes it, under "sp_thumbnai_map".
     */
    public static String getOrCreateThumbnail(String mediaPath, long videoID) {
        // Media not found in the data source skip the cache entirely and reach the final lines.
        LocalMedia media = LocalMediaDataSource.getInstance().findMediaByPath(mediaPath);
        if (media != null) {
            ConcurrentHashMap<String, String> cacheMap = LocalMediaDataSource.getInstance().thumbnailMap;
            long getBitmapTime;
            long getBitmapEndTime;
            Bitmap thumbnail;
            String thumbPath;
            long saveThumbEndTime;
            long saveBitmapTime;
            long saveBitmapEndTime;
            // With no thumbnail recorded yet, this produces the bitmap, writes it at quality 85
            // and records it. thumbPath is returned even when the save fails.
            if (TextUtils.isEmpty(media.getThumbnailPath())) {
                getBitmapTime = System.currentTimeMillis();
                thumbnail = getVideoThumbnail(mediaPath, videoID);
                getBitmapEndTime = System.currentTimeMillis();
                thumbPath = ImageCachePaths.getLocalThumbnailPath(mediaPath);
                saveThumbEndTime = System.currentTimeMillis();
                boolean saveSuccess = BitmapUtils.saveBitmap(thumbnail, thumbPath, 85);
                saveBitmapTime = System.currentTimeMillis();
                // saveBitmapEndTime is reused. It stays 0 when nothing is cached; otherwise it
                // becomes a start stamp and then the elapsed time. For example, stamps of 1000 and
                // 1012 leave 12 ms for the log.
                saveBitmapEndTime = 0;
                if (saveSuccess) {
                    media.setThumbnailPath(thumbPath);
                    if (!TextUtils.isEmpty(mediaPath)) {
                        saveBitmapEndTime = System.currentTimeMillis();
                        cacheMap.put(mediaPath, thumbPath);
                        // Each update serializes the whole map and stores it in ConfigPrefs, so
                        // the cost grows with the number of cached entries.
                        ConfigPrefs.setConfigString("sp_thumbnai_map", FileUtil2.encodeObject(cacheMap));
                        saveBitmapEndTime = System.currentTimeMillis() - saveBitmapEndTime;
                    }
                }
                if (DeviceUtils2.isDebuggable()) {
                    int getThumbCost = (int) (getBitmapEndTime - getBitmapTime);
                    if (getThumbCost > 300) {
                        LogUploader.logDebug("video_thumbnail", "noCache: get thumb costs: " + getThumbCost + " save bitmap costs: " + (saveBitmapTime - saveThumbEndTime) + " save cache costs: " + saveBitmapEndTime);
                    }
                }
                return thumbPath;
            }
            getBitmapTime = System.currentTimeMillis();
            getBitmapEndTime = System.currentTimeMillis();
            // A recorded path whose file still exists is returned as is. It is first added to the
            // map under mediaPath when media.getPath() is non-empty and not yet a key.
            if (new File(media.getThumbnailPath()).exists()) {
                saveThumbEndTime = 0;
                if (!(TextUtils.isEmpty(media.getPath()) || cacheMap.containsKey(media.getPath()))) {
                    saveThumbEndTime = System.currentTimeMillis();
                    cacheMap.put(mediaPath, media.getThumbnailPath());
                    ConfigPrefs.setConfigString("sp_thumbnai_map", FileUtil2.encodeObject(cacheMap));
                    saveThumbEndTime = System.currentTimeMillis() - saveThumbEndTime;
                }
                if (DeviceUtils2.isDebuggable()) {
                    getBitmapTime = (int) (getBitmapEndTime - getBitmapTime);
                    if (getBitmapTime > 300) {
                        LogUploader.logDebug("video_thumbnail", "haveCache: get thumb costs: " + getBitmapTime + " save cache costs: " + saveThumbEndTime);
                    }
                }
                return media.getThumbnailPath();
            }

            // The cached thumbnail file is gone: drop the entry and create it again.
            if (!TextUtils.isEmpty(mediaPath)) {
                // The removal reaches ConfigPrefs only when the regenerated bitmap saves and the
                // map is stored again below.
                cacheMap.remove(mediaPath);
            }

            getBitmapTime = System.currentTimeMillis();
            thumbnail = getVideoThumbnail(mediaPath, videoID);
            getBitmapEndTime = System.currentTimeMillis();
            thumbPath = ImageCachePaths.getLocalThumbnailPath(mediaPath);
            saveThumbEndTime = System.currentTimeMillis();
            boolean saveSuccess = BitmapUtils.saveBitmap(thumbnail, thumbPath, 85);
            saveBitmapTime = System.currentTimeMillis();
            saveBitmapEndTime = 0;
            if (saveSuccess) {
                media.setThumbnailPath(thumbPath);
                if (!TextUtils.isEmpty(mediaPath)) {
                    saveBitmapEndTime = System.currentTimeMillis();
                    cacheMap.put(mediaPath, thumbPath);
                    ConfigPrefs.setConfigString("sp_thumbnai_map", FileUtil2.encodeObject(cacheMap));
                    saveBitmapEndTime = System.currentTimeMillis() - saveBitmapEndTime;
                }
            }
            if (DeviceUtils2.isDebuggable()) {
                int getThumbCost = (int) (getBitmapEndTime - getBitmapTime);
                if (getThumbCost > 300) {
                    LogUploader.logDebug("video_thumbnail", "cacheIllegal: get thumb costs: " + getThumbCost + " save bitmap costs: " + (saveBitmapTime - saveThumbEndTime) + " save cache costs: " + saveBitmapEndTime);
                }
            }
            return thumbPath;
        }
        // For unknown media the thumbnail is written but neither recorded nor cached, and the path
        // is returned whatever saveBitmap reports.
        Bitmap bitmap = getVideoThumbnail(mediaPath, videoID);
        String thumbPath = ImageCachePaths.getLocalThumbnailPath(mediaPath);
        BitmapUtils.saveBitmap(bitmap, thumbPath, 85);
        return thumbPath;
    }
}
