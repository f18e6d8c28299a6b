/*
 * Turns local file paths into content URIs that the WeChat app can read, but only on Android 7.0
 * or later and when the installed WeChat reports a high enough API level. Otherwise the plain path
 * is returned unchanged.
 */
package com.tencent.reading.share.request;

import android.content.Context;
import android.net.Uri;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileProviderUtils;
import com.tencent.reading.utils.SdkVersion;

import java.io.File;

public class WxFileUriHelper {
    private final IWXAPI wxApi;

    public WxFileUriHelper(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    public String getFileUri(Context context, File file) {
        // A null or missing file returns null instead of a URI.
        if (file == null || !file.exists()) {
            return null;
        }
        Uri uri = FileProviderUtils.getFileUri(context, file);
        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the "com.tencent.mm"
        // package read the URI without holding storage permission.
        context.grantUriPermission("com.tencent.mm", uri, 1);
        return uri.toString();
    }

    public String resolvePath(String localPath) {
        // Takes the application context, so it can be called without an Activity; on older systems
        // the raw path passes through as given.
        return isWxFileUriSupported() ? getFileUri(AppGlobals.getApplication(), new File(localPath)) : localPath;
    }

    public boolean isWxFileUriSupported() {
        return SdkVersion.isAtLeastNougat() && this.wxApi.getWXAppSupportAPI() >= 654314752;
    }
}
