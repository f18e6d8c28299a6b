/*
 * Base frame for the interest-selection popup: it keeps the bound feedback and a listener for
 * subclasses, and has them redraw through refreshViews once usable data arrives. Every touch that
 * reaches the frame itself is consumed.
 */
package com.tencent.reading.rss.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.tencent.reading.model.pojo.rss.FeedsFeedBack

/**
 * Description: 兴趣点选弹窗基类
 *
 */
abstract class RcmFeedbackQbBasePopupView @JvmOverloads constructor(
    context: Context,
    attrs   : AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /** 数据源 */
    protected var feedback: FeedsFeedBack? = null

    /** 回调 */
    protected var popupViewListener: PopupViewListener? = null

    /** 刷新视图 */
    protected abstract fun refreshViews()

    /** 绑定数据 */
    fun bindFeedback(feedback: FeedsFeedBack?) {
        // A null feedback or one with an empty labelList is ignored, so the earlier feedback and
        // views stay as they were.
        if (feedback != null && feedback.labelList.isNotEmpty()) {
            this.feedback = feedback
            refreshViews()
        }
    }

    /** 拦截触摸事件，不向下层传递 */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }


}
