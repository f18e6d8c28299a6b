/*
 * Finds the Activity behind a Context by recursing through ContextWrapper base contexts, or
 * returns null if there is none.
 */
package com.tencent.vas.adsdk.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.toActivity(): Activity? = when (this) {
    is Activity     -> this
    is ContextWrapper -> this.baseContext.toActivity()
    else            -> null
}
