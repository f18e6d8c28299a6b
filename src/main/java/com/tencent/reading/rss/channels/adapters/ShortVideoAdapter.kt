/*
 * Shows one short-video card per Item, with a cover that has two rounded corners, a duration and a
 * title, and hands clicks and exposures to an OnItemActionListener. A full bind fills the card,
 * sets its click handlers and reports an exposure. A rebind with an Int payload only repeats the
 * exposure and re-checks the card width, without loading the cover again. The dislike icon opens
 * the dislike dialog and sends a user-action report. ShortVideoViewHolder sizes each card so that
 * two fit across the screen's smaller side.
 */
package com.tencent.reading.rss.channels.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.channel.ChannelItemUtils
import com.tencent.reading.rss.channels.constants.ChannelDimens
import com.tencent.reading.support.v7.widget.RecyclerView
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.thinker.framework.base.model.ScreenSizeHolder
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils
import com.tencent.thinker.imagelib.view.ImageLoaderView

class ShortVideoAdapter : HeaderFooterAdapter<ShortVideoAdapter.ShortVideoViewHolder, Item>() {

    var listener: OnItemActionListener? = null
    var scene: String? = null

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ShortVideoViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_short_video, parent, false)
        return ShortVideoViewHolder(itemView)
    }

    /**
     * Every data row uses the same view type, 0.
     */
    override fun getDataItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?, position: Int,
        payloads: MutableList<Any>?,
    ) {

        // A payload list that is not empty and whose first element is not an Int matches no
        // branch, so the holder keeps its current contents.
        when {
            payloads.isNullOrEmpty() -> {
                super.onBindViewHolder(holder, position, payloads)
            }
            // ShortVideoHorizonListBinder sends payload 1 when the same parent item is bound
            // again, which lands here.
            payloads[0] is Int -> {
                listener?.onItemExposed(getItemAt(position))
                if (holder is ShortVideoViewHolder) {
                    holder.adjustWidth()
                }
            }
        }

    }

    override fun bindItem(holder: ShortVideoViewHolder, position: Int) {
        val item = getItemAt(position)
        holder.bindData(item)
        // Listeners are set again on each bind so that they capture the item at this position and
        // not one from an earlier, recycled bind.
        holder.mItemView.setOnClickListener {
            listener?.onItemClick(item)
            EventCollector.getInstance().onViewClicked(it)
        }
        holder.disLikeIcon.setOnClickListener {
            // The rapid-click check holds back only the dialog and the report; the click is still
            // passed to EventCollector below.
            if (!DeviceUtils2.isRapidClick()) {
                ChannelItemUtils.showDislikeDialogFull(holder.mItemView.context, it, holder.mItemView, item, position, scene, false)
                UserActionReporter.create().setArea("list_article")
                    .setRef(ParamsFactory.createParams100201())
                    .setElementInfo(ElementInfoFactory.buttonElement("dislike", item?.id ?: ""))
                    .addParams(item.boss_extra_info)
                    .addParam("article_type", item.articletype)
                    .send()
            }
            EventCollector.getInstance().onViewClicked(it)
        }
        // An exposure is reported on every full bind, including rebinds of recycled holders.
        listener?.onItemExposed(item)
    }

    interface OnItemActionListener {

        fun onItemExposed(item: Item?)

        fun onItemClick(item: Item?)

    }

    class ShortVideoViewHolder(var mItemView: View) : RecyclerView.ViewHolder(mItemView) {

        private lateinit var shortVideoCover: ImageLoaderView
        private lateinit var shortVideoDuration: TextView
        private lateinit var shortVideoTitle: TextView

        lateinit var disLikeIcon: IconFont

        private val coverRadius =
            AppGlobals.getApplication().resources.getDimension(R.dimen.hr_13dp)

        /**
         * Starts at 0, so the first adjustWidth call always writes the width.
         */
        private var cachedWidth = 0

        init {
            initViews()
        }

        private fun initViews() {
            // Runs before the child views are looked up, and it reads mItemView.layoutParams,
            // which are set because the layout was inflated against its parent.
            adjustWidth()
            shortVideoCover = mItemView.findViewById(2131362246)
            shortVideoDuration = mItemView.findViewById(2131362247)
            shortVideoTitle = mItemView.findViewById(2131362249)
            disLikeIcon = mItemView.findViewById(R.id.list_dislike)
        }

        fun adjustWidth() {
            // Half of the smaller screen side, less a 4 gap scaled to pixels and a gutter on each
            // side. For example, with a side of 1080, a gap of 12 and a gutter of 48: (1080 − 12 −
            // 96) / 2 = 486.
            val width = (ScreenSizeHolder.smallerDimension -
                    DeviceUtils2.scaleIntToPx(4) -
                    ChannelDimens.gutterOffset * 2) / 2
            // Assigning layoutParams asks for a new layout, so this is skipped while the width has
            // not changed.
            if (cachedWidth != width) {
                cachedWidth = width
                val layoutParams = mItemView.layoutParams
                layoutParams.width = width
                mItemView.layoutParams = layoutParams
            }
        }

        fun bindData(item: Item?) {
            // A null item leaves whatever the recycled views last showed.
            item?.let { safeItem ->
                shortVideoCover.url(VideoItemUtils.getCoverUrl(safeItem))
                    .corners(coverRadius, coverRadius, 0f, 0f)
                    .recycle()
                shortVideoDuration.text = VideoItemUtils.getDurationText(safeItem)
                shortVideoTitle.text = safeItem.title
            }
        }

    }

}
