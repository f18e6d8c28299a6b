/*
 * The film/TV entry row in the immersive list. bind stores the Item and channel id and writes the
 * title. A tap anywhere on the row routes to that item's detail page and then sends a click
 * report. Until bind has supplied a non-null Item, openDetail returns without doing anything, so
 * bind must come before any tap.
 */
package com.tencent.reading.video.feed.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.video.report.VideoReportUtils
import com.tencent.thinker.bizservice.router.Router
import com.tencent.thinker.framework.base.model.ItemConverter

/**
 * 沉浸式列表中的影视入口
 */
class ImmersiveFilmTvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private var item: Item? = null
    private var channelId: String? = null

    init {
        inflate(context, R.layout.view_immersive_feed_film_tv, this)
        titleView = findViewById(R.id.immersive_film_tv_title)

        // The whole layout is the click target; the tap is routed first and passed to
        // EventCollector afterwards.
        setOnClickListener {
            openDetail()
            EventCollector.getInstance().onViewClicked(it)
        }
    }

    /**
     * Returns an empty string when the item or its rssExpressionInfo is null, so the title view
     * never receives null.
     */
    private fun extractTitle(item: Item?): String {
        if (item == null || item.rssExpressionInfo == null) {
            return ""
        }
        return item.rssExpressionInfo.title
    }

    /**
     * 打开详情页
     */
    fun openDetail() {
        // An unbound view, or one bound with null, ignores taps.
        val item = this.item ?: return
        val schemeFrom = ItemConverter.fromOldItem(item)
        // 通过路由跳转详情页
        Router.route(context, schemeFrom)
                .withParcelable("com.tencent.reading.detail", item as Parcelable)
                .withString("com.tencent.reading.detail.id", item.id)
                .withString("com.tencent_news_detail_chlid", channelId)
                .dispatch()
        // Sent after dispatch with area "article", keyed by the same item id that was routed.
        UserActionReporter.create()
                .setArea("article")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.specialLinkElement("immerse_video_entry", item.id))
                .addParam("article_id", item.id)
                .addParam("article_type", item.articletype)
                .send()
    }

    /**
     * With a null item the title keeps the text from the previous bind, yet the stored item
     * becomes null, so taps stop working.
     */
    fun bind(item: Item?, channelId: String?) {
        this.item = item
        item?.let {
            val title = extractTitle(item)
            titleView.text = title
        }

        this.channelId = channelId

        // Runs on every bind with the current item, which may be null, and this view.
        VideoReportUtils.reportClick(this.item, "6", "tag_button", "click_tag_button", this, null)
    }
}
