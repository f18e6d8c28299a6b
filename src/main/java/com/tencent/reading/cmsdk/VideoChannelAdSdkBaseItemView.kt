/*
 * Provides the base row view for ad items in a video channel list. Construction inflates the
 * layout, looks up the container, takes the global video play manager from the host context and
 * builds a "more" icon. Each setData stores the item, entity and position, then rebuilds two share
 * listeners. shareAction opens a share list whose dislike callback removes the cell through the
 * delete binder. exShareAction maps a tapped panel position to a share type and calls share(),
 * which shares directly without a dialog. Every constructor calls init, so overrides of
 * getLayoutId, findContainer and init run before a subclass's own field initializers.
 */
package com.tencent.reading.cmsdk

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RelativeLayout
import com.tencent.common.manifest.AppManifest
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.bixin.video.components.ShareMode
import com.tencent.reading.bixin.video.view.VideoFunctionBar
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.iconfont.IconFont
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr
import com.tencent.reading.kbcontext.share.facade.IShareService
import com.tencent.reading.kkvideo.model.VideosEntity
import com.tencent.reading.kkvideo.report.VideoReportHelper
import com.tencent.reading.kkvideo.utils.VideoHelper
import com.tencent.reading.kkvideo.utils.VideoPlaySession
import com.tencent.reading.kkvideo.view.ItemViewBinder
import com.tencent.reading.kkvideo.view.VideoHolderProvider
import com.tencent.reading.kkvideo.view.VideoItemInfo
import com.tencent.reading.kkvideo.view.VideoItemView
import com.tencent.reading.kkvideo.view.ViewActionListener
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure
import com.tencent.reading.rss.channels.channel.Channel
import com.tencent.reading.rss.channels.channel.ChannelItemUtils
import com.tencent.reading.rss.channels.view.ChannelViewCallback
import com.tencent.reading.rss.channels.view.VideoListAdFunctionBar
import com.tencent.reading.share.ShareController
import com.tencent.reading.ui.view.ListVideoHolderView
import com.tencent.reading.ui.view.player.shareExpose.ShareReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.videotab.listener.DislikeCallback
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils

/**
 * The row is both the list item (getItemView returns this) and its own info source. The protected
 * getM/setM pairs are the only way subclasses reach the private fields.
 */
abstract class VideoChannelAdSdkBaseItemView : RelativeLayout, VideoItemView, VideoItemInfo {

    /**
     * Returned by both getHolderView and getMAdContentView. Nothing in this class assigns it, so
     * it stays null until a subclass calls setMAdContentView.
     */
    private var adContentView: View? = null

    private var container: FrameLayout? = null

    private var listView: ListView? = null

    /**
     * share() creates this on its first call from the item and channel current at that moment.
     * Later calls reuse it and rebind it to the current item.
     */
    private var shareMode: ShareMode? = null

    private var dislikeIcon: IconFont? = null

    private var videosEntity: VideosEntity? = null

    /**
     * Replaced on every setData by initShareActions. The listener captures the item passed there,
     * while it reads the entity, channel id and position through the getters at click time.
     */
    private var shareAction: ViewActionListener? = null

    /**
     * When set, notifyDeleteCell uses it to remove this row; when null, a dislike does nothing.
     */
    private var deleteCellCallback: ItemViewBinder? = null

    private var item: Item? = null
    private var channel: Channel? = null

    private var adFunctionBar: VideoListAdFunctionBar? = null

    /**
     * The shareAction listener creates this on the first "more" tap and reuses it across later
     * rebinds of the row.
     */
    @JvmField
    var shareController: ShareController? = null

    /**
     * Written only by setChannelId and setMChannelId; setData ignores its own channel id argument.
     */
    private var channelId: String? = null
    /**
     * Only stored and returned here; no behaviour in this class depends on it.
     */
    private var deleteFlag: Boolean = false

    private var bottomDivider: View? = null
    private var exShareAction: ViewActionListener? = null

    /**
     * Updated on each setData; passed to the share controller and to the delete binder so they act
     * on the current row index.
     */
    private var position: Int = 0
    /**
     * Filled in init when the context implements IGlobalVideoPlayMgrHost. ensureGlobalVideoPlayMgr
     * retries the lookup before the share list opens.
     */
    @JvmField
    var globalVideoPlayMgr: KBGlobalVideoPlayMgr? = null
    private var videoHolderViewListener: ListVideoHolderView.OnVideoPlayListener? = null

    fun getAdFunctionBar(): VideoListAdFunctionBar? {
        return this.adFunctionBar
    }

    override fun getAlgInfo(): String? {
        return this.videosEntity?.getAlginfo()
    }

    override fun getBottomDividerView(): View? {
        return this.bottomDivider
    }

    protected fun getDislikeIcon(): IconFont? {
        return this.dislikeIcon
    }

    override fun getHolderView(): View? {
        return this.adContentView
    }

    override fun getItemView(): View {
        return this
    }

    /**
     * init calls this during construction, before any subclass field initializers have run, so an
     * override must not depend on subclass state.
     */
    protected open fun getLayoutId(): Int {
        return 2131559114
    }

    protected fun getMAdContentView(): View? {
        return this.adContentView
    }

    protected fun getMBottomDivider(): View? {
        return this.bottomDivider
    }

    protected fun getMChannel(): Channel? {
        return this.channel
    }

    protected fun getMChannelId(): String? {
        return this.channelId
    }

    protected fun getMContainer(): FrameLayout? {
        return this.container
    }

    protected fun getMDeleteCellCallback(): ItemViewBinder? {
        return this.deleteCellCallback
    }

    protected fun getMDeleteFlag(): Boolean {
        return this.deleteFlag
    }

    protected fun getMExShareAction(): ViewActionListener? {
        return this.exShareAction
    }

    protected fun getMItem(): Item? {
        return this.item
    }

    protected fun getMListView(): ListView? {
        return this.listView
    }

    protected fun getMPosition(): Int {
        return this.position
    }

    protected fun getMShareAction(): ViewActionListener? {
        return this.shareAction
    }

    protected fun getMVideoHolderViewListener(): ListVideoHolderView.OnVideoPlayListener? {
        return this.videoHolderViewListener
    }

    protected fun getMVideosEntity(): VideosEntity? {
        return this.videosEntity
    }

    override fun getPosition(): Int {
        return this.position
    }

    override fun getRssId(): String? {
        return this.item?.getId()
    }

    override fun getTitleView(): View? {
        return null
    }

    /**
     * Derived from the current item, which is null until setData or setMItem runs.
     */
    override fun getVid(): String {
        return VideoItemUtils.getVid3(this.item)
    }

    override fun getVideoFunctionBar(): VideoFunctionBar? {
        return null
    }

    public abstract fun getVideoHolderViewProvider(): VideoHolderProvider?

    override fun setChannel(channel: Channel?) {
        this.channel = channel
    }

    override fun setChannelId(chanelId: String?) {
        this.channelId = chanelId
    }

    /**
     * Does nothing; the callback is dropped.
     */
    override fun setCoverOnPreDrawListener(callback: ChannelViewCallback?) {
    }

    /**
     * The item and entity are stored before initShareActions, so the rebuilt listeners read the
     * new entity. chanelId2 and dailyTimelineExposure are not kept.
     */
    override fun setData(position2: Int, item2: Item?, videosEntity2: VideosEntity?, chanelId2: String?, dailyTimelineExposure: DailyTimelineExposure?) {
        this.item = item2
        this.videosEntity = videosEntity2
        this.position = position2
        initShareActions(item2)
    }

    override fun setDeleteCellCallback(itemViewBinder: ItemViewBinder?) {
        this.deleteCellCallback = itemViewBinder
    }

    override fun setDeleteFlag(isDeleteFlag: Boolean) {
        this.deleteFlag = isDeleteFlag
    }

    /**
     * Routes icon clicks to shareAction with the action "function_bar_normal". The listener is
     * looked up at click time, so a click before setData triggers no share action, but
     * EventCollector still records it. If initDislikeIcon got a null context, no listener is
     * attached.
     */
    open fun setDisLikeIcon() {
        if (this.dislikeIcon != null) {
            this.dislikeIcon?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@VideoChannelAdSdkBaseItemView.getMShareAction()?.onViewAction(this@VideoChannelAdSdkBaseItemView, "function_bar_normal")
                    EventCollector.getInstance().onViewClicked(v)
                }
            })
        }
    }

    protected fun setDislikeIcon(dislikeIcon2: IconFont?) {
        this.dislikeIcon = dislikeIcon2
    }

    override fun setListView(listView2: ListView?) {
        this.listView = listView2
    }

    protected fun setMAdContentView(mAdContentView2: View?) {
        this.adContentView = mAdContentView2
    }

    protected fun setMBottomDivider(mBottomDivider: View?) {
        this.bottomDivider = mBottomDivider
    }

    protected fun setMChannel(channel: Channel?) {
        this.channel = channel
    }

    protected fun setMChannelId(mChannelId2: String?) {
        this.channelId = mChannelId2
    }

    protected fun setMContainer(mContainer2: FrameLayout?) {
        this.container = mContainer2
    }

    protected fun setMDeleteCellCallback(mDeleteCellCallback: ItemViewBinder?) {
        this.deleteCellCallback = mDeleteCellCallback
    }

    protected fun setMDeleteFlag(mDeleteFlag: Boolean) {
        this.deleteFlag = mDeleteFlag
    }

    protected fun setMExShareAction(mExShareAction: ViewActionListener?) {
        this.exShareAction = mExShareAction
    }

    protected fun setMItem(mItem: Item?) {
        this.item = mItem
    }

    protected fun setMListView(mListView: ListView?) {
        this.listView = mListView
    }

    protected fun setMPosition(mPosition: Int) {
        this.position = mPosition
    }

    protected fun setMShareAction(mShareAction: ViewActionListener?) {
        this.shareAction = mShareAction
    }

    protected fun setMVideoHolderViewListener(mVideoHolderViewListener: ListVideoHolderView.OnVideoPlayListener?) {
        this.videoHolderViewListener = mVideoHolderViewListener
    }

    protected fun setMVideosEntity(mVideosEntity: VideosEntity?) {
        this.videosEntity = mVideosEntity
    }

    override fun setVideoHolderViewListener(videoHolderViewListener2: ListVideoHolderView.OnVideoPlayListener?) {
        this.videoHolderViewListener = videoHolderViewListener2
    }

    override fun recycle() {
    }

    constructor(context: Context?) : super(context) {
        init(context)
    }

    /**
     * This must run after the layout is inflated; init calls it straight after View.inflate.
     */
    protected open fun findContainer() {
        this.container = findViewById<FrameLayout>(2131364318)
    }

    /**
     * Nothing happens without a context. The boss element depends on from: "tips_view" reports a
     * share-layer element with the item id and vid; any other value reports a button element for
     * the share type. A null item gives an empty id. The type is passed on as text, so 4 becomes
     * "4".
     */
    fun share(shareType: Int, channel: String, from: String) {
        if (getContext() != null) {
            if (this.shareMode == null) {
                this.shareMode = ShareMode.create(getContext(), this.item, channel)
            }
            val shareMode = this.shareMode
            if (shareMode != null) {
                shareMode.bindItem(this.item, channel)
                val iShareService = AppManifest.getInstance().queryService(IShareService::class.java)
                val item = this.item
                if (TextUtils.equals("tips_view", from)) {
                    shareMode.getShareManager().setBossParams("list_article", ElementInfoFactory.shareLayerElement(if (item != null) item.getId() else "", VideoItemUtils.getVid3(item), ""))
                } else {
                    shareMode.getShareManager().setBossParams("list_article", ElementInfoFactory.buttonElement(iShareService.getExplicitShareElement(shareType), if (item != null) item.getId() else ""))
                }
                shareMode.getShareManager().shareDirectWithoutDialog(shareType.toString())
            }
        }
    }

    override fun setTimestamp(ts: Long) {
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context?, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        init(context)
    }

    /**
     * The order matters: the layout is inflated first so findContainer can find its view. The
     * dislike icon is built last and is not added to the view tree here.
     */
    protected open fun init(context: Context?) {
        View.inflate(context, getLayoutId(), this)
        findContainer()
        if (context is IGlobalVideoPlayMgrHost) {
            this.globalVideoPlayMgr = (context as IGlobalVideoPlayMgrHost).getGlobalVideoPlayMgr()
        }
        initDislikeIcon(context)
    }

    /**
     * Stores the item under "video_normal_item" in the shared VideoPlaySession, replacing whatever
     * was stored there before.
     */
    fun cacheItem(item2: Item?) {
        VideoPlaySession.getInstance().setPlayInfo("video_normal_item", item2)
    }

    open fun isDeleteFlag(): Boolean {
        return this.deleteFlag
    }

    /**
     * A null context leaves dislikeIcon null. The same icon string is passed as both icon codes,
     * and the size comes from a dimension read through the application's resources rather than
     * this view's context.
     */
    private fun initDislikeIcon(context: Context?) {
        if (context != null) {
            this.dislikeIcon = IconFont(context)
            // R.string.icon_more
            val textMoreId = context.getResources().getString(2131755606)
            if (this.dislikeIcon != null) {
                this.dislikeIcon?.setIconCodeAndColor(textMoreId, textMoreId, Color.parseColor("#444444"))
            }
            if (this.dislikeIcon != null) {
                this.dislikeIcon?.setIconSize(AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131166061))
            }
        }
    }

    /**
     * Replaces both listeners on every call. Each one closes over newsItem, so a listener from an
     * earlier bind keeps acting on the earlier item.
     */
    fun initShareActions(newsItem: Item?) {
        this.shareAction = object : ViewActionListener {
            override fun onViewAction(v: View?, action: String?) {
                VideoReportHelper.reportBossEvent("videoBigCard", "moreBtn")
                // The item is cached before the share list opens.
                cacheItem(newsItem)
                if (shareController == null) {
                    shareController = ShareMode.createShareManager(getContext())
                }
                shareController?.setNewsItem(newsItem)
                shareController?.setShareArea("video_normal_item")
                shareController?.setParams(VideoItemUtils.getVid3(newsItem), null, newsItem, "video_tl")
                // A non-empty entity image URL becomes a one-element array used for both target
                // groups. Otherwise both groups get the item's photo URLs.
                if (getMVideosEntity() == null || TextUtils.isEmpty(getMVideosEntity()!!.getImageurl())) {
                    shareController?.setImageWeiBoQZoneUrls(ChannelItemUtils.getPhotoUrls(newsItem))
                    shareController?.setImageWeiXinQQUrls(ChannelItemUtils.getPhotoUrls(newsItem))
                } else {
                    val shareImage: Array<String> = arrayOf(getMVideosEntity()!!.getImageurl())
                    shareController?.setImageWeiXinQQUrls(shareImage)
                    shareController?.setImageWeiBoQZoneUrls(shareImage)
                }
                shareController?.setChannelId(getMChannelId())
                shareController?.setChannelItemInfo(this@VideoChannelAdSdkBaseItemView, getMPosition())
                shareController?.setVideoEntity(getMVideosEntity())
                // Choosing dislike in the share list removes this cell through notifyDeleteCell,
                // using the item captured when the listener was built.
                shareController?.setVideoDislikeCallback(object : DislikeCallback() {
                    override fun onShow() {
                    }

                    override fun onDislike(clickView: View) {
                        this@VideoChannelAdSdkBaseItemView.notifyDeleteCell(newsItem)
                    }

                    override fun onDismiss() {
                    }
                })
                ensureGlobalVideoPlayMgr()
                // This is false when the manager or its player is missing. When a video is
                // playing, the holder provider is passed to showShareList; otherwise null is
                // passed.
                var isIsPlaying: Boolean = globalVideoPlayMgr?.getGlobalVideoPlayer()?.isPlayingVideo() ?: false
                if (shareController != null) {
                    shareController?.setBossParams("list_article", ElementInfoFactory.buttonElement("3dot", if (newsItem != null) newsItem.getId() else ""))
                }
                if (shareController != null) {
                    val context = getContext()
                    shareController?.showShareList(context, 130, if (getMVideosEntity() != null) getMVideosEntity()?.getAlginfo() else "", if (isIsPlaying) getVideoHolderViewProvider() else null)
                }
                VideoReportHelper.reportDisplayModule("moreToolsLayer")
                // The "tips_view" path needs a non-null newsItem because of the !!. It reports a
                // share-layer element with button_id "3dot" and returns early, so the
                // button-element report below runs only for other actions.
                if (TextUtils.equals("tips_view", action)) {
                    UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.shareLayerElement(newsItem!!.getId(), VideoItemUtils.getVid3(newsItem), "")).addParam("button_id", "3dot").report()
                    return
                }
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("3dot", if (newsItem != null) newsItem.getId() else "")).report()
            }
        }
        this.exShareAction = object : ViewActionListener {
            override fun onViewAction(v: View, action: String?) {
                var position: Int = -1
                // Taps on the same view (keyed by its hashCode) within 1200 ms are dropped.
                if (DeviceUtils2.isRapidClick(1200L, v.hashCode())) {
                    return
                }
                // The clicked view's tag holds the share panel position
                if (v.getTag() is Int) {
                    position = v.getTag() as Int
                }
                // Mapping: tag 3 gives shareType 3 with "shareToWXfriend" and also calls
                // VideoHelper.shareItem with 4. Tag 4 gives 4 with "shareToWXcircle", tag 5 gives
                // 5 with "shareToQQ", and tag 1 gives 1 with "shareToQQzone". Any other tag
                // returns without sharing. For example, tag 5 reports "shareToQQ" and then calls
                // share(5, "video_tl", action).
                if (position >= 0) {
                    var shareType: Int = 3
                    if (3 == position) {
                        ShareReporter.reportPanelClick(newsItem, "shareToWXfriend", false)
                        VideoHelper.shareItem(getContext(), 4, getMItem(), "video_normal_item", getMChannelId(), getMVideosEntity())
                    } else {
                        shareType = 4
                        if (4 == position) {
                            ShareReporter.reportPanelClick(getMItem(), "shareToWXcircle", false)
                        } else {
                            shareType = 5
                            if (5 == position) {
                                ShareReporter.reportPanelClick(getMItem(), "shareToQQ", false)
                            } else {
                                shareType = 1
                                if (1 != position) {
                                    return
                                }
                                ShareReporter.reportPanelClick(getMItem(), "shareToQQzone", false)
                            }
                        }
                    }
                    // action must be non-null here because of the !!.
                    share(shareType, "video_tl", action!!)
                }
            }
        }
    }

    /**
     * Only looks the manager up when it is still null, so a value found in init is kept.
     */
    fun ensureGlobalVideoPlayMgr() {
        if (this.globalVideoPlayMgr == null && getContext() is IGlobalVideoPlayMgrHost) {
            this.globalVideoPlayMgr = (getContext() as IGlobalVideoPlayMgrHost).getGlobalVideoPlayMgr()
        }
    }

    /**
     * Hands this view, the item, a click listener that does nothing and the current position to
     * the binder's bindClick. It is skipped when no binder has been set.
     */
    fun notifyDeleteCell(item2: Item?) {
        if (this.deleteCellCallback != null) {
            this.deleteCellCallback?.bindClick(this, item2, object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            }, this.position)
        }
    }
}
