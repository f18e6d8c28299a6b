package com.tencent.reading.pagejobs;

import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.dynamicload.vertical.SportsWebBrowserActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizmodule.news.web.WebBrowserActivity;
import com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    // A link in the sports channel's header opens the sports web page: the link's title is on the title bar and the
    // page loads the link.
    @Test
    public void sportsChannelLinkOpensTheSportsPageOnTheLink() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        assertTrue(DLChannelContentView.gotoSpetialWebViewDetailActivity(splash, "kb_news_sports",
                "https://sports.example/nba/1", "NBA", false));

        SportsWebBrowserActivity page = AgreedStart.open(splash.getApplication(), SportsWebBrowserActivity.class);
        WebView web = page.findViewById(R.id.news_content_web);
        assertEquals("https://sports.example/nba/1", shadowOf(web).getLastLoadedUrl());
        assertEquals("NBA", ((TextView) page.findViewById(R.id.clz)).getText().toString());
    }

    // A link in another plug-in channel opens the app's web page (WebBrowserActivity, which routes in the web
    // browse page): the link's title is on the title bar and the page's web view loads the link.
    @Test
    public void channelLinkOpensTheWebPageOnTheLink() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        assertTrue(DLChannelContentView.gotoSpetialWebViewDetailActivity(splash, "kb_news_finance",
                "https://markets.example/today", "Markets", false));

        WebBrowserActivity page = AgreedStart.open(splash.getApplication(), WebBrowserActivity.class);
        WebView web = page.findViewById(R.id.news_content_web);
        assertEquals("https://markets.example/today", shadowOf(web).getLastLoadedUrl());
        assertEquals("Markets", ((TextView) page.findViewById(R.id.clz)).getText().toString());
    }

    // A web article (article type 11) opens the item's web page, whose web view loads the article's url; when the
    // page has loaded, the web view reports the page's own title (the system web view's part, done here), and the
    // title bar shows it.
    @Test
    public void webArticleOpensItsPageWhichShowsThePagesTitle() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        Item article = new Item();
        article.setId("w1");
        article.setTitle("Harbour news");
        article.setArticletype("11");
        article.setUrl("https://harbour.example/news/1");
        Router.route(splash, ItemConverter.fromOldItem(article)).go();

        WebBrowserForItemActivity page = AgreedStart.open(splash, WebBrowserForItemActivity.class);
        WebView web = page.findViewById(R.id.news_content_web);
        assertEquals("https://harbour.example/news/1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Harbour opens its new pier");
        AgreedStart.idle();
        assertEquals("Harbour opens its new pier", ((TextView) page.findViewById(R.id.clz)).getText().toString());
    }
}
