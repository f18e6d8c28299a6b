package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The list header that stands where the web content of a nested detail page shows: it keeps the
 * web host it holds the place of.
 */
public class WebViewPlaceHolder extends FrameLayout {
    private NestedHeaderScrollView.NestedScrollHost nestedScrollWeb;

    public WebViewPlaceHolder(Context context) {
        super(context);
    }

    public WebViewPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScrollWeb(NestedHeaderScrollView.NestedScrollHost nestedScrollWeb) {
        this.nestedScrollWeb = nestedScrollWeb;
    }
}
