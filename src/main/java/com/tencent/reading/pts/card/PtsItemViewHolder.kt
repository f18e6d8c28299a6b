/*
 * Renders a PTS card inside a feed row and routes its click events back to the list. onAttach must
 * run first, since it inflates rootView and finds the container that bindData later fills.
 * bindData creates one PTSItemView per holder and hands it, with eventListener, to the item's
 * PTSComposer, refreshing the composer's data on rebinds. eventListener reacts only to events for
 * the currently bound item id, and navigates through the ListCommunicator given to
 * setFeedCallback.
 */
package com.tencent.reading.pts.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.pts.core.PTSComposer
import com.tencent.pts.core.a.a_2
import com.tencent.pts.core.a.b_2
import com.tencent.pts.core.itemview.PTSItemView
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.pts.config.PtsBizContext
import com.tencent.reading.rss.channels.channel.ChannelItemUtils
import com.tencent.reading.rss.channels.context.IPtsChannelContext
import com.tencent.reading.rss.feedlist.ListCommunicator
import com.tencent.reading.rss.feedlist.entry.KeyedValue
import com.tencent.reading.rss.feedlist.card.FeedItem
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder
import org.json.JSONObject
import java.util.HashMap

class PtsItemViewHolder(private val listContext: IPtsChannelContext, var context: Context?) : ItemViewBinder<PtsCardItem> {

    var position: Int = 0
    lateinit var rootView: View

    private var ptsItemView: PTSItemView? = null
    lateinit var item: Item
    private lateinit var container: ViewGroup
    var communicator: ListCommunicator<*, out FeedItem<Any>>? = null
    lateinit var channel: String

    private val ptsVafContext: PtsBizContext = listContext.ptsVafContext
    private var ptsData: JSONObject? = null

    private var itemKey: String? = null
    private var lastItemId: String? = null

    private fun inflateRootView(parent: ViewGroup?) {
        val inflate = LayoutInflater.from(context).inflate(layoutResourceId, parent, false)
        rootView = inflate
    }

    override val layoutResourceId: Int
        get() = R.layout.view_pts_item

    /**
     * rootView is lateinit, so calling this before onAttach throws.
     */
    override fun getView() = rootView

    /**
     * Returns null; the view is built in onAttach instead.
     */
    override fun createView(context: Context?): View? = null

    /**
     * Inflates the root view and looks up the PTS container.
     */
    override fun onAttach(parent: ViewGroup?) {
        inflateRootView(parent)

        val container = rootView.findViewById<ViewGroup>(R.id.ll_composer_container)
        this.container = container
    }

    /**
     * Binds data to this item.
     *
     * @param position The position of the item in the data set.
     */
    override fun bindData(itemData: PtsCardItem?, position: Int) {
        this.position = position
        this.itemKey = itemData?.title2

        // Returns early when the card, its item or its PTS bean is null, leaving item, channel and
        // the composer binding from the previous bind in place.
        val ptsBean = itemData?.item?.ptsBean ?: return
        item = itemData.item
        channel = ptsBean.channel
        var ptsData2 = ptsBean.ptsData
        val composer = ptsBean.composer as PTSComposer

        // ptsData is never reset to null, so after the first bind every later bind of this holder
        // rebuilds the JSON from the item.
        if (this.ptsData == null) {// 首次绑定数据
            ptsData = ptsData2
        } else {
            ptsData2 = PtsDataBuilder.buildTitleStyleJson(item)// 新的数据
            ptsData = ptsData2
            // Skipping here also skips updating lastItemId and rebinding the composer, so the view
            // keeps what it last rendered; an item with a new id always falls through.
            if (TextUtils.equals(lastItemId, item.id) && ptsBean.isSameData(ptsData2)) { //相同itemId，无需重复刷新
                return
            }
            ptsBean.ptsData = ptsData2
            composer.ʻ(ptsBean.buildComposerData())
        }

        // Recorded only after a full refresh, so the next bind compares against the last item
        // actually rendered.
        this.lastItemId = itemData.item.id

        // Created once per holder and reused; container must already be set by onAttach.
        if (ptsItemView == null) {
            ptsItemView = PTSItemView(context).apply {
                setLayerType(1, null)// 软件绘制
            }
            container.addView(ptsItemView)
        }
        // Runs on every bind that was not skipped, including the first.
        composer.ʻ(ptsItemView, eventListener)
    }

    private val eventListener: b_2 = object : a_2() {
        override fun ʻ(identifier: String, dataSet: HashMap<String, String>, view: View) {
            // Ignores events whose identifier no longer matches the item this holder is bound to.
            if (!TextUtils.equals(identifier, item.id)) {
                return
            }

            // Only dislikeClick and allInOneJump are handled; other event types do nothing.
            when (dataSet["eventType"]) {
                "dislikeClick" -> {
                    ChannelItemUtils.showDislikeDialog(this@PtsItemViewHolder.context, view, rootView, item, position, channel)
                    UserActionReporter.create()
                            .setArea("list_article")
                            .setRef(ParamsFactory.createParams100201())
                            .setElementInfo(ElementInfoFactory.buttonElement("dislike", item.getId()))
                            .addParams(item.boss_extra_info)
                            .addParam("article_type", item.getArticletype())
                            .report()
                }

                "allInOneJump" -> {
                    // Does nothing until setFeedCallback has supplied a communicator with an
                    // action listener.
                    communicator?.actionListener?.actionStartNextActivity(item, position, -1)
                }

            }
        }

        override fun ʼ(identifier: String, dataSet: HashMap<String, String>, view: View) {}

        override fun ʽ(identifier: String, dataSet: HashMap<String, String>, view: View) {}

        override fun ʾ(identifier: String, dataSet: HashMap<String, String>, view: View) {}

    }

    override fun onDetach(parent: ViewGroup?) {
    }

    override fun onFeedEvent(event: KeyedValue?) {}

    override fun setFeedCallback(communicator: ListCommunicator<*, out FeedItem<Any>>) {
        this.communicator = communicator
    }

    companion object

}
