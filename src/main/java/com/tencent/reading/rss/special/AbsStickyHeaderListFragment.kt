/*
 * Lets a fragment sit inside a ScrollableLinearLayout that scrolls to collapse a header, and
 * answers that layout's scroll queries. onViewCreated sets the order: the subclass builds its
 * views, a depth-first search finds the layout, the listener is attached, then data and header
 * height are set up. canScrollUp and canScrollDown combine the layout's scrollY with the state of
 * the list that listType selects. onDestroyView clears the layout reference, after which both
 * methods return false.
 */
package com.tencent.reading.rss.special

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.tencent.reading.module.detail.AbsDetailFragment
import com.tencent.reading.rss.special.view.ScrollableLinearLayout

/**
 * Abstract base class for fragments that support a sticky header.
 */
abstract class AbsStickyHeaderListFragment : AbsDetailFragment(), ScrollableLinearLayout.OnScrollListener {
    /**
     * For example, with maxScrollDistance 300, a scrollY of 120 can still scroll up but 300
     * cannot. A missing layout gives false.
     */
    override fun canScrollUp(): Boolean {
        return scrollLayout.let {
            it ?: return false
            return it.scrollY < it.maxScrollDistance
        }
    }

    override fun canScrollDown(): Boolean {
        // Elvis binds tighter than the comparison, so this reads (scrollY ?: 0) > 0. A missing
        // layout counts as not expanded.
        val hasExpanded = scrollLayout?.scrollY ?: 0 > 0
        if (hasExpanded) {
            // -1: no list, 0: ListView, 1: RecyclerView
            when (listType) {
                -1 -> return false
                0 -> {
                    // A missing list, a missing adapter or no children count as already at the
                    // top, so the header may scroll down.
                    listView.let {
                        it ?: return true
                        it.adapter ?: return true
                        val firstVisibleItemView = if (it.childCount == 0) {
                            return true
                        } else {
                            it.getChildAt(0)
                        }
                        // True only when the first item is fully shown: it is at position 0 and
                        // its top sits at the list's top padding.
                        return (it.firstVisiblePosition == 0 && firstVisibleItemView?.top == it.paddingTop)
                    }
                }
                1 -> {
                    recyclerView.let {
                        it ?: return true
                        it.adapter ?: return true
                        val firstVisibleItemView = if (it.childCount == 0) {
                            return true
                        } else {
                            it.getChildAt(0)
                        }
                        // The position comes from the subclass, because RecyclerView has no
                        // firstVisiblePosition of its own.
                        return (getFirstVisiblePosition() == 0 && firstVisibleItemView?.top == it.paddingTop)
                    }
                }
            }
        }
        // Any listType other than -1, 0 or 1 reaches this line and returns the expanded state
        // unchanged.
        return hasExpanded
    }

    abstract fun initViews()

    abstract fun initData()

    open fun initListeners() {
        // If no layout was found, nothing is registered and the fragment never receives scroll
        // callbacks.
        scrollLayout?.onScrollListener = this
    }

    abstract fun initHeaderHeight()

    abstract fun getFirstVisiblePosition(): Int

    private var scrollLayout: ScrollableLinearLayout? = null

    override fun getViewPager(): ViewPager? = null

    override fun onDestroyView() {
        super.onDestroyView()
        scrollLayout = null
    }

    private fun findScrollLayout(view: View): ScrollableLinearLayout? {
        // Pre-order search: the root is checked before its children, and the first match in child
        // order wins.
        if (view is ScrollableLinearLayout) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findScrollLayout(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs after initViews, so the search sees the view tree as initViews leaves it. Runs
        // before initListeners, which needs the layout found here.
        scrollLayout = findScrollLayout(view)
        initListeners()
        initData()
        initHeaderHeight()
    }

}
