/*
 * Shows the interest-circle choice popup for a feed feedback record and turns the user's picks
 * into a tag update. Construction inflates the layout, wires the close button, the confirm button
 * and the circle card's item clicks, and sends one exposure report for each button. refreshViews
 * hands the feedback to the circle card, then sets the title and the confirm count. Each card
 * click copies the card's selected ids into the feedback's selected labels. Confirm posts those
 * ids as a FeedbackTagEvent, closes through popupViewListener and shows a toast.
 */
package com.tencent.reading.rss.feedback

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.model.pojo.rss.FeedsFeedBack
import com.tencent.reading.model.pojo.rss.LableListItem
import com.tencent.reading.rss.channels.interestcard.CircleItemData
import com.tencent.reading.rss.channels.interestcard.HorizontalCircleGroupListCard
import com.tencent.reading.rss.feedback.event.FeedbackTagEvent
import com.tencent.reading.utils.view.ToastHelper
import com.tencent.renews.network.http.common.NetStatusReceiver
import com.tencent.thinker.framework.base.event.EventBus
import java.util.ArrayList

//兴趣点击弹出框
class RcmFeedbackQbCirclePopupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RcmFeedbackQbBasePopupView(context, attrs, defStyle) {

    /**
     * Shows feedback.labelTitle. It keeps the layout's own text when that title is empty.
     */
    private var titleView: TextView? = null
    /**
     * The submit button, which also shows how many circles are selected.
     */
    private var confirmView: TextView? = null
    /**
     * Found in the layout by initViews. It is the only source of the selected ids read on confirm
     * and on item clicks.
     */
    var circleGroupListCard: HorizontalCircleGroupListCard? = null

    /**
     * Runs at construction, so every new popup sends its two exposure reports once, before any
     * refreshViews call.
     */
    init {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.rcm_feedback_qb_circle_popup_view, this)

        // The lookup is null-checked, so a layout without this id simply gets no close handling.
        val closeViewById = findViewById<IconFont>(R.id.bubble_close)
        if (null != closeViewById) {
            closeViewById.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //关闭弹窗
                    popupViewListener?.close()

                    // Reports the cancel click under the same area and "from" value as the submit
                    // report, after the popup has been asked to close.
                    UserActionReporter.create()
                            .setRef(ParamsFactory.createParams100202())
                            .setElementInfo(ElementInfoFactory.buttonElement("interest_window_cancel", ""))
                            .setArea("list_article")
                            .addParam("from", "2")
                            .send();

                    // Runs on every click, whatever path was taken above.
                    EventCollector.getInstance().onViewClicked(v);
                }
            })
        }
        titleView = findViewById(R.id.title)
        confirmView = findViewById(R.id.confirm)
        confirmView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This is null when the layout has no card.
                val selectedIds = circleGroupListCard?.getSelectedIds()

                // With no selection nothing is posted and the popup stays open. Only the click
                // collection below runs.
                if (selectedIds != null && selectedIds.isNotEmpty()) {
                    //发送更新tag事件
                    EventBus.getInstance().post(FeedbackTagEvent(feedback?.labelType.toString(), JSON.toJSONString(selectedIds), null))
                    // Closes only after the event is posted, so listeners get the tags even if
                    // closing tears the view down.
                    popupViewListener?.close()
                    //弹出一个toast
                    if (NetStatusReceiver.isNetworkAvailable()) {
                        // Falls back to the built-in message when feedback is null or its tips are
                        // empty.
                        ToastHelper.getInstance().showPlain(if (TextUtils.isEmpty(feedback?.tips)) "兴趣收到，已推荐更多您感兴趣的内容" else feedback?.tips)
                    } else {
                        // When offline, the network tip replaces the success message, although the
                        // tag event has already been posted.
                        ToastHelper.getInstance().showPlain(resources.getString(R.string.networkTips))
                    }
                    // Sends the submit report only for a non-empty selection.
                    UserActionReporter.create()
                            .setRef(ParamsFactory.createParams100202())
                            .setElementInfo(ElementInfoFactory.buttonElement("interest_window_submit", ""))
                            .setArea("list_article")
                            .addParam("from", "2")
                            .send();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        })
        circleGroupListCard = findViewById(R.id.circle_group_card)
        circleGroupListCard?.setOnItemClickListener(object : HorizontalCircleGroupListCard.OnItemClickListener {
            override fun onItemClick(item: CircleItemData) {
                val selectedIds = circleGroupListCard?.getSelectedIds()
                // Counts a null id list as 0, which resets the button to its plain label.
                val selectedCount = selectedIds?.size ?: 0
                // For example, three selected circles make the button read "我选好了(3)" and put it in
                // the selected state.
                updateSelectedCount(selectedCount)
                // Keeps the feedback's selected labels in step with the card after every click, so
                // a later refreshViews shows the same count.
                updateSelectedLabels(selectedIds!!)
            }
        })
        // Reports the submit button and then the close button as shown, both with area
        // "list_article" and "from" = "2".
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.buttonElement("interest_window_submit", ""))
                .addParam("from", "2")
                .send()
        //closeBtn曝光
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.buttonElement("interest_window_cancel", ""))
                .addParam("from", "2")
                .send()
    }

    /**
     * Maps ids to label items in the order of selectedIds: ids [b, a] against items [a, b, c] give
     * [b, a]. An id matching several items adds each of them, and a repeated id adds its item
     * again. It returns null when either list is null or empty.
     */
    private fun filterLabels(itemList: List<LableListItem>?, selectedIds: List<String?>?): List<LableListItem>? {
        if (selectedIds == null || selectedIds.isEmpty() || itemList == null || itemList.isEmpty()) {
            return null
        }
        val selectedList: MutableList<LableListItem> = ArrayList()
        for (id in selectedIds) {
            for (item in itemList) {
                if (id == item.id) {
                    selectedList.add(item)
                }
            }
        }
        return selectedList
    }

    // Consumes every touch event
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning true stops touches that no child handles from reaching the views behind the
        // popup.
        return true
    }

    /**
     * Does nothing until feedback passes FeedsFeedBack.valid. Otherwise it pushes the feedback
     * into the card before setting the title and the count.
     */
    override fun refreshViews() {
        if (!FeedsFeedBack.valid(feedback)) {
            return
        }

        circleGroupListCard?.setFeedBack(feedback)
        if (!TextUtils.isEmpty(feedback?.labelTitle)) {
            titleView?.setText(feedback?.labelTitle)
        }
        // Starts the count from the labels already selected in the feedback; null counts as 0.
        updateSelectedCount(feedback?.getSelectedList()?.size ?: 0)
    }

    /**
     * Sets the selected state only for a positive count, so styling and label change together.
     */
    fun updateSelectedCount(selectedCount: Int) {
        confirmView?.setSelected(selectedCount > 0)
        if (selectedCount > 0) {
            confirmView?.setText("我选好了($selectedCount)")
        } else {
            confirmView?.setText("我选好了")
        }
    }

    /**
     * Replaces the feedback's selected list rather than appending to it. Null or empty ids, or ids
     * with no matching label, leave it empty. It does nothing when feedback is null.
     */
    fun updateSelectedLabels(selectedIds: List<String>?) {
        feedback?.let {
            val selectedList = filterLabels(it.labelList, selectedIds)
            it.getSelectedList().clear()
            if (selectedList != null && !selectedList.isEmpty()) {
                it.getSelectedList().addAll(selectedList)
            }
        }
    }

}
