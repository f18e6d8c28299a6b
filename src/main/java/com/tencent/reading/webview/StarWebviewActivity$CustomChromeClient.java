/*
 * Finishes the load sequence at 100% progress. It pairs with the web view client's onPageFinished,
 * and whichever of the two callbacks comes second acts: it posts message 3 after 300 ms on
 * success, or shows state 2 when the error page loaded.
 */
package com.tencent.reading.webview;

import android.webkit.WebView;

import com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient;

public class StarWebviewActivity$CustomChromeClient extends JavascriptBridgeChromeClient {
	final StarWebviewActivity activity;
	
	public StarWebviewActivity$CustomChromeClient(StarWebviewActivity starActivity, Object bridgeInterface) {
		super(bridgeInterface);
		activity = starActivity;
	}

	@Override
    public void onProgressChanged(WebView view, int progress) {
		if (progress >= 100) {
			//add true start view
			activity.mWebDetailView.onPageLoadComplete();

			// Both flags are set in onPageFinished, so acting here means the page finished before
			// progress reached 100.
			if (activity.isWebViewLoadOk && activity.isWebViewPageFinishedOver) {
				activity.mHandler.sendEmptyMessageDelayed(3, 300L);
			} else {
				if (activity.isWebViewPageFinishedOver) {
					//webview data isn't load
					activity.showState(2);
				}
			}

			activity.isWebViewProgressChangedOver = true;
		}
	}
}
