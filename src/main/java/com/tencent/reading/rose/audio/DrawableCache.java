/*
 * Keeps a static concurrent map from drawable resource id to a Drawable built at preload time.
 * preloadDrawables fills the map and clearDrawables empties it. The same map is shared by every
 * caller in the process.
 */
package com.tencent.reading.rose.audio;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.utils.AppGlobals;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 预加载Drawable缓存
 */
public class DrawableCache {
    /**
     * Keyed by resource id. Running the preload again replaces the entries for the same ids.
     */
    private static ConcurrentHashMap<Integer, Drawable> drawableCache = new ConcurrentHashMap<>();

    /**
     * Needs AppGlobals to hold the application, since every resource here is read through it.
     */
    public static void preloadDrawables() {
        Resources res = AppGlobals.getApplication().getResources();

        // Only these three resources are stored in the map.
        drawableCache.put(R.drawable.rose_audio_play, new BitmapDrawable(res, BitmapUtils2.getBitmap(R.drawable.rose_audio_play)));
        drawableCache.put(R.drawable.right_view_arrow_under_yellow_line, new BitmapDrawable(res, BitmapUtils2.getBitmap(R.drawable.right_view_arrow_under_yellow_line)));
        drawableCache.put(R.drawable.right_view_arrow_up_yellow_line, new BitmapDrawable(res, BitmapUtils2.getBitmap(R.drawable.right_view_arrow_up_yellow_line)));

        // 预加载常用 Bitmap
        BitmapUtils2.getDefaultBitmap();
        BitmapUtils2.getPlaceholderBitmap();
        BitmapUtils2.getEmptyBitmap();
        BitmapUtils2.getErrorBitmap();

        // 预加载表情资源
        int[] faceResIds = {R.drawable.face_01, R.drawable.face_03, R.drawable.face_04};
        for (int faceResId : faceResIds) {
            BitmapUtils2.getBitmap(faceResId);
        }

        // These returned drawables are discarded, like the bitmaps fetched above, so these calls
        // count only for whatever effects the called methods have.
        AppGlobals.getApplication().getResources().getDrawable(R.drawable.right_view_some_one_reply);
        AppGlobals.getApplication().getResources().getDrawable(R.drawable.list_icon_topic);
        AppGlobals.getApplication().getResources().getDrawable(R.color.reading_ui_color_black_dark);
        AppGlobals.getApplication().getResources().getDrawable(R.color.comment_textColor);
    }

    public static void clearDrawables(){
        // Drops every cached drawable; a later preloadDrawables refills the map.
        drawableCache.clear();
    }

}
