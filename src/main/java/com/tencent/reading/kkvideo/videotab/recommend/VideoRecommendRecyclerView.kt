/*
 * RecyclerView that forwards configuration changes to an optional listener, used by the adapter to
 * replay play state after rotation. With a LinearLayoutManager it saves the first visible position
 * and that item's left edge on detach. Callers can restore them later or clear them, as the view
 * does not restore them itself.
 */
package com.tencent.reading.kkvideo.videotab.recommend

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VideoRecommendRecyclerView : RecyclerView {

    /**
     * retain last scroll position
     */
    private var savedPosition = NO_POSITION
    private var savedOffset = 0

    var mConfigurationListener: ConfigurationListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Wraps a lambda so the adapter can set a listener; the configuration may be null.
     */
    class ConfigurationListener(
        private val onConfigurationChanged: (configuration: Configuration?) -> Unit
    ) {
        fun notifyConfigurationChanged(configuration: Configuration?) {
            onConfigurationChanged.invoke(configuration)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mConfigurationListener?.notifyConfigurationChanged(newConfig)
    }

    /**
     * The left edge is saved as the offset; when the first visible view cannot be found, the
     * previous offset is kept.
     */
    override fun onDetachedFromWindow() {
        if (layoutManager !is LinearLayoutManager) {
            super.onDetachedFromWindow()
            return
        }
        val linearLayoutManager = layoutManager as LinearLayoutManager
        savedPosition = linearLayoutManager.findFirstVisibleItemPosition()
        val itemView = linearLayoutManager.findViewByPosition(savedPosition)
        if (itemView != null) {
            savedOffset = itemView.left
        }
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing without a LinearLayoutManager or a saved position. For example, position 3 with
     * offset -40 puts item 3 forty pixels left of the start.
     */
    fun restoreScrollPosition() {
        if (layoutManager !is LinearLayoutManager) {
            return
        }
        if (-1 != savedPosition) {
            val linearLayoutManager = layoutManager as LinearLayoutManager
            linearLayoutManager.scrollToPositionWithOffset(savedPosition, savedOffset)
        }
    }

    /**
     * Resets to the state before any detach, so a later restoreScrollPosition does nothing.
     */
    fun clearSavedPosition() {
        savedPosition = NO_POSITION
        savedOffset = 0
    }

}
