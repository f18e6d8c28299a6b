/*
 * Shows the like, comment, share, more, play-next and debug copy-URL controls for one small-video
 * Item, plus an optional media avatar with a follow button. Every view field is lateinit and
 * assigned only in initViews, so initViews must run before bind, a click or any like call.
 * bind(item) loads the item's like, comment, media and reporting state. Clicks reach
 * VideoFunctionListener, except likes, which go through performLike and then applyLikeState. While
 * attached, a CommentRefreshEvent subscription held in disposable keeps the comment count in step
 * with edits made elsewhere.
 */
package com.tencent.reading.bixin.video.components

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.common.manifest.AppManifest
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.bixin.BixinHelper
import com.tencent.reading.boss.good.ElementInfoFactory
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.login.ILoginProxyService
import com.tencent.reading.lottie.KbLottieAnimationView
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.kkvideo.view.LottieConfigManager
import com.tencent.reading.rss.channels.channel.ChannelItemUtils
import com.tencent.reading.rss.event.CommentRefreshEvent
import com.tencent.reading.rss.util.VideoActionReporter
import com.tencent.reading.shareprefrence.ConfigPrefs
import com.tencent.reading.shareprefrence.InterestPrefs
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView
import com.tencent.reading.utils.ArticleConfigHelper
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper
import com.tencent.reading.video.immersive.view.BaseConstraintLayoutView
import com.tencent.reading.video.report.VideoReportUtils
import com.tencent.mtt.base.stat.VideoReporter
import com.tencent.thinker.framework.apis.debug.DebugHelperService
import com.tencent.thinker.framework.base.event.EventBus
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.HashMap

/**
 * 小视频的功能区视图
 * 包括：点赞、评论、分享
 */
@Suppress("PropertyName")
open class SmallVideoFunctionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View.OnClickListener, BaseConstraintLayoutView(context, attrs, defStyleAttr) {

    /**
     * Holds the like icon and count; bind hides it when likes are disabled, and it carries the
     * like_button report params.
     */
    protected lateinit var mLikeLayout: FrameLayout

    /** 点赞Icon */
    lateinit var mLikeIv: KbLottieAnimationView

    /** 点赞数 */
    lateinit var mLikeNumTv: TextView

    protected lateinit var mCommentLayout: LinearLayout

    private lateinit var commentIconFont: IconFont

    /** 评论数 */
    lateinit var mCommentNumTv: TextView

    protected lateinit var mShareLayout: LinearLayout

    private lateinit var shareIconFont: IconFont

    private lateinit var shareTv: TextView

    protected lateinit var mMoreLayout: LinearLayout

    private lateinit var moreIconFont: IconFont

    /**
     * Shown only when the remote config flag is on; set once in initViews and read by
     * isPlayNextShown.
     */
    private lateinit var mPlayNextLayout: LinearLayout

    private lateinit var playNextFrame: FrameLayout

    /**
     * Shown only in debuggable or RDM builds with the video debug preference on; bind checks this
     * again for each item.
     */
    private lateinit var mCopyUrlLayout: LinearLayout

    /** 关注按钮 */
    protected lateinit var mMediaSubscribeIv: SubscribeImageAndBgView

    /** 分享提示文字 */
    lateinit var mShareTips: TextView

    /**
     * Avatar and follow area; it gets data only when newUIStyle is true, otherwise it stays
     * hidden.
     */
    lateinit var mRoundMediaView: BixinVideoRoundMediaView

    private var listPosition = -1

    /**
     * The CommentRefreshEvent subscription; it is replaced by subscribeEvents and disposed when
     * the view is detached.
     */
    var disposable: Disposable? = null

    /**
     * Maps a view id to its findViewById result; created on first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    var videoFunctionListener: VideoFunctionListener? = null

    /** 是否尝试过显示外分享 */
    var showExShareTried = false

    /**
     * Read by bind to decide whether the media view gets the item's data or is hidden.
     */
    var newUIStyle = false

    /**
     * The rapid-click guard drops taps that come too close together, but EventCollector is told
     * about every click, even a dropped one or a null view.
     */
    override fun onClick(view: View?) {
        if (!DeviceUtils2.isRapidClick() && view != null) {
            when (view.id) {
                R.id.small_video_bar_share_ll -> {
                    videoFunctionListener?.onShareClick(listPosition, false)
                    VideoActionReporter.reportAction(item, channelId)
                }
                // Tapping either the like area or the count is a user like: it animates and goes
                // through login.
                R.id.small_video_bar_like_fl, R.id.small_video_bar_like_num_tv -> performLike(true, false)
                R.id.small_video_bar_comment_ll -> videoFunctionListener?.onCommentClick(item)
                R.id.small_video_bar_more_ll -> videoFunctionListener?.onMoreClick(view)
                R.id.small_video_bar_next_ll -> videoFunctionListener?.onPlayNextClick()
                R.id.small_video_bar_copy_url_ll -> videoFunctionListener?.onCopyUrlClick()
            }
        }
        EventCollector.getInstance().onViewClicked(view)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes again on every attach; onDetachedFromWindow disposes the subscription.
        subscribeEvents()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.takeIf { !it.isDisposed }?.dispose()
    }

    private fun updatePlayNextVisibility() {
        // A missing remote config counts as off, so the button is GONE.
        mPlayNextLayout.visibility =
            if (NewsRemoteConfigHelper.getInstance().remoteConfig?.showSmallVideoNextPlayBtn() == true) View.VISIBLE else View.GONE
    }

    private fun updateCopyUrlVisibility() {
        mCopyUrlLayout.visibility = if ((AppManifest.getInstance().queryService(DebugHelperService::class.java) as DebugHelperService).isDebuggableOrRdm() &&
            ConfigPrefs.isVideoDebugEnabled()) View.VISIBLE else View.GONE
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    /**
     * Passing false hides the media view at once; passing true leaves visibility alone until the
     * next bind.
     */
    fun setUIStyle(newUI: Boolean) {
        this.newUIStyle = newUI
        if (!newUI) {
            mRoundMediaView.visibility = View.GONE
        }
    }

    /**
     * Example: the first call for the like id runs findViewById and stores the view, and later
     * calls return the stored one. A null result is stored too, but because null is the cache-miss
     * test, that id is looked up again on the next call.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun initViews() {
        // attachToRoot is true, so the layout's children become this view's children and the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.video_function_bar, this, true)
        mLikeLayout = findCachedView(R.id.small_video_bar_like_fl) as FrameLayout
        mLikeIv = findCachedView(R.id.small_video_bar_like_lv) as KbLottieAnimationView
        mLikeNumTv = findCachedView(R.id.small_video_bar_like_num_tv) as TextView
        mCommentLayout = findCachedView(R.id.small_video_bar_comment_ll) as LinearLayout
        commentIconFont = findCachedView(R.id.small_video_bar_comment_if) as IconFont
        mCommentNumTv = findCachedView(R.id.small_video_bar_comment_num_tv) as TextView
        mShareLayout = findCachedView(R.id.small_video_bar_share_ll) as LinearLayout
        shareIconFont = findCachedView(R.id.small_video_bar_share_if) as IconFont
        shareTv = findCachedView(R.id.small_video_bar_share_tv) as TextView
        mMoreLayout = findCachedView(R.id.small_video_bar_more_ll) as LinearLayout
        moreIconFont = findCachedView(R.id.small_video_bar_more_if) as IconFont
        mPlayNextLayout = findCachedView(R.id.small_video_bar_next_ll) as LinearLayout
        playNextFrame = findCachedView(R.id.small_video_bar_next_fl) as FrameLayout
        mCopyUrlLayout = findCachedView(R.id.small_video_bar_copy_url_ll) as LinearLayout
        mRoundMediaView = findCachedView(R.id.small_video_bar_media) as BixinVideoRoundMediaView
        // The follow button belongs to the media view, not to this layout.
        mMediaSubscribeIv = mRoundMediaView.mediaSubscribeIv
        mShareTips = findCachedView(R.id.bixin_video_share_tips) as TextView
        showExShareTried = false
        updatePlayNextVisibility()
    }

    open fun bind(item: Item?) {
        // item and channelId are inherited fields; everything below reads the new item.
        this.item = item

        // The Lottie mapping is applied before performLike so the restored like state is drawn on
        // the animation configured for this item.
        LottieConfigManager.getInstance().getMapperForView(mLikeIv)
            .applyLottie(item, mLikeIv)
        // With doAnim and keepValue both false, applyLikeState only refreshes the button through
        // updateLikeButton, and sends no like or good-event reports.
        performLike(false, false)
        // The share entry starts hidden and fully transparent for each new item.
        mShareLayout.visibility = View.GONE
        mShareLayout.alpha = 0f
        ImmersiveVideoHelper.updateCommentCountText(mCommentNumTv, item)
        showExShareTried = false
        updateCopyUrlVisibility()
        if (newUIStyle) {
            mRoundMediaView.setData(item, channelId)
        } else {
            mRoundMediaView.visibility = View.GONE
        }
        // This hides the like area when likes are disabled and shows it otherwise.
        if (!ArticleConfigHelper.isGoodEnabled(this.item)) {
            mLikeLayout.visibility = View.GONE
        } else {
            mLikeLayout.visibility = View.VISIBLE
        }
        // Runs last so every report param is built from the newly bound item.
        reportVideoEvents()
    }

    /**
     * 根据当前标记的喜欢状态，以及interest状态还原点赞
     */
    fun performLike(doAnim: Boolean, keepValue: Boolean) {
        // With likes disabled, nothing happens, not even the like-event report.
        if (!ArticleConfigHelper.isGoodEnabled(item)) {
            return
        }
        // A user tap goes through doLikeLogin, and applyLikeState runs only when its callback
        // fires. reportLikeEvent below runs right away, so its actionid may reflect the interest
        // state from before the callback.
        if (doAnim) {
            (AppManifest.getInstance().queryService(ILoginProxyService::class.java) as ILoginProxyService)
                .doLikeLogin(item, Action {
                    applyLikeState(doAnim, keepValue)
                })
        } else {
            applyLikeState(doAnim, keepValue)
        }
        reportLikeEvent()
    }

    private fun reportLikeEvent() {
        // Each call builds a fresh map; an interest state of 1 gives click_like, any other state
        // gives cancel_like.
        val params = HashMap<String, Any>(VideoReportUtils.getReportParams(item, "8"))
        params["click_type"] = "single"
        params["eid"] = "like_button"
        params["actionid"] = if (InterestPrefs.getInterestState(item?.id) == 1) "click_like" else "cancel_like"
        VideoReporter.setElementParams(mLikeLayout, params)
        VideoReporter.setElementParams(mLikeNumTv, params)
    }

    /**
     * Cases: bind passes (false, false) and takes the updateLikeButton branch; a tap passes (true,
     * false) and takes the bindLikeCount branch. With keepValue true, an item not yet liked goes
     * to bindLikeCount and an already-liked one to updateLikeButton.
     */
    open fun applyLikeState(doAnim: Boolean, keepValue: Boolean) {
        val item = this.item ?: return
        // Captured before either branch updates the count, so it is the state before this action.
        val hasLiked = InterestPrefs.getInterestState(item.id) == 1
        if (keepValue && !hasLiked || !keepValue && doAnim) {
            ChannelItemUtils.bindLikeCount(context, item, channelId, mLikeIv, mLikeNumTv,
                false, "", false, false)
        } else {
            ImmersiveVideoHelper.updateLikeButton(mLikeNumTv, mLikeIv, item, channelId,
                false, true)
        }
        // Reporting happens only for a tap or a keepValue call. The animation, the unread-click
        // report and onLike happen only when the item was not yet liked.
        if (doAnim || keepValue) {
            if (!hasLiked) {
                if (doAnim) {
                    mLikeIv.playAnimation()
                }
                VideoActionReporter.reportClickIfUnread(false, item, channelId)
                videoFunctionListener?.onLike(keepValue)
            }
            if (doAnim) {
                // For a tap, the third argument is true when this action likes the item and false
                // when it unlikes it.
                ChannelItemUtils.reportGoodEventWithType(item, false, !hasLiked,
                    if (BixinHelper.isBixinChannel(channelId)) "list_article" else "article")
            } else {
                // A keepValue call without animation sends a plain user-action report with ref
                // 100903 instead of the good event.
                UserActionReporter.create()
                    .setArea(if (BixinHelper.isBixinChannel(channelId)) "list_article" else "article")
                    .setRef(ParamsFactory.createParams100903("1"))
                    .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                    .send()
            }
        }
    }

    /** 是否已显示下一个 */
    open val isPlayNextShown: Boolean
        get() = mPlayNextLayout.visibility == View.VISIBLE

    /**
     * Both the like area and the like count share this listener, so either one starts a like.
     */
    override fun bindListeners() {
        mLikeLayout.setOnClickListener(this)
        mLikeNumTv.setOnClickListener(this)
        mCommentLayout.setOnClickListener(this)
        mShareLayout.setOnClickListener(this)
        mMoreLayout.setOnClickListener(this)
        mPlayNextLayout.setOnClickListener(this)
        mCopyUrlLayout.setOnClickListener(this)
    }

    override fun subscribeEvents() {
        // Disposing the old subscription first keeps repeated attaches from adding a second
        // handler.
        disposable?.takeIf { !it.isDisposed }?.dispose()
        // The subscription is built inside post, so disposable is assigned only after the current
        // message finishes.
        post {
            // bindView ends the stream when the view detaches, and observeOn(main) is needed
            // because handleRefresh writes to a TextView.
            disposable = EventBus.getInstance().toObservable(CommentRefreshEvent::class.java)
                .compose(RxLifecycleAndroid.bindView(this@SmallVideoFunctionBar))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { this.handleRefresh(it as CommentRefreshEvent?) })
        }
    }

    /**
     * Example: the bound item has id "a" and the intent carries id "a" with number 12, so
     * notecount becomes "12" and the text updates. An event for any other id is ignored. A missing
     * number extra counts as 0.
     */
    private fun handleRefresh(it: CommentRefreshEvent?) {
        val intent = it?.intent ?: return
        val itemId = intent.getStringExtra("refresh_comment_item_id")
        val comments = intent.getIntExtra("refresh_comment_number", 0)
        item?.takeIf { TextUtils.equals(it.id, itemId) }?.apply {
            notecount = "${comments}"
            ImmersiveVideoHelper.updateCommentCountText(mCommentNumTv, item)
        }
    }

    fun reportVideoEvents() {
        // click_type is written into the returned map itself; each element below then copies it,
        // so its own eid and actionid do not leak to the others.
        val baseParam = VideoReportUtils.getReportParams(item, "8")
        baseParam["click_type"] = "single"

        val likeButtonParam = HashMap<String, Any>(baseParam)
        // The like params get no actionid here; reportLikeEvent adds it after each like.
        likeButtonParam["eid"] = "like_button"
        VideoReporter.setElementId(mLikeLayout, "like_button")
        VideoReporter.setElementParams(mLikeLayout, likeButtonParam)
        VideoReporter.setElementId(mLikeNumTv, "like_button")
        VideoReporter.setElementParams(mLikeNumTv, likeButtonParam)

        val commentParam = HashMap<String, Any>(baseParam)
        commentParam["actionid"] = "click_comment"
        commentParam["eid"] = "comment_button"
        VideoReporter.setElementId(mCommentLayout, "comment_button")
        VideoReporter.setElementParams(mCommentLayout, commentParam)

        val shareParam = HashMap<String, Any>(baseParam)
        shareParam["actionid"] = "click_share"
        shareParam["eid"] = "share_button"
        // The share report params are attached to the more button, not to mShareLayout.
        VideoReporter.setElementId(mMoreLayout, "share_button")
        VideoReporter.setElementParams(mMoreLayout, shareParam)

        val followParam = HashMap<String, Any>(baseParam)
        followParam["eid"] = "follow_button"
        // An item without a media id reports an empty puin.
        followParam["puin"] = item?.realMediaId ?: ""
        VideoReporter.setElementId(mMediaSubscribeIv, "follow_button")
        VideoReporter.setElementParams(mMediaSubscribeIv, followParam)
    }
}
