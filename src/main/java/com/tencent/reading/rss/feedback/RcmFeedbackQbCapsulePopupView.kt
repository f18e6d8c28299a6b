/*
 * Shows interest labels as tags, nine per page in a ViewPager, with page dots, a title, a close
 * button and a submit button. initView inflates the layout, wires the clicks and attaches an
 * adapter that has no data yet. bindFeedback in the base class stores the feedback and calls
 * refreshViews, which hands the feedback to the adapter. The adapter then redraws the dots and the
 * submit button and refills the pages that already exist. Tapping a label edits
 * feedback.selectedList in place and calls updateSubmitButton. That method stores the list in the
 * button's tag, and the submit click reads it back to post a FeedbackTagEvent and close the popup.
 */
package com.tencent.reading.rss.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.mediaselector.view.GridSpacingItemDecoration
import com.tencent.reading.model.pojo.rss.FeedsFeedBack
import com.tencent.reading.model.pojo.rss.LableListItem
import com.tencent.reading.rss.feedback.event.FeedbackTagEvent
import com.tencent.reading.support.v7.widget.GridLayoutManager
import com.tencent.reading.support.v7.widget.RecyclerView
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.view.ToastHelper
import com.tencent.renews.network.http.common.NetStatusReceiver
import com.tencent.thinker.framework.base.event.EventBus

import kotlin.math.ceil

/**
 * Description: 兴趣点选弹窗 tag形式 入口
 *
 */
class RcmFeedbackQbCapsulePopupView @JvmOverloads constructor(
    context: Context,
    attrs   : AttributeSet? = null,
    defStyle: Int = 0
) : RcmFeedbackQbBasePopupView(context, attrs, defStyle) {

    /** 内容（分页） viewPager */
    @JvmField
    var viewPager: ViewPager? = null

    /** 分页适配器 */
    private var pagerAdapter: FeedbackPagerAdapter? = null

    /** 指示器 */
    private var indicatorContainer: ViewGroup? = null

    /** 标题 */
    private var titleView: TextView? = null

    /** 提交按钮 */
    private var submitButton: TextView? = null

    /** item 间隔 */
    @JvmField
    val pageMargin: Int = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.D12)

    /**
     * pageMargin is declared above this block, so it already holds its value when initView hands
     * it to the pager and the grid spacing.
     */
    init {
        initView()
    }

    /** 初始化视图 */
    private fun initView() {
        inflate(context, R.layout.rcm_qb_feedback_capsule_view, this)
        // 关闭
        findViewById<IconFont>(R.id.close_button)?.apply {
            setOnClickListener { view ->
                popupViewListener?.close()
                UserActionReporter.create()
                    .setRef(ParamsFactory.createParams100202())
                    .setElementInfo(ElementInfoFactory.specialLinkElement(
                        "interest_window_cancel",
                        ""))
                    .setArea("list_article")
                    .addParam("from","1")
                    .send()
                // The click is passed to the collector after the close and the report, on every
                // tap.
                EventCollector.getInstance().onViewClicked(view)
            }
        }
        // 内容
        viewPager = findViewById<ViewPager>(R.id.viewpager)
        // 标题
        titleView = findViewById(R.id.title)
        // 提交
        submitButton = findViewById<TextView>(R.id.tag_count_textview)?.apply {
            setOnClickListener { view ->
                val list = view.tag
                // The tag is the list stored by updateSubmitButton. If no label is selected, or
                // the tag was never set, the tap does nothing beyond the click collection.
                if (list is List<*> && list.isNotEmpty()) {
                    // The event carries the label type as text ("null" when no feedback is bound)
                    // and the selected items serialized to JSON.
                    EventBus.getInstance().post(
                        FeedbackTagEvent(
                            feedback?.labelType.toString()
                            , JSON.toJSONString(view.tag)
                            , null
                        ))
                    popupViewListener?.close()
                    // Online, the toast shows the feedback's tips, or a default message when the
                    // tips are empty. Offline, it shows the network error string instead.
                    if (NetStatusReceiver.isNetworkAvailable()) {
                        ToastHelper.getInstance().showPlain(
                            if (feedback?.tips.isNullOrEmpty()) "兴趣收到，已推荐更多您感兴趣的内容" else feedback?.tips)
                    } else {
                        ToastHelper.getInstance().showPlain(resources.getString(R.string.networkUnavailableErrorMsg))
                    }
                    // 兴趣提交上报
                    UserActionReporter.create()
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(ElementInfoFactory.specialLinkElement(
                            "interest_window_submit",
                            ""))
                        .setArea("list_article")
                        .addParam("from","1")
                        .send()
                }
                EventCollector.getInstance().onViewClicked(view)
            }
        }
        // 指示器
        indicatorContainer = findViewById(R.id.indicator_container)

        // The base class's feedback is still null here, so the adapter reports zero pages until
        // refreshViews supplies data.
        pagerAdapter = FeedbackPagerAdapter(feedback)
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Every page change redraws all dots so that only the new page's dot is selected.
            override fun onPageSelected(position: Int) {
                val count = viewPager?.adapter?.count ?: 0
                updateIndicator(count, position)
            }
        })
        viewPager?.pageMargin = pageMargin

        // 曝光上报
        ElementExposureReporter.create()
            .setArea("list_article")
            .setElementInfo(ElementInfoFactory.specialLinkElement("interest_window_submit", ""))
            .addParam("from", "1")
            .send()
        ElementExposureReporter.create()
            .setArea("list_article")
            .setElementInfo(ElementInfoFactory.specialLinkElement("interest_window_cancel", ""))
            .addParam("from", "1")
            .send()
    }

    /** 刷新视图 */
    override fun refreshViews() {
        // bindFeedback calls this only after storing a non-null feedback.
        pagerAdapter?.updateFeedback(feedback!!)
        // 标题
        if (feedback?.labelTitle.isNullOrEmpty().not()) {
            titleView?.text = feedback?.labelTitle
        }
    }

    /** 更新指示器 */
    fun updateIndicator(count: Int, selectedPosition: Int) {
        // 更新指示器视图
        var i = 0
        // Existing dot views are reused and a missing one is inflated. For example, with count 3,
        // selected position 1 and one existing child, two dots are inflated and only the one at
        // index 1 is marked selected.
        while (i < count) {
            // 获取当前指示器视图，如果没有则添加
            val indicatorView = indicatorContainer?.getChildAt(i)
                ?: run {
                    // With attachToRoot set to true, inflate returns the container rather than the
                    // new dot, so the dot is fetched again at index i.
                    LayoutInflater.from(context).inflate(
                        R.layout.rcm_feedback_indicator_item_layout,
                        indicatorContainer,
                        true)
                    indicatorContainer?.getChildAt(i)
                }

            // 设置选中状态
            indicatorView?.isSelected = i == selectedPosition

            i++
        }
        // 移除多余的视图
        if (i < indicatorContainer?.childCount ?: 0) {
            // Leftover dots from a longer list are removed. For example, with 5 children and count
            // 2, three views are removed starting at index 2.
            indicatorContainer?.removeViews(i, (indicatorContainer?.childCount ?: 0) - i)
        }
    }

    /** 更新提交按钮 */
    fun updateSubmitButton(list: List<LableListItem>) {
        // The selected state and the tag follow whether anything is chosen. The tag keeps a
        // reference to the list itself, and the submit click reads it later.
        submitButton?.isSelected = list.isNotEmpty()
        submitButton?.tag = list
        if (list.isNotEmpty()) {
            // With two labels chosen, the text becomes "我选好了(2)".
            submitButton?.text = ("我选好了(${list.size})")
        } else {
            submitButton?.text = ("我选好了")
        }
    }

    /** 分页适配器 */
    private inner class FeedbackPagerAdapter(var feedback: FeedsFeedBack?) : PagerAdapter() {

        /** 一页展示 9 个 */
        private val spanCount = 3
        /**
         * Nine labels per page fill a 3-column grid of three rows.
         */
        private val pageSize = 9

        override fun getCount(): Int {
            val itemCount = feedback?.labelList?.size?.toDouble() ?: 0.0

            // Rounds up, so 10 labels give 2 pages, and a null or empty list gives 0 pages.
            return ceil(itemCount / pageSize).toInt()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val recycleView = RecyclerView(container.context).apply {
                layoutManager = GridLayoutManager(container.context, spanCount)
                addItemDecoration(GridSpacingItemDecoration(spanCount, pageMargin, false))
                // The page index is kept in the tag so that updateFeedback can find the slice of
                // labels this grid shows.
                tag = position
            }
            // 创建Adapter
            val recycleAdapter = LabelAdapter(container.context, 2131232274)
            recycleView.adapter = recycleAdapter

            // For example, with 10 labels, page 1 runs from start 9 to end min(10, 18) = 10, so it
            // holds one label.
            val startPosition = position * pageSize
            val endPosition = minOf(feedback?.labelList?.size ?: 0, startPosition + pageSize)

            val data = feedback?.labelList?.subList(startPosition, endPosition)

            // 设置数据
            recycleAdapter.updateData(data, feedback?.selectedList)
            recycleAdapter.itemClickListener = object : LabelAdapter.OnLabelSelectListener{
                override fun onItemSelected(view: View, item: LableListItem, isSelected: Boolean) {
                    val selectedList = feedback?.selectedList

                    if (selectedList != null) {
                        // A label is added only when it is selected and not yet in the list. Every
                        // other case removes it. When selectedList is null, nothing changes and
                        // the button is not updated.
                        if (isSelected && selectedList.contains(item).not()) {
                            selectedList.add(item)
                        } else {
                            selectedList.remove(item)
                        }

                        updateSubmitButton(selectedList)
                    }

                }

            }

            // The same RecyclerView serves as both the page and its key, which is how
            // isViewFromObject matches them.
            container.addView(recycleView)
            return recycleView

        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        fun updateFeedback(feedsFeedBack: FeedsFeedBack) {
            feedback = feedsFeedBack
            // The dots are rebuilt from the new page count with the first page selected.
            updateIndicator(count, 0) // 更新指示器
            updateSubmitButton(feedsFeedBack.selectedList) // 更新提交按钮

            // 更新分页标签数据
            viewPager?.run {
                val childCount = childCount
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child is RecyclerView && child.adapter is LabelAdapter) {
                        // If a child's tag is not an Int, its child index is used as the page
                        // index instead.
                        val startPosition = ((child.tag as? Int) ?: i) * pageSize
                        val endPosition = minOf(feedsFeedBack.labelList.size, startPosition + pageSize)

                        // A page whose start lies past the end of the new list is skipped and
                        // keeps its old labels.
                        if (startPosition < feedsFeedBack.labelList.size && endPosition <= feedsFeedBack.labelList.size) {
                            (child.adapter as LabelAdapter).updateData(feedsFeedBack.labelList.subList(startPosition, endPosition), feedsFeedBack.selectedList)
                        }
                    }
                }
            }

            // 通知数据变化
            notifyDataSetChanged()
        }
    }

}
