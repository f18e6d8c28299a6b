/*
 * Full-screen list-video bottom bar that swaps its generic share button for a pair of direct share
 * icons once playback passes half the duration. onPlayProgress animates from a snapshot of the
 * inflated layout (defaultConstraintSet) to a second layout (enhancedConstraintSet). It shows
 * either the WeChat pair or the QQ pair and sends two exposure reports. The pair is chosen from
 * the last share id in IShareService and the last "enhanced" id kept in ConfigPrefs. That stored
 * id is updated by onClick and by ShareEvents from RxBus, which then call setShareIcon to refresh
 * the icons. isShareAnimated and isShareIconActive carry this state, and setupReport clears it on
 * detach. initViews must have built both constraint sets before progress or detach callbacks use
 * them.
 */
package com.tencent.reading.video.immersive.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import com.tencent.common.manifest.AppManifest
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.kbcontext.share.facade.IShareService
import com.tencent.reading.login.manager.ILoginManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.shareprefrence.ConfigPrefs
import com.tencent.reading.system.AppVersionChecker
import com.tencent.reading.utils.ArticleConfigHelper
import com.tencent.reading.utils.StringUtils2
import com.tencent.reading.video.helper.VideoTransitionSet
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper
import com.tencent.thinker.framework.base.event.RxBus
import com.tencent.thinker.framework.base.share.model.ShareEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * 视频流信息流UI底栏
 */
open class ImmersiveVideoListFunctionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImmersiveVideoFunctionBarBase(context, attrs, defStyleAttr) {
    /**
     * Set true the first time progress reaches half the duration, so the expansion runs once. Only
     * setupReport clears it afterwards, because the below-half branch runs only while it is still
     * false.
     */
    private var isShareAnimated: Boolean = false
    /**
     * True only after the enhanced layout has been applied. It is copied into every clicked view's
     * tag and gates setShareIcon.
     */
    private var isShareIconActive: Boolean = false
    /**
     * Snapshot of the layout as it stands at the end of initViews; setupReport animates back to
     * it.
     */
    private lateinit var defaultConstraintSet: ConstraintSet
    /**
     * Loaded from the enhanced layout resource. Its visibilities are rewritten on each expansion,
     * and the same instance is reused across expansions.
     */
    private lateinit var enhancedConstraintSet: ConstraintSet
    /**
     * Assigned in subscribeEvents and disposed in onDetachedFromWindow.
     */
    private lateinit var shareSubscription: Disposable

    override fun getLayoutId() = R.layout.view_immersive_video_list_function_bar

    override fun onClick(v: View) {
        super.onClick(v)
        // The tag is set before any listener sees the view, so receivers can tell whether the
        // direct icons were showing when the tap happened.
        v.tag = isShareIconActive
        when (v.id) {
            R.id.readinjoy_bottomcard_more -> funcBarListener?.onItemViewClicked(v)

            R.id.readinjoy_bottomcard_share_if,
            R.id.readinjoy_bottomcard_right_share_tv ->
                funcBarListener?.onVideoStateChanged(-1, false)

            R.id.readinjoy_bottomcard_wechat_share_if,
            R.id.readinjoy_bottomcard_moments_share_if,
            R.id.readinjoy_bottomcard_qq_share_if,
            R.id.readinjoy_bottomcard_qzone_share_if -> {
                // Example: tapping the moments icon gives 4. If IShareService classes 4 as WeChat,
                // 3 is stored as the enhanced id. The QQ check is tried first, and a type matching
                // neither stores 0.
                val shareType: Int = getShareTypeForId(v.id)
                funcBarListener?.onVideoStateChanged(shareType, true)
                val shareService = AppManifest.getInstance().queryService(IShareService::class.java)
                val type = when {
                    shareService.isQQShare(shareType) -> 5
                    shareService.isWxShare(shareType) -> 3
                    else -> 0
                }
                ConfigPrefs.setLastEnhancedShareId(type);
            }
            else -> {
            }
        }
        EventCollector.getInstance().onViewClicked(v)
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Maps the four direct-share view ids to numeric share types; any other id yields 0.
     */
    private fun getShareTypeForId(i: Int): Int {
        return when (i) {
            R.id.readinjoy_bottomcard_wechat_share_if -> 3
            R.id.readinjoy_bottomcard_moments_share_if -> 4
            R.id.readinjoy_bottomcard_qq_share_if -> 5
            R.id.readinjoy_bottomcard_qzone_share_if -> 1
            else -> 0
        }
    }

    /**
     * True only if either id is classed as WeChat and ILoginManager reports WeChat available. So a
     * QQ lastShareId can still select WeChat when the stored enhanced id is 3.
     */
    private fun canShareWeChat(lastShareId: Int, lastEnhancedShareId: Int): Boolean {
        val iShareService = AppManifest.getInstance().queryService(IShareService::class.java)
        val hasWeChat = iShareService.isWxShare(lastShareId) || iShareService.isWxShare(lastEnhancedShareId)
        if (hasWeChat) {
            val weChatAvailable = (AppManifest.getInstance().queryService(ILoginManager::class.java) as ILoginManager).isWechatAvailable()
            return weChatAvailable
        }
        return false;
    }

    /**
     * Same rule as canShareWeChat, except availability comes from the installed-version check on
     * the QQ package returning 2.
     */
    private fun canShareQQ(lastShareId: Int, lastEnhancedShareId: Int): Boolean {
        val iShareService = AppManifest.getInstance().queryService(IShareService::class.java)
        val hasQQ = iShareService.isQQShare(lastShareId) || iShareService.isQQShare(lastEnhancedShareId)
        if (hasQQ) {
            val qqAvailable = AppVersionChecker.checkInstalledVersion("com.tencent.mobileqq", 41.toString()) == 2
            return qqAvailable
        }
        return false;
    }

    /**
     * Disposes the ShareEvent stream, then restores the default layout so a reattached bar starts
     * collapsed. This relies on initViews having initialised defaultConstraintSet.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shareSubscription?.dispose()
        setupReport()
    }

    /**
     * Clears both flags so the next progress tick can expand again. It animates back to the
     * snapshot taken in initViews.
     */
    private fun setupReport() {
        isShareAnimated = false
        isShareIconActive = false
        TransitionManager.beginDelayedTransition(this)
        defaultConstraintSet.applyTo(this)
    }

    override fun setCommentCount(mItem: Item) {
        // isFullScreen always returns true in this class, so the comment button gets the
        // non-ordinary style.
        val useOrdinaryStyle = !isFullScreen()
        ImmersiveVideoHelper.updateCommentButton(commentText, commentIcon, mItem, useOrdinaryStyle,
            R.drawable.video_immersive_comment_live,
            R.drawable.video_immersive_comment_other)
    }

    /**
     * Acts only while the enhanced layout is active. It re-picks the visible pair by setting view
     * visibility directly, not through the constraint set, after a share event has changed the
     * stored id.
     */
    fun setShareIcon() {
        if (isShareIconActive) {
            val lastEnhancedShareId = ConfigPrefs.getLastEnhancedShareId()
            val lastShareId = AppManifest.getInstance().queryService(IShareService::class.java).lastShareId
            // A negative last share id leaves every view untouched. Otherwise the generic share
            // button's tag receives that id.
            lastShareId.takeIf { it >= 0 }?.let {
                getCachedView<ImageView>(R.id.readinjoy_bottomcard_share_if).run {
                    tag = it
                }
                if (canShareWeChat(lastShareId, lastEnhancedShareId)) {
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_wechat_share_if).run {
                        visibility = View.VISIBLE
                    }
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_moments_share_if).run {
                        visibility = View.VISIBLE
                    }
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_qq_share_if).run {
                        visibility = View.GONE
                    }
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_qzone_share_if).run {
                        visibility = View.GONE
                    }
                } else if (canShareQQ(lastShareId, lastEnhancedShareId)) {
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_qq_share_if).run {
                        visibility = View.VISIBLE
                    }
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_qzone_share_if).run {
                        visibility = View.VISIBLE
                    }
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_wechat_share_if).run {
                        visibility = View.GONE
                    }
                    getCachedView<IconFont>(R.id.readinjoy_bottomcard_moments_share_if).run {
                        visibility = View.GONE
                    }
                } else {
                    // When neither pair qualifies, it returns before hiding the generic share
                    // button and count text, so the current visibilities stay as they are.
                    return
                }
                getCachedView<ImageView>(R.id.readinjoy_bottomcard_share_if).run {
                    visibility = View.GONE
                }
                getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
                    visibility = View.GONE
                }
            }
        }
    }

    // Filled while the base constructor runs initViews, before an initializer here would run.
    private lateinit var viewCache: HashMap<Int, View>
    /**
     * Lazily creates the map because this can run during the base constructor. The first non-null
     * findViewById result is cached per id; a missing view is not cached and is looked up again on
     * the next call. The cast is unchecked, so T must match the real view type.
     */
    fun <T : View> getCachedView(id: Int): T {
        if (!::viewCache.isInitialized) viewCache = HashMap()
        var value = viewCache.get(id)
        if (value == null) {
            value = findViewById<T>(id)?.also { viewCache.put(id, it) }
        }
        return value as T
    }

    /**
     * The icons are set before defaultConstraintSet clones this layout. The snapshot therefore
     * reflects the view state at the end of this method.
     */
    override fun initViews() {
        super.initViews()

        getCachedView<ImageView>(R.id.video_fullscreen_comment_input).run {
            setImageResource(R.drawable.video_immersive_comment_live)
        }
        getCachedView<ImageView>(R.id.readinjoy_bottomcard_share_if).run {
            setImageResource(R.drawable.video_immersive_share_live)
        }
        getCachedView<ImageView>(R.id.readinjoy_bottomcard_more).run {
            setImageResource(R.drawable.video_immersive_more_live)
        }

        defaultConstraintSet = ConstraintSet()
        enhancedConstraintSet = ConstraintSet()

        // 克隆默认 ConstraintSet
        defaultConstraintSet.clone(this)
        // The enhanced set is read from a layout resource rather than from this view, so it only
        // describes constraints until applyTo is called.
        enhancedConstraintSet.clone(context, R.layout.view_immersive_video_list_function_bar_enhanced)
    }

    // 视频播放进度回调
    override fun onPlayProgress(progressMs: Long, totalDurationMs: Long, isPauseRefresh: Boolean) {
        // Half-way test without division. Example: with a total of 60000 ms, progress 30000 gives
        // 60000 >= 60000 and expands. A total of 0 expands at the first tick.
        if (progressMs * 2 >= totalDurationMs && !isShareAnimated) {
            // 展开分享按钮动画
            isShareAnimated = true
            // A 300 ms transition. PathInterpolator needs API 21, so older devices keep the
            // default interpolator.
            val transition = VideoTransitionSet().also {
                it.duration = 300
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    it.interpolator = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
                }
            }
            // The delayed transition must begin before applyTo so the constraint change animates.
            // If no pair qualifies below, nothing changes, but isShareAnimated stays true, so no
            // retry happens until setupReport.
            TransitionManager.beginDelayedTransition(this, transition)
            val lastEnhancedShareId = ConfigPrefs.getLastEnhancedShareId()
            val lastShareId = AppManifest.getInstance().queryService(IShareService::class.java).lastShareId
            // A negative last share id skips the expansion and reporting entirely.
            lastShareId.takeIf { it >= 0 }?.let {
                getCachedView<ImageView>(R.id.readinjoy_bottomcard_share_if).run {
                    tag = it
                }
                // WeChat is checked first, so it wins when both pairs qualify. The returned 3 or 5
                // only picks the report element ids.
                val shareIconType = when {
                    canShareWeChat(lastShareId, lastEnhancedShareId) -> {
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_wechat_share_if, View.VISIBLE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_moments_share_if, View.VISIBLE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_qq_share_if, View.GONE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_qzone_share_if, View.GONE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_share_if, View.GONE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_right_share_tv, View.GONE)
                        3
                    }
                    canShareQQ(lastShareId, lastEnhancedShareId) -> {
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_qq_share_if, View.VISIBLE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_qzone_share_if, View.VISIBLE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_wechat_share_if, View.GONE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_moments_share_if, View.GONE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_share_if, View.GONE)
                        enhancedConstraintSet.setVisibility(R.id.readinjoy_bottomcard_right_share_tv, View.GONE)
                        5
                    }
                    else -> -1
                }
                // Both exposure reports are sent only when a pair was actually shown.
                if (shareIconType != -1) {
                    isShareIconActive = true
                    enhancedConstraintSet.applyTo(this)

                    // 上报动效数据
                    val elementId = when (shareIconType) {
                        3 -> "share_wx"
                        else -> "share_qq"
                    }
                    val elementId2 = when (shareIconType) {
                        3 -> "share_wx_circle"
                        else -> "share_qq_space"
                    }

                    // 上报的视频位置（秒） eg:10
                    val currentItem = item
                    // Whole seconds, truncated: 12345 ms gives "12".
                    val position = "" + (progressMs / 1000).toInt()

                    // 上报一级分享按钮曝光
                    ElementExposureReporter
                        .create()
                        .setElementInfo(ElementInfoFactory.buttonElement(elementId, if (currentItem != null) currentItem.id else ""))
                        .setArea("article")
                        .addParam("time_till_waixian", position)
                        .send()

                    // 上报二级分享按钮曝光
                    ElementExposureReporter
                        .create()
                        .setElementInfo(ElementInfoFactory.buttonElement(elementId2, if (currentItem != null) currentItem.id else ""))
                        .setArea("article")
                        .addParam("time_till_waixian", position)
                        .send()
                }
            }
        } else if (progressMs * 2 < totalDurationMs && !isShareAnimated) {
            // Before the half point, the direct icons are INVISIBLE and the generic share controls
            // visible. This runs on every such tick while not yet expanded, so seeking back after
            // expanding does not collapse the bar.
            getCachedView<IconFont>(R.id.readinjoy_bottomcard_qq_share_if).run {
                visibility = View.INVISIBLE
            }
            getCachedView<IconFont>(R.id.readinjoy_bottomcard_qzone_share_if).run {
                visibility = View.INVISIBLE
            }
            getCachedView<IconFont>(R.id.readinjoy_bottomcard_wechat_share_if).run {
                visibility = View.INVISIBLE
            }
            getCachedView<IconFont>(R.id.readinjoy_bottomcard_moments_share_if).run {
                visibility = View.INVISIBLE
            }
            getCachedView<ImageView>(R.id.readinjoy_bottomcard_share_if).run {
                visibility = View.VISIBLE
            }
            getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
                visibility = View.VISIBLE
            }
            isShareAnimated = false
            isShareIconActive = false
        }
    }

    /**
     * Share count text rule: empty or unparsable share_count becomes -1 and shows the "分享" label.
     * Values of 10000 and above go through StringUtils2.formatNumber, and 0 to 9999 show as
     * digits. Example: "25000" is formatted, "abc" shows the label.
     */
    override fun bindItem(mItem: Item?) {
        super.bindItem(mItem)
        mItem?.run {
            val count: Int = try {
                if (TextUtils.isEmpty(share_count)) -1 else Integer.parseInt(
                    share_count
                )
            } catch (e: Exception) {
                -1
            }
            if (count >= 10000) {
                getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
                    text = StringUtils2.formatNumber(count.toLong())
                }
            } else if (count < 0) {
                getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
                    text = "分享"
                }
            } else {
                getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
                    text = count.toString()
                }
            }
            // The placeholder is hidden when ArticleConfigHelper reports the feature disabled for
            // this item; it is never re-shown here.
            if (!ArticleConfigHelper.isGoodEnabled(this) && placeHolderView != null) {
                placeHolderView.visibility = View.GONE
            }
        }
    }

    /**
     * All seven share and more controls route taps to this class's onClick.
     */
    override fun bindListeners() {
        super.bindListeners()
        getCachedView<ImageView>(R.id.readinjoy_bottomcard_share_if).run {
            setOnClickListener(this@ImmersiveVideoListFunctionBar)
        }
        getCachedView<ImageView>(R.id.readinjoy_bottomcard_more).run {
            setOnClickListener(this@ImmersiveVideoListFunctionBar)
        }
        getCachedView<TextView>(R.id.readinjoy_bottomcard_right_share_tv).run {
            setOnClickListener(this@ImmersiveVideoListFunctionBar)
        }
        getCachedView<IconFont>(R.id.readinjoy_bottomcard_qq_share_if).run {
            setOnClickListener(this@ImmersiveVideoListFunctionBar)
        }
        getCachedView<IconFont>(R.id.readinjoy_bottomcard_qzone_share_if).run {
            setOnClickListener(this@ImmersiveVideoListFunctionBar)
        }
        getCachedView<IconFont>(R.id.readinjoy_bottomcard_wechat_share_if).run {
            setOnClickListener(this@ImmersiveVideoListFunctionBar)
        }
        getCachedView<IconFont>(R.id.readinjoy_bottomcard_moments_share_if).run {
            setOnClickListener(this@ImmersiveVideoListFunctionBar)
        }
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        // ShareEvents are bound to this view's lifecycle and handled on the main thread. Type 2
        // stores 5 only if the QQ version check passes, type 1 stores 3, and other types store
        // nothing.
        shareSubscription = RxBus.getDefault().toObservable(ShareEvent::class.java)
            .compose(RxLifecycleAndroid.bindView<ShareEvent>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shareEvent ->
                when (shareEvent.shareType) {
                    2 -> {
                        val qqVersionOk = AppVersionChecker.checkInstalledVersion("com.tencent.mobileqq", 41.toString()) == 2
                        if (qqVersionOk) {
                            ConfigPrefs.setLastEnhancedShareId(5)
                        }
                    }
                    1 -> {
                        ConfigPrefs.setLastEnhancedShareId(3)
                    }
                    else -> {

                    }
                }
                // Called for every event; it changes views only while isShareIconActive is true.
                setShareIcon()
            })
    }
}
