/*
 * Ad card view that copies one ad record into display fields and keeps its ad callback hooked up
 * while the view sits in a window. setData unpacks the record, picks the app id and package name
 * from one of two sources by the ad source code, then asks DownloadManager2 for the download
 * address. Attaching and finishing a temporary detach register the callback's scroll and click
 * listeners. Detaching and starting a temporary detach remove them and reset position.
 * isMostlyVisible checks whether more than half the view's height is on screen, reusing one Rect.
 */
package com.tencent.vas.adsdk.base

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.AbsListView
import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.click.AdClickManager
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.data.StAdsAdDataComm
import com.tencent.vas.adsdk.data.StAdsAppInfo
import com.tencent.vas.adsdk.download.DownloadCallback
import com.tencent.vas.adsdk.download.DownloadInfo2
import com.tencent.vas.adsdk.download.DownloadManager2
import com.tencent.vas.adsdk.superadbackground.AbsListScrollListener
import com.tencent.vas.adsdk.widget.AdItemView

open class BaseAdCard constructor(
        context: Activity,
        sdkInfoData: SdkInfoData?,
        adCallback: SuperAdCallback?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AdCard(context, attrs, defStyleAttr), AdItemView {
    companion object

    /**
     * Scratch rect shared by isMostlyVisible calls. If it is null, a new one is made and stored on
     * the next call.
     */
    private var visibleRect: Rect? = Rect()
    /**
     * Source code compared with eAdSource in setData to decide whether app id and package come
     * from the commodity extension or the app info.
     */
    private val adSourceType = 32
    open var adListener: SuperAdCallback? = adCallback
    var appId = ""
    var downloadUrl = ""
    var packageName = ""
    var sAderName = ""
    var sAdLinkUrl = ""

    protected var adsIconText = ""
    protected var effect_url = ""
    protected var img_background_url = ""
    protected var sAderIconUrl = ""
    protected var sAdWording = ""
    /**
     * Initial label, also used by setData when the record gives no button text.
     */
    protected var sButtonText = "查看详情"
    protected var trace_id = ""
    protected var fromAMS = false
    open var context: Activity = context
    var position = 0
    open var sdkInfo = sdkInfoData
    /**
     * Starts as a no-op listener. The same instance must be passed to add and remove, or the
     * callback keeps a stale entry.
     */
    open var scrollListener: AbsListScrollListener = EmptyScrollListener()

    override fun getView(): View = this

    /**
     * Detaches the old listener from scrolling and clicks but does not register the new one. That
     * happens only on the next attach or finished temporary detach.
     */
    override fun setAdListener2(adListener: SuperAdCallback) {
        val currentListener = this.adListener
        if (currentListener != null) {
            currentListener.removeScrollListener(scrollListener)
            AdClickManager.removeAdButtonListener(currentListener)
        }
        this.adListener = adListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerAdListener()
    }

    /**
     * Unregisters before the superclass call and zeroes position, so a recycled card starts
     * without a stale index.
     */
    override fun onDetachedFromWindow() {
        unregisterAdListener()
        position = 0
        super.onDetachedFromWindow()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        registerAdListener()
    }

    override fun onStartTemporaryDetach() {
        unregisterAdListener()
        position = 0
        super.onStartTemporaryDetach()
    }

    override fun reportExposure() {

    }

    override fun hasExposed(): Boolean {
        return false
    }

    open fun clearState() {

    }

    fun setHeight(value: Int) {

    }

    fun setWidth(value: Int) {

    }

    /**
     * Example: height 200 with 101 px visible gives true, while 100 px gives false because 100 is
     * not greater than 200 shr 1 = 100. A height of 0 always gives false.
     */
    open fun isMostlyVisible(view: View): Boolean {
        val viewHeight = view.height
        var rect = visibleRect
        if (rect == null) {
            rect = Rect()
            visibleRect = rect
        }
        view.getGlobalVisibleRect(rect)
        val visibleViewHeight = rect!!.height()
        return if (viewHeight == 0) {
            false
        } else visibleViewHeight > viewHeight shr 1
    }


    /**
     * Must be balanced by unregisterAdListener. The attach and detach overrides pair the two
     * calls.
     */
    fun registerAdListener() {
        val callback = adListener
        if (callback != null) {
            callback.addScrollListener(scrollListener)
            AdClickManager.addAdButtonListener(callback)
        }
    }

    fun unregisterAdListener() {
        val callback = adListener
        if (callback != null) {
            callback.removeScrollListener(scrollListener)
            AdClickManager.removeAdButtonListener(callback)
        }
    }

    open fun onDataBindStart() {

    }

    open fun onDataBound() {

    }

    /**
     * clearState and both bind hooks run before sdkInfo and position are updated, so overrides of
     * them still see the previous record.
     */
    override fun setData(data: SdkInfoData?, position: Int) {
        clearState()
        onDataBindStart()
        onDataBound()
        sdkInfo = data
        this.position = position
        val sdkInfoData = sdkInfo
        if (sdkInfoData != null) {
            try {
                val sd: StAdsAdDataComm? = sdkInfo?.comAdsData?.stAdsAdDataComm
                val mAdsCommodityInfoExt = sdkInfo?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt
                val info: StAdsAppInfo? = sdkInfo?.comAdsData?.stAdsAdDataUI?.stAdsAppInfo
                adsIconText = mAdsCommodityInfoExt?.adsIconText ?: "广告"
                effect_url = mAdsCommodityInfoExt?.effect_url ?: ""
                trace_id = mAdsCommodityInfoExt?.trace_id ?: ""
                // fromAMS is true only when eAdSource equals 32. The appId and packageName
                // branches below read the value set here.
                fromAMS = sd?.eAdSource == adSourceType
                // Example: with fromAMS true and an empty appid, the check below falls back to
                // app_id. With fromAMS false, sAppId is used first.
                appId = if (fromAMS) {
                    mAdsCommodityInfoExt?.appid ?: ""
                } else {
                    info?.sAppId ?: ""
                }
                if (TextUtils.isEmpty(appId)) {
                    appId = mAdsCommodityInfoExt?.app_id ?: ""
                }
                sAdLinkUrl = sd?.sAdLinkUrl ?: ""
                sButtonText = sd?.sButtonText ?: "查看详情"
                img_background_url = sd?.sAdImgUrl ?: ""
                sAderIconUrl = sd?.sAderIconUrl ?: ""
                sAdWording = sd?.sAdWording ?: ""
                sAderName = sd?.sAderName ?: ""
                packageName = if (fromAMS) {
                    mAdsCommodityInfoExt?.app_package_name ?: ""
                } else {
                    info?.sPkgName ?: ""
                }
                // downloadUrl is set only when the callback runs. A null DownloadInfo2 falls back
                // to the app info's sAdDownloadUrl.
                DownloadManager2.getInstance().startDownload(packageName, object : DownloadCallback {
                    override fun onDownloadInfo(downloadInfo: DownloadInfo2?) {
                        if (downloadInfo != null) {
                            downloadUrl = downloadInfo.url ?: ""
                        } else {
                            downloadUrl = info?.sAdDownloadUrl ?: ""
                        }
                    }
                })
            } catch (e: Exception) {
                AdLog.verbose("BaseAdCard", "sdkinfo2json error")
            }
        } else {
            AdLog.verbose("BaseAdCard", "sdkinfo is empty")
        }
    }

    /**
     * Default scroll listener whose methods do nothing, so scrollListener is never null.
     */
    class EmptyScrollListener : AbsListScrollListener {
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }
    }


}
