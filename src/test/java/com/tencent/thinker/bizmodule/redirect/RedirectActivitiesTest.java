package com.tencent.thinker.bizmodule.redirect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;

import com.tencent.reading.push.bridge.BridgeInitializer;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.common.PushRouting;
import com.tencent.reading.push.notify.NotifyIntentFactory;
import com.tencent.thinker.bizmodule.redirect.activity.RouterActivity;
import com.tencent.thinker.bizmodule.redirect.activity.RouterWithBgActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The routers route in onCreate; they are only created here, since their "/loading" fragment's
 * view asks for string 0x7f1000c9, a number of another build's resource layout that no resource
 * holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RedirectActivitiesTest {

    private static final String SEARCH_SCREEN = "com.tencent.reading.search.activity.newssearch.NewsSearchActivity";

    private static Intent startedScreen(Activity activity, String className) {
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    // The desktop's hot-search shortcut opens the router with its qnreading:// uri; the router
    // resolves the search_detail alias and starts the search screen with the uri's keyword.
    @Test
    public void routerOpensTheSearchScreenOfTheHotSearchShortcut() {
        Router.init();
        Intent shortcut = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qnreading://search_detail?keyword=%E7%83%AD%E6%90%9C%E6%A6%9C&inlet=hotbanner_onthe_desktop"))
                .putExtra("internal_back", true)
                .putExtra("from", "shortcut_from_search_hot");
        Activity router = Robolectric.buildActivity(RouterActivity.class, shortcut).create().get();

        Intent search = startedScreen(router, SEARCH_SCREEN);
        assertNotNull("the router started no search screen", search);
        assertEquals("热搜榜", search.getStringExtra("news_search_query"));
    }

    // A notification of the app's own push channel targets the router class that the registered
    // redirect service names; its "special" payload routes to the scheme it carries.
    @Test
    public void pushNotificationIntentRoutesToItsScheme() {
        Router.init();
        BridgeInitializer.registerProviders();
        assertEquals(RouterWithBgActivity.class, PushRouting.ROUTING_ACTIVITY);

        Msg msg = new Msg();
        Intent push = NotifyIntentFactory.createIntent(RuntimeEnvironment.getApplication(), "", "news_news_top",
                "seq1", "special", "qnreading://search_detail?keyword=push", msg);
        Activity router = Robolectric.buildActivity(RouterWithBgActivity.class, push).create().get();

        Intent search = startedScreen(router, SEARCH_SCREEN);
        assertNotNull("the push started no search screen", search);
        assertEquals("push", search.getStringExtra("news_search_query"));
        assertEquals("push", search.getStringExtra("from"));
    }

    // An article of type 100 is redirected to its detail with its news id as the detail id.
    @Test
    public void articleOfType100GoesToItsDetailWithItsNewsId() {
        RouteBuilder builder = new RouteBuilder(RuntimeEnvironment.getApplication(), Uri.parse("qnreading://detail?nid=abc"));
        BaseInterceptor.IntentInterceptor chain = new BaseInterceptor.IntentInterceptor() {
            @Override
            public void handleIntent(RouteBuilder builder) {
            }

            @Override
            public void next() {
            }
        };
        assertTrue(RedirectChain.getInstance().handle(chain, builder, "abc", "100"));
        assertEquals("abc", builder.extras.getString("com.tencent.reading.detail.id"));
    }

    // A shared uri without a scheme takes its source from the intent's action.
    @Test
    public void schemelessSharedUriTakesItsSourceFromTheAction() {
        Intent shared = new Intent(Intent.ACTION_SEND, Uri.parse("article/123"));
        assertEquals("send", RedirectUtils.getFrom(shared, RuntimeEnvironment.getApplication()));
    }

    // A search opened with no keyword takes the text of the intent's clip, which may be styled.
    @Test
    public void routerSearchesTheStyledTextOfTheClip() {
        Router.init();
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("qnreading://search_detail"));
        shortcut.setClipData(ClipData.newPlainText("query", new SpannableString("clip")));
        Activity router = Robolectric.buildActivity(RouterActivity.class, shortcut).create().get();

        Intent search = startedScreen(router, SEARCH_SCREEN);
        assertNotNull("the router started no search screen", search);
        assertEquals("clip", search.getStringExtra("news_search_query"));
    }
}
