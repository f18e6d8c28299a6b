/*
 * The topic/column entry in the immersive list, with two layouts chosen by the video config on
 * each bind. When isVideoColumnEntrySubscribe is on, the ImmersiveVideoListTopic child gets the
 * item and is shown at the float height, while the icon, title and right-side views are hidden.
 * Otherwise the child is hidden and those four views are shown at the topic height. stopPlayback
 * and setScrollOffset forward to the child only while it is visible, so they do nothing in the
 * plain layout. A tap on the view opens the column page for the bound item and sends a click
 * report that carries a topic value.
 */
package com.tencent.reading.video.feed.view

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.config2.video.VideoConfigHolder
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.video.immersive.view.ImmersiveVideoListTopic
import com.tencent.thinker.bizservice.router.Router
import com.tencent.thinker.imagelib.view.ImageLoaderView

class ImmersiveTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val topicIcon: ImageLoaderView
    private val topicTitle: TextView
    private val rightIcon: ImageView
    private val rightText: TextView

    private val listTopic: ImmersiveVideoListTopic

    private var item: Item? = null
    private var channelId: String? = null

    init {
        inflate(context, R.layout.kb_view_immersive_topic, this)
        topicIcon = findViewById(R.id.immersive_topic_icon)
        topicTitle = findViewById(R.id.immersive_topic_title_tv)
        rightIcon = findViewById(R.id.immersive_topic_right_if)
        rightText = findViewById(R.id.immersive_topic_right_tv)
        listTopic = findViewById(R.id.immersive_list_bottom_topic_container)
        // The whole view is the click target; the tap is routed first and passed to EventCollector
        // afterwards.
        setOnClickListener {
            openColumn()
            EventCollector.getInstance().onViewClicked(it)
        }
    }

    /**
     * Acts only in the subscribe layout, where it starts the child's subscribe animation.
     */
    fun stopPlayback() {
        if (listTopic.visibility == View.VISIBLE) {
            listTopic.startSubscribeAnimation()
        }
    }

    /**
     * The offset is passed through unchanged, and only while the subscribe layout is shown.
     */
    fun setScrollOffset(offset: Float) {
        if (listTopic.visibility == View.VISIBLE) {
            listTopic.onOffsetChanged(offset)
        }
    }

    /**
     * The item is stored even when null, which makes openColumn a no-op. A null item or null
     * topic_info leaves the icon and title from the previous bind in place.
     */
    fun bind(item: Item?, channelId: String?) {
        this.item = item
        item?.let {
            val info = it.topic_info
            info?.let {
                topicIcon.url(info.icon_img).recycle()
                topicTitle.text = info.title
            }
        }

        // Read on every bind, so a changed flag takes effect at the next bind.
        val config = VideoConfigHolder.getVideoConfig()
        if (config.isVideoColumnEntrySubscribe) {
            // The view must already carry non-null layout params of this type, for example from
            // being attached to a parent. Otherwise the cast throws.
            val layoutParams = layoutParams as LayoutParams
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.immersive_float_layout_height)
            setLayoutParams(layoutParams)

            setBackgroundColor(Color.parseColor("#00000000"))
            // The child receives the item even when it is null.
            listTopic.setData(item)
            listTopic.visibility = View.VISIBLE

            topicIcon.visibility = View.GONE
            topicTitle.visibility = View.GONE
            rightIcon.visibility = View.GONE
            rightText.visibility = View.GONE

        } else {
            // The same cast rule applies here; only the height resource and the visible views
            // differ from the other branch.
            val layoutParams = layoutParams as LayoutParams
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.immersive_topic_layout_height)
            setLayoutParams(layoutParams)

            setBackgroundColor(Color.parseColor("#B35959"))
            listTopic.visibility = View.GONE

            topicIcon.visibility = View.VISIBLE
            topicTitle.visibility = View.VISIBLE
            rightIcon.visibility = View.VISIBLE
            rightText.visibility = View.VISIBLE

        }

        // Kept for openColumn, which passes it to the column route.
        this.channelId = channelId
    }

    /**
     * 打开专栏页
     */
    fun openColumn() {
        // An unbound view ignores taps; the cast below requires Item to be Parcelable at runtime.
        val item = this.item ?: return
        // 通过路由跳转详情页
        Router.route(context, "/detail/video/kd/column").withParcelable("com.tencent.reading.detail", item as Parcelable).withString("kd_column_detail_jump_id", item.id).withString("com.tencent_news_detail_chlid", channelId).dispatch()
        val topic = item.topic_info
        // Uses topicid when present. Otherwise it is "|" plus the topic title: a title "Cats"
        // gives "|Cats". A null topic_info or null title gives "|null", because null is
        // concatenated as text.
        val topicId = if (topic?.topicid != null) {
            // item 带上 topic id
            topic.topicid
        } else {
            // item 不带 topic id
            "|" + if (null != this.item && null != this.item!!.topic_info) this.item!!.topic_info.title else null
        }
        // Sent after the route is dispatched, with area "article" and the same item id as the
        // route.
        UserActionReporter.create().setArea("article").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.specialLinkElement("immerse_column_entry", item.id)).addParam("topic", topicId).addParam("article_id", item.id).addParam("article_type", item.articletype).send()
    }
}
