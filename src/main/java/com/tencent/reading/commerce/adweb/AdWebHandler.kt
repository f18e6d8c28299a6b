/*
 * Shows an ad card pinned to the bottom of the activity's content view, above a news web view, and
 * routes the card's callbacks. A booking action calls a JavaScript function in the web view. A
 * message URL opens a detail screen for a copy of the item that carries that link. showAd builds
 * the card once, then re-attaches and fills it on every call, and onRetry refreshes the card and
 * marks the next fill as a first show again.
 */
package com.tencent.reading.commerce.adweb

import android.app.Activity
import android.net.Uri
import android.os.Parcel
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.b.RetryCallback
import com.tencent.reading.module.rad.ui.RadActivityIntent
import com.tencent.reading.ui.view.NewsWebView
import com.tencent.vas.adsdk.factory.AdViewFactory
import com.tencent.vas.adsdk.listener.ActionListener
import com.tencent.vas.adsdk.widget.InfoWidget

class AdWebHandler(private val mContext: Activity, private val mItem: Item, private val mChild: String, private val mNewsWebView: NewsWebView) : RetryCallback {
    private var adWidget: InfoWidget? = null
    private var firstShow = true

    fun showAd(adInfo: String, pageType: Int): Boolean {
        try {
            // The card is built only once, so pageType only matters on the first call; later calls
            // reuse it with new adInfo.
            if (this.adWidget == null && mItem != null) {
                this.adWidget = AdViewFactory.createBottomCard(pageType, adInfo, mContext, object : ActionListener {

                    override fun onAction() {
                        if (mNewsWebView != null) {
                            mNewsWebView.loadUrl("javascript:NFA.setDetailGameAdBooked(0)")
                        }
                    }

                    override fun onMessage(url: String) {
                        openAdLink(url)
                    }
                })
                val infoWidget = this.adWidget
                if (infoWidget == null) {
                    return false
                }
                this.adWidget = infoWidget
            }
            val currentWidget = this.adWidget
            // A selected card is neither re-attached nor refilled, and the call reports false.
            if (currentWidget != null && currentWidget.isSelected()) {
                return false
            }
            addAdView(this.adWidget?.getView())
            val widget = this.adWidget
            widget?.setData(adInfo, firstShow, mItem.getId(), mItem.getTags())
            // firstShow stays true only until the first successful fill after construction or a
            // retry.
            if (firstShow) {
                firstShow = false
            }
            return true
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * This only sets GONE; the view stays attached to the content view.
     */
    fun hideAd() {
        if (adWidget != null) {
            adWidget!!.getView()?.setVisibility(View.GONE)
        }
    }

    /**
     * Resetting firstShow makes the next showAd pass true to setData.
     */
    override fun onRetry() {
        firstShow = true
        if (adWidget != null) {
            adWidget!!.refresh()
        }
    }

    private fun addAdView(view: View?) {
        if (view != null) {
            // -2 is WRAP_CONTENT for both dimensions.
            val layoutParams = FrameLayout.LayoutParams(-2, -2)
            layoutParams.gravity = Gravity.BOTTOM
            val viewGroup = mContext.window.getDecorView().findViewById<ViewGroup>(android.R.id.content)
            // Detaching from an earlier parent first lets repeated showAd calls add the same view
            // again without an exception.
            if (view.getParent() is ViewGroup) {
                (view.getParent() as ViewGroup).removeView(view)
            }
            viewGroup.addView(view, layoutParams)
        }
    }

    fun openAdLink(url: String) {
        try {
            // Copy the item through a parcel so the new link does not change the original item
            val parcel = Parcel.obtain()
            mItem.writeToParcel(parcel, 0)
            // Rewinding to position 0 lets the constructor read the parcel from its start.
            parcel.setDataPosition(0)
            val item = Item(parcel)
            parcel.recycle()
            item.linkUrl = url
            // Failures while copying the item or starting the screen are dropped silently.
            RadActivityIntent.createDetailIntent(mContext, item, Uri.parse(url), mChild).start()
        } catch (e: Exception) {
        }

    }

    fun onRelease() {}
}
