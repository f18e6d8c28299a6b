/*
 * Turns the creator detail page's top bar into a single view: it inflates its own layout, keeps
 * the child views in lateinit fields and exposes setters for the back button, the share button and
 * its visibility, and the creator avatar, title and subscribe button. bindItem stores the item and
 * passes its topic info to setTopicInfo, which fills the avatar and title and binds the subscribe
 * view. setVisible switches one view group between shown and gone. Every setter reads fields that
 * only initViews assigns, so initViews must have run before any of them is called.
 */
package com.tencent.reading.kdcolumn.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.tencent.reading.R
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.kdcolumn.detail.subscribe.KdColumnSubscribeView
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.KdTopicInfo
import com.tencent.reading.utils.StringUtils2
import com.tencent.reading.video.immersive.view.BaseConstraintLayoutView
import com.tencent.thinker.imagelib.view.ImageLoaderView

/**
 * 创作者详情页顶部title部分
 */
class KdColumnTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseConstraintLayoutView(context, attrs, defStyleAttr){

    private lateinit var mBackIf: IconFont
    private lateinit var mCreatorIv: ImageLoaderView
    /**
     * Unlike the other views, this field is public, so outside code can read or change the title
     * text directly.
     */
    lateinit var mTitleTv: TextView
    private lateinit var mShareIf: IconFont
    private lateinit var mChangeGroup: Group
    lateinit var mSubscribeView: KdColumnSubscribeView
    private lateinit var mBgView: View

    /**
     * 设置返回按钮点击监听
     */
    fun setOnLeftBtnClickListener(listener: OnClickListener) {
        mBackIf.setOnClickListener(listener)
    }

    /**
     * 设置分享按钮点击监听
     */
    fun setOnRightBtnClickListener(listener: OnClickListener) {
        mShareIf.setOnClickListener(listener)
    }

    /**
     * 设置分享按钮显示隐藏
     */
    fun setShareIconVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden share icon takes no space in the layout.
        mShareIf.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置创作者头像和名字
     */
    fun setTopicInfo(topicInfo: KdTopicInfo?) {
        // A null topicInfo is ignored: the avatar, title and subscribe view keep whatever they
        // showed before, and nothing is cleared.
        topicInfo?.let { info ->
            mCreatorIv.apply { url(info.cover_img).recycle() }
            mTitleTv.text = StringUtils2.nullToEmpty(info.title)
            mSubscribeView.let {
                it.visibility = View.VISIBLE
                // This reads the `item` field, so bindItem must assign it before calling
                // setTopicInfo, or the subscribe view is bound with a stale or unset item.
                it.bindData(item, info)
            }
        }
    }

    /**
     * Only two changes happen here: GONE to VISIBLE and VISIBLE to GONE. A group that is INVISIBLE
     * is left alone either way; for example, setVisible(true) on an INVISIBLE group returns at the
     * first check.
     */
    fun setVisible(visible: Boolean) {
        if (visible) {
            if (mChangeGroup.visibility != View.GONE) return
            mChangeGroup.visibility = View.VISIBLE
        } else {
            if (mChangeGroup.visibility != View.VISIBLE) return
            mChangeGroup.visibility = View.GONE
        }
    }

    override fun initViews() {
        // The layout is attached to this view, so the ids below are looked up in it; it must run
        // before any field is read.
        LayoutInflater.from(context).inflate(R.layout.kd_column_title_layout, this, true)
        mBackIf = findViewById(R.id.kd_column_title_left_icon)
        mCreatorIv = findViewById(R.id.kd_column_title_creator_iv)
        mTitleTv = findViewById(R.id.kd_column_title_tv)
        mShareIf = findViewById(R.id.kd_column_title_share_icon)
        mChangeGroup = findViewById(R.id.kd_column_title_change_group)
        mSubscribeView = findViewById(R.id.kd_column_title_subscribe_button)
        mBgView = findViewById(R.id.kd_column_title_bg)
    }

    override fun bindListeners() {

    }

    override fun subscribeEvents() {

    }

    /**
     * A null item changes nothing; the old item and the views stay as they were.
     */
    override fun bindItem(item: Item?) {
        item?.let {
            this.item = it
            setTopicInfo(item.topic_info)
        }
    }
}
