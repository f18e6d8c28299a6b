/*
 * Builds the rounded placeholder drawables used for list thumbnails. The bitmaps and the default
 * value are loaded lazily on first use and then shared in static fields. Each call still returns a
 * new drawable with the current corner radius.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.graphics.Bitmap;

import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.DeviceUtils2;

public class ThumbnailOptions {

    protected static Bitmap defaultBitmap;// 默认占位图 
    /**
     * Filled from BitmapUtils2.getDefaultColor() and passed to each drawable. Zero means not
     * loaded yet, so a zero result is fetched again on the next call.
     */
    protected static int defaultSize;
    protected static Bitmap altBitmap;

    /**
     * Shorter screen side, taken once when the class loads, e.g. 1920 × 1080 gives 1080.
     */
    public static int imageSize=Math.min(DeviceUtils2.getScreenLongSide(),DeviceUtils2.getScreenShortSide());

    public static RoundedBitmapDrawable createOptions(int type) {
        if (defaultSize==0){
            defaultSize =BitmapUtils2.getDefaultColor();
        }
        // Types 7 and 107 use the ic_bg bitmap. Types 1, 13 and every other value use ic_default.
        // All cases round all four corners with the same radius.
        switch (type) {
            case 1:
            case 13:
                if (defaultBitmap == null) {
                    defaultBitmap = BitmapUtils2.getBitmap(R.drawable.ic_default);
                }
                RoundedBitmapDrawable roundedBitmapDrawable1 = new RoundedBitmapDrawable(defaultBitmap,defaultSize );
                float cornerRadius1 = ChannelDimens.getCornerRadius();
                roundedBitmapDrawable1.setRadii(cornerRadius1, cornerRadius1, cornerRadius1, cornerRadius1);
                return roundedBitmapDrawable1;
            case 7:
            case 107:
                if (altBitmap == null) {
                    altBitmap = BitmapUtils2.getBitmap(R.drawable.ic_bg);
                }
                RoundedBitmapDrawable roundedBitmapDrawable2 = new RoundedBitmapDrawable(altBitmap,defaultSize );
                float cornerRadius2 = ChannelDimens.getCornerRadius();
                roundedBitmapDrawable2.setRadii(cornerRadius2, cornerRadius2, cornerRadius2, cornerRadius2);
                return roundedBitmapDrawable2;
            default:
                if (defaultBitmap == null) {
                    defaultBitmap =  BitmapUtils2.getBitmap(R.drawable.ic_default);
                }
                RoundedBitmapDrawable roundedBitmapDrawable3 = new RoundedBitmapDrawable(defaultBitmap,defaultSize );
                float cornerRadius3 = ChannelDimens.getCornerRadius();
                roundedBitmapDrawable3.setRadii(cornerRadius3, cornerRadius3, cornerRadius3, cornerRadius3);
                return roundedBitmapDrawable3;
        }
    }


}
