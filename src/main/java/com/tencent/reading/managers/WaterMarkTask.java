/*
 * Runnable that caches a list of watermark entries under a path, then starts image loads for the
 * entries that show a picture. Entries typed "face" or "image", in any case, pass their mark
 * string as both key arguments to the image loader. Load results go to the callback that
 * WaterMarkManager provides.
 */
package com.tencent.reading.managers;

import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.WaterMark;
import com.tencent.reading.utils.CacheUtils;

import java.util.List;

class WaterMarkTask implements Runnable {

    final WaterMarkManager waterMarkManager;
    /**
     * Raw list; elements are cast to WaterMark during iteration, and null entries are skipped.
     */
    final List marks;
    final String path;

    WaterMarkTask(WaterMarkManager waterMarkManager, List marks, String path) {
        this.waterMarkManager = waterMarkManager;
        this.marks = marks;
        this.path = path;
    }

    @Override
    public void run() {
        // The whole list is cached before any image load starts.
        CacheUtils.cacheMarks(marks, path);

        for (Object o : marks) {
            WaterMark mark = (WaterMark) o;
            if (mark != null) {
                if (mark.getType().equalsIgnoreCase("face") || mark.getType().equalsIgnoreCase("image")) {
                    String key = mark.getMark();
                    ImageLoader.getInstance().load(key, key, ImageType.EXTENDED_IMAGE, WaterMarkManager.getCallback());
                }
            }
        }
    }
}
