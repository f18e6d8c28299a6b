package com.tencent.reading.module.rad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.AgreedStart;
import com.tencent.reading.R;
import com.tencent.reading.commerce.ad.AdWidgetController;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.module.rad.ui.RadDetailActivity;
import com.tencent.reading.module.rad.ui.RadVideoActivity;
import com.tencent.reading.tad.ui.WebDialogActivity;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.widget.TitleBar;
import com.tencent.vas.adsdk.callback.SuperAdCallback;
import com.tencent.vas.adsdk.click.AdClickManager;
import com.tencent.vas.adsdk.data.SdkInfoData;
import com.tencent.vas.adsdk.pkadvertisement.PkAdActivity;
import com.tencent.vas.adsdk.superadbackground.SuperBackgroundCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad screens, each opened after the app's start as its caller opens it: the ad stand-ins serve no ad, so no
 * feed card leads to them here; the test starts them with the data their card or link hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreensJobTest {

    private static final String PK_AD = "{\"comAdsData\":{\"stAdsAdDataComm\":{\"sAderName\":\"Tea House\","
            + "\"sAdWording\":\"Which do you pick?\"}},\"pkAdsData\":{"
            + "\"left_ad\":{\"button_txt\":\"Green\",\"dest_url\":\"https://ad.example.com/green\"},"
            + "\"right_ad\":{\"button_txt\":\"Black\",\"dest_url\":\"https://ad.example.com/black\"}}}";

    // A PK ad opened from its card shows the advertiser and its two choices; picking one opens that choice's landing
    // page in the ad detail screen, which loads it under its title bar.
    @Test
    public void pkAdPageOpensTheLandingPageOfTheChoicePicked() throws Exception {
        AgreedStart.run();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        Item ad = new Item();
        ad.setId("ad-pk-1");
        SuperAdCallback card = AdSdkHelper.createAdCallback(feed, ad, "kb_news_hot", null, null, false);
        AdClickManager.INSTANCE.addAdButtonListener(card);

        PkAdActivity.Companion.launch(feed, PK_AD, card.hashCode());
        PkAdActivity pk = Robolectric.buildActivity(PkAdActivity.class, shadowOf(feed).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tea House", ((TextView) pk.findViewById(R.id.adcloud_ad_activity_name)).getText().toString());
        assertEquals("Green", ((TextView) pk.findViewById(R.id.adcloud_pk_ad_left_txt)).getText().toString());

        assertTrue(pk.findViewById(R.id.adcloud_pk_ad_left_img).performClick());
        Intent landing = shadowOf(feed).getNextStartedActivity();
        assertEquals(RadDetailActivity.class.getName(), landing.getComponent().getClassName());
        RadDetailActivity detail = Robolectric.buildActivity(RadDetailActivity.class, landing).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        TitleBar titleBar = detail.findViewById(R.configVarying.title_bar_2);
        assertNotNull(titleBar);
        WebView web = detail.findViewById(R.configVarying.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://ad.example.com/green"));
        AdClickManager.INSTANCE.removeAdButtonListener(card);
        AgreedStart.drainIdlePool();
    }

    // A video ad's link opens the ad video screen, which lays out its video place and loads the ad's page.
    @Test
    public void videoAdLinkOpensTheAdVideoScreen() throws Exception {
        AgreedStart.run();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        Item ad = new Item();
        ad.setId("ad-video-1");
        ad.linkUrl = "https://ad.example.com/video";
        ad.extraInfo = new com.tencent.reading.module.rad.model.AdExtraInfo();
        // 0: the video plays unfolded, in the ad video screen (1 opens the folding one).
        ad.extraInfo.videoFolding = 0;
        AdIntentBuilder.createVideoIntent(feed, ad,
                Uri.parse("qnreading://rad?url=https%3A%2F%2Fad.example.com%2Fvideo&newsid=ad-video-1"), "kb_news_hot")
                .launch();
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(RadVideoActivity.class.getName(), opened.getComponent().getClassName());
        RadVideoActivity video = Robolectric.buildActivity(RadVideoActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isFinishing());
        assertNotNull(video.findViewById(R.id.video_wrapper));
        WebView web = video.findViewById(R.configVarying.web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://ad.example.com/video"));
        AgreedStart.drainIdlePool();
    }

    private static final String GAME_AD = "{\"comData\":{\"sAdID\":\"game-1\",\"sGameName\":\"Tea Farm\","
            + "\"sGameStatus\":\"1\",\"stDownloadInfo\":{},\"sGiftInfo\":{}},\"isBookedGame\":0,\"isReceivedGift\":1}";

    // The game ad at an article's foot offers to reserve a game the user has not reserved, though its gift is taken.
    @Test
    public void articleGameAdOffersToReserveAGameNotYetReserved() throws Exception {
        AgreedStart.run();
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        Item item = new Item();
        item.setId("article-game-1");
        AdWidgetController ads = new AdWidgetController(article, item, "kb_news_hot", new NewsWebView(article));
        assertTrue(ads.showAd(GAME_AD, 13));
        TextView reserve = article.findViewById(R.id.download_progress_button);
        assertEquals("预约", reserve.getText().toString());
        AgreedStart.drainIdlePool();
    }

    // An ad that opens its app through its action's link, and has no download info, opens that link when tapped.
    @Test
    public void adWithoutDownloadInfoOpensItsAppLink() throws Exception {
        AgreedStart.run();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        Item ad = new Item();
        ad.setId("ad-link-1");
        ad.extraInfo = new com.tencent.reading.module.rad.model.AdExtraInfo();
        // 1: the ad opens through its own link.
        ad.extraInfo.jumpFlag = 1;
        ad.actionInfo = new com.tencent.reading.module.rad.model.ActionInfo();
        ad.actionInfo.androidAction = "teahouse://open";
        RadUtils.openAdWithReport(feed, ad, "kb_news_hot", 0, null, false, false, false);
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(Uri.parse("teahouse://open"), opened.getData());
        AgreedStart.drainIdlePool();
    }

    // An ad opened in the web dialog shows its title and, once the dialog has zoomed in, loads its page.
    @Test
    public void webDialogShowsTheAdTitleAndLoadsItsPage() throws Exception {
        AgreedStart.run();
        Item ad = new Item();
        ad.setTitle("Spring sale");
        ad.setUrl("https://ad.example.com/sale");
        ad.setArticletype("2000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDialogActivity.class);
        intent.putExtra("url", ad.getUrl());
        intent.putExtra("com.tencent.reading.detail", (android.os.Parcelable) ad);
        WebDialogActivity dialog = Robolectric.buildActivity(WebDialogActivity.class, intent).setup().get();
        assertEquals("Spring sale", ((TextView) dialog.findViewById(R.id.web_dialog_title)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WebView web = dialog.findViewById(R.id.webview);
        assertEquals("https://ad.example.com/sale", shadowOf(web).getLastLoadedUrl());
        AgreedStart.drainIdlePool();
    }

    // The ad's page can finish loading after the user has closed the web dialog; the closed dialog ignores it.
    @Test
    public void webDialogClosedBeforeItsPageFinishesIgnoresThePage() throws Exception {
        AgreedStart.run();
        Item ad = new Item();
        ad.setTitle("Spring sale");
        ad.setUrl("https://ad.example.com/sale");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDialogActivity.class);
        intent.putExtra("url", ad.getUrl());
        intent.putExtra("com.tencent.reading.detail", (android.os.Parcelable) ad);
        ActivityController<WebDialogActivity> dialog = Robolectric.buildActivity(WebDialogActivity.class, intent).setup();
        WebView web = dialog.get().findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        dialog.pause().stop().destroy();
        client.onPageFinished(web, ad.getUrl());
        AgreedStart.drainIdlePool();
    }

    // A super background ad in a list that fills the screen gets its image, the screen's shape at a smaller size,
    // scaled and cropped to the screen, in place of its placeholder.
    @Test
    @Config(qualifiers = "w720dp-h1280dp-mdpi")
    public void superBackgroundAdOverAFullScreenListShowsItsImage() throws Exception {
        AgreedStart.run();
        ActivityController<Activity> feed = Robolectric.buildActivity(Activity.class).create();
        feed.get().getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        ListView list = new ListView(feed.get());
        SuperBackgroundCard card = new SuperBackgroundCard(feed.get(),
                AdSdkHelper.createAdCallback(feed.get(), new Item(), "kb_news_hot", null, list, false), new SdkInfoData());
        list.addHeaderView(card);
        list.setAdapter(new ArrayAdapter<String>(feed.get(), android.R.layout.simple_list_item_1));
        feed.get().setContentView(list);
        feed.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = feed.get().getWindow().getDecorView();
        assertEquals(decor.getHeight(), list.getHeight());

        card.setData(new SdkInfoData(), 1);
        card.setImgSrc(new BitmapDrawable(feed.get().getResources(), Bitmap.createBitmap(333, 592, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView background = card.findViewById(R.id.superbackground);
        assertNotNull(background.getDrawable());
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(decor.getWidth(), shown.getWidth());
        assertEquals(decor.getHeight(), shown.getHeight());
        AgreedStart.drainIdlePool();
    }
}
