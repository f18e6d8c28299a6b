/*
 * Contract for receiving AbsListView scroll-state changes and visible-item ranges.
 */
package com.tencent.vas.adsdk.superadbackground

import android.widget.AbsListView

interface AbsListScrollListener {
    fun onScrollStateChanged(view: AbsListView, scrollState: Int)

    fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)

}
