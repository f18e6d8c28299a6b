/*
 * Arranges up to seven circular item views at fixed slots inside one group; sizes and anchor
 * points are read once from dimension resources into the companion object and shared by every
 * instance. bindData drives the flow: updateChildren makes the child count match the data list and
 * sizes each child by its index, then each child is bound to the list entry at the same index.
 * onMeasure measures each child at its fixed size and takes the group width from the rightmost
 * child edge, and onLayout places children with the same getChildBound positions.
 */
package com.tencent.reading.rss.channels.interestcard

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tencent.reading.R
import com.tencent.reading.utils.AppGlobals
import kotlin.math.min

class CircleGroupItemView
    @JvmOverloads
    constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0,
    ) : ViewGroup(context, attr, defStyle) {
        // The item dimensions are radii; updateChildren doubles them into diameters.
        companion object {
            private val smallTextSize = AppGlobals.getApplication().resources.getDimension(R.dimen.circleSmallItemFontSize)
            private val mediumTextSize = AppGlobals.getApplication().resources.getDimension(R.dimen.circleMediumItemFontSize)
            private val largeTextSize = AppGlobals.getApplication().resources.getDimension(R.dimen.circleLargeItemFontSize)
            private val smallItemSize =
                AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleSmallItemRadius)
            private val mediumItemSize =
                AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleMediumItemRadius)
            private val largeItemSize =
                AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleLargeItemRadius)
            /**
             * maxWidth caps the measured width and maxHeight is used as the measured height as is;
             * the group width and the bottom inner X resources are doubled here while the other
             * anchors are used as read.
             */
            private var maxWidth = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupWidth) * 2
            private var maxHeight = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupHeight)
            private val centerX = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupCenterCircleX)
            private val centerY = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupCenterCircleY)
            private val topSideX = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupTopSideX)
            private val bottomSideX = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupBottomSideX)
            private val topEdgeX = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupTopCircleX)
            private val bottomInnerX =
                AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupBottomCircleX) * 2
            private val bottomInnerY = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.circleGroupBottomCircleY)
        }

        /**
         * 根据 child 的 index 计算其左上角位置 (left, top)
         */
        private fun getChildBound(
            view: View,
            index: Int,
            parentHeight: Int,
        ): Pair<Int, Int> {
            val width = view.measuredWidth
            val height = view.measuredHeight
            val left: Int
            val top: Int
            // X anchors are centers, so half the child width is subtracted. Indices 0, 3 and 5 sit
            // on the top padding, 1 and 4 sit against the bottom edge, and 2 and 6 are centered on
            // their Y anchor. Example: index 3 with paddingLeft 0, topSideX 100 and a 60 px child
            // gives left 70.
            when (index) {
                0 -> {
                    left = paddingLeft
                    top = paddingTop
                }
                1 -> {
                    left = paddingLeft
                    // parentHeight only changes top, never left, so onMeasure can call this before
                    // its own height is set without changing the width it computes.
                    top = parentHeight - paddingTop - view.measuredHeight
                }
                2 -> {
                    left = paddingLeft + centerX - width / 2
                    top = paddingTop + centerY - height / 2
                }
                3 -> {
                    left = paddingLeft + topSideX - width / 2
                    top = paddingTop
                }
                4 -> {
                    left = paddingLeft + bottomSideX - width / 2
                    top = parentHeight - paddingTop - view.measuredHeight
                }
                5 -> {
                    left = paddingLeft + topEdgeX - width / 2
                    top = paddingTop
                }
                6 -> {
                    left = paddingLeft + bottomInnerX - width / 2
                    top = paddingTop + bottomInnerY - height / 2
                }
                else -> {
                    // Indices past 6 all stack at the parent's origin and ignore padding.
                    left = 0
                    top = 0
                }
            }

            return Pair(left, top)
        }

        // Pool of detached item views; obtainView takes the oldest cached view or builds a new
        // one, and the pool has no size limit.
        private class RecycleBin(private val context: Context) {
            private val cachedViews = mutableListOf<CircleItemView>()

            fun obtainView(): CircleItemView = if (cachedViews.size > 0) {
                cachedViews.removeAt(0)
            } else {
                CircleItemView(context)
            }

            fun recycleView(view: CircleItemView) {
                cachedViews.add(view)
            }
        }

        private lateinit var groupData: CircleGroupItemData
        private lateinit var recycleBin: RecycleBin

        // Handed to each child in updateChildren, so it must be set before bindData; children
        // bound earlier keep their old listener until the next bindData.
        private var itemClickListener: HorizontalCircleGroupListCard.OnItemClickListener? = null

        init {
            initRecycleBin(context)
        }

        private fun initRecycleBin(context: Context) {
            recycleBin = RecycleBin(context)
        }

        private fun bindChild(
            view: CircleItemView,
            width: Int,
            height: Int,
            textSize: Float,
            backgroundResId: Int,
            itemClickListener: HorizontalCircleGroupListCard.OnItemClickListener?,
        ) {
            view.configure(width, height, textSize, backgroundResId)
            view.setOnItemClickListener(itemClickListener)

            // This must come after configure, which may install plain ViewGroup.LayoutParams.
            // onMeasure casts every child's params to this class, and addView keeps the params
            // already set on the view.
            view.layoutParams = CircleGroupItemView.LayoutParams(width, height)
        }

        private fun updateChildren(groupData: CircleGroupItemData) {
            val list = groupData.groupList

            val expectedCount = list.size
            for (i in 0 until expectedCount) {
                // With a large radius of 40 px, indices 2 and 4 become 80 px squares.
                val (size, textSize) = when (i) {
                    2, 4 -> (largeItemSize * 2) to largeTextSize
                    0, 5 -> (mediumItemSize * 2) to mediumTextSize
                    else -> (smallItemSize * 2) to smallTextSize
                }
                if (i < childCount) {
                    // 复用已有的 View
                    bindChild(getChildAt(i) as CircleItemView, size, size, textSize, R.drawable.rss_circle_card_item_background, itemClickListener)
                } else {
                    // 按需创建需要的 View
                    val view = recycleBin.obtainView()
                    bindChild(view, size, size, textSize, R.drawable.rss_circle_card_item_background, itemClickListener)
                    addView(view)
                }
            }
            // 回收多余的 View
            while (childCount > expectedCount) {
                val view = getChildAt(childCount - 1) as CircleItemView
                removeViewAt(childCount - 1)
                recycleBin.recycleView(view)
            }
        }

        override fun dispatchDraw(canvas: Canvas) {
            super.dispatchDraw(canvas)
        }

        override fun onLayout(
            changed: Boolean,
            l: Int,
            t: Int,
            r: Int,
            b: Int,
        ) {
            val count = childCount

            for (i in 0 until count) {
                val child = getChildAt(i)

                // 布局 child 布局
                val measuredWidth = child.measuredWidth
                val measuredHeight = child.measuredHeight

                // Uses the height that onMeasure set to maxHeight, so bottom-row children touch
                // the bottom edge.
                val position = getChildBound(child, i, this.measuredHeight)
                child.layout(position.first, position.second, position.first + measuredWidth, position.second + measuredHeight)
            }
        }

        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                // The cast holds for children added by updateChildren because bindChild sets these
                // params; a child with any other params would throw here.
                val childLayoutParams = child.layoutParams as CircleGroupItemView.LayoutParams
                // Because the width is a fixed pixel size, getChildMeasureSpec returns an EXACTLY
                // spec of that size whatever the parent spec is.
                val childWidthMeasureSpec =
                    getChildMeasureSpec(widthMeasureSpec, childLayoutParams.leftMargin + childLayoutParams.rightMargin, child.layoutParams.width)
                val childHeightMeasureSpec =
                    getChildMeasureSpec(heightMeasureSpec, childLayoutParams.topMargin + childLayoutParams.bottomMargin, child.layoutParams.height)
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
            }
            // totalWidth becomes the rightmost child edge; edges at 130 and 310 give 310, which is
            // then clamped to maxWidth. The parent's width spec is not consulted.
            var totalWidth = 0
            for (i in 0 until count) {
                val child = getChildAt(i)
                val childPosition = getChildBound(child, i, measuredHeight)
                totalWidth = totalWidth.coerceAtLeast(childPosition.first + child.measuredWidth)
            }
            setMeasuredDimension(min(maxWidth, totalWidth), maxHeight)
        }

        class LayoutParams : MarginLayoutParams {
            constructor(width: Int, height: Int) : super(width, height)
            constructor(c: Context, attrs: AttributeSet) : super(c, attrs)
        }

        fun setOnItemClickListener(onItemClickListener: HorizontalCircleGroupListCard.OnItemClickListener) {
            itemClickListener = onItemClickListener
        }

        fun bindData(data: CircleGroupItemData) {
            this.groupData = data

            // 按数据数量创建、复用或回收 child
            updateChildren(data)

            // After updateChildren, childCount equals groupList.size, so groupList[i] stays in
            // range.
            for (i in 0 until childCount) {
                val circleItemView = getChildAt(i) as CircleItemView
                circleItemView.bindData(groupData.groupList[i])
            }
        }
    }
