/*
 * A transparent FrameLayout that holds one virtual-view Container as a child. It sizes and places
 * that child from the virtual view's layout rect, and it keeps the ptsView field in step with the
 * child list. attachPtsView does not remove an earlier child, so callers such as
 * PtsContainerBinder remove the old view first.
 */
package com.tencent.reading.pts.container

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.container.Container

/**
 * 动态化结构view总容器。
 *
 * Pts容器View，和虚拟化view相关的成员，放在这里统一管理。
 *
 */
class PtsContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var binder: PtsContainerBinder

    /**
     * 动态化的View容器，如果为空表示当前没有设置。
     */
    var ptsView: Container? = null
        private set

    init {
        setTransparentBackground(context)
    }

    private fun setTransparentBackground(context: Context) {
        // Color 0 is ARGB 0x00000000, which is fully transparent.
        setBackgroundColor(0)
    }

    /**
     * 设置PtsView
     */
    fun attachPtsView(ptsView: Container) {
        val virtualView = ptsView.virtualView
        val rect = virtualView.comLayoutParams
        val lp = FrameLayout.LayoutParams(rect.width, rect.height)
        // The rect's right and bottom values are applied as right and bottom margins, not as edge
        // coordinates.
        lp.setMargins(rect.left, rect.top, rect.right, rect.bottom)
        this.ptsView  = ptsView
        this.addView(ptsView, lp)
    }

    /**
     * 移除PtsView
     */
    fun removePtsView() {
        val ptsView = ptsView
        if (null != ptsView) {
            this.removeView(ptsView)
            this.ptsView = null
        }
    }

}
