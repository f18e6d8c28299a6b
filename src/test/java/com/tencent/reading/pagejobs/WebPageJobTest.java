package com.tencent.reading.pagejobs;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.dynamicload.vertical.SportsWebBrowserActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizmodule.news.web.WebBrowserActivity;
import com.tencent.thinker.bizmodule.news.web.WebBrowserForItemActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {

    private static final File EXAMPLE = new File("stubs/com/tencent/reading/devserver/example");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, EXAMPLE).getUrl());
    }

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

    // A link in another plug-in channel to a page that the content server serves opens the app's web page
    // (WebBrowserActivity, which routes in the web browse page): the page's web view loads the link, and the title bar
    // shows the link's title, which this page keeps when the page reports its own.
    @Test
    public void channelLinkOpensTheWebPageOnTheLink() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        String url = System.getProperty("content.server") + "a/A0001";
        assertTrue(DLChannelContentView.gotoSpetialWebViewDetailActivity(splash, "kb_news_finance", url, "Markets", false));

        WebBrowserActivity page = AgreedStart.open(splash.getApplication(), WebBrowserActivity.class);
        WebView web = page.findViewById(R.id.news_content_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, servedTitle(url));
        AgreedStart.idle();
        assertEquals("Markets", ((TextView) page.findViewById(R.id.clz)).getText().toString());
    }

    // The example's web article (article type 11), whose url is its page on the content server, opens the item's web
    // page, whose web view loads that url. The web view's part, fetching the page and reporting its title to the
    // page's chrome client, is done here; the title bar then shows the served page's title.
    @Test
    public void webArticleOpensItsServedPageWhichShowsThePagesTitle() throws Exception {
        SplashActivity splash = AgreedStart.launcher();
        JSONObject example = null;
        for (Object article : JSON.parseArray(new String(Files.readAllBytes(new File(EXAMPLE, "articles.json").toPath()),
                StandardCharsets.UTF_8))) {
            if ("11".equals(((JSONObject) article).getString("articletype"))) {
                example = (JSONObject) article;
            }
        }
        String url = System.getProperty("content.server") + "a/" + example.getString("id");
        Item article = new Item();
        article.setId(example.getString("id"));
        article.setTitle(example.getString("source"));
        article.setArticletype("11");
        article.setUrl(url);
        Router.route(splash, ItemConverter.fromOldItem(article)).go();

        WebBrowserForItemActivity page = AgreedStart.open(splash, WebBrowserForItemActivity.class);
        WebView web = page.findViewById(R.id.news_content_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, servedTitle(url));
        AgreedStart.idle();
        assertEquals(example.getString("title"), ((TextView) page.findViewById(R.id.clz)).getText().toString());
    }

    /** The web view's part: it fetches the served page and reads its title. */
    static String servedTitle(String url) throws Exception {
        String html;
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            html = in.useDelimiter("\\A").next();
        }
        return html.substring(html.indexOf("<title>") + "<title>".length(), html.indexOf("</title>"));
    }
}
