/*
 * Fills the shared detail RouteRegistry with a table of string keys. Each key is paired with the
 * fully qualified name of an Activity or Fragment class, an int, and for some keys a router
 * object. All work happens in the static block, which Java runs once per class loader when the
 * class is first initialized. The empty load() lets a caller force that moment, and until it comes
 * none of these entries exist in the registry. Sibling *Routes classes fill the same registry, and
 * several of them reuse keys that appear here.
 */
package com.tencent.thinker.bizservice.router.detail;

import com.tencent.reading.miniapp.MiniAppRouter;
import com.tencent.reading.video.immersive.ImmersiveVideoRouter;

/**
 * Has no fields and no instance members; it is used only for the side effect of its static block.
 * Every Activity name below is passed 1 as the third argument and every Fragment name is passed 2.
 */
public final class DetailFragmentRoutes {
    /**
     * The body is empty. Calling a static method initializes the class, so the first call runs the
     * static block. Later calls do nothing, because a class initializes at most once, even when
     * several threads call at the same time.
     */
    public static final void load() {
    }

    static {
        // Targets are strings, not class literals, so the compiler checks none of them. Moving or
        // renaming a target class leaves its entry on the old name until it is edited here. Key
        // 207 appears again near the end, with KdColumnVideoListFragment under 2.
        RouteRegistry.getInstance().register("207", "com.tencent.reading.kdcolumn.detail.KdColumnDetailActivity", 1, null);
        // Keys 110 and 111 name the same Activity and have no Fragment entry in this table.
        RouteRegistry.getInstance().register("110", "com.tencent.reading.live.NewLiveVideoDetailActivity", 1, null);
        RouteRegistry.getInstance().register("111", "com.tencent.reading.live.NewLiveVideoDetailActivity", 1, null);
        // Keys 100 and 200 each get this Activity under 1 and RssSpecialListFragment under 2 just
        // below, so changing one of these keys means changing two lines.
        RouteRegistry.getInstance().register("100", "com.tencent.reading.rss.special3.RssSpecialListActivityV2", 1, null);
        RouteRegistry.getInstance().register("200", "com.tencent.reading.rss.special3.RssSpecialListActivityV2", 1, null);
        RouteRegistry.getInstance().register("100", "com.tencent.reading.rss.special3.fragment.RssSpecialListFragment", 2, null);
        RouteRegistry.getInstance().register("200", "com.tencent.reading.rss.special3.fragment.RssSpecialListFragment", 2, null);
        // The 22 keys from here down to 39 all name NewsDetailFragment. NewsDetailActivityRoutes
        // registers the same 22 keys, in the same order, for NewsDetailActivity under 1, so a key
        // added or dropped here has a twin there.
        RouteRegistry.getInstance().register("0", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("12", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("18", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("333", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("1101", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("1201", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("1501", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("1801", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("2101", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("1901", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("40001", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("222", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("888", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("205", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("31", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        // This key is a word rather than a number; it is passed exactly as written, like every
        // other key.
        RouteRegistry.getInstance().register("local_discover_item", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("206", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("403", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("2501", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("35", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("20", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        RouteRegistry.getInstance().register("39", "com.tencent.reading.module.detail.news.NewsDetailFragment", 2, null);
        // WeiboRoutes registers key 301 as well, with WeiboDetailActivity under 1.
        RouteRegistry.getInstance().register("301", "com.tencent.reading.module.detail.weibo.WeiboDetailFragment", 2, null);
        // 1_ is a different string from the key 1 further down; ViolaRoutes pairs the same 1_ with
        // ViolaActivity.
        RouteRegistry.getInstance().register("1_", "com.tencent.reading.module.detail.viola.ViolaFragment", 2, null);
        // This is the only entry in this table with a MiniAppRouter. MiniAppRoutes registers 605
        // three more times, and each of those lines builds its own MiniAppRouter.
        RouteRegistry.getInstance().register("605", "com.tencent.reading.module.detail.web.MiniAppWebBrowserFragment", 2, new MiniAppRouter());
        // Keys 6, 16, 86, 87 and 600 match, one for one, the WebDetailActivity keys in
        // WebDetailActivityRoutes.
        RouteRegistry.getInstance().register("6", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteRegistry.getInstance().register("16", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteRegistry.getInstance().register("86", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteRegistry.getInstance().register("87", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        RouteRegistry.getInstance().register("600", "com.tencent.reading.module.detail.web.WebDetailFragment", 2, null);
        // Keys 5, 10, 11, 13 and 15 match the WebBrowserForItemActivity keys in
        // WebDetailActivityRoutes.
        RouteRegistry.getInstance().register("5", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("10", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("11", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("13", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("15", "com.tencent.reading.module.detail.web.WebBrowserForItemFragment", 2, null);
        // The keys naming CustomWebBrowserForItemFragment have a CustomWebBrowserForItemActivity
        // list in WebDetailActivityRoutes to compare against when editing either.
        RouteRegistry.getInstance().register("17", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("36", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("40", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("41", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("42", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("43", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        RouteRegistry.getInstance().register("409", "com.tencent.reading.module.detail.web.CustomWebBrowserForItemFragment", 2, null);
        // Key 1 gets this Fragment under 2 here, and ImageDetailActivity from another package
        // under 1 at the end of the block.
        RouteRegistry.getInstance().register("1", "com.tencent.reading.module.detail.image.ImageDetailFragment", 2, null);
        // Keys 30, 404, 116, 402 and 405 appear only as Activities in this table, each with a null
        // router.
        RouteRegistry.getInstance().register("30", "com.tencent.reading.module.rad.ui.RadDetailActivity", 1, null);
        RouteRegistry.getInstance().register("404", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        RouteRegistry.getInstance().register("116", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        RouteRegistry.getInstance().register("402", "com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity", 1, null);
        RouteRegistry.getInstance().register("405", "com.tencent.reading.smallvideo.SmallVideoDetailActivity", 1, null);
        // From here, every line for keys 4, 406 and 37 builds a new ImmersiveVideoRouter, so no
        // two entries share an instance. Keys 4 and 37 end up with six entries each, three
        // Fragments under 2 and three Activities under 1, while 406 gets two. This class only
        // calls register in sequence and makes no choice among them.
        RouteRegistry.getInstance().register("4", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("406", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("37", "com.tencent.reading.kkvideo.detail.VideoDetailListFragment", 2, new ImmersiveVideoRouter());
        // The same three keys again, now for KkShortVideoDetailActivity under 1.
        RouteRegistry.getInstance().register("4", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("406", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("37", "com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity", 1, new ImmersiveVideoRouter());
        // Key 102 passes null, unlike the video keys on either side of it.
        RouteRegistry.getInstance().register("102", "com.tencent.reading.rose.RoseLiveDetailActivity", 1, null);
        // Keys 4, 101, 37 and 208 repeat through four groups: ImmersiveVideoActivity,
        // ImmersiveVideoFragment, ImmersiveVideoListFragment and ImmersiveVideoListActivity. Each
        // entry gets its own ImmersiveVideoRouter, and keys 101 and 208 appear nowhere else.
        RouteRegistry.getInstance().register("4", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("101", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("37", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("208", "com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity", 1, new ImmersiveVideoRouter());
        // Key 38 sits inside the video block but passes null as its router.
        RouteRegistry.getInstance().register("38", "com.tencent.reading.video.immersive.flimtv.playlist.FilmTvImmersiveVideoActivity", 1, null);
        RouteRegistry.getInstance().register("4", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("101", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("37", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("208", "com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("4", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("101", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("37", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("208", "com.tencent.reading.video.feed.ImmersiveVideoListFragment", 2, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("4", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("101", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("37", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("208", "com.tencent.reading.video.feed.ImmersiveVideoListActivity", 1, new ImmersiveVideoRouter());
        RouteRegistry.getInstance().register("207", "com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment", 2, null);
        // This is the last registration; once it returns, class initialization is complete and the
        // triggering load() call proceeds.
        RouteRegistry.getInstance().register("1", "com.tencent.thinker.bizmodule.image.ImageDetailActivity", 1, null);
    }
}
