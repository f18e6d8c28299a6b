/*
 * Inflates the new small-video function bar layout, caches child view lookups and assigns the
 * like, comment, more and media-info views to fields inherited from SmallVideoFunctionBar.
 * initViews must run first, since bind and bindListeners read the fields it assigns. bind resets
 * the like animation, fills the comment count, shows or hides the media view and like area, then
 * reports video events.
 */
package com.tencent.reading.bixin.video.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.reading.R
import com.tencent.reading.lottie.KbLottieAnimationView
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.utils.ArticleConfigHelper
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper

class SmallVideoNewFunctionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SmallVideoFunctionBar(context, attrs, defStyleAttr) {

    /**
     * Created lazily in findCachedView; maps a view id to the result of findViewById.
     */
    private var viewCache2: HashMap<Int, View?>? = null

    override fun findCachedView(vid: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        var view = viewCache2!![Integer.valueOf(vid)]
        // A null entry counts as a miss, so an id missing from the layout is looked up again on
        // every call instead of being remembered.
        if (view == null) {
            view = findViewById(vid)
            viewCache2!![Integer.valueOf(vid)] = view
        }
        return view
    }

    override fun initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.small_video_new_function_bar, this, true)

        // Turning off clipping on this bar and on its inflated root lets child views draw outside
        // their own bounds.
        this.clipChildren = false
        val child = getChildAt(0)
        if (child is ViewGroup) {
            child.clipChildren = false
        }

        // Each cast throws ClassCastException if the layout declares a different view type for
        // that id.
        mLikeLayout = findCachedView(R.id.small_video_bar_like_fl) as FrameLayout
        mLikeIv = findCachedView(R.id.small_video_bar_like_lv) as KbLottieAnimationView
        mLikeNumTv = findCachedView(R.id.small_video_bar_like_num_tv) as TextView
        mCommentLayout = findCachedView(R.id.small_video_bar_comment_ll) as LinearLayout
        mCommentNumTv = findCachedView(R.id.small_video_bar_comment_num_tv) as TextView
        mMoreLayout = findCachedView(R.id.small_video_bar_more_ll) as LinearLayout
        mRoundMediaView = (findCachedView(R.id.small_video_bar_media) as BixinVideoMultiSameStyleRoundMediaView) as BixinVideoRoundMediaView
        mShareTips = findCachedView(R.id.bixin_video_share_tips) as TextView
        // Must come after the media view assignment because the subscribe icon is read from that
        // view.
        mMediaSubscribeIv = mRoundMediaView.mediaSubscribeIv
    }

    override fun bind(item: Item?) {
        this.item = item

        mLikeIv.setLottieUrlPath("lottie/video/video_like.zip")
        performLike(false, false)

        ImmersiveVideoHelper.updateCommentCountText(mCommentNumTv, item)
        // When newUIStyle is false, the media view is hidden and never receives the item.
        if (newUIStyle) {
            mRoundMediaView.setData(item, channelId)
        } else {
            mRoundMediaView.setVisibility(View.GONE)
        }

        // The like area is shown only when likes are enabled for the item.
        if (!ArticleConfigHelper.isGoodEnabled(item)) {
            mLikeLayout.setVisibility(View.GONE)
        } else {
            mLikeLayout.setVisibility(View.VISIBLE)
        }

        reportVideoEvents()
    }

    override val isPlayNextShown: Boolean
        get() = false

    override fun bindListeners() {
        mLikeLayout.setOnClickListener(this)
        mLikeNumTv.setOnClickListener(this)
        mCommentLayout.setOnClickListener(this)
        mMoreLayout.setOnClickListener(this)
    }
}
