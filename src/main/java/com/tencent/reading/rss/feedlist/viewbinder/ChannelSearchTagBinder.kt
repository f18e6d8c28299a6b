/*
 * Binds a search-tag bar inside a feed card: it shows or hides the bar according to the holder's
 * search info and handles tag clicks and exposure reports. findViews must run first, because it
 * fetches tagBar and installs both callbacks. bindData stores the holder in itemData and then
 * binds or hides the bar. The click callback opens the search screen with the tag's data as
 * extras, and the exposure callback joins every exposed word into one string. Both callbacks
 * report twice: once through a BOSS reporter and once as a JSON payload sent by
 * ReportSearchWordRequest.
 */
package com.tencent.reading.rss.feedlist.viewbinder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.tencent.lib.skin.attr.SkinAttr
import com.tencent.lib.skin.attr.SkinView
import com.tencent.lib.skin.attr.TranslationXAttr
import com.tencent.lib.skin.attr.TranslationYAttr
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.common.rx.BaseObserver
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.rss.RssRelateNewsList
import com.tencent.reading.module.search.ReportSearchWordRequest
import com.tencent.reading.rss.channels.view.ListSearchTagBar
import com.tencent.reading.rss.feedlist.card.SearchInfoHolder
import com.tencent.reading.system.KBIntentAgent

/**
 * T must hold search info; bindData keeps the instance in itemData so both tag-bar callbacks can
 * read the card's title, url and title2.
 */
class ChannelSearchTagBinder<T : SearchInfoHolder<*>>(context: Context) : AbsViewBinder<T>(context) {

    /**
     * The tag-bar callbacks read this lazily, so a click or exposure that fires before the first
     * bindData throws an uninitialized lateinit error.
     */
    lateinit var itemData: SearchInfoHolder<*>
    private lateinit var tagBar: ListSearchTagBar

    override fun getLayoutId(): Int {
        return R.layout.afr
    }

    override fun createView(context: Context?): View? {
        return null
    }

    @SuppressLint("CheckResult")
    override fun findViews() {
        // setupViews, bindData and setupSkinAttrs all use tagBar, so this lookup must run before
        // them; the !! throws if the layout lacks the view.
        tagBar = layout.findViewById<ListSearchTagBar>(R.id.bzv)!!
        tagBar?.onTagItemClick = {
            run {
                // A tag with an empty hot word neither navigates nor reports anything.
                if (!TextUtils.isEmpty(it.searchHotWord)) {
                    val intentInternal = Intent()
                    KBIntentAgent.setComponentClass(intentInternal, "NewsSearchActivity")

                    val bundle = Bundle()
                    // The clicked tag's query, jump URL, tag list and tag position travel to the
                    // search screen as extras.
                    bundle.putInt("source", 11)
                    bundle.putString("news_search_query", it.searchHotWord)
                    bundle.putString("news_search_jump_url", it.jump_url)
                    bundle.putString("news_search_tag_list", it.tagList)
                    bundle.putInt("news_search_tag_position", it.tagPosition)
                    intentInternal.putExtras(bundle)
                    context.startActivity(intentInternal)


                    //行为上报
                    var title = ""
                    // The title stays empty when the held data is not an Item.
                    if (itemData.data is Item) {
                        title = (itemData.data as Item).title
                    }

                    // The same click fields (session, jump url, title, article id, position) go to
                    // this reporter and into the JSON payload below.
                    UserActionReporter.create()
                        .setArea("feedsback_search")
                        .setRef(ParamsFactory.createParams100202())
                        .setElementInfo(ElementInfoFactory.searchWordElement(it.searchHotWord, it.position.toString(), null))
                        .addParam("session_id", it.sessionId)
                        .addParam("jumpurl", it.jump_url)
                        .addParam("title", title)
                        .addParam("rowkey", it.articleId)
                        .addParam("position", it.position)
                        .send()

                    val param = JSONObject()
                    param["session_id"] = it.sessionId
                    param["jumpurl"] = it.jump_url
                    param["title"] = title
                    param["rowkey"] = it.articleId
                    param["area"] = "feedsback_search"
                    param.put("word_list", it.searchHotWord)
                    param.put("position", it.position)
                    param.put("element_type", "search_word")
                    param.put("event_name", "user_action")
                    // Sent on a tertiary pool scheduler with BaseObserver as the subscriber; the
                    // returned disposable is dropped, which is why CheckResult is suppressed on
                    // findViews.
                    ReportSearchWordRequest(param.toJSONString())
                        .request()
                        .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("feeds_search_words_report_click"))
                        .subscribe(BaseObserver())

                }
            }
        }

        tagBar.onExposureReport = { it, searchInfo ->
            run {
                // Each word gets a trailing "::" and the last two characters are then cut off, so
                // words a and b give "a::b::" and then "a::b". An empty list, or a single empty
                // word ("::"), yields "" because the length is not above 2.
                val sb = StringBuilder()
                it.forEach {
                    sb.append(it.searchHotWord).append("::")
                }
                val searchWord: String
                searchWord = if (sb.toString().length > 2) {
                    sb.toString().substring(0, sb.toString().length - 2)
                } else {
                    ""
                }

                var title = ""
                var link = ""

                if (itemData.data is Item) {
                    title = (itemData.data as Item).title
                    link = (itemData.data as Item).url
                }

                // Exposure reports the whole joined list at position "0" and uses itemData.title2
                // as rowkey, where the click report uses the tag's article id.
                ElementExposureReporter.create()
                    .setArea("feedsback_search")
                    .setElementInfo(ElementInfoFactory.searchWordElement(searchWord, "0", null))
                    .addParam("session_id", searchInfo.sessionId)
                    .addParam("title", title)
                    .addParam("rowkey", itemData.title2)
                    .addParam("url", link)
                    .send()

                val param = JSONObject()
                param["session_id"] = searchInfo.sessionId
                param["title"] = title
                param["url"] = link
                param["rowkey"] = itemData.title2
                param["area"] = "feedsback_search"
                param.put("word_list", searchWord)
                param.put("element_type", "search_word")
                param.put("event_name", "element_exposure")
                ReportSearchWordRequest(param.toJSONString())
                    .request()
                    .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("feeds_search_words_report_exposure"))
                    .subscribe(BaseObserver())

            }
        }
    }

    override fun bindData(itemData: T) {
        this.itemData = itemData

        val searchInfo = itemData.searchInfo
        // A null searchInfo hides the bar and calls updateViews with -1; otherwise the bar is
        // shown, bound and passed 1.
        if (searchInfo == null) {
            tagBar.visibility = View.GONE
            updateViews(tagBar, tagBar, -1)
        } else {
            tagBar?.visibility = View.VISIBLE
            val id = this.itemId
            // The binder's own itemId is bound together with the search info.
            tagBar?.bindSearchInfo(searchInfo, id)
            updateViews(tagBar, tagBar, 1)
        }
    }

    override fun setupViews() {
        // The tag bar serves as both the primary and the secondary fallback view.
        setPrimaryFallbackView(tagBar)
        setSecondaryFallbackView(tagBar)
    }

    override fun setupSkinAttrs() {

        val tagBarSkinView = SkinView(tagBar)
        val tagBarAttrs: ArrayList<SkinAttr> = ArrayList()

        // Both translations read the same dimension resource, so the skin shifts the bar by equal
        // amounts on X and Y.
        val translationY = TranslationYAttr()
        translationY.attrValueRefId = R.dimen.f43940de
        tagBarAttrs.add(translationY)
        val translationX = TranslationXAttr()
        translationX.attrValueRefId = R.dimen.f43940de
        tagBarAttrs.add(translationX)

        tagBarSkinView.attrs = tagBarAttrs
        applySkin(tagBarSkinView)
    }
}
