/*
 * Fills the shared RouteTable singleton with detail-page routes. Each route maps a string key to a
 * fully qualified class name, a kind number and an optional helper object. All the work happens in
 * the static initializer, which Java runs once, when the class is first initialized. Class names
 * are passed as strings, so registering them does not load those classes. ItemFetcher and
 * ItemRouteBuilder later hand routes to RouteTable with keys they derive through ItemConverter.
 */
package com.tencent.thinker.bizservice.router.routes;

import com.tencent.reading.miniapp.MiniAppComponent;
import com.tencent.reading.video.immersive.ImmersiveVideoRouteResolver;

public final class DetailRouteTable {
    static {
        // The third argument tracks the target in every entry of this table: 1 for classes named
        // ...Activity and 2 for ...Fragment. Key 207 is registered here for an Activity and again
        // further down for a Fragment.
        RouteTable.getInstance().register("207", "com.tencent.reading.kdcolumn.detail.KdColumnDetailActivity", 1, null);
        // Keys 4, 406 and 37 get several entries in this file, here and in the immersive-video
        // groups further down, and some of those entries share the same kind. Each call passes its
        // own new ImmersiveVideoRouteResolver. The statements run in the order written, so moving
        // lines changes the order in which RouteTable receives these duplicate keys.
        RouteTable.getInstance().register("4", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("406", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("37", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, new ImmersiveVideoRouteResolver());
        // These are the same three keys as just above, now with kind 1 and an Activity, so each
        // key has both an Activity target and a Fragment target.
        RouteTable.getInstance().register("4", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("406", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("37", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, new ImmersiveVideoRouteResolver());
        // Entries passing null register no helper object; only the video entries and key 605 pass
        // one.
        RouteTable.getInstance().register("102", "com.tencent.reading.rose.RoseLiveDetailActivity", 1, null);
        RouteTable.getInstance().register("110", "com.tencent.reading.live.NewLiveVideoDetailActivity", 1, null);
        RouteTable.getInstance().register("111", "com.tencent.reading.live.NewLiveVideoDetailActivity", 1, null);
        RouteTable.getInstance().register("405", "com.tencent.reading.smallvideo.SmallVideoDetailActivity", 1, null);
        RouteTable.getInstance().register("207", "com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment", 2, null);
        // The string key 1_ is distinct from the key 1 that is registered for ImageDetailFragment
        // further down.
        RouteTable.getInstance().register("1_", "com.tencent.reading.module.detail.viola.ViolaFragment", 2, null);
        // NewsDetailFragment is the target for the longest run of keys, from 0 down to 39,
        // including the non-numeric key local_discover_item. Another article type that should open
        // this page needs one more line in this run.
        RouteTable.getInstance().register("0", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("12", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("18", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("333", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("1101", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("1201", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("1501", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("1801", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("2101", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("1901", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("40001", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("222", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("888", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("205", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("31", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("local_discover_item", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("206", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("403", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("2501", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("35", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("20", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteTable.getInstance().register("39", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        // Web items are split by key over WebBrowserForItemFragment, WebDetailFragment,
        // MiniAppWebBrowserFragment and CustomWebBrowserForItemFragment, all as kind 2.
        RouteTable.getInstance().register("5", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("10", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("11", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("13", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("15", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("6", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteTable.getInstance().register("16", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteTable.getInstance().register("86", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteTable.getInstance().register("87", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteTable.getInstance().register("600", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        // Key 605 is the only non-video entry with a fourth argument, a new MiniAppComponent.
        RouteTable.getInstance().register("605", "com.tencent.reading.module.detail.web.MiniAppWebBrowserFragment", 2, new MiniAppComponent());
        RouteTable.getInstance().register("17", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("36", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("40", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("41", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("42", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("43", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("409", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteTable.getInstance().register("301", "com.tencent.reading.module.detail.weibo.WeiboDetailFragment", 2, null);
        // Key 1 maps to a Fragment here. ImageRouteTable also registers key 1 in this same
        // RouteTable, with kind 1 and an Activity. The order in which the two init() methods are
        // first called therefore sets the order of those two registrations.
        RouteTable.getInstance().register("1", "com.tencent.reading.module.detail.image.ImageDetailFragment", 2, null);
        RouteTable.getInstance().register("30", "com.tencent.reading.module.rad.ui.RadDetailActivity", 1, null);
        RouteTable.getInstance().register("604", "com.tencent.reading.ui.TopicPkDetailActivity", 1, null);
        /**
         * ImmersiveVideoListActivity
         */
        RouteTable.getInstance().register("4", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("101", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("37", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("208", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouteResolver());
        /**
         * ImmersiveVideoListFragment
         */
        RouteTable.getInstance().register("4", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("101", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("37", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("208", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouteResolver());
        /**
         * ImmersiveVideoActivity
         */
        RouteTable.getInstance().register("4", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("101", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("37", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("208", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouteResolver());
        /**
         * ImmersiveVideoFragment
         */
        RouteTable.getInstance().register("4", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("101", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("37", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("208", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouteResolver());
        RouteTable.getInstance().register("38", "com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoActivity", 1, null);
        // Keys 404, 116 and 402 all share one Activity and pass no resolver.
        RouteTable.getInstance().register("404", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        RouteTable.getInstance().register("116", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        RouteTable.getInstance().register("402", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        /**
         * RSS
         */
        RouteTable.getInstance().register("100", "com.tencent.reading.rss.special3.RssSpecialListActivityV2", 1, null);
        RouteTable.getInstance().register("200", "com.tencent.reading.rss.special3.RssSpecialListActivityV2", 1, null);
        /**
         * RSS Fragment
         */
        RouteTable.getInstance().register("100", "com.tencent.reading.rss.special3.fragment.RssSpecialListFragment", 2, null);
        RouteTable.getInstance().register("200", "com.tencent.reading.rss.special3.fragment.RssSpecialListFragment", 2, null);
    }

    /**
     * The method has no body, but invoking a static method forces class initialization. The first
     * call therefore runs the static block above and registers every route, and later calls return
     * at once.
     */
    public static final void init() {
    }
}
