/*
 * A horizontally scrolling card that splits a flat list of selectable circle items into pages of
 * up to seven, one adapter row per page. setFeedBack turns labels into CircleItemData, marking as
 * checked those whose id is in the selected list, then hands them to setCircleItems to group and
 * display. A click flips the item's isChecked, redraws only the page that holds it, and forwards
 * the item to the outer listener. getSelectedIds reads checked items back from the same objects
 * the adapter displays. setOnItemClickListener must be called before any click, because the click
 * handler reads that lateinit field.
 */
package com.tencent.reading.rss.channels.interestcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.reading.R
import com.tencent.reading.model.pojo.rss.FeedsFeedBack
import com.tencent.reading.model.pojo.rss.LableListItem
import com.tencent.reading.rss.channels.view.RecyclerViewInListView
import com.tencent.reading.support.v7.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tencent.reading.utils.DeviceUtils2

class HorizontalCircleGroupListCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var mRecycleView: RecyclerViewInListView
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mDecoration: ColumnDividerDecoration
    /**
     * Reading this before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private lateinit var mAdapter: CircleGroupListAdapter

    init {
        initView(context)
    }

    /**
     * Initializes the custom the view.
     * @param context [Context]
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.horizontal_circle_group_list_card, this, true)
        mRecycleView = findViewById<RecyclerViewInListView>(R.id.interest_horizontal_circle_list)!!
        mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mDecoration = ColumnDividerDecoration(
            context, DeviceUtils2.dipToPx(10), context.resources.getColor(
                android.R.color.transparent
            ), DeviceUtils2.dipToPx(12), DeviceUtils2.dipToPx(12), false
        )
        mRecycleView.isNestedScrollingEnabled = false
        mRecycleView.isHorizontalScrollBarEnabled = false
        mRecycleView.isVerticalFadingEdgeEnabled = false
        mRecycleView.layoutManager = mLayoutManager
        mRecycleView.addItemDecoration(mDecoration)
        mAdapter = CircleGroupListAdapter(context,
            object : OnItemClickListener {
                override fun onItemClick(item: CircleItemData) {
                    // Toggling first means the outer listener already sees the new isChecked
                    // value.
                    toggleItem(item)
                    onItemClickListener.onItemClick(item)
                }
            })
        mRecycleView.adapter = mAdapter

        // 取消更新动画
        (mRecycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Builds group data.
     * @param list [List<CircleItemData>]
     * @return [List<CircleGroupItemData>]
     */
    private fun buildGroups(list: List<CircleItemData>): List<CircleGroupItemData> {
        // i walks the input list, j numbers the pages and k counts items on the current page. For
        // example, 16 items give pages of 7, 7 and 2. Items 0 to 6 get position 0, items 7 to 13
        // get 1, and items 14 and 15 get 2.
        var i = 0
        var j = 0
        val data = mutableListOf<CircleGroupItemData>()
        while (i < list.size) {
            val groupList = mutableListOf<CircleItemData>()
            val item = CircleGroupItemData(groupList)
            var k = 0
            // each group holds at most 7 items
            while (k < 7 && i < list.size) {
                // Writing the page index into the shared item lets toggleItem later tell the
                // adapter which row to redraw.
                list[i].position = j
                groupList.add(list[i])
                ++k
                ++i
            }
            // The outer loop is entered only while i < list.size, so each page gets at least one
            // item.
            if (groupList.size <= 0) break
            data.add(item)
            ++j
        }
        return data
    }

    /**
     * Get the item isSelected status
     * @param selectedList [List<LableListItem>]
     * @param id [String]
     * @return [Boolean]
     */
    private fun isSelected(
        selectedList: List<LableListItem>,
        id: String
    ): Boolean {
        if (selectedList != null) {
            for (item in selectedList) {
                // An item counts as selected when its id string equals a label id in the selected
                // list.
                if (id?.equals(item.id) == true) {
                    return true
                }
            }
        }
        return false
    }

    fun getSelectedIds(): List<String>? {
        // Null only before any items have been set. If none are checked, an empty list is
        // returned.
        if (circleItems == null) return null
        val list = mutableListOf<String>()
        for (item in circleItems ?: emptyList<CircleItemData>()) {
            val t = item.id
            if (item.isChecked && t != null) {
                list.add(t)
            }
        }
        return list
    }

    ////////////////////////////////////////////
    /////////////////////////// set/get interface Method
    private var circleItems: List<CircleItemData>? = null

    fun setFeedBack(data: FeedsFeedBack?) {
        // A null feedback or a null label list returns early and leaves the current items and
        // display unchanged.
        if (data?.labelList == null) return
        val list = mutableListOf<CircleItemData>()
        val labelList = data.labelList
        val selectedList = data.selectedList

        for (item in labelList) {
            val img = item.img
            val name = item.name
            val id = item.id
            // The label image becomes backgroundUrl and the name becomes text, while backgroundRes
            // keeps its default of -1.
            list.add(
                CircleItemData(
                    img, name, id = id, isChecked = isSelected(selectedList, item.id)
                )
            )
        }
        setCircleItems(list)
    }

    /**
     * Data update presentation.
     * @param item CircleItemData?
     */
    fun toggleItem(item: CircleItemData?) {
        item?.let {
            // This mutates the same object held in circleItems, so getSelectedIds sees the change.
            item.isChecked = !item.isChecked
        }
        item?.let {
            // position is a page index, so the whole page of up to seven items is rebound, not
            // just the one clicked.
            mAdapter.notifyItemChanged(item.position)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setCircleItems(circleItemDataList: List<CircleItemData>) {
        this.circleItems = circleItemDataList
        val groups = buildGroups(circleItemDataList)
        mAdapter.setGroups(groups)
        // The adapter already holds the new groups, but notifyDataSetChanged runs later from the
        // view's message queue.
        mRecycleView.post(Runnable { mAdapter.notifyDataSetChanged() })
    }

    ////////////////////////////////////////////
    /////////////////////////// inner interface

    interface OnItemClickListener {
        /**
         * Receives the clicked item after its isChecked has already been flipped.
         */
        fun onItemClick(item: CircleItemData)
    }
}
