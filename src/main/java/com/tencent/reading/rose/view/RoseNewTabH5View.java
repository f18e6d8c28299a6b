/*
 * Shows a rose tab's H5 page in one full-size RoseWebView. onCloseTabTypeChanged creates the web
 * view once, takes the URL from detailData when it is present and binds the web view to the
 * activity and URL. setLoading makes the existing web view load again.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoseNewTabH5View extends RoseBaseContentView {
    private RoseWebView webView;
    private String url;

    public RoseNewTabH5View(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public RoseNewTabH5View(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoseNewTabH5View(Context context) {
        super(context);
    }

    /**
     * The loading flag does not change what happens; before the first onCloseTabTypeChanged there
     * is no web view, so the call does nothing.
     */
    private void reloadWebView(boolean loading) {
        RoseWebView roseWebView = this.webView;
        if (roseWebView != null) {
            roseWebView.load();
        }
    }

    @Override
    protected void bindFormatter() {
    }

    /**
     * The first call adds the web view; later calls reuse it. With no detailData, the url from the previous call is reused.
     */
    @Override
    protected void onCloseTabTypeChanged(int type) {
        if (this.webView == null) {
            this.webView = new RoseWebView(this.activity);
            // The web view fills this container in both directions.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addView(this.webView, params);
        }
        if (this.detailData != null) {
            this.url = this.detailData.getRoseNewTab().getListitem().getUrl();
        }
        this.webView.setData(this.activity, this.url);
    }

    @Override
    public void setLoading(boolean loading) {
        // Every setLoading call, true or false, triggers a reload.
        this.reloadWebView(loading);
    }

}
