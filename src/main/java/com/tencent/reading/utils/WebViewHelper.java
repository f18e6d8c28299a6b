/*
 * Applies device-specific WebView and clipboard workarounds, each gated on the Android API level
 * and, for two of them, on a Samsung manufacturer check from MobileUtil. Every method is static
 * and independent, and does nothing outside its gate. Two of them reach platform internals by
 * reflection and catch the exception when those internals are absent.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewHelper {

    /**
     * 三星设备(API 19-21)上通过反射用传入的Context初始化ClipboardUIManager
     */
    public static void fixSamsungClipboard(Context context) {
        String manufacturer = MobileUtil.getManufacturer();

        // Matches any manufacturer string that contains "samsung" in any case, on API 19 through
        // 21 inclusive.
        if (manufacturer != null && manufacturer.toLowerCase().contains("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT  &&  Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class clazz = Class.forName("android.sec.clipboard.ClipboardUIManager");
                Method method = clazz.getDeclaredMethod("getInstance", Context.class);
                // getInstance is static, so the receiver is null; any reflection failure, such as
                // the class not existing, is ignored.
                method.invoke(null, context);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 三星设备在API 18上使用软件层绘制webview
     *
     * @param webView
     */
    public static void applyLayerTypeFix(WebView webView) {
        if (webView == null) {
            return;
        }
        // Runs on API 18 exactly; software layering turns off hardware acceleration for this one
        // view.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && MobileUtil.isSamsungManufacturer()) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * API 15-18上通过反射替换DeviceMotion服务的Handler和更新Runnable
     */
    public static void fixDeviceMotionLeak(WebView webView){
        if(webView == null)return;
        // ICE_CREAM_SANDWICH is API 14 and KITKAT is 19, so this runs on API 15 through 18.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            try {
                // Walks from WebView's mProvider to its mWebViewCore, then to the manager returned
                // by getDeviceMotionService; a missing field or method at any step throws and
                // lands in the catch.
                Field webviewProviderField = WebView.class.getDeclaredField("mProvider");
                webviewProviderField.setAccessible(true);
                Object webviewProvider = webviewProviderField.get(webView);
                Field mWebViewCoreField = webviewProvider.getClass().getDeclaredField("mWebViewCore");
                mWebViewCoreField.setAccessible(true);
                Object mWebViewCore = mWebViewCoreField.get(webviewProvider);
                Method getDeviceMotionService = mWebViewCore.getClass().getDeclaredMethod("getDeviceMotionService");
                getDeviceMotionService.setAccessible(true);
                Object mDeviceMotionAndOrientationManager = getDeviceMotionService.invoke(mWebViewCore);
                Field mUpdateRunnableField = mDeviceMotionAndOrientationManager.getClass().getDeclaredField("mUpdateRunnable");
                Field mHandlerField = mDeviceMotionAndOrientationManager.getClass().getDeclaredField("mHandler");
                mUpdateRunnableField.setAccessible(true);
                mHandlerField.setAccessible(true);
                // new Handler() binds to the calling thread's Looper, so the calling thread needs
                // one; otherwise this throws and neither field is replaced.
                Handler h = new Handler();
                mHandlerField.set(mDeviceMotionAndOrientationManager, h);
                // With an empty Runnable, any update the manager later posts does nothing.
                mUpdateRunnableField.set(mDeviceMotionAndOrientationManager, new Runnable() {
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
