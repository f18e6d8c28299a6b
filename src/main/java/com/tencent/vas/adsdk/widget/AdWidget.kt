/*
 * Contract for an ad view: it takes SdkInfoData with a position, reports through a ResultListener,
 * exposes its View, and can be reset.
 */
package com.tencent.vas.adsdk.widget

import android.view.View
import com.tencent.vas.adsdk.listener.ResultListener
import com.tencent.vas.adsdk.data.SdkInfoData

interface AdWidget {

    fun setData(data: SdkInfoData, position: Int)

    fun getView(): View

    fun setCallback(callback: ResultListener)

    /**
     * @return true 代表广告加载完毕
     */
    fun isReady(): Boolean

    /**
     * 重置
     */
    fun reset()
}
