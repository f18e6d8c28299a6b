package com.tencent.reading.pagejobs;

import android.view.View;
import android.webkit.WebView;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizmodule.news.web.CustomWebBrowserForItemActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginPageJobTest {

    // A game live (article type 21) opens through the plug-in landing page; with no live plug-in installed it routes
    // on to the live's web page, which loads the live's url full screen, without a title bar.
    @Test
    public void gameLiveWithoutItsPluginOpensAsAWebPage() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        Item live = new Item();
        live.setId("live1");
        live.setArticletype("21");
        live.setTitle("Final, game 3");
        live.setUrl("https://live.example/room/3");
        Router.route(splash, ItemConverter.fromOldItem(live)).go();

        CustomWebBrowserForItemActivity page = AgreedStart.open(splash, CustomWebBrowserForItemActivity.class);
        WebView web = page.findViewById(R.id.news_content_web);
        assertEquals("https://live.example/room/3?isnm=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.main_news_title).getVisibility());
    }
}
