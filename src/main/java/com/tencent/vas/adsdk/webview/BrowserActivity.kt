/*
 * Shows a web page in a screen with a TitleBar at the top and BrowserFragment in the
 * webview_container. The "open_webview_url" extra from the launching Intent is copied into the
 * fragment's arguments. Back on the title bar finishes the activity. Touch events and
 * configuration changes are also reported to EventCollector.
 */
package com.tencent.vas.adsdk.webview

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.widget.TitleBar
import androidx.fragment.app.FragmentActivity

class BrowserActivity : FragmentActivity(), TitleBar.OnTitleBarClickListener {

    /**
     * Built lazily on first access in onCreate; a missing extra becomes an empty string, which
     * BrowserFragment treats as nothing to load.
     */
    private val mWebViewFragment by lazy {
        BrowserFragment().apply {
            arguments = Bundle().apply {
                putString("open_webview_url", intent.getStringExtra("open_webview_url") ?: "")
            }
        }
    }
    private var titleBar: TitleBar? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The collector sees each event twice: once before dispatch and once after, with the real
        // dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false)
        return result
    }

    override fun onBackClick() {
        this.finish()
    }

    override fun onMoreClick() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        titleBar = findViewById(R.id.title_bar)
        titleBar?.apply {
            setOnTitlebarClickListener(this@BrowserActivity)
        }
        // commitAllowingStateLoss lets the add proceed even after the state has been saved, at the
        // cost of the transaction being lost if the activity is restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.webview_container, mWebViewFragment).show(mWebViewFragment)
            .commitAllowingStateLoss()
    }

    companion object

}
