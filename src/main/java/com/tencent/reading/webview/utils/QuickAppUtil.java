/*
 * Decides whether a quick-app launch URL that a WebView is about to load goes through, and asks
 * the user first when the app id is listed. isInterceptQuickApp filters by device, URL text and
 * the "i" query parameter, rate-limits through mPreCallStamp, and checks the id against a list
 * that initBlockList loads once. For a listed id it posts showDialog to the main thread and parks
 * the calling thread. The calling thread is woken either by the dialog's dismiss listener or by
 * showDialog itself when no prompt can be shown. The user's answer travels back through the
 * one-element isPell array that both methods share.
 */
package com.tencent.reading.webview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tencent.common.task.QBTask;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.DomainListCache;
import com.tencent.reading.utils.DeviceUtilsHelper;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

public class QuickAppUtil {
    /**
     * Time in milliseconds of the last accepted call or dialog dismissal; any call less than 1000
     * ms after it gets the empty response without a prompt.
     */
    public static long mPreCallStamp;
    /**
     * Ids that may prompt; null until initBlockList first runs, and never null after that.
     */
    private static List<String> quickAppWhiteList;
    /**
     * Evaluated once when the class loads, not on each call.
     */
    private static boolean sIsOnePlus = DeviceUtilsHelper.isOnePlus();
    /**
     * The prompt currently on screen; while it is non-null, showDialog opens no second prompt and
     * releases the caller at once.
     */
    public static AlertDialog sPromptDialog;

    /**
     * When no list is available it installs an empty one, so after that every id fails the check
     * in isInterceptQuickApp and is blocked without a prompt.
     */
    private static void initBlockList() {
        if (quickAppWhiteList != null) {
            return;
        }
        List<String> domains = DomainListCache.getInstance().getDomains(413);
        quickAppWhiteList = domains;
        if (domains == null) {
            quickAppWhiteList = new ArrayList();
        }
    }

    /**
     * Returns null to let the request load as usual, or an empty-bodied text/css response in its
     * place; for a listed id it blocks the calling thread until the prompt is answered.
     */
    public static WebResourceResponse isInterceptQuickApp(final WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // OnePlus devices, and Flyme below Android O, are never intercepted.
        if (sIsOnePlus) {
            return null;
        }
        if (DeviceUtils.isFlyme() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        // Only URLs containing one of the two router markers are considered.
        if (!url.contains("122.11.38.205/fastapprouter") && !url.contains("thefatherofsalmon.com")) {
            return null;
        }
        HashMap<String, String> params = UrlUtils.getUrlParam(url);
        if (params == null || params.size() <= 0) {
            return null;
        }
        final String appId = params.get("i");
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        // Example: a call 400 ms after the stamp returns the empty response at once and leaves the
        // stamp unchanged.
        if (System.currentTimeMillis() - mPreCallStamp < 1000L) {
            return new WebResourceResponse("text/css", "UTF-8", null);
        }
        // Stamping before the prompt opens means other requests arriving during the wait are
        // swallowed by the check above.
        mPreCallStamp = System.currentTimeMillis();
        // Build.BRAND is replaced by a vendor name when a ROM check matches, tried in this order.
        String brand = Build.BRAND;
        if (DeviceUtils.isEMUI) {
            brand = "huawei";
        } else if (DeviceUtils.isMIUI()) {
            brand = "xiaomi";
        } else if (DeviceUtils.isVivo) {
            brand = "vivo";
        } else if (DeviceUtils.isOppo) {
            brand = "oppo";
        } else if (DeviceUtils.isFlyme()) {
            brand = "meizu";
        }
        final String finalBrand = brand;
        try {
            Intent intent = Intent.parseUri("hap://app/" + appId, 1);
            ResolveInfo info = ContextHolder.getAppContext().getPackageManager().resolveActivity(intent, 0);
            if (intent == null || info == null) {
                return null;
            }
        } catch (Exception e) {
            // an unresolvable quick app uri still goes on to the white list check
        }
        initBlockList();
        // The device handles quick apps but the id is not listed, so the request is swallowed
        // without asking.
        if (!quickAppWhiteList.contains(appId)) {
            return new WebResourceResponse("text/css", "UTF-8", null);
        }
        // Element 0 stays 0 unless the positive button is tapped; the array lets the anonymous
        // listeners write a result that this thread reads after waking.
        final int[] isPell = {0};
        final Thread thread = Thread.currentThread();
        // The dialog must be built on the main thread; this thread must not be the main thread, or
        // the park below would stop the UI that has to unpark it.
        QBTask.callInMainThread(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                QuickAppUtil.showDialog(thread, webView != null ? UrlUtils.getHost(webView.getUrl()) : "", appId,
                        finalBrand, isPell);
                return null;
            }
        });
        // the loading thread waits here until the prompt is dismissed
        LockSupport.park(thread);
        // The user allowed it, so null lets the WebView load the quick-app URL.
        if (isPell[0] == 1) {
            return null;
        }
        return new WebResourceResponse("text/css", "UTF-8", null);
    }

    /**
     * Shows the prompt over the current top activity. If there is no top activity, it is
     * finishing, or a prompt is already up, it falls through and unparks the caller with isPell
     * still 0, which blocks the request.
     */
    public static void showDialog(final Thread thread, String urlhost, final String appId, String brand, final int[] isPell) {
        final Activity topActivity;
        final AlertDialog dialog;
        WeakReference<Activity> ref = ActivityStackManager.getCurrentActivityRef();
        if (ref != null) {
            topActivity = ref.get();
        } else {
            topActivity = null;
        }
        if (topActivity != null && !topActivity.isFinishing()) {
            AlertDialog alertDialog = sPromptDialog;
            if (alertDialog == null) {
                // closing the owner screen dismisses the prompt, so the dismiss listener still runs
                final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Only the destruction of the activity that owns the prompt dismisses it.
                        if (activity == topActivity && QuickAppUtil.sPromptDialog != null) {
                            QuickAppUtil.sPromptDialog.dismiss();
                        }
                    }
                };
                AlertDialog create = new AlertDialog.Builder(topActivity, 2131820729).setMessage("\u5141\u8bb8\u7f51\u9875\u6253\u5f00\u5feb\u5e94\u7528\uff1f").setPositiveButton("\u5141\u8bb8\u6253\u5f00", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        // Both buttons dismiss the dialog; only this one records consent before
                        // the dismiss listener wakes the caller.
                        isPell[0] = 1;
                    }
                }).setNegativeButton("\u53d6\u6d88", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog2) {
                        // Unparking before clearing sPromptDialog is harmless because both run on
                        // the main thread. Resetting the stamp restarts the 1000 ms window from
                        // the moment of dismissal, so a request repeated right after the answer is
                        // swallowed.
                        topActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
                        LockSupport.unpark(thread);
                        QuickAppUtil.mPreCallStamp = System.currentTimeMillis();
                        // Clearing the field lets the next listed request open a new prompt.
                        QuickAppUtil.sPromptDialog = null;
                    }
                }).create();
                dialog = create;
                sPromptDialog = create;
                dialog.setCanceledOnTouchOutside(false);
                // Registered after the dialog exists and unregistered in its dismiss listener, so
                // each prompt adds exactly one callback.
                topActivity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
                sPromptDialog.show();
                return;
            }
        }
        // no prompt will be dismissed, so release the waiting thread here
        LockSupport.unpark(thread);
    }
}
