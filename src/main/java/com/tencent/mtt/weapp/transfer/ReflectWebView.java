/*
 * Adapts any web view object to PageWebHost by calling its addJavascriptInterface, destroy and
 * evaluateJavaScript methods through reflection. Each Method is looked up on first use and cached
 * in a field, so later calls skip the lookup. Reflection failures are printed and swallowed. On
 * failure, evaluate also answers its callback with null so that a waiting caller still gets a
 * reply.
 */
package com.tencent.mtt.weapp.transfer;

import android.webkit.ValueCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public class ReflectWebView implements PageWebHost {
    private Object webView;
    private int webViewId;

    /**
     * Each stays null until the first call of the matching method; the cache belongs to this
     * instance.
     */
    private Method evaluateMethod, destroyMethod, addInterfaceMethod;
    private static HashSet<String> ALLOWED_METHODS = new HashSet<String>() {{
        add("void&addJavascriptInterface&" + Object.class.getName() + "&" + String.class.getName());
        add("void&destroy&");
        add("void&evaluateJavaScript&" + String.class.getName() + "&" + ValueCallback.class.getName());
    }};

    public ReflectWebView(Object webView, int webViewId) {
        this.webView = webView;
        this.webViewId = webViewId;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        try {
            Method method;
            if(addInterfaceMethod != null){
                method = addInterfaceMethod;
            } else {
                // getDeclaredMethod searches only the runtime class itself, not its superclasses,
                // so a method declared only in a parent class raises NoSuchMethodException here;
                // setAccessible then allows non-public methods to be invoked.
                method = webView.getClass().getDeclaredMethod("addJavascriptInterface", Object.class, String.class);
                method.setAccessible(true);
                addInterfaceMethod = method;
            }
            // An exception thrown inside the target method arrives wrapped in
            // InvocationTargetException and is only printed.
            method.invoke(webView, object, name);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException  e) {
            e.printStackTrace();
        } catch (InvocationTargetException   e) {
            e.printStackTrace();
        }
    }

    /**
     * Lifecycle and loading calls are not forwarded and do nothing.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void loadUrl(String url) {
    }

    @Override
    public void destroy() {

        try {
            Method method;
            if(destroyMethod != null){
                method  = destroyMethod;
            } else {
                method = webView.getClass().getDeclaredMethod("destroy");
                method.setAccessible(true);
                destroyMethod = method;
            }
            method.invoke(webView);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException  e) {
            e.printStackTrace();
        } catch (InvocationTargetException   e) {
            e.printStackTrace();
        }
    }
    @Override
    public void evaluate(final String script, final com.tencent.smtt.sdk.ValueCallback<String> callback) {

        try {
            Method method;
            if(evaluateMethod != null){
                method = evaluateMethod;
            } else {
                method = webView.getClass().getDeclaredMethod("evaluateJavaScript", String.class, android.webkit.ValueCallback.class);

                method.setAccessible(true);
                evaluateMethod = method;
            }
            // The X5 callback type differs from android.webkit's, so a small adapter forwards the
            // value to it; a null callback is passed on as null.
            method.invoke(webView, script, callback==null?null:new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    callback.onReceiveValue(value);
                }
            });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // Reply with null on failure so a caller waiting for the result is not left hanging.
            if (callback != null) callback.onReceiveValue(null);
        } catch (IllegalAccessException  e) {
            e.printStackTrace();
            if (callback != null) callback.onReceiveValue(null);
        } catch (InvocationTargetException   e) {
            e.printStackTrace();
            if (callback != null) callback.onReceiveValue(null);
        }

    }

    @Override
    public int getId() {
        return webViewId;
    }
}
