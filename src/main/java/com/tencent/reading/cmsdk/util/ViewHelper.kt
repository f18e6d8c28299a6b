/*
 * Hides a view by setting it GONE and ignores a null view.
 */
package com.tencent.reading.cmsdk.util

import android.view.View

object ViewHelper {

    fun hide(view: View?) {
        view?.visibility = View.GONE
    }
}
