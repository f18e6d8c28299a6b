/*
 * Web view client that clears and sets the activity's shared load flags, sends every navigation
 * back into the same web view, and swaps in the bundled error page on failure. onPageStarted
 * clears both completion flags, so each new load waits again for both onPageFinished and the
 * chrome client's 100% progress. onPageFinished enables sharing through shareNewsData.
 */
package com.tencent.reading.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.tencent.reading.webview.jsbridge.JsBridgeWebViewClient;

public class StarWebviewActivity$CustomWebViewClient extends JsBridgeWebViewClient {
	final StarWebviewActivity activity;
	
	public StarWebviewActivity$CustomWebViewClient(StarWebviewActivity starActivity, Object bridgeInterface) {
		super(bridgeInterface);
		activity = starActivity;
	}

	//页面开始加载时重置加载状态
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		activity.isWebViewProgressChangedOver = false;
		activity.isWebViewPageFinishedOver = false;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebView.HitTestResult hit = view.getHitTestResult();
		// Type 0 is HitTestResult.UNKNOWN_TYPE; URLs with no hit target are collected in
		// mUrls_302.
		if (null == hit || hit.getType() == 0) {
			// 如果是302，那么第一次shouldOverrideUrlLoading的时候getHitTestResult
			// 就是空，必须加上redirect == 0
			activity.mUrls_302.add(url);
		}
		// Returning true after loadUrl keeps the navigation inside this web view instead of
		// letting the WebView handle it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.onWebLoaded();
		// 页面加载完成才能获取分享数据
		activity.shareNewsData(url);
		if (activity.mWritingCommentView != null)
			activity.mWritingCommentView.invalidate();
		
		if ("file:///android_asset/error.html".equals(url)) {
			activity.isWebViewLoadOk = false;
		} else {
			activity.isWebViewLoadOk = true;
		}
		
		// Acts only if progress has already reached 100; otherwise the chrome client decides
		// later, using the flags set here.
		if (activity.isWebViewProgressChangedOver) {
			if ("file:///android_asset/error.html".equals(url)) {
				activity.showState(2);
			} else {
				activity.mHandler.sendEmptyMessageDelayed(3, 300L);
			}
		}

		activity.isWebViewPageFinishedOver = true;
	}

	/**
	 * 当接收到错误时，也要显示错误栏
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		if(activity.mWebView!=null){
			// Loading the error page brings a later onPageFinished with its URL, which clears
			// isWebViewLoadOk and disables the share button.
			activity.mWebView.loadUrl("file:///android_asset/error.html");
		}
		
		activity.showState(2);
	}
}
