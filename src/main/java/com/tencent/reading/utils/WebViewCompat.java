/*
 * Device-specific and API-level-specific WebView workarounds, each guarded by its checks and doing
 * nothing elsewhere. fixSamsungClipboard calls a vendor clipboard manager's static getInstance
 * with the context through reflection and ignores any failure. fixWebViewLayer forces software
 * rendering. disableDeviceMotion reaches into WebView internals by reflection and gives the device
 * motion service a new handler and an update runnable that does nothing.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewCompat {
    public static void fixSamsungClipboard(Context context) {
        String manufacturer = DeviceUtils2.getManufacturer();
        // Runs only when the lowercased manufacturer string contains the checked name and the API
        // level is 19 to 21 inclusive.
        if (manufacturer != null && manufacturer.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The static method is invoked with a null receiver; any reflection failure,
                // including a missing class, is swallowed.
                Class.forName("android.sec.clipboard.ClipboardUIManager").getDeclaredMethod("getInstance", new Class[]{Context.class}).invoke(null, new Object[]{context});
            } catch (Exception e) {
            }
        }
    }

    public static void fixWebViewLayer(WebView webView) {
        if (webView != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && DeviceUtils2.isSamsung()) {
            // Applies only to Samsung on API 18.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void disableDeviceMotion(WebView webView) {
        // Only for API levels above 14 and below 19, that is, 15 to 18.
        if (webView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                // Walks WebView.mProvider, then its mWebViewCore field, then
                // getDeviceMotionService(); any missing member throws and is caught below.
                Field mProviderField = WebView.class.getDeclaredField("mProvider");
                mProviderField.setAccessible(true);
                Object webviewChromiumInstance = mProviderField.get(webView);
                Field mContentsClientAdapterField = webviewChromiumInstance.getClass().getDeclaredField("mWebViewCore");
                mContentsClientAdapterField.setAccessible(true);
                Object webViewCore = mContentsClientAdapterField.get(webviewChromiumInstance);
                Method method = webViewCore.getClass().getDeclaredMethod("getDeviceMotionService", new Class[0]);
                method.setAccessible(true);
                Object deviceMotionService = method.invoke(webViewCore, new Object[0]);
                Field mUpdateRunnableField = deviceMotionService.getClass().getDeclaredField("mUpdateRunnable");
                Field mHandlerField = deviceMotionService.getClass().getDeclaredField("mHandler");
                mUpdateRunnableField.setAccessible(true);
                mHandlerField.setAccessible(true);
                // new Handler() binds to the calling thread's Looper; on a thread without one it
                // throws, and the catch below ends the work.
                mHandlerField.set(deviceMotionService, new Handler());
                // The replacement runnable has an empty body, so any update the service schedules
                // through it does nothing.
                mUpdateRunnableField.set(deviceMotionService, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
