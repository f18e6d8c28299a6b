/*
 * Forwards placeholder and corner-radius queries to a PlaceholderSource set by the host; with none
 * set, getPlaceholder returns null and getRadius returns 10f.
 */
package com.tencent.vas.adsdk.placeholder

import android.graphics.drawable.Drawable

/**
 * 默认加载时显示的图片配置
 */
object PlaceholderManager : PlaceholderSource {

    private var proxy: PlaceholderSource? = null
    fun setProxy(proxy: PlaceholderSource) {
        this.proxy = proxy
    }

    /**
     * 默认图片
     */
    override fun getPlaceholder(): Drawable? {
        return proxy?.getPlaceholder();
    }

    /**
     * 圆角大小
     */
    override fun getRadius(): Float {
        return proxy?.getRadius() ?: 10f
    }

}
