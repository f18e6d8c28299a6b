/*
 * Shows an ad background image inside a card that sits in a host ListView. It sizes the image from
 * the window and list geometry and shifts its drawing as the list scrolls. Construction inflates
 * the layout and binds its views. setData then measures the decor view and list, registers the ad
 * for exposure tracking, shows a placeholder and loads the image, whose callback posts a task that
 * scales the bitmap into the background view. Scroll callbacks and a global layout listener both
 * call updateVisibleImages, and exposure callbacks report the ad when the tracked key matches the
 * bound data.
 */
package com.tencent.vas.adsdk.superadbackground

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.ListView
import com.tencent.adtracking.tracking.ExposureTracker
import com.tencent.adtracking.tracking.listener.ExposeListener
import com.tencent.vas.adsdk.base.BaseAdCard
import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.image.ImageLoader2
import com.tencent.vas.adsdk.placeholder.PlaceholderManager
import com.tencent.vas.adsdk.util.DeviceInfo
import com.tencent.vas.adsdk.util.DimenUtils
import com.tencent.vas.adsdk.utils.ReportUtils
import kotlin.math.roundToInt

class SuperBackgroundCard(
    override var context: Activity,
    override var adListener: SuperAdCallback?,
    var adSdkInfo: SdkInfoData
) : BaseAdCard(context, adSdkInfo, adListener), GestureDetector.OnGestureListener, ExposeListener {
    /**
     * Read from the decor view by updateScreenSize; both stay 0 until the first setData, and while
     * either is 0 preloadImg loads nothing.
     */
    private var screenHeight = 0
    private var screenWidth = 0
    private var placeholderView: ImageView? = null
    private var dataBound = false
    private var listView: ListView? = null
    private var topBarHeight = 0
    private var bottomBarHeight = 0
    private var gestureDetector: GestureDetector? = null
    /**
     * Target height for the scaled bitmap, set by getDisplayValue; 0 makes setImgSrc skip the
     * image.
     */
    private var imgHeight = 0
    private var bgImageView: SuperBgImageView? = null
    private var listHeight = 0

    init {
        clearState()
        onDataBindStart()
    }

    private var visibleRect2: Rect? = Rect()
    private val defaultHeight = 272

    // assigned after init, so it is still unset while onDataBindStart runs from init
    override var scrollListener: AbsListScrollListener = object : AbsListScrollListener {
        override fun onScrollStateChanged(scrollable: AbsListView, scrollState: Int) {}
        override fun onScroll(listView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            updateVisibleImages(listView)
        }
    }

    /**
     * Last scaled bitmap produced by BitmapSetTask, also set on the background view.
     */
    private var blurredBitmap: Bitmap? = null

    /**
     * Does nothing unless the host's scroll view is a ListView, so every height keeps its earlier
     * value in that case. location[1] is the list's top edge in window coordinates.
     */
    private fun getDisplayValue() {
        if (adListener?.getScrollView() is ListView) {
            listView = adListener?.getScrollView() as ListView
            val location = IntArray(2)
            listView?.getLocationInWindow(location)
            listHeight = listView?.height ?: screenHeight
            // The list fills the decor view. Example: a window y of 200 gives topBarHeight 160.
            // bottomBarHeight keeps its previous value on this path; imgHeight is the list height.
            if (listHeight == screenHeight) {
                topBarHeight = (location[1] * 0.8).roundToInt()
                imgHeight = listHeight
            } else {
                topBarHeight = 0
                // Space from the list bottom to the window bottom. Example: screen 2000, list top
                // 200, list height 1600 gives bottomBarHeight 200 and imgHeight 1800, or 1700
                // after a 100 px navigation bar is subtracted.
                bottomBarHeight = screenHeight - (location[1] + listHeight)
                imgHeight = listHeight + bottomBarHeight
                if (context is Activity && DeviceInfo.hasNavigationBar(context as Activity)) {
                    imgHeight -= DeviceInfo.getNavigationBarHeight(context as Activity)
                    // A list top below 300 px takes a fixed dp value; otherwise a share of the
                    // bottom bar is used, for example 200 gives 60 here or 140 in the branch
                    // without a navigation bar.
                    bgImageView?.bottomHeight = if (location[1] > 300) DimenUtils.dpToPx(context, 40f).roundToInt() else (bottomBarHeight * 0.3).roundToInt()
                } else {
                    bgImageView?.bottomHeight = if (location[1] > 300) DimenUtils.dpToPx(context, 45f).roundToInt() else (bottomBarHeight * 0.7).roundToInt()
                }
            }
            AdLog.debug(TAG, "bottomBarHeight = $bottomBarHeight mImgHeight = $imgHeight")
        }
    }

    /**
     * Scales the load to imgHeight and screenWidth, so getDisplayValue and updateScreenSize must
     * run first, as setData does; the loaded drawable goes to setImgSrc.
     */
    private fun preloadImg(url: String) {
        AdLog.debug(TAG, "superbackground preloadImg url = $url")
        val imageView = bgImageView as? ImageView
        if (screenHeight == 0 || screenWidth == 0) {
            AdLog.verbose(TAG, "illegal params")
            return
        }
        imageView?.let { ImageLoader2.loadWithCallback(context, url, it, imgHeight,screenWidth) { setImgSrc(it) } }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The detector's result is ignored; the return value comes from the base handling alone.
        event?.let { gestureDetector?.onTouchEvent(it) }
        return super.onTouchEvent(event)
    }

    override fun onDown(e: MotionEvent): Boolean {
        AdLog.info(TAG,"super on click reportAd onDown action ad 0")
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Starts with updateScreenSize and then getDisplayValue, because getDisplayValue compares the
     * list height with the screen height measured first.
     */
    override fun setData(adSdkInfo: SdkInfoData?, position: Int) {
        updateScreenSize()
        getDisplayValue()
        dataBound = false
        this.position = position
        try {
            //adSdkInfo 为空时则无需刷新数据
            if (adSdkInfo != null) {
                this.adSdkInfo = adSdkInfo
            }
            // Uses the parameter rather than the field, so a null argument keeps the old data but
            // registers a null key and finds no image URL.
            ExposureTracker.getInstance().addExposure(adSdkInfo?.comAdsData?.stAdsAdDataComm?.sAdsStatCommInfo, this, this)
            val imgurl = adSdkInfo?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.imaxImg
            if (PlaceholderManager.getPlaceholder() != null)
            {
                AdLog.debug(TAG, "superbackground getPlaceHolderRes set it")
                placeholderView?.visibility = VISIBLE
                placeholderView?.setImageDrawable(PlaceholderManager.getPlaceholder())
            }else
            {
                AdLog.debug(TAG, "superbackground getPlaceHolderRes is null")
            }
            // A null or empty URL returns here, after exposure was registered and the placeholder
            // shown.
            if (imgurl?.isEmpty() == true) {
                AdLog.debug(TAG, "superbackground imgurl is empty")
                return
            } else if (imgurl == null) {
                return
            }
            if (!TextUtils.isEmpty(imgurl)) {
                preloadImg(imgurl)
            } else {
                AdLog.debug(TAG, "imageUrl is empty!")
                return
            }
        } catch (e: java.lang.Exception) {
            AdLog.verbose(TAG, "json error $e")
        }
    }

    fun setImgSrc(resource: Drawable) {
        AdLog.debug(TAG, "superbackground getTopBarHeight =   $topBarHeight")

        // Both sizes come from setData; without them the scaled bitmap would have no size.
        if (screenWidth == 0 || imgHeight == 0) {
            AdLog.verbose(TAG, "superbackground error  width or height = 0")
            return
        }
        placeholderView?.visibility = INVISIBLE

        // Posting delays the bitmap work to the view's message queue, so it reads screenWidth and
        // imgHeight as they are when it runs.
        bgImageView?.let { it.post(BitmapSetTask(it, this, resource)) }
    }

    private class BitmapSetTask(private val imageView: SuperBgImageView, private val card: SuperBackgroundCard, private val drawable: Drawable) : Runnable {
        override fun run() {
            // Converts the drawable, resizes it through the card's current background view and
            // stores the result before showing it.
            card.blurredBitmap = card.bgImageView?.resizeBitmap(card.screenWidth, card.imgHeight, imageView.drawableToBitmap(drawable))
            imageView.setImageBitmap(card.blurredBitmap)
        }
    }

    private fun updateScreenSize() {
        if (context is Activity) {
            screenWidth = (context as Activity).window.decorView.width
            screenHeight = (context as Activity).window.decorView.height
        }
        registerLayoutListener()
    }

    private var layoutListenerAttached = false
    /**
     * listView is only set by getDisplayValue, which setData calls after this, so the listener
     * attaches on a setData call after an earlier call already found the list. The flag keeps it
     * from being added twice.
     */
    private fun registerLayoutListener() {
        if (!layoutListenerAttached && listView != null) {
            layoutListenerAttached = true
            val vto = listView!!.viewTreeObserver
            vto?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Reapplies draw offsets after each layout pass, covering changes that do not come with a
     * scroll event.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (listView != null) {
            updateVisibleImages(listView!!)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        adListener?.addScrollListener(scrollListener)
    }


    /**
     * Visits each visible position, mapping it to a child index by subtracting
     * firstVisiblePosition.
     */
    fun updateVisibleImages(listView: AbsListView) {
        val firstVisiblePos = listView.firstVisiblePosition
        val lastVisiblePos = listView.lastVisiblePosition
        for (pos in firstVisiblePos..lastVisiblePos) {
            val child = listView.getChildAt(pos - firstVisiblePos)
            val bgImage = if (child != null) child.findViewById<SuperBgImageView>(R.id.superbackground) else null
            val placeholderImage = if (child != null) child.findViewById<ImageView>(R.id.superbackground_placeholder) else null
            // only visible background images follow the list position
            if (bgImage?.visibility == View.VISIBLE) {
                // The offset is the distance from the row's top to the list's bottom. Example:
                // list height 1600 and child top 400 give 1200.
                bgImage.updateDrawOffset(listView.height - child!!.top)
            }
            if (pos == lastVisiblePos) {
                break
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (listView != null) {
            val vto = listView!!.viewTreeObserver
            vto?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        // Resetting the flag lets the next setData attach the layout listener again after
        // reattachment.
        layoutListenerAttached = false
        adListener?.removeScrollListener(scrollListener)
    }

    override fun getView(): View {
        return this
    }

    override fun setAdListener2(adListener: SuperAdCallback) {
    }

    override fun isMostlyVisible(view: View): Boolean {
        val viewHeight = view.height
        // The rect is reused across calls to avoid allocating on each check and is recreated if it
        // was cleared.
        if (visibleRect2 == null) {
            visibleRect2 = Rect()
        }
        view.getGlobalVisibleRect(visibleRect2)
        val visibleHeight = visibleRect2!!.height()
        // Infix shr binds tighter than >, so this is visibleHeight > viewHeight / 2. A fully
        // visible view gives true. With viewHeight 600: visible 400 or 600 give true, while 300
        // gives false.
        return viewHeight != 0 && visibleHeight > viewHeight shr 1
    }

    override fun onUrlExposed(sAdsStatCommInfo: String?) {
        // Reports only while the card is shown and the exposed key equals the one in sdkInfo; the
        // report itself uses adSdkInfo and the current position.
        if (isShown && sAdsStatCommInfo != null) {
            if (sAdsStatCommInfo == sdkInfo?.comAdsData?.stAdsAdDataComm?.sAdsStatCommInfo) {
                AdLog.info("onTrackingFinish", "$isShown - 超级背景曝光 $sAdsStatCommInfo")
                ReportUtils.reportAd(adSdkInfo, 1, position)
            }
        }
    }

    /**
     * Always false, so the tracker is never told this card was already exposed.
     */
    override fun hasExposed(): Boolean {
        return false
    }

    /**
     * Runs from init after clearState has inflated the layout, so both views can be found.
     */
    override fun onDataBindStart() {
        bgImageView = findViewById<SuperBgImageView>(R.id.superbackground)
        placeholderView = findViewById<ImageView>(R.id.superbackground_placeholder)
        //添加父布局的滑动监听
        if (scrollListener != null) {
            adListener?.addScrollListener(scrollListener)
        }
        gestureDetector = GestureDetector(context, this)
    }

    override fun clearState() {
        // Inflates and attaches the layout to this card only while no background view has been
        // bound, which keeps repeated calls from inflating again.
        if (bgImageView == null) {
            LayoutInflater.from(context).inflate(R.layout.superbackground_card, this, true)
        }
    }

    override fun reportExposure() {
    }

    companion object {
        private const val TAG = "SuperBackgroundCard"
    }


}
