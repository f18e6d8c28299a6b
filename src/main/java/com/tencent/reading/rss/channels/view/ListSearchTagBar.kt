/*
 * Shows a strip of search tags after a head label, fitting as many as the row width allows.
 * bindSearchInfo measures each query against the width left over and adds tag views until the next
 * one would overflow. It then reports the tags it shows through onExposureReport. Tag views are
 * pooled: recycleTagViews moves the children into tagCacheList, and obtainTagView reuses them
 * before it builds new ones. A click reads the Tag stored in the view's tag and passes it to
 * onTagItemClick.
 */
package com.tencent.reading.rss.channels.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.model.pojo.rss.RssRelateNewsList.SearchInfo
import com.tencent.reading.rss.channels.constants.ChannelDimens
import com.tencent.reading.system.setting.FontSizeSetting
import com.tencent.reading.utils.AppGlobals

class ListSearchTagBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private lateinit var tagContainerLayout: LinearLayout
    private var searchInfo: SearchInfo? = null
    private lateinit var headView: TextView
    var onTagItemClick: ((tag: Tag) -> Unit)? = null
    var onExposureReport: ((tagList: List<Tag>, searchInfo: SearchInfo) -> Unit)? = null
    private var usedTagWidth = 0f
    private var maxTagWidth = 0f
    private val tagCacheList = ArrayList<TextView>()

    init {
        initViews(context)
    }

    /**
     * Budget for tags is the list item width minus the measured head label text, one
     * paddingVertical and two tagSpacing; it reads headView, so it needs initViews to have run.
     */
    private fun getTagsMaxTotalWidth(): Float {
        return ChannelDimens.listItemWidth.toFloat() - headView.paint.measureText(headView.text.toString()) - paddingVertical - tagSpacing * 2
    }

    /**
     * Text width at the view's current text size, plus both horizontal paddings, plus
     * tagPaddingVertical once; the caller sets the text size before calling this.
     */
    private fun measureTagWidth(tagName: String, textView: TextView): Float {
        return textView.paint.measureText(tagName) + (paddingHorizontal * 2) + tagPaddingVertical
    }

    private fun obtainTagView(): TextView {
        // Pops the most recently cached view; only newly built views get the click listener, and
        // reused ones keep theirs.
        return if (tagCacheList.size > 0) tagCacheList.removeAt(tagCacheList.size - 1) else {
            TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize)
                setTextColor(Color.parseColor("#333333"))
                setPadding(paddingHorizontal, tagPaddingVertical, paddingHorizontal, tagPaddingVertical)
                setBackgroundResource(R.drawable.round_border)
                setOnClickListener {
                    // Clicks on a view whose tag is not a Tag skip the callback but are still
                    // passed to EventCollector.
                    if (it is TextView) {
                        val tag = it.tag
                        if (tag is Tag) {
                            onTagItemClick?.invoke(tag)
                        }
                    }
                    EventCollector.getInstance().onViewClicked(it)
                }
            }
        }
    }

    private fun recycleTagViews() {
        // Walks backwards so removeViewAt does not shift the indices still to be visited; children
        // that are not a TextView stay in place.
        for (i in tagContainerLayout.childCount - 1 downTo 0) {
            val view = tagContainerLayout.getChildAt(i)
            if (view is TextView) {
                tagCacheList.add(view)
                tagContainerLayout.removeViewAt(i)
            }
        }
        // Resets the running width so the next bind measures from zero.
        usedTagWidth = 0f
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.list_channel_search_tag_bar_view, this, true)
        tagContainerLayout = findViewById<LinearLayout>(R.id.tag_container)!!
        headView = findViewById<TextView>(R.id.head_view)!!
        setPadding(0, paddingVertical, 0, paddingVertical)
        setBackgroundResource(R.drawable.search_tag_bar_bg)
        // Giving the bar a listener makes it clickable, so taps on its empty area are consumed
        // here.
        setOnClickListener(NoOpClickListener)
    }

    private fun reportExposure(tagList: List<Tag>, searchInfo: SearchInfo) {
        onExposureReport?.invoke(tagList, searchInfo)
    }

    /**
     * Swallows clicks on the bar itself.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    fun bindSearchInfo(searchInfo: SearchInfo, newsId: String) {
        // avoid rendering the same search info
        if (this.searchInfo?.queryInfo == searchInfo.queryInfo) return

        this.searchInfo = searchInfo
        // Recomputed on each bind from the current head label text.
        maxTagWidth = getTagsMaxTotalWidth()
        recycleTagViews()
        val queryInfo = searchInfo.queryInfo
        val tagList = ArrayList<Tag>()
        var position = 0
        var tagEndItem = 0

        var tagListString = ""
        val stringBuilder = java.lang.StringBuilder()
        // Joins every query with "|" and then drops the trailing separator, so "a" and "b" give
        // "a|b". Each Tag carries the full list, including queries that do not fit.
        for (item in queryInfo) {
            stringBuilder.append(item.query)
            stringBuilder.append("|")
        }
        if (stringBuilder.length > 1) {
            tagListString = stringBuilder.toString().substring(0, stringBuilder.length - 1)
        }

        for (item in queryInfo) {
            // tagEndItem always equals position here, so the first tag gets 0/0 and the second
            // 1/1.
            val tag = Tag(searchInfo.sessionId, item.query, item.jmpUrl, newsId, position, tagListString, tagEndItem)
            val tagView = obtainTagView()
            // The font scale is applied before measuring, so the fit check uses the scaled text
            // width.
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize * FontSizeSetting.getInstance().titleTextScale)
            val width = usedTagWidth + measureTagWidth(tag.searchHotWord ?: "", tagView)
            // With maxTagWidth 300, usedTagWidth 250 and a 60-wide tag, 310 overflows. The loop
            // stops there, and later shorter queries are never tried.
            if (width <= maxTagWidth) {
                tagView.text = tag.searchHotWord
                tagView.tag = tag
                tagContainerLayout.addView(tagView)
                usedTagWidth += measureTagWidth(tag.searchHotWord ?: "", tagView)
                tagList.add(tag)
                position++
                tagEndItem = position
            } else {
                break
            }
        }
        // Called even when no tag fit, with an empty list.
        reportExposure(tagList, searchInfo)
    }

    data class Tag(
        @JvmField var sessionId: String?,
        @JvmField var searchHotWord: String?,
        @JvmField var jump_url: String?,
        @JvmField val articleId: String?,
        @JvmField var position: Int,
        @JvmField var tagList: String?,
        @JvmField var tagPosition: Int
    )

    companion object {
        /**
         * Dimensions are read once from the application resources when the class first loads and
         * are shared by every bar.
         */
        @JvmField val paddingHorizontal = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.D6)
        @JvmField val tagSpacing = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.D5)
        @JvmField val tagPaddingVertical = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.D2)
        @JvmField val paddingVertical = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.D7)
        @JvmField val tagMinHeight = AppGlobals.getApplication().resources.getDimension(R.dimen.D14)
        @JvmField val tagTextSize = AppGlobals.getApplication().resources.getDimension(R.dimen.D13)
    }
}
