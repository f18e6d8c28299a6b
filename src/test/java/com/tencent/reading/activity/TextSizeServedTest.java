/*
 * Drives the app from a served start through the settings screen to the text size screen, picks
 * the largest size, and checks the choice three ways: the highlighted label and sample text, a
 * freshly built SettingInfo, and the body font size written into a later article's page. The class
 * hooks point the app at the content server once before the test and drain the idle pool after it.
 * The steps must run in order, because the article check compares against a body size read before
 * the setting changes.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.ui.TextChangeActivity;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.system.setting.FontSizeSetting;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextSizeServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // From the started app, the settings screen (the route the profile tab's settings entry takes) opens the text size
    // screen; picking the largest size stores it (the next start's load reads it back) and enlarges the sample
    // article's text, and an article opened from the home channel afterwards gets its page with the larger body text.
    @Test
    public void theLargestTextSizeEnlargesTheArticlesText() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        // Read before the setting changes; the last checks need the article body size to grow past
        // this value.
        float defaultBodySize = NewsWebView.getFontSize();
        // Under Robolectric a started activity is only recorded on the shadow, so each screen
        // below is built by hand from the recorded intent.
        AppManifest.getInstance().queryService(IMainService.class).startSettingActivity(splash, 0);
        Intent settingsIntent = shadowOf(splash).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        assertTrue(settings.findViewById(R.id.setting_textsize).performClick());
        Intent textSizeIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextChangeActivity.class.getName(), textSizeIntent.getComponent().getClassName());

        TextChangeActivity textSize = Robolectric.buildActivity(TextChangeActivity.class, textSizeIntent).setup().get();
        TextView article = textSize.findViewById(R.id.text_settings_content);
        float before = article.getTextSize();
        TextView largest = textSize.findViewById(R.id.text_size_3);
        assertTrue(largest.performClick());
        // Runs the work the click posted to the main looper, so the colour and the stored setting
        // below are read after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped label is the one highlighted.
        assertEquals(Color.parseColor("#ff4a2d"), largest.getCurrentTextColor());
        assertEquals(2, FontSizeSetting.getInstance().getSettingInfo().getTextSize());
        // The size is stored: the settings as the next process loads them hold it.
        Constructor<SettingInfo> nextStart = SettingInfo.class.getDeclaredConstructor();
        nextStart.setAccessible(true);
        assertEquals(2, nextStart.newInstance().getTextSize());
        assertTrue(article.getTextSize() > before);

        View home = splash.getWindow().getDecorView();
        // The home feed fills from the server asynchronously, so the test polls until it has items
        // before tapping one.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        PullRefreshListView list = ServedStart.feed(home);
        int position = list.getHeaderViewsCount();
        // Converts the adapter position to a child index: with one header and first visible
        // position 0, position 1 maps to child 1, the first article row.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent detail = shadowOf(splash).getNextStartedActivity();
        // The detail screen's class is taken from the recorded intent, so the test follows
        // whichever activity the tap chose.
        Activity news = Robolectric.buildActivity(
                Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail).setup().get();
        ChannelManageServedTest.draw(news.getWindow().getDecorView());
        WebView page = ChannelManageServedTest.find(news.getWindow().getDecorView(), WebView.class);
        // The page's HTML arrives later through loadDataWithBaseURL; polling until the shadow has
        // recorded that call keeps the size checks from reading a page that has not loaded yet.
        assertTrue(ServedStart.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        float bodySize = NewsWebView.getFontSize();
        assertTrue(bodySize > defaultBodySize);
        // The size is concatenated as a Java float, so a size of 18 must appear as
        // font-size:18.0px in the loaded HTML.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("font-size:" + bodySize + "px"));
    }
}
