/*
 * Shows or hides a view; hiding uses GONE by default, INVISIBLE when gone is false.
 */
package com.tencent.vas.adsdk.extensions

import android.view.View

/**
 * 视图是否显示
 */
internal fun View.setVisibility(visible: Boolean, gone: Boolean = true) {
    visibility = if (visible) {
        View.VISIBLE
    } else {
        if (gone) View.GONE else View.INVISIBLE
    }
}
