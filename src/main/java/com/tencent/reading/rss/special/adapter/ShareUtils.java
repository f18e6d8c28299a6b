/*
 * Static helpers for share cards: a deferred screenshot of a view group to a JPEG file, QR link
 * building with a share-type parameter, and the grey-style check.
 */
package com.tencent.reading.rss.special.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class ShareUtils {
    public static Observable<String> saveScreenshot(final ViewGroup container) {
        // Nothing is rendered until the Observable is subscribed. The file is named with the
        // current time in milliseconds under the share image directory, and the image height is
        // the bottom of the last child, so the image ends where the content does.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String path = AppPaths.shareImgDir + System.currentTimeMillis();
                FileUtil2.saveBitmap(path, DeviceUtils2.renderView(container, container.getWidth(), container.getChildAt(container.getChildCount() - 1).getBottom()), Bitmap.CompressFormat.JPEG, 100);
                return path;
            }
        });
    }

    public static String buildShareUrl(Item item, int shareType) {
        if (item == null) {
            return "";
        }
        // The first non-empty value among the image URL, the page URL and the share URL is used.
        String url = item.url_image;
        if (TextUtils.isEmpty(url)) {
            url = item.getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = item.getShareUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            // Without "?", the parameter starts a query; after a trailing "&", it is appended
            // directly; otherwise "&" is added. So "page" becomes "page?image_share_type=3", and
            // "page?a=1" becomes "page?a=1&image_share_type=3".
            String str = (!url.contains("?") ? "?" : url.endsWith("&") ? "" : "&") + "image_share_type=";
            return url + str + shareType;
        }
        return url;
    }

    public static boolean isGreyStyle(Item item) {
        ZhuantiShareInfo zhuantiShareInfo = item != null ? item.zhuantiShare : null;
        // Only an isGrey value of exactly 1 counts; a null item or missing share info means the
        // normal style.
        return zhuantiShareInfo != null && zhuantiShareInfo.isGrey == 1;
    }
}
