/*
 * Connects the upgrade flow to the target browser package and to the server. It reports whether
 * that package is installed, builds and sends the signed POST that fetches upgrade data, and opens
 * deep links inside that package. The reply is parsed into QbUgCommData and reaches the caller
 * only through the HttpRecvListener it supplies. All members are static and keep no state.
 */
package com.tencent.reading.module.qb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.qb.pojo.QbUgCommData;
import com.tencent.reading.pm.os.IPmOsService;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

public class QbHelper {

    /**
     * Returns 1 when the package manager service finds the package and 0 when it returns null or
     * throws NameNotFoundException; the int form is what buildRequest sends as a URL parameter.
     */
    public static int isQbInstalled() {
        try {
            PackageInfo packageInfo = AppManifest.getInstance()
                    .queryService(IPmOsService.class)
                    .getPackageInfo("com.tencent.mtt", 0, AppGlobals.getApplication());
            return packageInfo != null ? 1 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The form is POSTed gzipped and with auth to apiHost plus the endpoint path, carrying the
     * install flag; e.g. with the package absent the URL gains isQbInstalled=0.
     */
    private static SignedRequest buildRequest(int isQbInstalled) {
        FormRequest formRequest = new FormRequest();
        formRequest.sort = "POST";
        formRequest.addUrlParams("isQbInstalled", String.valueOf(isQbInstalled));
        formRequest.setUrl(ApiConfig.apiHost + "g/getQBUgCommData");
        formRequest.gzip = true;
        formRequest.needAuth = true;
        return formRequest;
    }

    /**
     * Any fastjson parse exception is thrown to whoever runs the parser, not swallowed here.
     */
    private static Object parseUpgradeData(String jsonStr) throws Exception {
        return JSON.parseObject(jsonStr, QbUgCommData.class);
    }

    public static void requestUpgradeData(int isQbInstalled, HttpRecvListener httpRecvListener) {
        SignedRequest signedRequest = buildRequest(isQbInstalled);
        // The parser is set before the task starts, so the object handed to the listener's success
        // callback can be a QbUgCommData instead of the raw string.
        signedRequest.mJsonParser = s -> QbHelper.parseUpgradeData(s);
        ThreadPoolHelper.startHttpTask(signedRequest, httpRecvListener);
    }

    public static void launchQb(String deepLink) {
        // Null or empty links are ignored, so callers can pass an unset link without checking it.
        if (TextUtils.isEmpty(deepLink)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Restricting the intent to the package keeps the view link from resolving to another app.
        intent.setPackage("com.tencent.mtt");
        // NEW_TASK is required for the fallback path, which starts the activity from the
        // application context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(deepLink));
        try {
            // Prefers the top activity and falls back to the application; any start failure, such
            // as no matching activity when the package is missing, is logged instead of thrown.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                AppGlobals.getApplication().startActivity(intent);
            }
        } catch (Exception e) {
            LogUploader.logError("QB_UG_UTILS", "error when pulling qb", e);
        }
    }

}
