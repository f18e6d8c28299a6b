/*
 * A WebView for ad content: the constructor sets viewport, media playback and geolocation
 * settings, setJsWebChromeClient turns on JavaScript and storage and links a JS bridge, and
 * injectJavaScript runs script by loading a javascript: URL. JavaScript stays off until
 * setJsWebChromeClient runs, so injected script needs that call first.
 */
package com.tencent.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsWebChromeClient;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

public class AdWebView extends WebView {
	private final String TAG = "MraidAdView";

	public AdWebView(Context ctx, boolean overViewMode) {
		super(ctx);
		getSettings().setUseWideViewPort(true);
		if (overViewMode) {
			getSettings().setLoadWithOverviewMode(true);
		}
		// The setter exists only from API 17, so older devices keep requiring a user gesture to
		// start playback.
		if (Build.VERSION.SDK_INT >= 17) {
			getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		getSettings().setGeolocationEnabled(true);
		if (Utils.isH5Supported()) {
			removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setJsWebChromeClient(AdJsBridge jsBridge, WebChromeClient jsWebChromeClient) {
		getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        // Below API 19, the database path is set explicitly to the app's databases directory.
        if (Build.VERSION.SDK_INT < 19) {
        	getSettings().setDatabasePath("/data/data/" + getContext().getPackageName() + "/databases/");
        }

        if (jsWebChromeClient != null) {
        	setWebChromeClient(jsWebChromeClient);
        }
		if (jsBridge != null) {
			// A chrome client supplied by the caller wins; otherwise AdJsWebChromeClient wraps the
			// bridge.
			if (jsWebChromeClient == null) {
				setWebChromeClient(new AdJsWebChromeClient(jsBridge));
			}
			jsBridge.setWebView(this);
		}
	}

	public void injectJavaScript(String js) {
		final String url = "javascript:" + js;
		Context ctx = getContext();
		// Without an Activity context, nothing is loaded and nothing is logged.
		if (ctx instanceof Activity) {
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                         loadUrl(url);
                         SLog.i(TAG, "injectScript:" + url);
                     } catch (Throwable e) {
                     	SLog.i(TAG, "injectScript with error:" + e);
                     }
                }
            });
		}
	}
}
