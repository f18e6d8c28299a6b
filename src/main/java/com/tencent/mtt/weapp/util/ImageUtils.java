/*
 * Reads an image file's pixel width or height without decoding its pixels. With inJustDecodeBounds
 * set, BitmapFactory fills in only the size fields of the options. An empty or null path returns 0
 * without touching the file.
 */
package com.tencent.mtt.weapp.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageUtils {

    public static int getImageWidth(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outWidth;
    }

    public static int getImageHeight(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options.outHeight;
    }
}
