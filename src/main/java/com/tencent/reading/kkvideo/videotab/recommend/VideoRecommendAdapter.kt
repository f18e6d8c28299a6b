/*
 * Shows a list of recommended video items, each with a cover, a title and a duration, and marks
 * the one being played with a looping Lottie overlay. Play state arrives as PlayEvent objects on
 * the EventBus. One subscriber, created in init, scrolls the list to the target item, and one
 * subscriber per bound holder lights or clears that holder's overlay. playingPosition,
 * animationView and playGroup track the single active overlay, so stopPlaying must run before
 * startPlaying. Every subscription goes into disposables, which is disposed when the adapter
 * leaves its RecyclerView.
 */
package com.tencent.reading.kkvideo.videotab.recommend

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.R
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.boss.good.ElementInfoFactory
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.job.bitmap.BitmapUtils2
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback
import com.tencent.reading.log.LogUploader
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.system.setting.FontSizeSetting
import com.tencent.reading.ui.componment.AsyncImageView
import com.tencent.reading.ui.componment.ImageRequest
import com.tencent.thinker.framework.base.event.BaseEvent2
import com.tencent.thinker.framework.base.event.EventBus
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * items may be null, which gives an empty list; totalCount only reaches the callbacks, reduced by
 * one. The adapter scrolls mRecyclerView itself and hooks its configuration callback when it is a
 * VideoRecommendRecyclerView.
 */
class VideoRecommendAdapter(
    private val context: Context?,
    val items: List<Item>?,
    val playCallback: PlayCallback?,
    var totalCount: Int,
    val mRecyclerView: RecyclerView,
    val mParentItem: Item,
    private val exposureCallback: ExposureReportCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        internal const val ANIM_ASSETS = "lottie/recommend_play.json"
        private const val TAG = "VideoRecommendRecyclerAdapter"
    }

    /**
     * Adapter position of the item showing the overlay, or NO_POSITION. playGroup and
     * animationView keep that item's views so stopPlaying can reset them without looking up the
     * holder.
     */
    private var playingPosition = RecyclerView.NO_POSITION
    private var playGroup: Group? = null
    private var animationView: LottieAnimationView? = null
    private val disposables = CompositeDisposable()

    /**
     * Cover size in pixels, used to size the placeholder bitmap; both stay 0 when context is null.
     */
    private var coverWidth = 0
    private var coverHeight = 0

    /**
     * Filled in init from items; the adapter-level subscriber only reacts to events whose itemId
     * is in this set, so events for other lists are ignored.
     */
    var itemIds = HashSet<String>()

    /**
     * Last event that targeted this list, replayed after a rotation back to portrait.
     */
    var lastPlayEvent: PlayEvent? = null

    /**
     * Both callbacks receive a one-based index, totalCount minus one, and this adapter's hashCode
     * as adapterId.
     */
    interface PlayCallback {
        fun onPlayStarted(item: Item, index: Int, totalCount: Int, adapterId: Int)
        fun onItemClicked(item: Item, index: Int, totalCount: Int, adapterId: Int)
    }

    init {
        items?.forEach {
            itemIds.add(it.id)
        }
        context?.resources?.let {
            coverWidth = it.getDimensionPixelOffset(2131165651)
            coverHeight = it.getDimensionPixelOffset(2131165944)
        }
        bindConfigurationListener()
        // A pause event clears the overlay. A handled event is skipped, so the reposts from
        // scrollToPlayingItem and the configuration listener do not loop back here. Otherwise an
        // event with a non-negative subPosition for an item of this list scrolls there, is
        // remembered and may be reposted.
        disposables.add(
            EventBus.getInstance()
                .toObservable(PlayEvent::class.java)
                .subscribe(Consumer { event ->
                    if (event.pause) {
                        stopPlaying()
                        return@Consumer
                    }
                    if (event.handled) {
                        return@Consumer
                    }
                    if (event.subPosition >= 0) {
                        if (itemIds.contains(event.itemId)) {
                            val lastPosition = event.subPosition
                            mRecyclerView.smoothScrollToPosition(lastPosition)
                            lastPlayEvent = event
                            scrollToPlayingItem(event)
                        }
                    }
                }, AdapterPlayStateErrorLogger)
        )
    }

    /**
     * On a change to portrait, scrolls back to the last played sub-position. After 200 ms it
     * reposts that event marked handled: holder subscribers do not check handled, so they relight
     * the overlay, while the adapter-level subscriber skips it.
     */
    private fun bindConfigurationListener() {
        if (mRecyclerView is VideoRecommendRecyclerView) {
            mRecyclerView.mConfigurationListener = VideoRecommendRecyclerView.ConfigurationListener {
                if (it?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    lastPlayEvent?.let { event ->
                        mRecyclerView.post {
                            mRecyclerView.smoothScrollToPosition(event.subPosition)
                        }
                        mRecyclerView.postDelayed({
                            event.handled = true
                            EventBus.getInstance().post(lastPlayEvent)
                        }, 200)
                    }
                }
            }
        }
    }

    /**
     * Works only with a LinearLayoutManager. When the target is off screen, for example visible
     * 0..2 and subPosition 5, the event is reposted as handled after 200 ms. By then
     * smoothScrollToPosition has bound the target holder, whose subscriber starts the overlay.
     * When the target is visible, its holder already got the original event.
     */
    fun scrollToPlayingItem(event: PlayEvent) {
        if (mRecyclerView.layoutManager is LinearLayoutManager) {
            val linearLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
            val firstIndex = linearLayoutManager.findFirstVisibleItemPosition()
            val lastIndex = linearLayoutManager.findLastVisibleItemPosition()
            if (firstIndex > event.subPosition || lastIndex < event.subPosition) {
                mRecyclerView.postDelayed({
                    event.handled = true
                    EventBus.getInstance().post(event)
                }, 200)
            }
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Every holder has view type 0, the type RecycledPlayPool limits.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItem(holder as ItemViewHolder, position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        handleHolderAttached(holder as ItemViewHolder)
    }

    /**
     * Disposing the composite ends the adapter-level subscription and every holder subscription
     * added in bindItem. RxJava disposes anything added to an already disposed composite at once.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        disposables.dispose()
        stopPlaying()
    }

    /**
     * Each lookup uses !!, so inflation fails with an exception if the layout lacks one of these
     * views.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layout = LayoutInflater.from(context)
            .inflate(2131559439, parent, false) as ViewGroup
        return ItemViewHolder(layout).apply {
            image = layout.findViewById<AsyncImageView>(R.id.image)!!
            title = layout.findViewById<TextView>(androidx.core.R.id.text)!!
            time = layout.findViewById<TextView>(androidx.core.R.id.time)!!
            // play overlay group
            play = layout.findViewById<Group>(2131363844)!!
            // lottie animation view
            animView = layout.findViewById<LottieAnimationView>(2131361949)!!
        }
    }

    /**
     * Clears the active overlay and forgets it; when nothing is active it only resets
     * playingPosition.
     */
    fun stopPlaying() {
        // 停掉之前的动画
        animationView?.cancelAnimation()
        playGroup?.visibility = View.GONE
        animationView = null
        playGroup = null
        playingPosition = RecyclerView.NO_POSITION
    }

    /**
     * Records these views as the active overlay; callers run stopPlaying first so only one overlay
     * animates at a time.
     */
    fun startPlaying(view: LottieAnimationView, group: Group, position: Int) {
        view.loop(true)
        view.setAnimation(ANIM_ASSETS)
        view.playAnimation()
        group.visibility = View.VISIBLE
        animationView = view
        playGroup = group
        playingPosition = position
    }

    /**
     * A holder that scrolls back into view relights its overlay if its adapter position is the
     * playing one.
     */
    fun handleHolderAttached(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        resumePlayIfCurrent(holder, playingPosition)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
        items?.let {
            // A recycled holder must drop the previous item's overlay and subscription before it
            // gets new ones.
            releaseHolder(holder)
            setupBitmap(holder.image, it[position])
            bindTitle(it[position], holder.title)
            bindDuration(it[position], holder.time)

            // Scrolls the clicked item into view and reports it one-based, so position 0 is sent
            // as index 1.
            holder.contentView.setOnClickListener { view ->
                mRecyclerView.smoothScrollToPosition(position)
                playCallback?.onItemClicked(
                    it[position],
                    position + 1,
                    totalCount - 1,
                    hashCode()
                )
                reportItemClick(item = it[position])
                EventCollector.getInstance().onViewClicked(view)
            }

            // Every event first clears this holder's overlay. Only the holder whose item matches a
            // non-pause event then becomes the active overlay and notifies playCallback. The
            // handled flag is not checked, so reposted events also reach here.
            holder.playSubscription = EventBus.getInstance()
                .toObservable(PlayEvent::class.java)
                .subscribe(Consumer { event ->
                    resetHolderOverlay(holder)
                    if (event.itemId == it[position].id && !event.pause) {
                        stopPlaying()
                        startPlaying(holder.animView, holder.play, position)
                        playCallback?.onPlayStarted(
                            it[position],
                            position + 1,
                            totalCount - 1,
                            hashCode()
                        )
                    }
                }, PlayStateErrorLogger)
            // Restores the overlay when a holder is rebound at the playing position.
            resumePlayIfCurrent(holder, position)
            exposureCallback?.addExposure(
                it[position],
                position
            )

            // Kept in the composite so detaching the adapter disposes it; releaseHolder removes it
            // again on the next bind.
            holder.playSubscription?.let { subscription ->
                disposables.add(subscription)
            }
        }
    }

    /**
     * Sends nothing when item is null.
     */
    fun reportItemClick(item: Item?) {
        item?.let {
            UserActionReporter.create()
                .setArea("list_article")
                .setRef(ParamsFactory.createParams100201())
                .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                .send()
        }
    }

    /**
     * Release all holder resources and unsubscribe from event bus
     */
    private fun releaseHolder(holder: ItemViewHolder) {
        holder.animView.cancelAnimation()
        holder.play.visibility = View.GONE

        // The subscription is disposed first and then removed from the composite, so a rebound
        // holder never has two live subscriptions.
        holder.playSubscription?.dispose()
        holder.playSubscription?.let {
            disposables.remove(it)
        }
    }

    /**
     * Resets only this holder's views; playingPosition and the tracked views stay unchanged.
     */
    fun resetHolderOverlay(holder: ItemViewHolder) {
        holder.animView.cancelAnimation()
        holder.play.visibility = View.GONE
    }

    /**
     * Start play if the holder is in [playingPosition]
     */
    private fun resumePlayIfCurrent(holder: ItemViewHolder, position: Int) {
        // handleHolderAttached passes playingPosition, and bindItem passes the bound position; the
        // check itself always compares adapterPosition.
        if (holder.adapterPosition == playingPosition) {
            stopPlaying()
            val view = holder.animView
            val group = holder.play
            startPlaying(view, group, position)
        }
    }

    private fun bindTitle(item: Item?, title: TextView) {
        item?.let {
            title.text = it.title
            val fontSizeSetting = FontSizeSetting.getInstance()
            // Size is 13 scaled by the title scale, for example 1.2 gives 15.6.
            title.setTextSize(fontSizeSetting.titleTextScale * 13)
        }
    }

    private fun bindDuration(item: Item?, duration: TextView) {
        item?.let {
            val videoTotalTime = it.videoTotalTime
            duration.text = videoTotalTime
        }
    }

    private fun setupBitmap(image: AsyncImageView, item: Item) {
        // The placeholder is sized to the cover dimensions and stays visible until the image from
        // VideoItemUtils.getPlayUrl loads.
        val defaultImageBitmap = BitmapUtils2.getBitmap(
            2131231027,
            2131099758,
            coverWidth,
            coverHeight
        )
        val imageBuilder = ImageRequest.of(
            VideoItemUtils.getPlayUrl(item),
            null,
            defaultImageBitmap,
            -1
        )
        image.setUrl(imageBuilder.build())
    }

    /**
     * The views are lateinit and set in createItemViewHolder; playSubscription is replaced on each
     * bind.
     */
    class ItemViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        lateinit var image: AsyncImageView
        lateinit var title: TextView
        lateinit var time: TextView
        lateinit var play: Group
        lateinit var animView: LottieAnimationView
        var playSubscription: Disposable? = null
    }

    /**
     * Logs errors from holder subscriptions under TAG; the subscription ends once an error
     * arrives.
     */
    object PlayStateErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(throwable: Throwable) {
            LogUploader.logError(TAG, "Observer play state failed", throwable)
        }
    }

    object AdapterPlayStateErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(throwable: Throwable) {
            LogUploader.logError(TAG, "Adapter observer play state failed", throwable)
        }
    }

    /**
     * Keeps up to 15 holders of view type 0. Each holder put into the pool has its animation
     * cancelled, its overlay hidden and its subscription disposed.
     */
    class RecycledPlayPool : RecyclerView.RecycledViewPool() {
        init {
            setMaxRecycledViews(0, 15)
        }

        override fun putRecycledView(scrap: RecyclerView.ViewHolder?) {
            super.putRecycledView(scrap)
            if (scrap is ItemViewHolder) {
                scrap.animView.cancelAnimation()
                scrap.play.visibility = View.GONE
                scrap.playSubscription?.dispose()
            }
        }
    }

    /**
     * pause true asks every subscriber to clear its overlay. handled marks a repost that the
     * adapter-level subscriber skips. A negative subPosition means no scrolling.
     */
    class PlayEvent(
        val itemId: String?,
        val subPosition: Int
    ) : BaseEvent2() {
        var pause: Boolean = false
        var handled = false

        constructor(
            itemId: String?,
            subPosition: Int,
            pause: Boolean
        ) : this(itemId, subPosition) {
            this.pause = pause
        }
    }

}
