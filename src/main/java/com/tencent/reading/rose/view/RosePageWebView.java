/*
 * Hosts an embedded H5 page inside a FrameLayout: it inflates a layout holding a loading view and
 * a web container, builds a WebView subclass in code, and attaches page and chrome clients that
 * share one RosePageWebViewInterface. setUrl shows the loading state and loads the page if the
 * network is available. When a page finishes, the WebView is revealed and hiding of the loading
 * view is posted, unless the errorShown flag is set. A received error or missing network switches
 * to the error state, and its retry click reloads the same url. Touches reach an optional
 * TouchInterceptor first, together with the atTop flag tracked from scrolling, and detaching from
 * the window destroys the WebView.
 */
package com.tencent.reading.rose.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.webview.jsapi.RosePageWebViewInterface;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

/**
 * Rose平台 内嵌h5页面基础类
 */
public class RosePageWebView extends FrameLayout {

    private Context context;
    private RosePageWebViewInterface jsInterface;
    private String url;
    /**
     * Created in code rather than from the layout, and set to null by destroyWebView, so setUrl,
     * loadCurrentUrl and showError check it before use.
     */
    public WebView webView;
    private FrameLayout webContainer;
    public StatefulLoadingView loadingView;
    private ActivityStack networkHelper;

    /**
     * 用于处理与ListView之间的触摸事件冲突
     */
    protected TouchInterceptor touchHandler;

    /**
     * Bound to the looper of the thread that constructs the view; showWebView uses it to run
     * hideLoadingTask.
     */
    public Handler handler = new Handler();
    public Runnable hideLoadingTask;
    public Runnable dismissTask;

    /**
     * True while the page's vertical scroll offset is zero or less, and it starts true because a
     * new page is unscrolled; it is passed with each event to the TouchInterceptor.
     */
    public boolean atTop = true;
    /**
     * Set by showError and cleared by showLoading; while it is set, onPageFinished does not reveal
     * the WebView.
     */
    boolean errorShown;

    public RosePageWebView(Context context) {
        super(context);
        init(context);
    }

    public RosePageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RosePageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // initViews must run first, because bindErrorRetry reads the loadingView that it finds.
        initViews(context);
        bindErrorRetry();
    }

    private void initViews(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_page_web_view, this, true);
        loadingView = (StatefulLoadingView) findViewById(R.id.loading_view);
        webContainer = (FrameLayout) findViewById(R.id.layout_web_container);
        webView = new BaseWebView(getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // When the interceptor consumes an event, the WebView never sees it.
                if (touchHandler != null && touchHandler.onTouchDispatch(ev, atTop)) {
                    return true;
                }
                return dispatchTouchEventSafely(ev);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                boolean intercepted = touchHandler != null && touchHandler.onInterceptTouch(ev, atTop);
                // The interceptor is consulted first, and the WebView's own interception still
                // applies when the interceptor declines.
                return intercepted || super.onInterceptTouchEvent(ev);
            }

            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // t is the new vertical scroll offset, so any scroll back to the very top makes
                // atTop true again.
                atTop = t <= 0;
            }

            protected boolean dispatchTouchEventSafely(MotionEvent ev) {
                try {
                    // Exceptions from the WebView's own dispatch are swallowed and the event is
                    // reported as consumed, so a throw inside page touch handling does not
                    // propagate to the host view tree.
                    return super.dispatchTouchEvent(ev);
                } catch (Exception e) {
                    return true;
                }
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Forces a software layer on API 11 and above.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The extra label goes after a single space at the end of the WebView's default user
        // agent, so every request from this view carries it.
        String ua = webView.getSettings().getUserAgentString() + " " + Constants.sPendingLabel;
        webView.getSettings().setUserAgentString(ua);
        webView.setPadding(0, 0, 0, 0);

        // The cast requires the hosting context to be an Activity; any other context throws
        // ClassCastException while the view is being constructed.
        jsInterface = new RosePageWebViewInterface((Activity) context, null, webView);
        webView.setWebViewClient(new PageWebViewClient(jsInterface));
        webView.setWebChromeClient(new JsPromptChromeClient(jsInterface));
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Index 0 places the WebView beneath any other children already in the container.
        webContainer.addView(webView, 0);
        networkHelper = ActivityStack.getInstance();
        initRunnables();
    }

    private void initRunnables() {
        hideLoadingTask = new Runnable() {
            @Override
            public void run() {
                if (null != loadingView) {
                    // Moves the loading view out of the loading status that showLoading set.
                    loadingView.setStatus(0);
                }
                handler.removeCallbacks(hideLoadingTask);
            }
        };

        dismissTask = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(dismissTask);
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroys the page before the framework detach runs. Afterwards webView is null, so
        // setUrl and loadCurrentUrl no longer load anything.
        destroyWebView();
        super.onDetachedFromWindow();
    }

    /**
     * 用于处理与ListView之间的触摸事件冲突
     */
    public void setListViewTouchEventHandler(TouchInterceptor touchInterceptor) {
        this.touchHandler = touchInterceptor;
    }

    /**
     * Rose页面调用入口
     */
    public void setUrl(String url) {
        // A null or empty url is ignored, and the view keeps whatever state it had.
        if (url == null || "".equals(url)) {
            return;
        }
        showLoading();
        this.url = url;
        if (null != url && null != webView) {
            loadCurrentUrl();
        }
    }

    public void loadCurrentUrl() {
        //在此先判断网络状态
        if (!NetStatusReceiver.isNetAvailable()) {
            showError();
            return;
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    protected void bindErrorRetry() {
        loadingView.getErrorStatus().setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // showLoading clears errorShown, so a successful reload can reveal the WebView
                // again.
                showLoading();
                loadCurrentUrl();
                // The click is also reported to EventCollector after the reload has been started.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    public void showLoading() {
		// Has no effect if loadingView is null, and in that case errorShown keeps its value.
		if (null != loadingView) {
			errorShown = false;
			loadingView.setStatus(3);
        }
    }

    public void showWebView() {
		webView.setVisibility(View.VISIBLE);
        // The hide is delayed by 10 ms and not done inline.
        handler.postDelayed(hideLoadingTask, 10);
    }

    public void showError() {
        // The flag is set at once on the calling thread, while the visibility and status changes
        // are posted to the main thread.
        errorShown = true;
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && loadingView != null) {
                    webView.setVisibility(View.GONE);
                    loadingView.setStatus(2);
                }
            }
        });
    }

    private class PageWebViewClient extends BaseWebViewClient {
        public PageWebViewClient(Object jsInterface) {
            super(jsInterface);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
            // This gate also covers the local error page loaded in onReceivedError, which keeps
            // the WebView hidden behind the error state.
            if (!errorShown) {
				showWebView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The injector is told before the base client handles the page start.
            JsInjector.getInstance().onPageStarted(view);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true marks it as
            // handled here.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // showError runs before the error asset loads, so errorShown is already true when that
            // asset's onPageFinished arrives.
            showError();
            if (webView != null) {
                webView.loadUrl("file:///android_asset/error.html");
            }
            // Error code, description and failing url go into one string separated by '#'.
            LogUploader.logError("RosePageWebView", "onReceivedError#errorCode=" + errorCode + "#description=" + description +
				"#failingUrl=" + failingUrl);
		}
	}

	private class JsPromptChromeClient extends JavascriptBridgeChromeClient {
		public JsPromptChromeClient(Object jsInterface) {
			super(jsInterface);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			// JsBridgeController gets each prompt first; the base bridge client only sees prompts
			// it does not intercept.
			if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
				return true;
			}
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The injector is notified of progress before the base chrome client.
			JsInjector.getInstance().onProgressChanged(view, newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}

	public void destroyWebView() {
		if (webView != null) {
			try {
				// On SDK versions below 19, child views are removed before destroy.
				if (DeviceUtils2.getSdkVersion() < 19) {
					webView.removeAllViews();
				}
				webView.destroy();
				// This is skipped if destroy throws, since the catch ignores the exception; in
				// that case webView stays set.
				webView = null;
			} catch (Exception e) {
			}
		}
	}
}
