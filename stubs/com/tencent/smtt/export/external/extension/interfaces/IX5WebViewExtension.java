package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.Canvas;
import android.os.Bundle;

/**
 * Stand-in for the X5 core's web-view extension. Only the X5 core has one; the system web view
 * under this stand-in has none, so WebView.getX5WebViewExtension() answers null.
 */
public interface IX5WebViewExtension {
    void active();

    Object invokeMiscMethod(String method, Bundle data);

    void snapshotVisible(Canvas canvas, boolean a, boolean b, boolean c, boolean d);
}
