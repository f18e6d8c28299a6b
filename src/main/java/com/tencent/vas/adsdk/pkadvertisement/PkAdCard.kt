/*
 * Shows a two-sided ad card: one top image and left and right buttons, filled from SdkInfoData.
 * setData inflates the layout once, finds the views, wires clicks, binds the ad and registers the
 * card with ExposureTracker. onUrlExposed then reports the exposure if the tracked id still
 * matches the bound ad. A click on either side reports its click position, notifies AdClickManager
 * and sends a C2S report. reportExposure stores a screenshot in ObjectCache and launches
 * PkAdActivity. Attach and detach add or remove the scroll and button listeners on adListener, and
 * a detach also hands the card to AdViewFactory and clears ObjectCache.
 */
package com.tencent.vas.adsdk.pkadvertisement

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.adtracking.tracking.ExposureTracker
import com.tencent.adtracking.tracking.listener.ExposeListener
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.vas.adsdk.AdSdk
import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.click.AdClickManager
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil
import com.tencent.vas.adsdk.factory.AdViewFactory
import com.tencent.vas.adsdk.image.ImageLoader2
import com.tencent.vas.adsdk.placeholder.PlaceholderManager
import com.tencent.vas.adsdk.superadbackground.AbsListScrollListener
import com.tencent.vas.adsdk.utils.ReportUtils
import com.tencent.vas.adsdk.widget.AdItemView
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

/**
 * context must be an Activity because captureWindow reads its window, and it is also passed to
 * AdSdk.setActivityRef and PkAdActivity.launch.
 */
class PkAdCard @JvmOverloads constructor(
    var context: Activity, listener: SuperAdCallback?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, ExposeListener,AdItemView {
    private var leftLayout: RelativeLayout? = null
    private var rightLayout: RelativeLayout? = null
    private var imageView: ImageView? = null
    private var sdkInfo: SdkInfoData? = null
    /**
     * The list position from setData; only the exposure report in onUrlExposed uses it.
     */
    private var position = 0
    private var leftButtonImage: ImageView? = null
    private var rightButtonImage: ImageView? = null
    private var leftText: TextView? = null
    private var rightText: TextView? = null

    /**
     * Its hashCode() is the key passed to AdClickManager and PkAdActivity; a null listener gives
     * 0, since Kotlin's hashCode() on null returns 0.
     */
    var adListener: SuperAdCallback? = listener
    private var reported = false

    private var cardRect: Rect = Rect()


    /**
     * 上图地址
     */
    private var imageUrl = ""

    /**
     * 左右按钮背景图地址
     */
    private var leftButtonBg = ""
    private var rightButtonBg = ""
    /**
     * 左右按钮文字
     */
    private var rightButtonText = ""
    private var leftButtonText = ""

    /**
     * 跳转页url
     */
    private var linkUrl = ""

    /**
     * 左右上点击去url
     */
    private var leftDestUrl = ""
    private var rightDestUrl = ""

    override fun getView(): View {
        return this
    }


    private val cardWidth = 272

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerListeners()
    }

    private fun inflateViews() {
        // leftText is set by findViews after the first inflate, so later setData calls on a reused
        // card do not inflate a second copy of the layout.
        if (leftText != null) return
        LayoutInflater.from(context).inflate(R.layout.pkad_view, this, true)
    }

    private fun findViews() {
        leftLayout = findViewById(R.id.layout_left)
        rightLayout = findViewById(R.id.layout_right)
        imageView = findViewById(R.id.pkad_image)
        leftButtonImage = findViewById(R.id.pkad_button_left)
        rightButtonImage = findViewById(R.id.pkad_button_right)
        leftText = findViewById(R.id.pkad_left_text)
        rightText = findViewById(R.id.pkad_right_text)
    }

    private fun setClickListeners() {
        rightButtonImage?.setOnClickListener(this)
        leftButtonImage?.setOnClickListener(this)
        rightLayout?.setOnClickListener(this)
        leftLayout?.setOnClickListener(this)

    }

    override fun setData(adSdkInfo: SdkInfoData?, position: Int) {
        inflateViews()
        findViews()
        setClickListeners()
        // Views and click listeners are set up even for a null ad, but the previous sdkInfo,
        // position and visibility stay as they were.
        if (adSdkInfo == null) return
        sdkInfo = adSdkInfo
        this.position = position
        bindData()
        visibility = View.VISIBLE
        reported = false

        // This card is the exposure listener; onUrlExposed checks the returned id against the
        // current ad.
        ExposureTracker.getInstance().addExposure(adSdkInfo.comAdsData?.stAdsAdDataComm?.sAdsStatCommInfo, this, this)
    }

    /**
     * 设置数据
     */
    private fun bindData() {
        if (sdkInfo != null) {
            try {
                imageUrl =  sdkInfo?.comAdsData?.stAdsAdDataComm?.sAdImgUrl ?: ""
                linkUrl = sdkInfo?.comAdsData?.stAdsAdDataComm?.sAdLinkUrl ?: ""
                // The parameter is appended unconditionally, so an ad with no link leaves linkUrl
                // holding only "&feeds_attachment=..."; reportExposure sends it as the C2S report.
                linkUrl += "&feeds_attachment=" + Uri.encode("{\"click_pos\": \"103\"}")
                leftButtonBg = sdkInfo?.pkAdsData?.left_ad?.button_bg ?: ""
                rightButtonBg = sdkInfo?.pkAdsData?.right_ad?.button_bg ?: ""
                leftButtonText = sdkInfo?.pkAdsData?.left_ad?.button_txt ?: ""
                rightButtonText = sdkInfo?.pkAdsData?.right_ad?.button_txt ?: ""
                leftDestUrl = sdkInfo?.pkAdsData?.left_ad?.dest_url ?: ""
                rightDestUrl = sdkInfo?.pkAdsData?.right_ad?.dest_url ?: ""
            } catch (e: Exception) {
                AdLog.verbose("PkAdCard", "json analyze failed!  $e")
            }
        }
        val phData = PlaceholderManager.getPlaceholder()
        // The placeholder variant is used only when both a placeholder and the image view exist;
        // otherwise the plain load runs, or nothing runs when imageView is null.
        if (phData == null || imageView == null) {
            imageView?.let { ImageLoader2.load(context, imageUrl, it) }
        } else {
            ImageLoader2.loadWithPlaceholder(context, imageUrl, imageView, phData)
        }

        leftButtonImage?.let { ImageLoader2.load(context, leftButtonBg, it) }
        rightButtonImage?.let { ImageLoader2.load(context, rightButtonBg, it) }
        leftText?.text = leftButtonText
        rightText?.text = rightButtonText
    }

    override fun onClick(v: View?) {
        // A layout and the button inside it count as the same side, so each side reports the same
        // click position and destination URL. A click on any other view reaches only
        // EventCollector.
        if (v == leftLayout || v == leftButtonImage) {
            reportClick("101")
            AdClickManager.notifyAdButtonOnClick(adListener.hashCode(), leftDestUrl)

            var url = sdkInfo?.pkAdsData?.left_ad?.rl ?: ""
            url = "$url&feeds_attachment=" + Uri.encode("{\"click_pos\": \"101\"}")
            ReportUtils.reportC2S(url)
        } else if (v == rightLayout || v == rightButtonImage) {
            reportClick("102")
            AdClickManager.notifyAdButtonOnClick(adListener.hashCode(), rightDestUrl)
            var url = sdkInfo?.pkAdsData?.right_ad?.rl ?: ""
            url = "$url&feeds_attachment=" + Uri.encode("{\"click_pos\": \"102\"}")
            ReportUtils.reportC2S(url)
        }
        // Runs for every click, including clicks on views that match neither side.
        EventCollector.getInstance().onViewClicked(v)
    }

    fun reportClick(clickpos: String) {

        ReportUtils.reportAd(sdkInfo, 0, clickPos = clickpos)
    }

    /**
     * 弹出广告落地页
     */
    override fun reportExposure() {
        AdLog.info("PkAdCard", "onCardClick")
        //101为左侧点击，102为右侧点击,103为没有点击具体按钮
        reportClick("103")
        // The screenshot is stored under key 1 before the activity is launched, and both detach
        // paths clear it again.
        ObjectCache.put(1, captureWindow(context))
        AdSdk.setActivityRef(WeakReference(context))
        PkAdActivity.launch(context, SdkInfoConvertUtil.toJsonString(sdkInfo) ?: "", adListener.hashCode())

        //C2S
        ReportUtils.reportC2S(linkUrl)
    }

    fun captureWindow(activity: Activity): Bitmap? {
        val window = activity.window
        val decorView = window.decorView
        // The copy is made while the drawing cache is still enabled, because turning the cache off
        // releases the cached bitmap.
        decorView.isDrawingCacheEnabled = true
        decorView.buildDrawingCache()
        val mBitmap = Bitmap.createBitmap(decorView.drawingCache)
        decorView.isDrawingCacheEnabled = false
        val baos = ByteArrayOutputStream()
        // Compressing at JPEG quality 10 and decoding as ARGB_4444 gives a much smaller,
        // low-quality copy of the screen.
        mBitmap?.compress(Bitmap.CompressFormat.JPEG, 10, baos)
        val opts = BitmapFactory.Options()
        opts.inPreferredConfig = Bitmap.Config.ARGB_4444
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().size, opts)
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before the view detaches; afterwards the card is handed to
        // AdViewFactory.cacheView and the cached screenshot is dropped.
        unregisterListeners()
        super.onDetachedFromWindow()
        registerTracker()
        ObjectCache.clear()
    }

    fun registerTracker() {
        AdViewFactory.cacheView(2004, this)
    }

    fun registerListeners() {
        val callback = adListener
        if (callback != null) {
            // The same scrollObserver instance is added here and removed in unregisterListeners,
            // so the removal matches this registration.
            callback.addScrollListener(scrollObserver)
            AdClickManager.addAdButtonListener(callback)
        }
    }

    fun unregisterListeners() {
        val callback = adListener
        if (callback != null) {
            callback.removeScrollListener(scrollObserver)
            AdClickManager.removeAdButtonListener(callback)
        }
    }

    override fun onStartTemporaryDetach() {
        unregisterListeners()
        super.onStartTemporaryDetach()
        registerTracker()
        ObjectCache.clear()
    }

    /**
     * This re-registers the listeners that onStartTemporaryDetach removed. It does not reverse the
     * cacheView call made there.
     */
    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        registerListeners()
    }

    override fun onUrlExposed(id: String?) {
        // An exposure is reported only while the card is shown and the tracked id equals the
        // current ad's stat info, so a callback left over from an earlier ad bound to a reused
        // card is ignored. Here reportAd gets 1, while reportClick passes 0.
        if (isShown && id != null && id == sdkInfo?.comAdsData?.stAdsAdDataComm?.sAdsStatCommInfo) {
            AdLog.info("onTrackingFinish", "pkcard  $id")
            ReportUtils.reportAd(sdkInfo, 1, position)

        }
    }

    override fun setAdListener2(adListener: SuperAdCallback) {
        // The old callback's registrations are removed, but the new listener is registered only at
        // the next attach or onFinishTemporaryDetach.
        val oldCallback = this.adListener
        if (oldCallback != null) {
            AdClickManager.removeAdButtonListener(oldCallback)
            oldCallback.removeScrollListener(scrollObserver)
        }
        this.adListener = adListener
    }

    override fun hasExposed(): Boolean {
        return true
    }


    /**
     * 滑动监听器
     */
    private val scrollObserver: AbsListScrollListener = object : AbsListScrollListener {
        // Both callbacks are empty; the object only has to stay the same instance so that add and
        // remove refer to one listener.
        override fun onScrollStateChanged(scrollable: AbsListView, scrollState: Int) {}
        override fun onScroll(listView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    companion object
}
