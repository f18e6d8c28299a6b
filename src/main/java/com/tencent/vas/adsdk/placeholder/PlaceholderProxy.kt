/*
 * A singleton that forwards placeholder reads to the injected source, with fixed fallbacks when
 * none is set.
 */
package com.tencent.vas.adsdk.placeholder

import android.graphics.drawable.Drawable

/**
 * 通过 [setProxy] 注入 [PlaceholderSource] 的实现
 */
object PlaceholderProxy : PlaceholderSource {

    private var proxy: PlaceholderSource? = null

    fun setProxy(proxy: PlaceholderSource) {
        this@PlaceholderProxy.proxy = proxy
    }

    /**
     * With no source, alpha reads as 10f and placeholder as null.
     */
    override val alpha: Float
        get() = proxy?.alpha ?: 10f

    override val placeholder: Drawable?
        get() = proxy?.placeholder
}
