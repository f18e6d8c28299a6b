/*
 * Loads a fixed set of twelve bitmaps once, in the static block, and hands out one at random with
 * weighted odds.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Bitmap;

import com.tencent.reading.job.bitmap.BitmapUtils2;

import java.util.Random;

public class PicUtil {
    public static String TAG = "PicUtil";
    /**
     * Sizes 5, 3 and 2 match the nextInt bounds in randomBitmap; changing one without the other
     * breaks the index range.
     */
    public static Bitmap[] mainBitmaps = new Bitmap[5];
    public static Bitmap[] midBitmaps = new Bitmap[3];
    public static Bitmap[] bigBitmaps = new Bitmap[2];
    public static Bitmap rareBitmap;
    public static Bitmap defaultBitmap;

    static {
        mainBitmaps[0] = BitmapUtils2.getBitmap(2131232363);
        mainBitmaps[1] = BitmapUtils2.getBitmap(2131232364);
        mainBitmaps[2] = BitmapUtils2.getBitmap(2131232365);
        mainBitmaps[3] = BitmapUtils2.getBitmap(2131232366);
        mainBitmaps[4] = BitmapUtils2.getBitmap(2131232367);
        midBitmaps[0] = BitmapUtils2.getBitmap(2131232368);
        midBitmaps[1] = BitmapUtils2.getBitmap(2131232369);
        midBitmaps[2] = BitmapUtils2.getBitmap(2131232370);
        bigBitmaps[0] = BitmapUtils2.getBitmap(2131232361);
        bigBitmaps[1] = BitmapUtils2.getBitmap(2131232362);
        rareBitmap = BitmapUtils2.getBitmap(2131232371);

        defaultBitmap = BitmapUtils2.getBitmap(2131232373);
    }

    public static Bitmap randomBitmap() {
        // Each call makes a new Random. nextInt(100) gives 0 to 99, so the pools are chosen 70%,
        // 10%, 10%, 5% and 5% of the time, and each of the five main bitmaps comes up 14% of the
        // time.
        Random random = new Random();
        int value = random.nextInt(100);
        //0-69
        if (value < 70) {
            int index = random.nextInt(5);
            return mainBitmaps[index];
        }

        //70-79
        if (value >= 70 && value < 80) {
            return midBitmaps[random.nextInt(3)];
        }

        //80-89
        if (value >= 80 && value < 90) {
            return bigBitmaps[random.nextInt(2)];
        }

        //90-94
        if (value >= 90 && value < 95) {
            return rareBitmap;
        }

        //95-99
        return defaultBitmap;
    }

}
