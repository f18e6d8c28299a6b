/*
 * Binds the hot-search tag row of a feed card. Its layout holds a ViewStub that is inflated on the
 * first bound item where isHotSearch is true. After that the inflated view is reused and only
 * shown or hidden. Each hot-search bind stores the item on the view's tag and sends an exposure
 * report. A click reads the item back from the tag and goes through openHotSearch, which starts
 * the search screen and then reports the click. reportExposure sends the same exposure report for
 * callers outside bindData.
 */
package com.tencent.reading.rss.feedlist.hotsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.feedlist.viewbinder.AbsViewBinder
import com.tencent.reading.system.KBIntentAgent

/**
 * 热搜tag布局
 */
class HotSearchViewBinder<T : IHotSearchItemData<*>> constructor(context: Context) : AbsViewBinder<T>(context), View.OnClickListener {

    /**
     * Set by findViews, which must run before bindData because bindData inflates it.
     */
    private lateinit var viewStub: ViewStub
    /**
     * Stays null until the stub is inflated. Because a ViewStub can be inflated only once, the
     * later binds reuse this view.
     */
    private var hotSearchLayout: View? = null
    /**
     * Assigned together with hotCount when the stub is inflated, and only read on binds where the
     * row is shown.
     */
    private lateinit var title: TextView
    private lateinit var hotCount: TextView


    override fun onClick(v: View) {
        // Depends on bindData having put the current item on the clicked view's tag. Since this
        // view is reused across items, the tag always names the last bound one.
        openHotSearch(context, v.tag as IHotSearchItemData<*>, position)
        EventCollector.getInstance().onViewClicked(v)
    }

    override fun getLayoutId(): Int {
        return R.layout.hot_search_stub
    }

    override fun createView(context: Context?): View? {
        return null
    }

    override fun findViews() {
        viewStub = layout.findViewById<ViewStub>(R.id.hot_search_stub)!!
    }

    override fun setupSkinAttrs() {}

    override fun setupViews() {}

    /**
     * Shows and fills the row for hot-search items. For other items it hides the row, but only
     * once the row exists, so it never inflates it just to hide it.
     */
    override fun bindData(itemData: T) {
        if (itemData.isHotSearch()) {
            if (hotSearchLayout == null) {
                hotSearchLayout = viewStub.inflate()
                title = hotSearchLayout!!.findViewById<TextView>(R.id.title)!!
                hotCount = hotSearchLayout!!.findViewById<TextView>(R.id.hot)!!
                hotSearchLayout?.setOnClickListener(this)
            }
            hotSearchLayout?.visibility = View.VISIBLE
            // Stores the item for onClick, since the same layout is rebound to other items.
            hotSearchLayout?.tag = itemData
            // Called with 2 when the row is shown, and with -1 below when it is hidden.
            updateViews(hotSearchLayout, hotSearchLayout, 2)
            title.text = itemData.getSearchWord()
            hotCount.text = itemData.getSearchHotVal()

            // This holds the event id parsed from the search data, not the raw data.
            val searchData = HotSearchItemData.parseEventId(itemData.getSearchData())

            // Runs on every bind of a hot-search item, so rebinding the same item reports it
            // again. The event id is used as the param key, with title2 as its value.
            ElementExposureReporter.create()
                    .setArea("list_article")
                    .setElementInfo(ElementInfoFactory.searchWordElement(itemData.getSearchWord(), "1", searchData))
                    .addParam(searchData, itemData.title2)
                    .send()

        } else {
            if (hotSearchLayout != null) {
                hotSearchLayout?.let {
                    it.visibility = View.GONE
                    updateViews(it, it, -1)
                }
            }
        }
    }


    companion object {

        /**
         * Reports the hot-search tag shown on a list card, as bindData reports its own tag.
         */
        fun reportExposure(context: Context, hotSearchItemData: IHotSearchItemData<*>, position: Int) {
            // Produces the same report that bindData sends: the event id keys the param and title2
            // is its value.
            val eventId = HotSearchItemData.parseEventId(hotSearchItemData.getSearchData())

            ElementExposureReporter.create()
                    .setArea("list_article")
                    .setElementInfo(ElementInfoFactory.searchWordElement(hotSearchItemData.getSearchWord(), "1", eventId))
                    .addParam(eventId, hotSearchItemData.title2)
                    .send()
        }

        /**
         * 打开搜索结果页面
         */
        fun openHotSearch(context: Context, hotSearchItemData: IHotSearchItemData<*>, position: Int) {
            // When the wrapped data is an Item, its id is passed on as the click report's param
            // value. Otherwise an empty id is used.
            val searchWord: String = hotSearchItemData.getSearchWord()
            val searchData: String = hotSearchItemData.getSearchData()
            val title2: String
            val rId: String
            if (hotSearchItemData.getData() is Item) {
                val item: Item = hotSearchItemData.getData() as Item
                title2 = item.getTitle()
                rId = item.id
            } else {
                title2 = ""
                rId = ""
            }
            startSearchActivity(context, searchWord,
                    searchData,
                    hotSearchItemData.getSearchHotVal(),
                    title2,
                    rId,
                    position)
        }

        private fun startSearchActivity(context: Context, searchKey: String, searchData: String, searchHotVal: String, articleTitle: String, id: String, position: Int) {
            val intent = Intent()
            // The target screen is resolved from the name "NewsSearchActivity" through
            // KBIntentAgent.
            KBIntentAgent.setComponentClass(intent, "NewsSearchActivity")
            val bundle = Bundle()
            // Passes source 12 along with the query, the search data and the hot value in a single
            // bundle.
            bundle.putInt("source", 12)
            bundle.putString("news_search_query", searchKey)
            bundle.putString("searchData", searchData)
            bundle.putString("searchHotVal", searchHotVal)
            intent.putExtras(bundle)
            context.startActivity(intent)

            // The event id is parsed only after the activity has been started.
            val eventId = HotSearchItemData.parseEventId(searchData)

            // Reports the click with the event id as the param key and the item id as its value,
            // the same key scheme as the exposure reports.
            UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100202())
                    .setElementInfo(ElementInfoFactory.searchWordElement(searchKey, "1", eventId))
                    .addParam(eventId, id)
                    .send()
        }
    }
}
