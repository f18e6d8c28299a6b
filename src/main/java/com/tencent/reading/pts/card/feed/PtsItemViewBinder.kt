/*
 * Shows one PTS card in the feed list. setParentView must run before bindData, because it inflates
 * the root view and wires a PtsContainerBinder to the container inside it. bindData then adds
 * position, colors and sizes to the item's ptsData and hands that object, with the list's
 * vafContext, to the container binder.
 */
package com.tencent.reading.pts.card.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.reading.feeds.R
import com.tencent.reading.pts.container.PtsContainer
import com.tencent.reading.pts.container.PtsContainerBinder
import com.tencent.reading.pts.setup.PtsVafContext
import com.tencent.reading.rss.channels.source.PtsChannelSource
import com.tencent.reading.rss.feedlist.FeedListCommunicator
import com.tencent.reading.rss.feedlist.binding.CardData
import com.tencent.reading.rss.feedlist.payload.KeyedPayload
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder

/**
 * 视图类
 */
class PtsItemViewBinder(
    private val listContext: PtsChannelSource,
    private val context: Context?
) : FeedViewBinder<PtsItemData> {

    private var position: Int = 0
    private var itemId: String? = null
    /**
     * Taken from the list context once, when the binder is built, and reused for every bind.
     */
    private val vafContext: PtsVafContext = listContext.ptsVafContext

    private lateinit var rootView: View

    private lateinit var ptsContainer: PtsContainer
    private lateinit var ptsContainerBinder: PtsContainerBinder
    private  lateinit var communicator: FeedListCommunicator<*, out CardData<Any>>

    /**
     * Position and id are stored even when itemData is null. Rendering happens only when the item
     * has ptsData and reads rootView, so calling this before setParentView throws on the
     * uninitialized lateinit.
     */
    override fun bindData(itemData: PtsItemData?, position: Int) {
        this.position = position
        itemId = itemData?.title2
        itemData?.let {
            it.data?.let { item->
                item.ptsData?.let { ptsData ->
                    putLayoutParams(itemData.data.ptsData, itemData.data, position, rootView)
                    ptsContainerBinder.bind(vafContext, ptsData)
                }
            }
        }
    }



    override fun setParentView(group: ViewGroup) {

        inflateRootView(group)
        //初始化pts容器
        ptsContainer = rootView.findViewById(R.id.pts_container)
        ptsContainerBinder = PtsContainerBinder(ptsContainer)
        ptsContainer.binder = ptsContainerBinder
    }

    private fun inflateRootView(parent: ViewGroup) {
        // Parent is used only for layout params; attachToRoot is false, so the list adds the view
        // itself.
        rootView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false)
    }

    override fun onAttach(group: ViewGroup) {}

    override fun getView(): View = rootView

    override fun getLayoutResourceId() = R.layout.news_list_item_cell_pts_ui


    override fun createView(context: Context?): View? { return null}

    override fun setCallback(callback: KeyedPayload?){}

    override fun setOwner(communicator: FeedListCommunicator<*, out CardData<Any>>) {
        this.communicator = communicator
    }

}
