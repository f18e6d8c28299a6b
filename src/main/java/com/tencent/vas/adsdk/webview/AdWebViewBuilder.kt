/*
 * Sets up an ad web page on top of the hybrid library's ActivityProxy and reports page events back
 * to itself. create() runs the one-time hybrid core setup in WebViewHelper, then builds an
 * instance around an empty Intent. The init block registers the instance as both proxy and
 * callback, so the page, progress and touch callbacks below reach it. doBuildLayout builds the
 * root layout and a progress bar, and doComposeView inserts the web view's custom view beneath
 * that bar. Most page callbacks only log. onProgressChanged drives the bar, and BrowserFragment
 * reads rootLayout as its view.
 */
package com.tencent.vas.adsdk.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.tencent.hybrid.activity.ActivityProxy
import com.tencent.hybrid.proxy.HybridWebView
import com.tencent.hybrid.proxy.ProxyUtils
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.component.webview.callback.WebViewCallback

class AdWebViewBuilder(
    private val activity: Activity, intent: Intent
) : ActivityProxy(activity, intent, WebViewBuilderFactory, 1),
    ProxyUtils.BaseProxy, ProxyUtils.TouchListener,
    WebViewCallback {

    /**
     * Stays null until doBuildLayout runs, and every use goes through a safe call, so progress
     * updates before then are dropped.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Exposed as a plain field so BrowserFragment can return it as the fragment view; it is null
     * until doBuildLayout assigns it.
     */
    @JvmField
    var rootLayout: RelativeLayout? = null

    companion object {

        private const val TAG = "AdWebViewBuilder"

        /**
         * preInit is guarded by an AtomicBoolean, so calling create repeatedly initialises the
         * hybrid core only once; the Intent is empty, so the page URL has to be supplied later by
         * the caller.
         */
        fun create(activity: Activity): AdWebViewBuilder {
            WebViewHelper.preInit(activity.application)
            return AdWebViewBuilder(activity, Intent())
        }
    }

    /**
     * Runs after the ActivityProxy constructor; setProxy and setCallback hook this instance in so
     * that the overrides below receive events.
     */
    init {
        onRestart()
        setProxy(this)
        setCallback(this)
    }

    override fun getTouchListener(): ProxyUtils.TouchListener {
        return this
    }

    override fun onProgressChanged(webView: HybridWebView?, newProgress: Int) {
        AdLog.debug(TAG, "onProgressChanged, newProgress=$newProgress")
        // 100 hides the bar; any other value shows it and sets it, e.g. 40 makes the bar visible
        // at 40 of the default maximum of 100.
        if (newProgress == 100) {
            progressBar?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.VISIBLE
            progressBar?.progress = newProgress
        }
    }

    /**
     * Left empty, so a file chooser request gets no answer from here.
     */
    override fun openFileChooser(
        uploadFile: ValueCallback<Uri>?,
        acceptType: String?,
        capture: String?
    ) {
    }

    override fun onDispatchWebViewEvent(event: MotionEvent?) {}

    override fun onReceivedError(
        webView: HybridWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        AdLog.debug(
            TAG,
            "onReceivedError, errorCode=$errorCode, description=$description, failingUrl=$failingUrl"
        )
    }

    override fun onReceivedHttpError(
        webView: HybridWebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceResponse: WebResourceResponse?
    ) {
        AdLog.debug(
            TAG,
            "onReceivedHttpError, webResourceRequest=$webResourceRequest, webResourceResponse=$webResourceResponse"
        )
    }

    override fun afterPageFinished(webView: HybridWebView?, url: String?) {
        AdLog.debug(TAG, "afterPageFinished, url=$url")
    }

    override fun beforePageStarted(webView: HybridWebView?, url: String?, favicon: Bitmap?) {
        AdLog.debug(TAG, "beforePageStarted, url=$url")
    }

    override fun onShowFileChooser(
        webView: HybridWebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Returning false means this builder does not take over the file chooser request.
        return false
    }

    override fun shouldOverrideUrlLoading(webView: HybridWebView?, url: String?): Boolean {
        // Returns false for every URL, so no navigation is intercepted here.
        return false
    }

    override fun onSslError(webView: HybridWebView?, error: Int) {
        AdLog.debug(TAG, "onSslError, error=$error")
    }

    override fun beforePageFinished(webView: HybridWebView?, url: String?) {
        AdLog.debug(TAG, "beforePageFinished, url=$url")
    }

    override fun afterPageStarted(webView: HybridWebView?, url: String?, favicon: Bitmap?) {
        AdLog.debug(TAG, "afterPageStarted, url=$url")
    }

    override fun onReceivedTitle(webView: HybridWebView?, title: String?) {
        AdLog.debug(TAG, "onReceivedTitle, title=$title")
    }

    override fun doBuildLayout() {
        AdLog.debug(TAG, "doBuildLayout")
        // The root fills its parent; it is rebuilt, and its previous children dropped, each time
        // doBuildLayout runs.
        rootLayout = RelativeLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // A horizontal bar that spans the full width, with its height taken from a dimension
        // resource and its track from a custom drawable.
        progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, activity.resources.getDimensionPixelSize(R.dimen.cl_webview_progree_height)
            )
            progressDrawable = activity.resources.getDrawable(R.drawable.cl_webview_progress_style_horizontal)
        }
        // The bar is added first; doComposeView later inserts the web view at index 0, so the web
        // view is drawn beneath the bar.
        rootLayout?.addView(progressBar)
    }

    override fun beforeInitWebView() {
        AdLog.debug(TAG, "beforeInitWebView")
    }

    override fun afterInitWebView() {
        AdLog.debug(TAG, "afterInitWebView")
    }

    override fun doComposeView() {
        AdLog.debug(TAG, "doComposeView")
        // If there is no custom view, nothing is added and the root holds only the progress bar;
        // if rootLayout is still null, the add is skipped.
        if (hybridView.customView != null) {
            // A colour of 0 is fully transparent, so whatever is behind the web view shows through
            // until the page paints.
            hybridView.customView.setBackgroundColor(0)
            rootLayout?.addView(
                hybridView.customView,
                0,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }
}
