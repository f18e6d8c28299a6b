/*
 * Callback contract that receives AbsListView scroll-state changes and visible-range updates from
 * a list.
 */
package com.tencent.vas.adsdk.superadbackground

import android.widget.AbsListView

interface ScrollListener {

    fun onScrollStateChanged(view: AbsListView, scrollState: Int)

    fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)

}
