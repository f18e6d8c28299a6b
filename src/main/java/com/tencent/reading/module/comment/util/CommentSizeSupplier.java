/*
 * Supplies the pixel text size for comment list items and caches one value per view type in a
 * static concurrent map. Only types 0 and 4 resolve a size. On the first request for one of them,
 * the app's font scale is forced to 1.0, the dimension resource is read and logged, and the result
 * is stored. Other types return 0.
 */
package com.tencent.reading.module.comment.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

import java.util.concurrent.ConcurrentHashMap;

public class CommentSizeSupplier {
    /**
     * Shared by all callers and never cleared, so a size read once is reused for the rest of the
     * process even if the configuration changes later.
     */
    private static ConcurrentHashMap<Integer, Float> sizeCache = new ConcurrentHashMap<>();

    public static float getTextSize(int commentViewType) {
        Float cacheSize = sizeCache.get(Integer.valueOf(commentViewType));
        if (cacheSize != null) {
            return cacheSize.floatValue();
        }
        if ((commentViewType == 0) || (commentViewType == 4)) {
            // The scale is reset before getDimension, so a dimension given in scaled pixels is
            // read without the user's font enlargement.
            adjustFontScale();
            float textSize = AppGlobals.getApplication().getResources().getDimension(R.dimen.comment_list_item_content_text_size);
            UploadLogManager.debug("CommentSizeSupplier", "adaption= " + AppGlobals.getApplication().getResources().getString(R.string.for_screen_test) + " ,textSize=" + MobileUtil.px2dp((int) textSize) + "dp");
            sizeCache.put(Integer.valueOf(commentViewType), Float.valueOf(textSize));
            return textSize;
        }
        // Types other than 0 and 4 get 0 and are never cached, so every call for them repeats the
        // checks.
        return 0.0f;
    }

    // Resets the system font scale to 1.0 so the comment text size is not scaled
    private static void adjustFontScale() {
        Resources res = AppGlobals.getApplication().getResources();
        Configuration configuration = res.getConfiguration();
        UploadLogManager.debug("CommentSizeSupplier", "adaption= " + AppGlobals.getApplication().getResources().getString(R.string.for_screen_test) + " ,系统fontScale=" + configuration.fontScale + "倍");
        // The update happens only when the scale differs, and it changes the app-wide Resources,
        // so later lookups through these resources also use scale 1.0.
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
    }
}
