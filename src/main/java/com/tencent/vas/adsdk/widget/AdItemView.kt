/*
 * Contract for a view that shows one ad's data at a list position, takes an ad callback, and
 * reports and tells whether it has been exposed.
 */
package com.tencent.vas.adsdk.widget

import android.view.View
import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.data.SdkInfoData

interface AdItemView {
    fun getView(): View

    fun setData(data: SdkInfoData?, position: Int)

    fun setAdListener2(adListener: SuperAdCallback)

    fun hasExposed(): Boolean

    fun reportExposure()
}
