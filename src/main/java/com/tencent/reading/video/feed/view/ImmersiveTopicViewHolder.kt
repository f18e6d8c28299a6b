/*
 * Extends the immersive video row with a topic entry and a film/TV entry, and sends the row's
 * play, share, like and exposure reports. Binding (setData3) and onHide both run showTopicView and
 * then showFilmTvView, and onRecycle hides both entries and clears their flags. The film/TV entry
 * takes priority: once shown, it hides the topic view and sets isFilmTvShown, which stops
 * showTopicView from showing the topic again. Each exposure report is sent at most once per
 * binding, guarded by topicExposed and filmTvExposed. Like, share, more and comment actions go to
 * the ImmersiveVideoListFragment reached through feedAdapter.view, and do nothing when there is no
 * adapter or view.
 */
package com.tencent.reading.video.feed.view

import android.view.MotionEvent
import android.view.View
import com.tencent.common.manifest.AppManifest
import com.tencent.reading.boss.good.params.element.ElementInfoFactory
import com.tencent.reading.boss.good.params.element.ElementParamFactory
import com.tencent.reading.boss.good.report2.AreaElementReport
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.feeds.R
import com.tencent.reading.kkcontext.mainfacade.IRssMediaDataManagerService
import com.tencent.reading.kkvideo.utils.VideoHelper
import com.tencent.reading.login.manager.LikeLoginChecker
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.RssCatListItem
import com.tencent.reading.module.rad.RadUtils
import com.tencent.reading.rss.util.ItemTypeUtils
import com.tencent.reading.utils.DebugLog
import com.tencent.reading.video.feed.ImmersiveVideoListFragment
import com.tencent.reading.video.feed.immersive.ImmersiveVideoPlayerView
import com.tencent.reading.video.immersive.comment.ImmersiveVideoUtils
import com.tencent.thinker.framework.base.model.ItemTypes
import com.tencent.thinker.framework.core.video.util.VideoItemUtils
import io.reactivex.functions.Action

open class ImmersiveTopicViewHolder(view: View) : ImmersiveVideoViewHolder(view) {
    /**
     * Both entry views are assigned in initViews, so any show, hide or progress call made before
     * initViews throws for an uninitialised lateinit property.
     */
    lateinit var mVideoFilmTvView: ImmersiveFilmTvView
    lateinit var mVideoTopicView: ImmersiveTopicView
    /**
     * Set by onPositionSelected after the column entry report is sent, and cleared only by
     * hideTopicView (onRecycle), so repeated selection of the same bound item reports once.
     */
    private var topicExposed = false
    /**
     * Set when the film/TV entry is bound and reported, so later setData3 or onHide calls skip
     * showFilmTvView's body until onRecycle clears it.
     */
    private var filmTvExposed = false
    /**
     * Stays true when the film/TV entry later makes the topic view INVISIBLE; only hideTopicView
     * clears it.
     */
    var isTopicShown = false
        private set
    var isFilmTvShown = false
        private set

    override fun initViews() {
        super.initViews()
        mVideoTopicView = itemView.findViewById(R.id.immersive_list_video_topic)
        mVideoFilmTvView = itemView.findViewById(R.id.immersive_list_video_film_tv)
    }

    /**
     * Runs on every progress tick, so the like-more play check runs each tick. Once position
     * reaches 5000 while the topic is visible, pauseTopic is called again on every later tick.
     */
    override fun onPlayProgressChanged(position: Long, duration: Long, playing: Boolean) {
        super.onPlayProgressChanged(position, duration, playing)
        reportProgress(false, position, duration)
        if (mVideoTopicView.visibility == View.VISIBLE && position >= 5000) {
            mVideoTopicView.pauseTopic()
        }
    }

    /**
     * A forced call always reports a play with the true flag and ignores position and duration. A
     * non-forced call reports only for items with like-more, once progress passes the item's
     * like-more ratio. Nothing is reported when feedAdapter is null.
     */
    private fun reportProgress(force: Boolean, position: Long, duration: Long) {
        feedAdapter?.let { adapter ->
            if (force) {
                adapter.reportPlay(true, "immerse", mItem)
            } else if (ImmersiveVideoUtils.hasLikeMore(mItem)) {
                if (VideoHelper.isPlayProgressReached(position, duration, VideoItemUtils.getLikeMoreRatio(mItem))) {
                    adapter.reportPlay(false, "immerse", mItem)
                }
            }
        }
    }

    override fun onDoubleTapManually(motionEvent: MotionEvent?) {
        super.onDoubleTapManually(motionEvent)
        // The animation and the like run only after the login check passes. A null event skips
        // both.
        // The raw position is copied now, as the event is recycled before a login completes.
        val rawX = motionEvent?.rawX?.toInt()
        val rawY = motionEvent?.rawY?.toInt()
        // The action may run later, after login. mItem is read when it runs, so it uses whatever
        // item the holder holds at that moment.
        LikeLoginChecker.getInstance().runAfterLoginCheck(mItem, Action {
            if (rawX != null && rawY != null) {
                feedAdapter?.let { adapter ->
                    (adapter.view as ImmersiveVideoListFragment?)?.showLikeAnimation(rawX, rawY, 0, mItem)
                }
                videoFunctionBar.onLikeClick(false, true)
            }
        })
    }

    override fun setImmersiveMode(immersive: Boolean) {
        super.setImmersiveMode(immersive)
        // Zeros are passed because a forced report does not use position or duration.
        reportProgress(true, 0, 0)
    }

    /**
     * The mode argument is not used. This opens the share panel through the fragment, using the
     * player view's report params, with share type 136 for image-style-three items and 134
     * otherwise. The element report below is sent even when no adapter or fragment exists, with an
     * empty id when the item is null.
     */
    override fun setControllerMode(mode: Int) {
        val item = mItem
        feedAdapter?.let { adapter ->
            (adapter.view as ImmersiveVideoListFragment?)?.let { fragment ->
                val businessLogic = fragment.videoBusinessLogic as ImmersiveVideoPlayerView
                val map = businessLogic.reportParams
                fragment.shareController.setExtraParams(map)
                fragment.shareController.share(item, if (RadUtils.isImageStyleThree(item)) 136 else 134, false, -1)
            }
        }

        ElementActionReport.create()
                .setArea("article")
                .setActionInfo(ElementParamFactory.create100201())
                .setElementInfo(ElementInfoFactory.buttonInfo("share", if (item == null) "" else item.id))
                .sendDefault()
    }

    override fun onMoreClick(v: View) {
        feedAdapter?.let {
            if (it.view != null) {
                // The fragment's onMoreClick receives only the view, so the current item travels
                // to it in the view's tag.
                v.tag = mItem
                (it.view as ImmersiveVideoListFragment).onMoreClick(v)
            }
        }
    }

    override fun showComment(item: Item?) {
        feedAdapter?.let { adapter ->
            (adapter.view as ImmersiveVideoListFragment?)?.showComment(item)
        }
    }

    override fun setData3(item: Item?) {
        super.setData3(item)
        showTopicView()
        showFilmTvView()
    }

    override fun onHide() {
        super.onHide()
        showTopicView()
        showFilmTvView()
    }

    override fun onRecycle() {
        super.onRecycle()
        hideTopicView()
        hideFilmTvView()
    }

    private fun showTopicView() {
        // Without a topic id, or with the film/TV entry showing, visibility is left as it was and
        // isTopicShown is unchanged.
        if (ItemTypeUtils.hasTopicId(mItem) && !isFilmTvShown) {
            isTopicShown = true
            mVideoTopicView.bind(mItem, channelId)
            mVideoTopicView.visibility = View.VISIBLE
        }
    }

    private fun showFilmTvView() {
        DebugLog.infoForWx("jdoe", "-------------showVideoFilmTvView articletype:" + mItem?.articletype)
        // Skipped when the film/TV view is already visible or was exposed in this binding. This
        // keeps the binding and the report below to once per binding.
        if (mVideoFilmTvView.visibility != View.VISIBLE && !filmTvExposed) {
            // film/TV entry replaces the topic entry
            if (mItem?.articletype.equals("38")) {
                // INVISIBLE rather than GONE keeps the topic view's space in the layout.
                mVideoTopicView.visibility = View.INVISIBLE
                mVideoFilmTvView.bind(mItem, channelId)
                mVideoFilmTvView.visibility = View.VISIBLE
                filmTvExposed = true
                isFilmTvShown = true
                AreaElementReport.create()
                        .setArea("article")
                        .setElementInfo(ElementInfoFactory.specialLinkInfo("immerse_video_entry", mItem.id))
                        .addParam("article_id", mItem.id)
                        .addParam("article_type", mItem.getArticletype())
                        .sendDefault()
            }
        }
    }

    private fun hideTopicView() {
        mVideoTopicView.visibility = View.GONE
        topicExposed = false
        isTopicShown = false
    }

    private fun hideFilmTvView() {
        mVideoFilmTvView.visibility = View.GONE
        filmTvExposed = false
        isFilmTvShown = false
    }

    /**
     * The column entry report runs only when the selected position is this holder's
     * adapterPosition and the topic view is visible. The top bar report below runs for every
     * selected position.
     */
    fun onPositionSelected(position: Int) {
        if (position == adapterPosition) {
            if (mVideoTopicView.visibility == View.VISIBLE) {
                if (!topicExposed) {
                    topicExposed = true
                    AreaElementReport.create()
                            .setArea("article")
                            .setElementInfo(ElementInfoFactory.specialLinkInfo("immerse_column_entry", mItem.id))
                            .addParam("topic", ItemTypeUtils.getTopicId(mItem) + "|" + ItemTypeUtils.getTopicTitle(mItem))
                            .addParam("article_id", mItem.id)
                            .addParam("article_type", mItem.getArticletype())
                            .sendDefault()
                }
            }
        }
        reportTopBarEntry(mItem)
    }

    /**
     * Uses the item's own card when present. Otherwise it builds a card marked empty from the
     * item's channel fields. The report is sent only when the subscription service says that card
     * is not subscribed.
     */
    private fun reportTopBarEntry(item: Item) {
        if (item == null || !ItemTypeUtils.hasRealMediaId(item)) {
            return
        }
        var card: RssCatListItem? = null
        if (item.card != null) {
            card = item.card
        } else {
            card = RssCatListItem()
            card.setChlid(item.realMediaId)
            card.setChlname(item.chlname)
            card.setOm_chlid(item.om_chlid)
            card.setIcon(item.chlicon)
            card.setDesc(item.chlmrk)
            card.setIntro(item.intro)
            card.setWechat(item.wechat)
            card.setOpenid(item.openid)
            card.setEmpty(true)
            card.shortDesc = item.bstract
            card.level = item.vipLevel
            card.chlidType = ItemTypes.getChildType(item)
        }
        val isSubscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService::class.java).isSubscribedRssMedia(card)
        if (!isSubscribed) {
            AreaElementReport
                    .create()
                    .setArea("top_bar")
                    .setElementInfo(ElementInfoFactory.mediaInfo(card?.getRealMediaId() ?: null, "", ""))
                    .addParam("article_id", item.id)
                    .sendDefault()
        }
    }
}
