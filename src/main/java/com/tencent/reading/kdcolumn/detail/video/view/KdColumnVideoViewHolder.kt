/*
 * Binds one row of the creator video list: a cover image, title, play count and function bar, with
 * a player container behind the cover. initViews finds the views, reads the side padding and sizes
 * the cover and container to a 9:16 height-to-width box. bindItem stores the row's item in
 * currentItem, and the click handlers set up in initPlayer read it for playback, share, comment
 * and the user-action reports. All fragment access goes through presenter.view cast to
 * KdColumnVideoListFragment. When presenter is null, playback does nothing, the topic id is null
 * and the column status falls back to "1".
 */
package com.tencent.reading.kdcolumn.detail.video.view

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.tencent.reading.R
import com.tencent.reading.boss.good.ElementInfoHelper
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoPresenter
import com.tencent.reading.kkvideo.view.ViewActionListener
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.view.SingleImageView
import com.tencent.reading.ui.view.RoundOutlineUtil
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.ThrottledClickListener
import com.tencent.reading.video.base.BaseVideoHolder
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView
import com.tencent.thinker.bizservice.router.Router
import com.tencent.thinker.framework.base.model.ItemConverter
import com.tencent.thinker.framework.base.model.ScreenSizeHolder
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils
import com.tencent.thinker.imagelib.ScaleType

/**
 * 创作者视频列表页ViewHolder
 */
class KdColumnVideoViewHolder(itemView: View?): BaseVideoHolder<VideoViewCompat, NormalVideoControllerView>(itemView) {

    private lateinit var videoPlayCount: TextView
    private lateinit var videoCover: SingleImageView
    private lateinit var videoContainer: FrameLayout
    private lateinit var videoPlay: ImageButton
    private lateinit var videoTitle: TextView
    lateinit var videoFunctionBar: KdColumnVideoFunctionBar
    /**
     * Pixel size of R.dimen.D16, set in initViews. It is subtracted on both sides of the cover
     * width.
     */
    private var sidePadding: Int = 0  //外层尺寸
    @JvmField
    var presenter: KdColumnVideoPresenter? = null
    @JvmField
    var channelId: String? = null

    private fun updateCoverSize() {
        // Width is the screen value minus both paddings, and height is 9/16 of the width,
        // truncated. For example, 1080 − 2×48 = 984 wide and 984×0.5625 = 553.5, which gives 553
        // high.
        val width = ScreenSizeHolder.smallerDimension - sidePadding * 2
        val height = (width * 0.5625f).toInt()
        videoCover.let {
            it.configureImage(
                width,
                height,
                KdColumnVideoListFragment.COVER_RADIUS,
                KdColumnVideoListFragment.COVER_RADIUS,
                KdColumnVideoListFragment.COVER_RADIUS,
                KdColumnVideoListFragment.COVER_RADIUS,
                7,
                ScaleType.CENTER_CROP,
                true,
                R.drawable.general_default_video,
                false
            )
        }
        // The container gets the same size as the cover, so the player shown in it covers the
        // cover image exactly. The params are assigned back so that the new size takes effect.
        val videoContainerLayoutParams = videoContainer.layoutParams
        videoContainerLayoutParams.width = width
        videoContainerLayoutParams.height = height
        videoContainer.layoutParams = videoContainerLayoutParams
        // Rounded outline clipping needs API 21, so on older devices the container keeps square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoContainer.apply { RoundOutlineUtil.setRoundOutline(this, KdColumnVideoListFragment.COVER_RADIUS) }
        }
    }

    /**
     * Returns null when presenter or its view is null.
     */
    fun getTopicId(): String? {
       val fragment = presenter?.view as KdColumnVideoListFragment?
       return fragment?.getTopicId()
    }

    override fun initPlayer() {
        // Tapping the cover and tapping the play button do the same thing: both start playback
        // through playVideo.
        videoCover.setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                playVideo()
            }
        })
        videoPlay.setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                playVideo()
            }
        })
        // Share first asks the fragment to handle the item with "3dot" and -1, then sends the
        // report. The report is sent even when there is no fragment.
        videoFunctionBar.setOnShareClickListener(object : ViewActionListener {
            override fun onViewAction(view: View?, tag: String?) {
                val fragment = presenter?.view as KdColumnVideoListFragment?
                fragment?.onShareClick(currentItem, "3dot", -1)
                UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100201())
                    .setElementInfo(
                        ElementInfoFactory.buttonElement(
                            "3dot",
                            currentItem?.id ?: ""
                        )
                    )
                    .addParam("column_status", getColumnStatus())
                    .addParam("topicid", getTopicId())
                    .send()
            }
        })
        videoFunctionBar.setOnCommentClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(view: View?) {
                // A null view skips both the report and the jump to the detail page.
                if (view != null) {
                    UserActionReporter.create()
                        .setArea("list_article")
                        .setRef(ParamsFactory.createParams101110())
                        .setElementInfo(
                            ElementInfoFactory.commentElement(
                                currentItem?.id ?: "",
                                currentItem?.seq_no ?: "",
                                currentItem?.videoCommon ?: "",
                                "", currentItem?.commentid ?: "",
                                "",
                                ""
                            )
                        )
                        .addParam("column_status", getColumnStatus())
                        .addParam("topicid", getTopicId())
                        .send()

                    // The current playback position comes from the fragment's video logic and is
                    // passed to the detail page as a string. With no fragment or logic it is 0, so
                    // the detail page receives "0".
                    val fragment = presenter?.view as KdColumnVideoListFragment?
                    val videoBusinessLogic =  fragment?.getVideoBusinessLogic()
                    val currentPosition: Long = videoBusinessLogic?.videoProgress ?: 0L
                    //跳转至评论区
                    Router.route(view.context, ItemConverter.fromOldItem(currentItem))
                        .putExtra("com.tencent.reading.detail.id", currentItem.getId())
                        .putExtra("com.tencent_news_detail_chlid", channelId)
                        .putExtra("activity_open_from", "kd_column_list")
                        .putExtra("JUMP_TO_IMMERSIVE", true)
                        .putExtra("is_comment", 1)
                        .putExtra("videoProgress", currentPosition.toString())
                        .start()
                }
            }
        })
    }

    /**
     * 创作者状态，目前仅1 或者 2
     * 1: 您还未关注该创作者
     * 2: 已关注该创作者
     */
    fun getColumnStatus(): String {
        // Returns "2" only when a fragment is reachable and reports the creator as subscribed. A
        // null presenter, a null view or an unsubscribed state all give "1".
        val fragment = presenter?.view as KdColumnVideoListFragment?
        return if (fragment != null && fragment.isSubscribe()) {
            "2"
        } else {
            "1"
        }
    }

    /**
     * A null item is ignored, so currentItem keeps the previous row's item. The presenter is
     * handed to the function bar on each bind, so presenter should be assigned before bindItem
     * runs.
     */
    override fun bindItem(item: Item?) {
        item?.let {
            this.currentItem = it
            videoTitle.text = it.title
            videoCover.setImage(VideoItemUtils.getCoverImage(it))
            videoFunctionBar.setData(it, channelId)
            videoFunctionBar.setKdColumnVideoListPresenter(presenter)
            // The play count from VideoItemUtils is shown as its plain string form, with no extra
            // formatting.
            videoPlayCount.text = VideoItemUtils.getPlayCount(it).toString()
        }
    }

    override fun initViews() {
        videoTitle = itemView.findViewById(R.id.kd_column_list_video_title)
        videoContainer = itemView.findViewById(R.id.kd_column_list_video_container)
        videoFunctionBar = itemView.findViewById(R.id.kd_column_list_video_bar)
        videoCover = itemView.findViewById(R.id.kd_column_list_video_cover)
        videoPlay = itemView.findViewById(R.id.kd_column_list_video_play)
        videoPlayCount = itemView.findViewById(R.id.kd_column_list_video_playcount)
        // The padding must be read before updateCoverSize runs. Otherwise sidePadding is still 0
        // and the cover would take the full ScreenSizeHolder width.
        sidePadding = AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.D16)
        updateCoverSize()
    }

    /**
     * Does nothing without the fragment's video logic, and in that case no report is sent either.
     * The list index falls back to -1 when presenter is null.
     */
    fun playVideo() {
        val fragment = presenter?.view as KdColumnVideoListFragment?
        val videoBusinessLogic = fragment?.getVideoBusinessLogic()
        if (videoBusinessLogic != null) {
            videoBusinessLogic.showVideo(
                presenter?.indexOfItem(currentItem.javaClass, currentItem) ?: -1,
                currentItem,
                videoContainer,
                this
            )

            UserActionReporter.create()
                .setArea("list_article")
                .setRef(ParamsFactory.createParams100201())
                .setElementInfo(ElementInfoHelper.buildElementInfo(currentItem))
                .addParam("column_status", getColumnStatus())
                .addParam("topicid", getTopicId())
                .send()
        }
    }

    /**
     * The cover and container sizes are worked out again on each attach, so a change in
     * ScreenSizeHolder.smallerDimension after creation is picked up.
     */
    override fun onAttach() {
        super.onAttach()
        updateCoverSize()
    }
}
