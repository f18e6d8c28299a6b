/*
 * Fills the ComponentRouter singleton with a fixed table of route keys and the fully qualified
 * class names they open, all inside one static initializer, so the whole table is registered the
 * first time this class is initialised. Calling init() is the usual trigger, and
 * ComponentRouter.getInstance() must already work at that moment or class initialisation fails
 * with an error. Each register call passes a key, a class name as a plain string, an integer code
 * and null, so this class never loads the target classes itself. Several keys appear twice with
 * different codes, giving one Activity and one Fragment entry under the same key.
 */
package com.tencent.thinker.bizservice.router.components;

public final class RouteRegistry {

    static {
        // Every class registered with code 1 in this table ends in Activity or ActivityV2, and
        // every one with code 2 ends in Fragment. JumpInterceptor switches on a ComponentType.type
        // with the same values, sending 1 to ActivityStarter and 2 to FragmentStarter.
        ComponentRouter.getInstance().register("/detail/video/kd/column", "com.tencent.reading.kdcolumn.detail.KdColumnDetailActivity", 1, null);
        // AliasTable maps "my_follow" to this key.
        ComponentRouter.getInstance().register("/detail/user/follow", "com.tencent.reading.subscription.activity.MyAttentionActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/live", "com.tencent.reading.live.NewLiveVideoDetailActivity", 1, null);
        // "/track_hot_list" is registered here with code 1 and on the next line with code 2, and
        // AliasTable maps "hot_news_tracking" to it. Which of the two entries a lookup returns is
        // decided inside ComponentRouter, so removing one leaves only the other kind for this key.
        ComponentRouter.getInstance().register("/track_hot_list", "com.tencent.reading.rss.trackhot.TrackHotListActivityV2", 1, null);
        ComponentRouter.getInstance().register("/track_hot_list", "com.tencent.reading.rss.trackhot.TrackHotListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/special/list", "com.tencent.reading.rss.special3.RssSpecialListActivityV2", 1, null);
        ComponentRouter.getInstance().register("/detail/special/list", "com.tencent.reading.rss.special3.fragment.RssSpecialListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/normal", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/weibo", "com.tencent.reading.module.detail.weibo.WeiboDetailFragment", 2, null);
        // AliasTable maps "article_9570" to this key.
        ComponentRouter.getInstance().register("/detail/viola", "com.tencent.reading.module.detail.viola.ViolaFragment", 2, null);
        // AliasTable maps "article_miniapp" to this key.
        ComponentRouter.getInstance().register("/detail/web/item/external", "com.tencent.reading.module.detail.web.MiniAppWebBrowserFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/browse", "com.tencent.reading.module.detail.web.WebBrowserFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/wup", "com.tencent.reading.module.detail.web.WebWupFragment", 2, null);
        // This key keeps its trailing slash, which sets it apart from every other
        // "/detail/web/..." key in the table, so "/detail/web" without the slash is a different
        // string.
        ComponentRouter.getInstance().register("/detail/web/", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/video", "com.tencent.reading.module.detail.web.WebVideoFragment", 2, null);
        // This key and the next six all name WebBrowserForItemFragment with code 2, so one
        // fragment serves "/detail/web/item", two "/action/..." keys and four bare keys.
        ComponentRouter.getInstance().register("/detail/web/item", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        // AliasTable maps "article_9555" to this key and "view_device_info" to the one on the next
        // line.
        ComponentRouter.getInstance().register("/action/open_web_activity", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("/action/view_device_info", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        // These four keys are not paths but the standard URI scheme names file, content, http and
        // https. If the keys being looked up include a link's scheme, any such link reaches
        // WebBrowserForItemFragment.
        ComponentRouter.getInstance().register("file", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("content", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("http", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("https", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        // AliasTable maps "webview" to this key.
        ComponentRouter.getInstance().register("/detail/web/item/custom", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/music", "com.tencent.reading.module.detail.web.WebMusicFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/image/preview", "com.tencent.reading.module.detail.image.DetailPreViewFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/image/gallery", "com.tencent.reading.module.detail.image.GalleryDetailFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/image", "com.tencent.reading.module.detail.image.ImageDetailFragment", 2, null);
        // AliasTable maps "article_ad" to this key.
        ComponentRouter.getInstance().register("/detail/ad/h5", "com.tencent.reading.module.rad.ui.RadDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/bixin", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/small", "com.tencent.reading.smallvideo.SmallVideoDetailActivity", 1, null);
        // "/detail/video/short" gets its Fragment entry here and its Activity entry next, the
        // reverse order of most pairs in this table. The same two-entry pattern covers the
        // film_tv_list, immersive, immersive list, kd column and image keys, where the partner
        // entries are sometimes far apart in the block.
        ComponentRouter.getInstance().register("/detail/video/short", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/short", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/live/rose", "com.tencent.reading.rose.RoseLiveDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/plugin/sport/web", "com.tencent.reading.dynamicload.vertical.SportsWebBrowserActivity", 1, null);
        // AliasTable maps "video" to this key, and the matching Fragment entry for it comes later
        // in the block.
        ComponentRouter.getInstance().register("/detail/video/new/immersive", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/new/film_tv_list", "com.tencent.reading.video.immersive.flimtv.FilmTvMainFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/new/immersive/filmtv", "com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/new/film_tv_list", "com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/new/immersive", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/new/immersive/list", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/new/immersive/list", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/history", "com.tencent.reading.articlehistory.ArticleHistoryActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/comment/reply", "com.tencent.reading.ui.CommentReplyListActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/channel", "com.tencent.reading.ui.ChannelPreViewActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/old/live", "com.tencent.reading.ui.LiveVideoActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/comment", "com.tencent.reading.ui.CommentViewActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/old/live/preview", "com.tencent.reading.ui.LiveVideoPreViewActivity", 1, null);
        // AliasTable maps "user_center_common" to this key. "/detail/user/follow" and
        // "/detail/user/msg" share its prefix but are registered as separate entries.
        ComponentRouter.getInstance().register("/detail/user", "com.tencent.reading.mediacenter.UserCenterActivity", 1, null);
        // AliasTable maps "article_9563" to this key.
        ComponentRouter.getInstance().register("/detail/media", "com.tencent.reading.mediacenter.MediaHeartCenterActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/kd/column", "com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment", 2, null);
        // AliasTable maps "user_msg" to this key.
        ComponentRouter.getInstance().register("/detail/user/msg", "com.tencent.reading.user.message.UserMessageActivity", 1, null);
        // AliasTable maps "report_log_file" to this key. This class and the ImageDetailActivity on
        // the next line are the only targets outside the com.tencent.reading packages.
        ComponentRouter.getInstance().register("/debug/log/woodpecker", "com.tencent.thinker.bizmodule.diagnose.woodpecker.WoodPeckerWebBrowserFragment", 2, null);
        // With this line, "/detail/image" pairs this Activity with ImageDetailFragment, which is
        // registered earlier with code 2.
        ComponentRouter.getInstance().register("/detail/image", "com.tencent.thinker.bizmodule.image.ImageDetailActivity", 1, null);
    }

    /**
     * A class's static initializer runs only once per class loader, so later calls register
     * nothing again. The first call, or anything else that initialises RouteRegistry, is when all
     * entries are added.
     */
    public static final void init() {
        // 空方法，调用时触发类加载以执行上方静态块中的注册
    }
}
