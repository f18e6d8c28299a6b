/*
 * Shows a row of search tags inside a feed list item and reports clicks on them and their
 * exposure. bindViews sets the bar's click and exposure callbacks once. bindData stores the holder
 * and shows or hides the bar according to its searchInfo. Both callbacks read the stored holder
 * when they run, so bindData must have run before either fires. A click opens the search screen
 * with the tag's query, then sends an element report and a JSON report request. An exposure sends
 * the same two kinds of report for all shown words at once.
 */
package com.tencent.reading.rss.feedlist.viewbinder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.tencent.lib.skin.attr.MarginLeftAttr
import com.tencent.lib.skin.attr.MarginRightAttr
import com.tencent.lib.skin.attr.SkinAttr
import com.tencent.lib.skin.attr.SkinView
import com.tencent.reading.boss.good.params.element.ElementInfoFactory
import com.tencent.reading.boss.good.params.element.ElementParamFactory
import com.tencent.reading.boss.good.report2.AreaElementReport
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.common.rx.BaseObserver
import com.tencent.reading.common.rx.schedulers.RxSchedulers
import com.tencent.reading.feeds.R
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.search.ReportSearchWordRequest
import com.tencent.reading.rss.channels.view.ListSearchTagBar
import com.tencent.reading.rss.feedlist.binding.SearchInfoHolder
import com.tencent.reading.system.KBIntentAgent

class SearchTagViewBinder<T : SearchInfoHolder<*>>(context: Context) : BaseViewBinder<T>(context) {
    /**
     * Set in bindData and read only when a callback runs, so callbacks see the most recently bound
     * holder. Reading it before the first bindData throws UninitializedPropertyAccessException.
     */
    private lateinit var itemData: SearchInfoHolder<*>
    private lateinit var tagBar: ListSearchTagBar

    override fun getLayoutId(): Int {
        return R.layout.layout_list_search_tag_view_binder
    }

    override fun bindViews() {
        // The cast throws ClassCastException if the layout's view is not a ListSearchTagBar. The
        // callbacks are assigned here, once per binder, not on each bind.
        tagBar = (rootView.findViewById<View>(R.id.list_search_tag_list_search_tag_bar) as ListSearchTagBar).apply {
            onTagItemClick = { tagItem ->
                if (!TextUtils.isEmpty(tagItem.searchHotWord)) {
                    val intent = Intent().apply {
                        KBIntentAgent.setComponentClass(this, "NewsSearchActivity")
                        // The extras carry the tag's query, jump url, tag list and tag position to
                        // the search screen.
                        val bundle = Bundle().apply {
                            putInt("source", 11)
                            putString("news_search_query", tagItem.searchHotWord)
                            putString("news_search_jump_url", tagItem.jump_url)
                            putString("news_search_tag_list", tagItem.tagList)
                            putInt("news_search_tag_position", tagItem.tagPosition)
                        }
                        putExtras(bundle)
                    }
                    // The qualified this is needed because, inside apply on the bar, a bare
                    // context would resolve to the bar's context rather than the binder's.
                    this@SearchTagViewBinder.context.startActivity(intent)
                    // The title falls back to an empty string when the holder's data is not an
                    // Item. The same title goes to both reports below.
                    val articleTitle: String = (itemData.data as? Item)?.title ?: ""
                    // The position is sent twice: as a string inside the element info and again as
                    // a separate parameter.
                    ElementActionReport.create()
                        .setArea("feedsback_search")
                        .setActionInfo(ElementParamFactory.create100202())
                        .setElementInfo(ElementInfoFactory.searchWordInfo(tagItem.searchHotWord, tagItem.position.toString()))
                        .addParam("session_id", tagItem.sessionId)
                        .addParam("jumpurl", tagItem.jump_url)
                        .addParam("title", articleTitle)
                        .addParam("rowkey", tagItem.articleId)
                        .addParam("position", tagItem.position)
                        .sendDefault()
                    // The same click fields are sent again as JSON through
                    // ReportSearchWordRequest. Its event_name user_action tells it apart from the
                    // exposure report.
                    val dlRequestReportItem = JSONObject().apply {
                        put("session_id", tagItem.sessionId)
                        put("jumpurl", tagItem.jump_url)
                        put("title", articleTitle)
                        put("rowkey", tagItem.articleId)
                        put("area", "feedsback_search")
                        put("word_list", tagItem.searchHotWord)
                        put("position", tagItem.position)
                        put("element_type", "search_word")
                        put("event_name", "user_action")
                    }
                    // The request is started without waiting for it. Each report kind uses its own
                    // named scheduler.
                    ReportSearchWordRequest(dlRequestReportItem.toJSONString()).request()
                        .subscribeOn(RxSchedulers.named("feeds_search_words_report_click"))
                        .subscribe(BaseObserver())
                }
            }
            onExposureReport = { tagItemList, searchInfo ->
                // Shown words joined by "::", without the trailing separator
                var searchWordList = tagItemList.fold("") { acc, tagItem -> "$acc${tagItem.searchHotWord}::" }
                if (searchWordList.length > 2) {
                    // For example, the words a and b fold into "a::b::", which has length 6 and is
                    // cut to "a::b". An empty list folds to "" and skips the cut, so substring
                    // never gets a negative end.
                    searchWordList = searchWordList.substring(0, searchWordList.length - 2)
                }
                var articleTitle = ""
                var url = ""
                (itemData.data as? Item)?.let { item ->
                    articleTitle = item.title
                    url = item.url
                }
                AreaElementReport.create()
                    .setArea("feedsback_search")
                    .setElementInfo(ElementInfoFactory.searchWordInfo(searchWordList, "0"))
                    .addParam("session_id", searchInfo.sessionId)
                    .addParam("title", articleTitle)
                    .addParam("rowkey", itemData.title2)
                    .addParam("url", url)
                    .sendDefault()
                val dlRequestReportItem = JSONObject().apply {
                    // Unlike the click report, this uses the session id of searchInfo rather than
                    // the tag's, and the holder's title2 as rowkey rather than an article id.
                    put("session_id", searchInfo.sessionId)
                    put("title", articleTitle)
                    put("url", url)
                    put("rowkey", itemData.title2)
                    put("area", "feedsback_search")
                    put("word_list", searchWordList)
                    put("element_type", "search_word")
                    put("event_name", "element_exposure")
                }
                ReportSearchWordRequest(dlRequestReportItem.toJSONString()).request()
                    .subscribeOn(RxSchedulers.named("feeds_search_words_report_exposure"))
                    .subscribe(BaseObserver())
            }
        }
    }

    /**
     * Stores the holder for the tag callbacks. A null searchInfo hides the bar and passes -1 to
     * updateViews instead of 1.
     */
    override fun bindData(itemData: T) {
        // Stored first, so any callback triggered by bindSearchInfo below reads this holder and
        // not the previous one.
        this.itemData = itemData
        itemData.searchInfo?.let { searchInfo ->
            tagBar.run {
                visibility = View.VISIBLE
                bindSearchInfo(searchInfo, boundKey)
                updateViews(this, this, 1)
            }
        } ?: run {
            tagBar.visibility = View.GONE
            updateViews(tagBar, tagBar, -1)
        }
    }

    override fun recycle() {
        releaseView(tagBar)
        resetView(tagBar)
    }

    override fun applySkin() {
        // Both margins point to the same padding_left dimension, so the bar is inset equally on
        // both sides under every skin.
        SkinView(tagBar).run {
            attrs = arrayListOf<SkinAttr>(
                MarginLeftAttr().apply {
                    attrValueRefId = R.dimen.cy_list_item_padding_left
                },
                MarginRightAttr().apply {
                    attrValueRefId = R.dimen.cy_list_item_padding_left
                }
            )
            addSkinAttr(this)
        }
    }

    /**
     * Returns null; this binder supplies its view through the layout from getLayoutId.
     */
    override fun createView(context: Context?): View? = null
}
