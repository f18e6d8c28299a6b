/*
 * Keeps a registry of SuperAdCallback listeners keyed by each listener's hashCode, and forwards
 * detail-page-open and ad-button click events to the listener whose key matches. Callers register
 * with addAdButtonListener and later notify using that listener's hashCode as the key; an unknown
 * key does nothing, and clear empties the registry.
 */
package com.tencent.vas.adsdk.click

import com.tencent.vas.adsdk.callback.SuperAdCallback
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.info.InfoManager

object AdClickManager {

    private val listeners: HashMap<Int, SuperAdCallback> = hashMapOf()

    fun clear(){
        listeners.clear()
    }

    fun notifyDetailPageOpen(key: Int) {
        AdLog.debug("AdClickManager", "notifyDetailPageOpen key = $key")
        listeners[key]?.onDetailPageOpen()
    }

    fun notifyAdButtonOnClick(key: Int, url: String) {
        AdLog.debug("AdClickManager", "notifyAdButtonOnClick url = $url")
        listeners[key]?.onAdButtonClick(url)
    }

    fun addAdButtonListener(adButtonClickListener: SuperAdCallback) {
        if (!InfoManager.isEnabled()) {
            AdLog.info("AdClickManager", "addAdButtonListener id = ${adButtonClickListener.hashCode()}")
        }
        // Two listeners with equal hashCode share one key, so the later registration replaces the
        // earlier one.
        listeners[adButtonClickListener.hashCode()] = adButtonClickListener
    }

    fun removeAdButtonListener(adButtonClickListener: SuperAdCallback) {
        if (!InfoManager.isEnabled()) {
            AdLog.info("AdClickManager", "removeAdButtonListener id = ${adButtonClickListener.hashCode()}")
        }
        listeners.remove(adButtonClickListener.hashCode())
    }
}
