/*
 * Shows a toast through the SDK application context, and does nothing when that context is null.
 */
package com.tencent.vas.adsdk.utils

import android.widget.Toast
import com.tencent.vas.adsdk.AdSdk

object ToastUtils {

    fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
        if (AdSdk.appContext != null) {
            Toast.makeText(AdSdk.appContext, text, duration).show()
        }
    }
}
