/*
 * Manages a game bottom-card ad widget for an article page. showAd creates the widget once through
 * AdViewFactory, pins its view to the bottom of the activity's content frame and feeds it data,
 * while hideAd only hides that view. Widget callbacks either call a page script through the web
 * view or open a landing page built from a copy of the article item. The firstShow flag tells the
 * widget whether this is the first data set; it is cleared after a successful showAd and reset by
 * release.
 */
package com.tencent.reading.commerce.ad

import android.app.Activity
import android.net.Uri
import android.os.Parcel
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.loading.Releasable
import com.tencent.reading.module.rad.ui.AdIntentBuilder
import com.tencent.reading.ui.view.NewsWebView
import com.tencent.vas.adsdk.callback.AdCallback
import com.tencent.vas.adsdk.factory.AdViewFactory
import com.tencent.vas.adsdk.widget.ContentItemView

class AdWidgetController(
    private val activity: Activity, private val item: Item, private val childName: String,
    help: NewsWebView
) : Releasable {
    /**
     * Kept so the widget's booking callback can call NFA.setDetailGameAdBooked in the page.
     */
    @JvmField
    val webView: NewsWebView
    private var adWidget: ContentItemView? = null
    private var firstShow: Boolean
    /**
     * Detaches the view from any current parent before adding it, because adding a view that still
     * has a parent throws. Null views are ignored.
     */
    private fun attachToContent(v: View?) {
        if (v != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.BOTTOM
            val root: ViewGroup =
                activity.getWindow().getDecorView().findViewById<ViewGroup>(android.R.id.content)!!
            if (v.getParent() is ViewGroup) {
                (v.getParent() as ViewGroup).removeView(v)
            }
            root.addView(v, params)
        }
    }

    fun onDestroy() {
    }

    fun onResume() {
    }

    /**
     * Makes the next showAd count as a first show again and tells the widget it has been exposed.
     */
    override fun release() {
        firstShow = true
        if (adWidget != null) {
            adWidget!!.onExposed()
        }
    }

    fun hideAd() {
        if (adWidget != null) {
            val view = adWidget!!.getView()
            if (view != null) {
                view.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Copies the item through a Parcel round trip so that setting linkUrl leaves the shared item
     * untouched; any exception is swallowed.
     */
    fun openAdUrl(url: String) {
        try {
            val parcel = Parcel.obtain()
            item.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            val copyItem: Item = Item(parcel)
            parcel.recycle()
            copyItem.linkUrl = url
            AdIntentBuilder.createDetailIntent(
                activity, copyItem, Uri.parse(url),
                childName
            )
                .launch()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns false if the factory yields no widget, if the widget reports itself already exposed,
     * or if anything throws. Otherwise it returns true after attaching the view and setting the
     * data.
     */
    fun showAd(busiData: String, gameType: Int): Boolean {
        try {
            if (adWidget == null && item != null) {
                adWidget = AdViewFactory
                    .createGameBottomCard(gameType, busiData, activity, object : AdCallback {
                        override fun onEvent() {
                            if (webView != null) {
                                webView.loadUrl("javascript:NFA.setDetailGameAdBooked(0)")
                            }
                        }

                        override fun onEvent(url: String) {
                            openAdUrl(url)
                        }
                    })
                if (adWidget == null) {
                    return false
                }
            }
            if (adWidget != null && adWidget!!.isExposed()) {
                return false
            }
            attachToContent(adWidget?.getView())
            if (adWidget != null) {
                // firstShow is passed before it is cleared below, so only the first call after
                // creation or release passes true.
                adWidget!!.setData(busiData, firstShow, item.getId(), item.getTags())
            }
            if (firstShow) {
                firstShow = false
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    init {
        webView = help
        firstShow = true
    }
}
