/*
 * Script bridge for a web detail page that keeps the rest of ScriptInterface's behaviour but
 * overrides the gesture-quit getter and setter, so page scripts always read false and their set
 * calls change nothing.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.reading.module.detail.DetailHost;

/**
 * 与Comment相关的主体HTML化的Web界面详情
 */
public class RosePageWebViewInterface extends ScriptInterface {

    public RosePageWebViewInterface(Activity activity, DetailHost iDetail, WebView webview) {
        super(activity, iDetail, webview);
    }

    // 不支持手势退出
    @Override
    @JavascriptInterface
    public boolean getGestureQuit() {
        return false;
    }

    // 不支持手势退出
    @Override
    @JavascriptInterface
    public void setGestureQuit(boolean is_active) {
    }
}
