/*
 * Implements a big-picture ad row that supplies no video holder provider, so the base share list
 * never receives one, even while a video plays. It ignores video-holder listener updates and keeps
 * its own reference to the item given to setData.
 */
package com.tencent.reading.cmsdk

import android.content.Context
import android.util.AttributeSet
import com.tencent.reading.kkvideo.model.VideosEntity
import com.tencent.reading.kkvideo.view.VideoHolderProvider
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure
import com.tencent.reading.ui.view.ListVideoHolderView

open class VideoChannelNewBigPicAdSdkItemView : VideoChannelAdSdkBaseItemView {

    private var item2: Item? = null

    /**
     * Ignores the listener, so the base field keeps whatever value it had before.
     */
    override fun setVideoHolderViewListener(videoHolderViewListener: ListVideoHolderView.OnVideoPlayListener?) {
    }

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context?, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        init(context)
    }

    override fun getVideoHolderViewProvider(): VideoHolderProvider? {
        return null
    }

    /**
     * super runs first so the base fields and share listeners update; item2 then records the same
     * item.
     */
    override fun setData(position: Int, newsItem: Item?, videosEntity: VideosEntity?, chanelId: String?, dailyTimelineExposure: DailyTimelineExposure?) {
        super.setData(position, newsItem, videosEntity, chanelId, dailyTimelineExposure)
        this.item2 = newsItem
    }

    override fun setDisLikeIcon() {
        super.setDisLikeIcon()
    }
}
