package com.tencent.thinker.bizservice.router;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.news.NewsDetailFragment;
import com.tencent.reading.module.detail.weibo.WeiboDetailFragment;
import com.tencent.reading.module.rad.ui.RadDetailActivity;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.thinker.bizmodule.news.normal.NewsDetailActivity;
import com.tencent.thinker.bizmodule.weibo.WeiboDetailActivity;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.components.interceptors.ThrottleInterceptor;
import com.tencent.thinker.framework.base.model.ItemConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article opened as the lists open it, Router.route(context, item), after the start's
 * Router.init(): the detail table (DetailFragmentRoutes and the activity routes that the news and
 * feeds module Inits load) picks the screen by article type, and the screen hosts its route's
 * fragment under its route's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRoutesTest {

    private Application app;

    @Before
    public void initRouter() {
        app = RuntimeEnvironment.getApplication();
        Router.init();
        // The app's own start has opened its privacy screen by now.
        shadowOf(app).clearNextStartedActivities();
        // The router's double-tap throttle keeps its last request in statics, across tests (the
        // clock starts again at each test); each article here is a first tap.
        ReflectionHelpers.setStaticField(ThrottleInterceptor.class, "lastUri", null);
    }

    private static Item article(String articleType) {
        Item item = new Item();
        item.setId("n1");
        item.setArticletype(articleType);
        return item;
    }

    private Intent open(RouteBuilder route) {
        route.navigate();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Fragment hosted(Class<? extends FragmentActivity> screen, Intent start, String tag) {
        FragmentActivity activity = Robolectric.buildActivity(screen, start).create().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void plainArticleOpensNewsDetailScreenWithItsFragment() {
        Intent start = open(Router.route(app, ItemConverter.fromOldItem(article("0"))));
        assertEquals(NewsDetailActivity.class.getName(), start.getComponent().getClassName());

        Fragment detail = hosted(NewsDetailActivity.class, start, "/detail/normal");
        assertTrue(String.valueOf(detail), detail instanceof NewsDetailFragment);
        assertEquals("n1", ((Item) detail.getArguments().getParcelable("com.tencent.reading.detail")).getId());
    }

    // Type 301 (a weibo) opens thinker's weibo screen, which hosts the weibo detail page.
    @Test
    public void weiboArticleOpensWeiboScreenWithItsFragment() {
        Intent start = open(Router.route(app, ItemConverter.fromOldItem(article("301"))));
        assertEquals(WeiboDetailActivity.class.getName(), start.getComponent().getClassName());

        Fragment detail = hosted(WeiboDetailActivity.class, start, "/detail/weibo");
        assertTrue(String.valueOf(detail), detail instanceof WeiboDetailFragment);
        assertEquals("n1", ((Item) detail.getArguments().getParcelable("com.tencent.reading.detail")).getId());
    }

    // Type 101 is answered by ImmersiveVideoRouter, not by the table's first entry; the screen
    // hosts its page as ImmersiveVideoActivityTest shows.
    @Test
    public void immersiveVideoArticleOpensTheImmersiveScreen() {
        Intent start = open(Router.route(app, ItemConverter.fromOldItem(article("101"))));
        assertEquals(ImmersiveVideoActivity.class.getName(), start.getComponent().getClassName());
    }

    // Asked for inside a container, a type that has only an activity form opens that activity as a
    // fallback jump, which the caller reads to close its own page.
    @Test
    public void activityOnlyTypeInAContainerIsAFallbackJump() {
        RouteBuilder route = Router.route(app, ItemConverter.fromOldItem(article("30")))
                .setInMultipleContainer(true).enableFallback();
        Intent start = open(route);
        assertEquals(RadDetailActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("no_animation", false));
        assertTrue(route.extras.getBoolean("fallback_jump"));
    }

    // Type 21 (a live game article) lands on the plug-in module's virtual page, which routes on
    // by itself (to its plug-in, or with the plug-ins off to the web page of the item).
    @Test
    public void pluginLandingTypeIsStartedAsAVirtualPage() {
        final int[] status = {0};
        Router.route(app, ItemConverter.fromOldItem(article("21"))).setCallback(new ICallback() {
            @Override
            public void onSuccess() {
                status[0] = 200;
            }

            @Override
            public void onError(int code, String message) {
                status[0] = code;
            }
        }).navigate();
        assertEquals(200, status[0]);
    }
}
