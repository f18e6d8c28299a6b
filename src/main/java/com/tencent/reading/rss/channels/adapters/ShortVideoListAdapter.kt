/*
 * Binds a list of Item objects to short-video cards in a RecyclerView, each card sized to half the
 * usable screen width. createViewHolder inflates the card layout and wraps it in
 * ShortVideoViewHolder, whose init sets that width. bindViewHolder fills the cover, duration and
 * title, wires the click and dislike handlers, then passes the item to listener.onItemRefresh. A
 * bind whose first payload is an Int skips the full rebind: it only notifies the listener and
 * re-runs the width check. channelId and listener are set from outside and are read at bind and
 * click time.
 */
package com.tencent.reading.rss.channels.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.reading.boss.good.params.element.ElementInfoFactory
import com.tencent.reading.boss.good.params.element.ElementParamFactory
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.feeds.R
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper
import com.tencent.reading.rss.channels.constants.ListDimens
import com.tencent.reading.support.v7.widget.RecyclerView
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.MobileUtil
import com.tencent.thinker.framework.base.model.SizeConfig
import com.tencent.thinker.framework.core.video.util.VideoItemUtils
import com.tencent.thinker.imagelib.view.ImageLoaderView

/**
 * 短视频列表适配器
 */
class ShortVideoListAdapter : BaseHeaderFooterAdapter<ShortVideoListAdapter.ShortVideoViewHolder, Item>() {

    /**
     * onItemRefresh fires on every full bind and on every Int-payload bind; onItemClick fires when
     * a whole card is tapped.
     */
    interface ItemListener{
        fun onItemRefresh(item: Item?)
        fun onItemClick(item: Item?)
    }

    var channelId: String? = null
    var listener: ItemListener? = null

    override fun getItemViewTypeHF(position: Int): Int {
        return 0
    }

    /**
     * Null or empty payloads fall through to the full bind in super. A first payload of type Int
     * gives the light path. A payload of any other type makes this call do nothing at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, payloads: List<Any>?) {
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }else if (payloads[0] is Int) {
            listener?.onItemRefresh(getItem(position))
            if(holder is ShortVideoViewHolder){
                holder.adjustCoverWidth()
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_channel_short_video_list_item, parent, false)
        return ShortVideoViewHolder(view)
    }

    /**
     * Views are recycled, so both click listeners are replaced on every bind; each one captures
     * the item and position of the current bind.
     */
    override fun bindViewHolder(holder: ShortVideoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        holder.mItemView.setOnClickListener {
            listener?.onItemClick(item)
        }
        holder.disLikeIcon.setOnClickListener {
            // Quick repeated taps are dropped, so the dislike dialog and its report are not sent
            // twice.
            if (!MobileUtil.isRapidRepeat()) {
                ChannelListItemHelper.showDislikeDialogFull(
                    holder.mItemView.context, it, holder.mItemView, item, position, channelId, false)

                // The report is sent only after the dialog has been requested, and only for taps
                // that passed the repeat guard.
                ElementActionReport.create()
                    .setArea("list_article")
                    .setActionInfo(ElementParamFactory.create100201())
                    .setElementInfo(ElementInfoFactory.buttonInfo("dislike", item?.getId() ?: ""))
                    .addParams(item.boss_extra_info)
                    .addParam("article_type", item.getArticletype())
                    .sendDefault()
            }
        }
        listener?.onItemRefresh(item)
    }


    /** 适配器holder*/
    class ShortVideoViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        val mItemView: View = mItemView
        val disLikeIcon: IconFont
        private val shortVideoCover: ImageLoaderView
        private val shortVideoDuration: TextView
        private val shortVideoTitle: TextView

        /**
         * Applied to two of the cover's corners in bind; the other two stay square.
         */
        private val cornerRadius: Float

        /** 缓存的条目宽度 */
        private var cachedWidth = 0

        /**
         * adjustCoverWidth only changes mItemView's layout params, so it can run before the child
         * views are looked up. It relies on the view having been inflated against a parent, which
         * gives it layout params.
         */
        init {
            val context = AppGlobals.getApplication()
            cornerRadius = context.resources.getDimension(R.dimen.dp6)
            adjustCoverWidth()
            shortVideoCover = mItemView.findViewById(R.id.channel_short_video_list_cover)
            shortVideoDuration = mItemView.findViewById(R.id.channel_short_video_list_duration)
            shortVideoTitle = mItemView.findViewById(R.id.channel_short_video_list_title)
            disLikeIcon = mItemView.findViewById(R.id.list_dislike)
        }

        /**
         * 按屏幕尺寸调整条目宽度（两列）
         * */
        fun adjustCoverWidth() {
            // Example in pixels: minScreenSize 1080, dp2px(4) = 12 and an edge margin of 30 give
            // (1080 - 12 - 60) / 2 = 504.
            val itemWidth: Int = (SizeConfig.minScreenSize - MobileUtil.dp2px(4) - ListDimens.listImageEdgeMargin * 2) / 2
            // cachedWidth starts at 0, so the first call always sets the width. Later calls
            // reassign layout params only when the computed width has changed.
            if (cachedWidth != itemWidth) {
                cachedWidth = itemWidth
                val lp = mItemView.layoutParams
                lp.width = itemWidth
                mItemView.layoutParams = lp
            }
        }

        /** 适配数据*/
        fun bind(item: Item?){
            // A null item leaves the previous content in place on a recycled view.
            if (item != null){
                shortVideoCover.setUrl2(VideoItemUtils.getThumbnail(item)).setRadii(cornerRadius, cornerRadius, 0f, 0f).release()
                shortVideoDuration.text = VideoItemUtils.getTotalTime(item)
                shortVideoTitle.text = item.getTitle()
            }
        }
    }

}
