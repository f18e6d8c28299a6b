/*
 * Registers the video, detail, web, comment, special list and history routes in one static block
 * that runs once, when load() first initializes the class. Each call passes a route key, a class
 * name, a type code and null. Classes ending in Activity get 1 and those ending in Fragment get 2,
 * matching the default chooser's convention. Several keys receive both forms, which is where the
 * chooser's type preference decides between them. Keys with only one entry get that entry back
 * either way, provided each key's entries form one candidate list.
 */
package com.tencent.thinker.bizservice.router.components;

public final class VideoRoutes {
    static {
        // The fragment for this key is registered further down in this block, so the two halves of
        // a pair need not be adjacent.
        ComponentRouter.getInstance().register("/detail/video/kd/column", "com.tencent.reading.kdcolumn.detail.KdColumnDetailActivity", 1, null);
        // Unlike the other pairs here, the fragment comes before the activity. If entries keep
        // registration order, the default chooser's fallback for a null builder would return this
        // fragment.
        ComponentRouter.getInstance().register("/detail/video/short", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/short", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/live/rose", "com.tencent.reading.rose.RoseLiveDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/live", "com.tencent.reading.live.NewLiveVideoDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/small", "com.tencent.reading.smallvideo.SmallVideoDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/kd/column", "com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/user", "com.tencent.reading.mediacenter.UserCenterActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/media", "com.tencent.reading.mediacenter.MediaHeartCenterActivity", 1, null);
        // With this fragment as the only candidate, the default chooser's search for type 1 finds
        // nothing for a plain builder and falls back to the fragment.
        ComponentRouter.getInstance().register("/detail/viola", "com.tencent.reading.module.detail.viola.ViolaFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/normal", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/item", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        // This action key and the next reuse the item web fragment rather than a class of their
        // own.
        ComponentRouter.getInstance().register("/action/open_web_activity", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("/action/view_device_info", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        // This key and the next three are bare scheme names rather than paths, all mapped to the
        // same item web fragment as type 2.
        ComponentRouter.getInstance().register("file", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("content", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("http", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("https", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        // The key keeps its trailing slash, so it is a different string from every other
        // /detail/web key registered here.
        ComponentRouter.getInstance().register("/detail/web/", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/browse", "com.tencent.reading.module.detail.web.WebBrowserFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/music", "com.tencent.reading.module.detail.web.WebMusicFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/video", "com.tencent.reading.module.detail.web.WebVideoFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/item/external", "com.tencent.reading.module.detail.web.MiniAppWebBrowserFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/item/custom", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/web/wup", "com.tencent.reading.module.detail.web.WebWupFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/weibo", "com.tencent.reading.module.detail.weibo.WeiboDetailFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/image/gallery", "com.tencent.reading.module.detail.image.GalleryDetailFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/image/preview", "com.tencent.reading.module.detail.image.DetailPreViewFragment", 2, null);
        // ImageRoutes registers ImageDetailActivity as type 1 under this same key, so the key has
        // both forms once both classes are loaded.
        ComponentRouter.getInstance().register("/detail/image", "com.tencent.reading.module.detail.image.ImageDetailFragment", 2, null);
        // This entry and those down to the comment view name activities only, with no fragment
        // registered under the same keys.
        ComponentRouter.getInstance().register("/detail/ad/h5", "com.tencent.reading.module.rad.ui.RadDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/channel", "com.tencent.reading.ui.ChannelPreViewActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/old/live", "com.tencent.reading.ui.LiveVideoActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/comment/reply", "com.tencent.reading.ui.CommentReplyListActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/old/live/preview", "com.tencent.reading.ui.LiveVideoPreViewActivity", 1, null);
        ComponentRouter.getInstance().register("/topic/detail", "com.tencent.reading.ui.TopicPkDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/comment", "com.tencent.reading.ui.CommentViewActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/new/immersive/list", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, null);
        // Paired with the activity above under the same key, so the builder's tag and keep-history
        // flags decide which is chosen.
        ComponentRouter.getInstance().register("/detail/video/new/immersive/list", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/new/immersive", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/new/immersive", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, null);
        // This key pairs FilmTvMainFragment with FilmTvImmersiveVideoActivity from the playlist
        // package, registered further down, so the two forms are not counterparts by name.
        ComponentRouter.getInstance().register("/detail/video/new/film_tv_list", "com.tencent.reading.video.immersive.flimtv.FilmTvMainFragment", 2, null);
        // This immersive film and TV key has only the fragment form.
        ComponentRouter.getInstance().register("/detail/video/new/immersive/filmtv", "com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/video/new/film_tv_list", "com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/video/bixin", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        ComponentRouter.getInstance().register("/detail/special/list", "com.tencent.reading.rss.special3.RssSpecialListActivityV2", 1, null);
        // Paired with the activity V2 class above, so the builder's tag and keep-history flags
        // decide between them.
        ComponentRouter.getInstance().register("/detail/special/list", "com.tencent.reading.rss.special3.fragment.RssSpecialListFragment", 2, null);
        ComponentRouter.getInstance().register("/track_hot_list", "com.tencent.reading.rss.trackhot.TrackHotListActivityV2", 1, null);
        ComponentRouter.getInstance().register("/track_hot_list", "com.tencent.reading.rss.trackhot.TrackHotListFragment", 2, null);
        ComponentRouter.getInstance().register("/detail/user/msg", "com.tencent.reading.user.message.UserMessageActivity", 1, null);
        // MainRoutes registers SportsWebBrowserActivity as type 1 under this key.
        ComponentRouter.getInstance().register("/detail/plugin/sport/web", "com.tencent.reading.dynamicload.vertical.SportsWebBrowserFragment", 2, null);
        // Registered as an activity, with no other entry for this key in this block.
        ComponentRouter.getInstance().register("/detail/history","com.tencent.reading.articlehistory.ArticleHistoryActivity",1,null);
    }

    /**
     * load会触发class loader进行静态块的加载
     */
    public static final void load() {
    }
}
