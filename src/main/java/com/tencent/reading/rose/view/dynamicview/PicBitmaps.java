/*
 * Loads decorative bitmaps from BitmapCache once, when the class is first used, and keeps them in
 * static fields shared by all callers. randomBitmap() draws a number from 0 to 99 to choose a
 * group with fixed weights, then picks uniformly within that group.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Bitmap;

import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.MainBaseResources;

import java.util.Random;

public class PicBitmaps {
    public static String TAG = "PicUtil";

    /**
     * These array lengths must match the nextInt bounds in randomBitmap, or an index can fall out
     * of range.
     */
    public static Bitmap[] loveBitmaps = new Bitmap[5];
    public static Bitmap[] starBitmaps = new Bitmap[3];
    public static Bitmap[] flowerBitmaps = new Bitmap[2];
    public static Bitmap tutuBitmap;
    public static Bitmap xiongBitmap;

    static {
        // Runs once at class initialization, so every later call returns these same Bitmap
        // instances.
        loveBitmaps[0] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_love_001_nor);
        loveBitmaps[1] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_love_002_nor);
        loveBitmaps[2] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_love_003_nor);
        loveBitmaps[3] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_love_004_nor);
        loveBitmaps[4] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_love_005_nor);

        starBitmaps[0] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_star_001_nor);
        starBitmaps[1] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_star_002_nor);
        starBitmaps[2] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_star_003_nor);

        flowerBitmaps[0] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_hua_001_nor);
        flowerBitmaps[1] = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_hua_002_nor);

        tutuBitmap = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_tutu_001_nor);
        xiongBitmap = BitmapCache.getResBitmap(MainBaseResources.DrawableRes.zhibo_icon_xiong_001_nor);
    }

    public static Bitmap randomBitmap() {
        // A new Random is created on each call.
        Random random = new Random();
        int rdIndex = random.nextInt(100);
        // 0–69 picks a love bitmap (70%), 70–79 a star and 80–89 a flower (10% each), 90–94
        // tutuBitmap and 95–99 xiongBitmap (5% each); e.g. a roll of 85 picks one of the two
        // flowers.
        if (rdIndex < 70){
            // 爱心
            int index = random.nextInt(5);
            return loveBitmaps[index];
        }else if (rdIndex >= 70 && rdIndex < 80) {
            // 星星
            int index = random.nextInt(3);
            return starBitmaps[index];
        }else if(rdIndex >= 80 && rdIndex < 90) {
            int index = random.nextInt(2);
            return flowerBitmaps[index];
        }else if (rdIndex >= 90 && rdIndex < 95) {
            return tutuBitmap;
        }else {
            return xiongBitmap;
        }
    }

}
