/*
 * The top bar of the immersive list, with a back icon and a jump entry shown as both an icon and a
 * text. The lateinit child views exist only after initViews has inflated the layout.
 * setOnLeftBtnClickListener and bindListeners therefore depend on initViews having run. bindItem
 * stores the item and sends the bar's exposure report at most once per instance. A tap on either
 * jump view sends a click report, routes to the video tab and then notifies the optional
 * JumpClickListener.
 */
package com.tencent.reading.video.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.video.immersive.view.BaseConstraintLayoutView
import com.tencent.reading.video.report.VideoReportUtils
import com.tencent.thinker.bizservice.router.Router

class ImmersiveListTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseConstraintLayoutView(context, attrs, defStyleAttr) {

    /**
     * Accessing these before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var mBackIf: IconFont
    private lateinit var mJumpIv: ImageView
    private lateinit var mJumpTv: TextView

    /**
     * Stays null until setOnJumpClickListener is called; onJumpClicked checks for that.
     */
    private var jumpListener: JumpClickListener? = null

    // 是否已经上报
    private var reported = false

    /**
     * 跳转点击事件监听
     */
    interface JumpClickListener {
        /**
         * 点击跳转
         */
        fun onJumpClick()
    }

    /**
     * 设置跳转点击监听
     */
    fun setOnJumpClickListener(jumpClickListener: JumpClickListener) {
        this.jumpListener = jumpClickListener
    }

    /**
     * Only the back icon gets this listener; the bar itself is not clickable through it.
     */
    fun setOnLeftBtnClickListener(listener: View.OnClickListener) {
        mBackIf.setOnClickListener(listener)
    }

    override fun initViews() {
        inflate(context, R.layout.view_immersive_list_title_bar, this)
        mBackIf = findViewById(R.id.immersive_list_title_bar_left_icon)
        mJumpIv = findViewById(R.id.immersive_list_title_bar_right_jump_iv)
        mJumpTv = findViewById(R.id.immersive_list_title_bar_right_jump_tv)
        VideoReportUtils.reportClick("6", "back_button", "click_back_button", mBackIf, null)
    }

    override fun bindItem(item: Item?) {
        // item is inherited from BaseConstraintLayoutView and later supplies the id used by
        // onJumpClicked.
        this.item = item
        // 上报模块曝光
        if (!reported) {
            // Set before sending, so later binds, even with a different item, never repeat the
            // exposure. That report uses an empty element id, while the click report uses the
            // item's id.
            reported = true

            ElementExposureReporter.create()
                    .setArea("top_bar")
                    .setElementInfo(ElementInfoFactory.buttonElement("video_tab", ""))
                    .send()
        }
    }

    override fun bindListeners() {
        // The icon and the text share one handler; each reports only its own view to
        // EventCollector.
        mJumpTv.setOnClickListener {
            onJumpClicked()
            EventCollector.getInstance().onViewClicked(it)
        }
        mJumpIv.setOnClickListener {
            onJumpClicked()
            EventCollector.getInstance().onViewClicked(it)
        }

        VideoReportUtils.reportClick("6", "video_zone_button", "click_video_zone_button", mJumpTv, null)
        VideoReportUtils.reportClick("6", "video_zone_button", "click_video_zone_button", mJumpIv, null)
    }

    override fun subscribeEvents() {
    }

    /**
     * 点击上报和跳转
     */
    fun onJumpClicked() {
        // Falls back to an empty string when no item is bound or its id is null, so the report
        // always gets a non-null id.
        val id = if (null != item) item!!.id ?: "" else ""
        UserActionReporter.create().setArea("top_bar").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.buttonElement("video_tab", id)).send()

        // The destination is fixed and does not depend on the bound item.
        Router.route(context, "qnreading://tab_reading?tab=video&chlid=kb_video_news").dispatch()

        // The listener is called last, after the click report is sent and the route is dispatched.
        if (jumpListener != null) {
            jumpListener!!.onJumpClick()
        }
    }
}
