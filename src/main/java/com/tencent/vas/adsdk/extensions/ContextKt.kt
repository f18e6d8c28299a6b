/*
 * Finds the Activity behind a Context by recursively unwrapping ContextWrapper base contexts, else
 * null.
 */
package com.tencent.vas.adsdk.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.toActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.toActivity()
        else -> null
    }
}
