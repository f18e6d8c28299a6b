/*
 * Passes each constructor straight through to BaseWebView, giving the dynamic-load layer its own
 * web view type; PluginWebView extends it to add its setup.
 */
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.ui.view.BaseWebView;

public class DLBaseWebView extends BaseWebView {
    public DLBaseWebView(Context context) {
        super(context);
    }

    public DLBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DLBaseWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

}
