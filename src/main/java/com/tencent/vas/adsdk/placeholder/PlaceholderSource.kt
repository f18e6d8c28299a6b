package com.tencent.vas.adsdk.placeholder

import android.graphics.drawable.Drawable

/**
 * 默认加载时显示的图片配置
 */
interface PlaceholderSource {
    /**
     * 默认图片
     */
    fun getPlaceholder(): Drawable?

    /**
     * 圆角大小
     */
    fun getRadius(): Float
}
