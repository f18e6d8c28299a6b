/*
 * Hosts one AdWebViewBuilder as a fragment view. onCreate reads the URL from the arguments, and
 * onCreateView creates the builder, loads the URL into its HybridWebView and returns the builder's
 * rootLayout. The fragment lifecycle callbacks are forwarded to the builder, which is released in
 * onDestroy.
 */
package com.tencent.vas.adsdk.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.hybrid.proxy.HybridWebView
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportAndroidXFragment
import com.tencent.vas.adsdk.component.log.AdLog

class BrowserFragment : ReportAndroidXFragment() {

    private var webViewBuilder: AdWebViewBuilder? = null
    private var hybridView: HybridWebView? = null
    private var url: String = ""

    /**
     * Acts only when a URL is already stored; with an empty stored URL the call does nothing and
     * no page loads.
     */
    private fun updateUrl(url: String) {
        if (this.url.isNotEmpty()) {
            this.url = url
            loadCurrentUrl()
        }
    }

    private fun loadCurrentUrl() {
        // Sets the URL on the web view before loading it; an empty URL is skipped.
        if (url.isNotEmpty()) {
            hybridView?.setWebUrl(url)
            hybridView?.loadUrl(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("open_webview_url") ?: ""
        AdLog.info(TAG, "BrowserFragment open url: $url")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AdLog.info(TAG, "create WebView instance")
        // activity!! throws if the fragment is not attached; create also runs the one-time hybrid
        // core setup.
        webViewBuilder = AdWebViewBuilder.create(activity!!).apply {
            setFlags(5)
        }
        // Fails fast so the fragment never shows without a web view.
        if (webViewBuilder?.hybridView == null) {
            throw IllegalStateException("create WebView failed!")
        }
        hybridView = webViewBuilder?.hybridView
        // Passing the stored URL back in reloads it when it is non-empty.
        updateUrl(url)
        // May be null if the builder never built its layout, in which case the fragment gets no
        // view.
        val view = webViewBuilder?.rootLayout
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The builder's onSaveInstanceState is called after the fragment's own teardown, and then
        // the reference is cleared.
        webViewBuilder?.onSaveInstanceState()
        webViewBuilder = null
    }

    override fun onPause() {
        super.onPause()
        webViewBuilder?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        webViewBuilder?.onStart()
    }

    override fun onStart() {
        super.onStart()
        // Fragment start and stop are forwarded as the builder's host start and stop.
        webViewBuilder?.onHostStart()
    }

    override fun onStop() {
        super.onStop()
        webViewBuilder?.onHostStop()
    }

    companion object {

        private const val TAG = "BrowserActivity"
    }
}
