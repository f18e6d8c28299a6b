/*
 * Static helpers for special-report sharing: building the URL placed in share QR codes, capturing
 * a view group to a JPEG file, and reading the grey-share flag of an item.
 */
package com.tencent.reading.rss.special.share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class ShareUtils {
    public static String buildShareImageUrl(Item item, int shareType) {
        String paramPrefix;
        if (item == null) {
            return "";
        }
        // Tries url_image, then getUrl, then getShareUrl. If all are empty, the last value is
        // returned unchanged, possibly null.
        String url = item.url_image;
        if (TextUtils.isEmpty(url)) {
            url = item.getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = item.getShareUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            // Example with share type 1: "page" becomes "page?image_share_type=1", "page?a=2"
            // becomes "page?a=2&image_share_type=1", and "page?a=2&" only gets the parameter
            // appended.
            if (!url.contains("?")) {
                paramPrefix = "?";
            } else if (!url.endsWith("&")) {
                paramPrefix = "&";
            } else {
                paramPrefix = "";
            }
            url = (url + paramPrefix) + "image_share_type=" + shareType;
        }
        return url;
    }

    public static Observable<String> saveScreenshotAsync(final ViewGroup viewGroup) {
        // fromCallable defers the capture until subscription. The file path is the storage
        // directory followed by the current time in milliseconds.
        return Observable.fromCallable(new Callable<String>() {
            @Override // java.util.concurrent.Callable
            public String call() throws Exception {
                String imagePath = StoragePaths.storageDir + System.currentTimeMillis();
                // The bitmap is as wide as the group and as tall as its last child's bottom, so
                // the group needs at least one laid-out child. It is saved as a JPEG at quality
                // 100.
                FileUtil.saveBitmap(imagePath, MobileUtil.createViewBitmap(viewGroup, viewGroup.getWidth(), viewGroup.getChildAt(viewGroup.getChildCount() - 1).getBottom()), Bitmap.CompressFormat.JPEG, 100);
                return imagePath;
            }
        });
    }

    public static boolean isGreyShare(Item item) {
        // A null item or missing share info counts as not grey; only isGrey equal to 1 is grey.
        ZhuantiShareInfo zhuantiShare = item != null ? item.zhuantiShare : null;
        return zhuantiShare != null && zhuantiShare.isGrey == 1;
    }
}
