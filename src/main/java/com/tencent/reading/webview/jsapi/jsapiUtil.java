/*
 * Classifies URLs and opens the ones apps should handle. intercept returns false for empty,
 * http(s) and jsbridge data URLs, and true for every other URL. Before returning true, it tries
 * phone, mail and SMS intents, or, for schemes the feeds service filters, openApp. Extensions
 * registered through AppManifest see each URL first. openApp routes the "qnreading" scheme
 * directly and asks for confirmation for others through a dialog, and the static mDlg keeps at
 * most one such dialog showing.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class jsapiUtil {
    /**
     * Set when a confirmation dialog is created and cleared when it is dismissed.
     * showOpenConfirmDialog returns early while it is showing.
     */
    public static AlertDialog mDlg;

    public static String getAction(String url) {
        // Prefix matching here is case-sensitive; isCommonSchema lowercases the URL before
        // calling. For example, "sms:123" gives ACTION_SENDTO and "TEL:1" gives "".
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.startsWith("tel:")) {
            return Intent.ACTION_DIAL;
        } else if (url.startsWith("mailto:")) {
            return Intent.ACTION_SENDTO;
        } else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
            return Intent.ACTION_SENDTO;
        } else {
            return "";
        }
    }

    public static boolean intercept(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The loop stops at the first extension that reports interception, but the return value of
        // this method is still decided by the scheme checks below.
        IJsapiUtilExt[] extensions = AppManifest.getInstance().queryExtensions(IJsapiUtilExt.class, url);
        // 依次交给扩展处理，直到有扩展拦截为止
        for (IJsapiUtilExt ext : extensions) {
            if (ext.intercept(url)) {
                break;
            }
        }

        //需要打开自己首页容器页面的schma
        if (!url.toLowerCase(Locale.US).startsWith("http") && !url.toLowerCase().startsWith("jsbridge://get_with_json_data")) {
            if (isCommonSchema(url)) {
                return true;
            } else if (AppManifest.getInstance().queryService(IFeedsService.class).isFilterSchema(url)) {
                return openApp(url, "");
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean isCommonSchema(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String urlLow = url.toLowerCase(Locale.US);
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from the application context rather
        // than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The intent data uses the lowercased URL, so letters in mail or SMS targets are
        // lowercased too.
        Uri uri = Uri.parse(urlLow);
        if (urlLow.startsWith("tel:") || urlLow.startsWith("mailto:") ||
                urlLow.startsWith("sms:") || urlLow.startsWith("smsto:")) {//是否打电话
            intent.setData(uri);
            intent.setAction(getAction(urlLow));
            try {
                AppGlobals.getApplication().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ex) {
                return false;
            }
        }
        return false;
    }

    public static boolean openApp(String sLaunchUrl, final String sSource) {
        if (sLaunchUrl != null && sLaunchUrl.length() > 0) {
            final WeakReference<Activity> activityRef = ActivityStackManager.getCurrentActivityRef();
            // The confirmation is skipped when there is no current activity or the URL starts with
            // "qnreading" in any letter case; those URLs go straight to the router.
            if (activityRef != null && activityRef.get() != null && !sLaunchUrl.toLowerCase().startsWith("qnreading")) {
                final String url = sLaunchUrl;
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The weak reference is checked again inside the Runnable, since the
                        // activity may be gone by the time it runs.
                        if (activityRef.get() != null) {

                            showOpenConfirmDialog(activityRef.get(), url, sSource);
                        }
                    }
                });
            } else {
                Router.route(AppGlobals.getApplication(), sLaunchUrl).withSource(sSource).withFlag(true).start();
            }
        } else if (sSource != null && sSource.length() > 0) {
            //protocol 为空，launchurl 不为空，启动apk
            return FileDownloadUtil.launchApp(sSource);
        }

        return true;
    }

    public static void showOpenConfirmDialog(Activity activity, final String url, final String source) {
        // An open dialog blocks new ones, so repeated calls show only one.
        if (mDlg != null && mDlg.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131820729)
                .setMessage("\u5141\u8bb8\u7f51\u9875\u6253\u5f00\u7b2c\u4e09\u65b9\u5e94\u7528\uff1f")
                .setPositiveButton("\u5141\u8bb8\u6253\u5f00", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Router.route(AppGlobals.getApplication(), url).withSource(source).withFlag(true).start();
                    }
                })
                .setNegativeButton("\u53d6\u6d88", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing here lets later calls show a new dialog. Both buttons dismiss
                        // the dialog, so they clear it too.
                        mDlg = null;
                    }
                });
        mDlg = builder.create();
        // Outside taps do not close the dialog, so the user must choose a button or go back.
        mDlg.setCanceledOnTouchOutside(false);
        mDlg.show();
    }
}
