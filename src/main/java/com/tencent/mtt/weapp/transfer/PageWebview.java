/*
 * Hosts one mini-program page inside a frame: a vertical layout holds an optional navigation bar
 * above a pull-down container wrapping the page web view, and a capsule title bar floats on top of
 * both. loadPage splits the path, reads that page's config from the main package and hands it to
 * setupPageInfo, which builds the bars once and styles them, then the web view loads the HTML
 * file. Touch and scroll callbacks from the X5 engine pass through webViewClientExtension to
 * WebViewCallbackAdapter and back into the inner web view. An optional secondary web view, created
 * and loaded on posted runnables, then takes over snapshots, back history and share URLs.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.MSAppletImpl;
import com.tencent.mtt.weapp.component.pulldown.PullDownLayout;
import com.tencent.mtt.weapp.component.wxwebview.AppletWebView;
import com.tencent.mtt.weapp.feedback.OnEventListener;
import com.tencent.mtt.weapp.overlay.navbar.TitleBar2;
import com.tencent.mtt.weapp.overlay.navbar.TitleBarView;
import com.tencent.mtt.weapp.util.ColorUtils2;
import com.tencent.mtt.weapp.util.ResultCallback;
import com.tencent.mtt.weapp.util.ThreadUtils2;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebViewCallbackClient;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class PageWebview extends FrameLayout implements PageWebHost{
	public interface WebCallback extends ResultCallback{

	}
	public interface ContainerCallback extends ResultCallback{

	}

	private WeAppContext appService;
	private MSAppletImpl appHost;

	private TitleBarView navigationBar;
	private LinearLayout contentLayout;
	/**
	 * Main page view; its destroyed flag guards every posted or lifecycle call below.
	 */
	private InnerPageWebview webView;
	private PullDownLayout webContainer;
	private String pagePath, pageFile;
	private JSONObject pageInfo = new JSONObject();

	/**
	 * Only removed in destroy; cancelled there so a queued task never runs against torn-down
	 * views.
	 */
	private Runnable pendingRunnable;
	private View titleBar;
	private Context hostContext;
	private WeixinJSCore jsCore;
	/**
	 * True when the client supplied the capsule view, so styling must go back through the client
	 * instead of TitleBar2.
	 */
	private boolean titleBarCreated = false;
	private AppletWebView secondaryWebView;

	/**
	 * Static, so it reflects whichever page was constructed last, not this instance.
	 */
	private static boolean hasX5Extension = false;
	
	public PageWebview(Context context, MSAppletImpl appHost, int pageId, WeAppContext appService) {
		super(context);
		hostContext = context;
		this.appHost = appHost;
		this.appService = appService;

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		webContainer = new PullDownLayout(context);
		contentLayout.addView(webContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// webViewClientExtension and webViewCallback are field initializers, which run before this
		// constructor body, so both exist by the time they are installed below.
		webView = new InnerPageWebview(context, appHost, pageId, appService);
		webView.applyUserAgent(this.appHost.getUserAgent());

		if(webView.getX5WebViewExtension() != null){
			webView.getX5WebViewExtension().setWebViewClientExtension(webViewClientExtension);
		}
		
		webView.setWebViewCallbackClient(webViewCallback);
		webContainer.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The pull-down container needs its host view to decide when a drag starts.
		webContainer.setHost(webView);

		hasX5Extension = (webView.getX5WebViewExtension() != null);
		
		jsCore = new WeixinJSCoreForPageWebview(this, appHost.getClient(), appService);
		// Registered on the inner web view, so page scripts call jsCore under the name
		// WeixinJSCore.
		addJavascriptInterface(jsCore, "WeixinJSCore");

	}

	/**
	 * Relies on pageFile, which loadPage sets just before calling this.
	 */
	public void setupPageInfo(JSONObject pageInfo) {
		ThreadUtils2.Tracer.trace("PageWebview_setupPageInfo");
		
		// A native navigation bar is added only when the page file is absent from the main package
		// or the package name matches that exact string. Index 0 puts it above webContainer in the
		// vertical layout.
		if(navigationBar == null && (!appService.getMainPackage().hasFile(pageFile) || "tinyapp.wxapkg".equalsIgnoreCase(appService.getMainPackage().getPackageName()))){
			navigationBar = new TitleBarView(getContext(), appHost);
			contentLayout.addView(navigationBar, 0);
		}

		// The capsule bar is built once per page; later calls only restyle it. Being added after
		// contentLayout, it draws on top of the content.
		if(titleBar == null){
			titleBar = appHost.getClient().onCreateCapsuleView();
			titleBarCreated = (titleBar != null);
			if(titleBar == null){
				titleBar = new TitleBar2(getContext(), appHost, appService);
			}

			FrameLayout.LayoutParams lp = TitleBar2.createLayoutParams(appHost);
			addView(titleBar, lp);
		}

		try {
			// The toString round trip gives a separate copy, so later puts from
			// setNavigationBarTitle never change the caller's object.
			this.pageInfo = new JSONObject(pageInfo.toString()); // Clone it
			String title = this.pageInfo.optString("navigationBarTitleText", "");
			// Missing keys fall back to white text, a black bar and a white page background.
			String barColor = this.pageInfo.optString("navigationBarTextStyle", "white");
			String bgColor = ColorUtils2.normalizeColor(this.pageInfo.optString("navigationBarBackgroundColor", "#000000"));
			
			setBackgroundColor(Color.parseColor(ColorUtils2.normalizeColor(this.pageInfo.optString("backgroundColor", "#ffffff"))));

			if (navigationBar != null) {
				navigationBar.setTitleText(title);
				navigationBar.applyColorScheme(barColor, bgColor);
			}
			if(titleBarCreated){
				appHost.getClient().onSetCapsuleViewStyle(titleBar, barColor);
			}else if(titleBar instanceof TitleBar2){
				((TitleBar2) titleBar).setTheme(barColor);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the page keeps an empty config: the title reads as "" and
			// isWhiteTextStyle returns true through its default.
			this.pageInfo = new JSONObject();
		}

	}

	/**
	 * Each callback is passed to the inner web view's method of the same name, with the View
	 * argument, so default X5 behaviour still runs.
	 */
	class WebViewCallbackAdapter implements WebViewCallbackClient{

		@Override
		public boolean onTouchEvent(MotionEvent paramMotionEvent, View paramView) {
			return webView.onTouchEvent(paramMotionEvent, paramView);
		}

		@Override
		public boolean overScrollBy(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4, int paramInt5, int paramInt6, int paramInt7,
				int paramInt8, boolean paramBoolean, View paramView) {
			return webView.overScrollBy(paramInt1, paramInt2, paramInt3, paramInt4,
					paramInt5, paramInt6, paramInt7, paramInt8, paramBoolean, paramView);
		}

		@Override
		public void computeScroll(View paramView) {
			webView.computeScroll(paramView);
		}

		@Override
		public void onOverScrolled(int paramInt1, int paramInt2,
				boolean paramBoolean1, boolean paramBoolean2, View paramView) {
			webView.onOverScrolled(paramInt1, paramInt2, paramBoolean1, paramBoolean2, paramView);
		}

		@Override
		public void onScrollChanged(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4, View paramView) {
			webView.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4, paramView);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent paramMotionEvent, View paramView) {
			return webView.dispatchTouchEvent(paramMotionEvent, paramView);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent,
				View paramView) {
			return webView.onInterceptTouchEvent(paramMotionEvent, paramView);
		}

		@Override
		public void invalidate() {
			webView.invalidate();
		}

	}

	/**
	 * Installed as the X5 client extension; every method only forwards to webViewCallback, which
	 * in turn reaches the inner web view.
	 */
	private IX5WebViewClientExtension webViewClientExtension = 
			new ProxyWebViewClientExtension() {
		@Override
		public boolean onTouchEvent(MotionEvent paramMotionEvent, View paramView){
			return webViewCallback.onTouchEvent(paramMotionEvent, paramView);
		}
		@Override
		public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent,
				View paramView) {
			return webViewCallback.onInterceptTouchEvent(paramMotionEvent, paramView);
		}
		@Override
		public boolean dispatchTouchEvent(MotionEvent paramMotionEvent,
				View paramView) {
			return webViewCallback.dispatchTouchEvent(paramMotionEvent, paramView);
		}
		@Override
		public boolean overScrollBy(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4, int paramInt5, int paramInt6, int paramInt7,
				int paramInt8, boolean paramBoolean, View paramView) {
			return webViewCallback.overScrollBy(paramInt1, paramInt2, paramInt3, paramInt4,
					paramInt5, paramInt6, paramInt7, paramInt8, paramBoolean, paramView);
		}
		@Override
		public void onScrollChanged(int paramInt1, int paramInt2, int paramInt3,
				int paramInt4, View paramView) {
			webViewCallback.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4, paramView);
		}
		@Override
		public void onOverScrolled(int paramInt1, int paramInt2,
				boolean paramBoolean1, boolean paramBoolean2, View paramView) {
			webViewCallback.onOverScrolled(paramInt1, paramInt2, paramBoolean1, paramBoolean2, paramView);
		}
		@Override
		public void computeScroll(View paramView) {
			webViewCallback.computeScroll(paramView);
		}
		
	};
	
	private WebViewCallbackAdapter webViewCallback = new WebViewCallbackAdapter();
	
	@Override
	public void addJavascriptInterface(Object object, String name){
		webView.addJavascriptInterface(object, name);
	}

	@Override
	public void evaluateJavascript(String script, final ValueCallback<String> callback){
		webView.evaluateScript(script, callback);
	}

	@Override
	public int getPageId() {
		return webView.getPageId();
	}

	/**
	 * The main view is destroyed before the secondary one. The secondary view's history is cleared
	 * and the field nulled, so isSecondaryWebViewReady and canGoBack report false afterwards.
	 */
	@Override
	public void destroy() {
		webView.destroy();
		removeAllViews();
		if (secondaryWebView != null){
			secondaryWebView.clearHistory();
			secondaryWebView.destroy();
			secondaryWebView = null;
		}
		if (pendingRunnable != null)
			removeCallbacks(pendingRunnable);
	}

	public void setNavigationBarTitle(String title){
		try {
			pageInfo.put("navigationBarTitleText", title);
			if (navigationBar != null)
				navigationBar.setTitleText(title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void sendNavBarEvent(String bgColor, String textColor, OnEventListener onEventClick){
		try{
			if(navigationBar != null){
				navigationBar.sendEvent(bgColor, textColor, onEventClick);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Same guard as sendNavBarEvent: nothing happens without a native navigation bar, and any
	 * exception is only printed.
	 */
	public void sendNavBarEventWithCallback(String bgColor, String textColor, OnEventListener onEventClick){
		try{
			if(navigationBar != null){
				navigationBar.sendEventWithCallback(bgColor, textColor, onEventClick);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The navigation bar is themed first, so if backgroundColor fails Color.parseColor, the catch
	 * leaves that bar updated while the capsule bar keeps its old color.
	 */
	public void setBarColors(String frontColor, String backgroundColor){
		try{
			if(navigationBar != null){
				navigationBar.setTheme(frontColor, backgroundColor);
			}
			if(titleBar != null){
				titleBar.setBackgroundColor(Color.parseColor(backgroundColor));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public String getNavigationBarTitle(){
		return pageInfo.optString("navigationBarTitleText");
	}

	/**
	 * Composes a snapshot instead of using the view cache: web content first, then the visible
	 * bars painted over it at their own positions. Before layout the width or height is zero and
	 * Bitmap.createBitmap throws.
	 */
	@Override
	public Bitmap getDrawingCache(){
		Bitmap cacheBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cacheBmp);

		Bitmap bmp = null;
		// When a secondary view exists, its content stands in for the main page in the snapshot.
		try{
			if(secondaryWebView != null)
				bmp = secondaryWebView.getDrawingCache();
			else
				bmp = webView.getDrawingCache();
		}catch(Exception e){
			e.printStackTrace();
		}
		if(bmp != null){
			canvas.drawBitmap(bmp, webContainer.getLeft(), webContainer.getTop(), null);
		}

		if(navigationBar != null && navigationBar.getVisibility() == View.VISIBLE){
			try{
				navigationBar.setDrawingCacheEnabled(true);
				navigationBar.buildDrawingCache();
				canvas.drawBitmap(navigationBar.getDrawingCache(), navigationBar.getLeft(), navigationBar.getTop(), null);
				navigationBar.destroyDrawingCache();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(titleBar != null && titleBar.getVisibility() == View.VISIBLE){
			try{
				titleBar.setDrawingCacheEnabled(true);
				titleBar.buildDrawingCache();
				canvas.drawBitmap(titleBar.getDrawingCache(), titleBar.getLeft(), titleBar.getTop(), null);
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return cacheBmp;
	}

	/**
	 * The work is posted, so callback runs later; secondaryWebView is assigned only after the view
	 * was added, and any failure reaches callback.onError with the exception message.
	 */
	public void createSecondaryWebView(final int containerHeight, final int paddingLeft, final int paddingTop,
			final int paddingRight, final int paddingBottom, final WebCallback callback) {
		appService.getMainThread();
		ThreadUtils2.post(new Runnable(){
			@Override
			public void run() {
				if (webView.destroyed) return;

				try {
					AppletWebView wv = new AppletWebView(getContext(), appHost.getClient(), containerHeight, appService);

					wv.setPageInfo(appService);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
					// Added after the main web view in the same frame container, so it draws over
					// it.
					webContainer.addView(wv, lp);
					secondaryWebView = wv;
					callback.onComplete();
				} catch (Exception e) {
					callback.onError(e.getMessage());
				}

			};
		});
	}

	public void loadUrlInSecondaryWebView(final int containerHeight, final String url, final ContainerCallback callback) {
		appService.getMainThread();
		ThreadUtils2.post(new Runnable() {
			@Override
			public void run() {
				if (webView.destroyed) return;

				// With no secondary view yet, the loadUrl call throws inside the try and the
				// callback receives onError instead of onComplete.
				try {
					secondaryWebView.loadUrl(url);
					callback.onComplete();
				} catch (Exception e) {
					callback.onError(e.getMessage());
				}
			}
		});
	}

	public boolean isSecondaryWebViewReady() {
		return secondaryWebView != null;
	}

	public String getPagePath(){
		return this.pagePath;
	}

	/**
	 * Example: path "index" on page 5 evaluates
	 * WeixinJSBridge.subscribeHandler("onShareAppMessage",
	 * {"path":"index","fromShareButton":false}, 5). The script runs on the transfer manager's
	 * current host, not on this page's web view.
	 */
	public void notifyShareAppMessage(){
		JSONObject json = new JSONObject();
		try {
			json.put("path", getPagePath());
			json.put("fromShareButton", false);
			if (secondaryWebView != null)
				json.put("webViewUrl", secondaryWebView.getUrl());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String script = String.format("WeixinJSBridge.subscribeHandler(\"onShareAppMessage\", %s, %d)", json.toString(), getPageId());
		appService.getTransferManager().getCurrent().evaluateJavascript(script, null);
	}

	public void refreshWebView(){
		webView.refresh();
	}

	public void stopWebView(){
		webView.stop();
	}

	public void reloadWebView() {
		webView.reloadPage();
	}

	/**
	 * Null or empty paths return at once, leaving pagePath, pageFile and the config unchanged.
	 */
	public void loadPage(String page, android.webkit.ValueCallback<Integer> callback) {
		if (TextUtils.isEmpty(page))
			return;

		ThreadUtils2.Tracer.trace("PageWebview_loadPageIfNecessary");

		// pagePath keeps the query string, pageFile does not
		pagePath = page;
		// Example: "pages/index?id=3" keeps pagePath "pages/index?id=3" and gives pageFile
		// "pages/index.html"; "a.html?x" becomes "a.html". A "?" at index 0 is not cut because pos
		// must be above zero.
		int pos = page.indexOf("?");
		if(pos > 0){
			page = page.substring(0, pos);
		}
		if(!page.endsWith(".html")){
			page += ".html";
		}
		pageFile = page;

		setupPageInfo(appService.getMainPackage().getPageInfo(page));

		webView.loadPage(page, callback);
	}

	/**
	 * The container's layout params are margin params, so the cast holds; requestLayout applies
	 * the new margin.
	 */
	public void setContentTopMargin(int margin) {
		((MarginLayoutParams)webContainer.getLayoutParams()).topMargin = margin;
		webContainer.requestLayout();
	}

	/**
	 * Only the secondary view's history counts; the main page view never reports back history
	 * here.
	 */
	public boolean canGoBack() {
		return secondaryWebView != null && secondaryWebView.canGoBack();
	}

	/**
	 * Skipped once the main view is destroyed; JS timers are paused alongside the view.
	 */
	@Override
	public void onPause() {
		if (webView.destroyed) return;

		webView.onPause();
		webView.pauseWebTimers();
		if (secondaryWebView != null)
			secondaryWebView.onPause();
	};

	@Override
	public void onResume() {
		if (webView.destroyed) return;

		webView.onResume();
		webView.resumeWebTimers();
		if (secondaryWebView != null)
			secondaryWebView.onResume();
	}

	@Override
	public void setUserAgent(String ua){
		webView.setUserAgent(ua);
	}

	/**
	 * Sets View's private mContext on this frame by reflection; if that fails the error is printed
	 * and the inner web view still gets the new context.
	 */
	public void replaceContext(Context context) {
		// Swap the context held by the View via reflection
		try {
			Field field = View.class.getDeclaredField("mContext");
			field.setAccessible(true);
			field.set(this, context);
			field.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.replaceContext(context);
	}

	/**
	 * Focus is requested first so the input method attaches to the web view.
	 */
	public void focusAndShowIME(String data) {
		webView.requestFocus();
		webView.getX5WebViewExtension().focusAndPopupIM(data);
	}

	/**
	 * Toggles only the back control's visibility, not the bar itself.
	 */
	public void setNavigationBarShown(boolean show){
		if (navigationBar != null)
			navigationBar.setBackVisible(show);
	}

	/**
	 * Only back-key release is handled, and it is always consumed: if the current page has history
	 * nothing more happens here, else one page is popped, and if no page can be popped the client
	 * is asked to exit. Every other key returns false.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() ==  KeyEvent.ACTION_UP) {
			if (appService.getPageManager().getCurrentPage() != null && appService.getPageManager().getCurrentPage().hasHistory())
				return true;
			else if (!appService.getPageManager().navigateBack(1, null))
				appHost.getClient().onExit();

			return true;
		}
		return false;
	}

	public void showWebContainer() {
		webContainer.finishPullDown();
	}
	public void hideWebContainer() {
		webContainer.startPullDownAnimation();
	}

	/**
	 * The string is parsed as a decimal integer, not as a color name or hex code.
	 */
	public void setContentBackgroundColor(String color) {
		contentLayout.setBackgroundColor(Integer.parseInt(color));
	}

	public void setContainerMode(String color) {
		webContainer.setTheme(color);
	}

	public void releaseWebView(){
		if(webView != null)
			webView.release();
	}

	public static boolean isX5ExtensionEnabled(){
		return hasX5Extension;
	}

	public View getTitleBar() {
		return titleBar;
	}

	/**
	 * Missing style counts as white, matching the default used in setupPageInfo.
	 */
	public boolean isWhiteTextStyle() {
		if(pageInfo != null)
			return pageInfo.optString("navigationBarTextStyle", "white").equals("white");
		return false;
	}

}
