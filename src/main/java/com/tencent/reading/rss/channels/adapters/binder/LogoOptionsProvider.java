/*
 * Builds rounded placeholder drawables for list images, using a small or a big default logo bitmap
 * depending on the article type. The default logo color and both bitmaps are loaded lazily into
 * static fields on first use. Later calls reuse them, so every drawable built afterwards shares
 * the same bitmaps.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.graphics.Bitmap;

import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.job.image.RoundedDrawable;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.utils.MobileUtil;

public class LogoOptionsProvider {

    /**
     * Zero means not loaded yet, so if getDefaultLogoColor returns zero it is fetched again on
     * every call.
     */
    protected static int logoType;

    protected static Bitmap defaultSmallLogo;
    /**
     * Computed once when the class initializes, so later changes in screen size are not picked up.
     */
    public static int screenMinSize = Math.min(MobileUtil.getScreenHeight(), MobileUtil.getScreenWidth());

    protected static Bitmap defaultBigLogo;


    public static RoundedDrawable createLogoOptions(int articleType) {
        if (logoType == 0) {
            logoType = BitmapCache.getDefaultLogoColor();
        }

        RoundedDrawable roundedDrawable;

        // Types 7 and 107 get the big logo, while 1, 13 and every other type get the small one;
        // for example, type 42 falls through to default.
        switch (articleType) {

            case 1:
            case 13:
                if (defaultSmallLogo == null) {
                    defaultSmallLogo = BitmapCache.getResBitmap(R.drawable.default_small_logo);
                }
                roundedDrawable = new RoundedDrawable(defaultSmallLogo, logoType);
                // All four corners get the same radius from ListDimens, and the other branches do
                // the same.
                float radii2 = ListDimens.getImageCornerRadius();
                roundedDrawable.setRadii(radii2, radii2, radii2, radii2);
                break;
            case 7:
            case 107:
                if (defaultBigLogo == null) {
                    defaultBigLogo = BitmapCache.getResBitmap(R.drawable.default_big_logo);

                }
                roundedDrawable = new RoundedDrawable(defaultBigLogo, logoType);
                float radii3 = ListDimens.getImageCornerRadius();
                roundedDrawable.setRadii(radii3, radii3, radii3, radii3);
                break;
            default:
                if (defaultSmallLogo == null) {
                    defaultSmallLogo = BitmapCache.getResBitmap(R.drawable.default_small_logo);
                }
                roundedDrawable = new RoundedDrawable(defaultSmallLogo, logoType);
                float radii = ListDimens.getImageCornerRadius();
                roundedDrawable.setRadii(radii, radii, radii, radii);

        }
        return roundedDrawable;
    }
}
