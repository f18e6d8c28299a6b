/*
 * Signs a user in on the profile tab with a phone number and code, then takes the same
 * article-to-Weibo share path as ShareServedTest, using its helpers. Along the way it checks that
 * the article's share URL turns into a link under the server's "s/" path. It then checks that the
 * text handed to Weibo carries that link and not the article's plain URL.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortLinkServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Signed in on the profile tab, the user shares an article to Weibo: the share panel asks the server for the
    // article's short link, and Weibo is handed that link.
    @Test
    public void aSignedInUsersShareCarriesTheServersShortLink() throws Exception {
        PackageInfo weiboApp = new PackageInfo();
        weiboApp.packageName = "com.sina.weibo";
        // Weibo is registered as installed so the share panel offers it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weiboApp);
        SplashActivity splash = ServedStart.start().get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        // performClick returns true only when the tab has a click listener, so the assertion also
        // checks that the profile tab is clickable.
        assertTrue(bar.findTabById("profile").performClick());
        // idleFor moves the main looper's clock on one second and runs what falls due, so the
        // profile fragment's view exists before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View profile = ((androidx.fragment.app.Fragment) splash.getContentManager().contentController.getFragment("profile")).getView();
        ((EditText) profile.findViewById(R.id.account_edit_text)).setText("138 0000 0000");
        // After the send-code click and a second of idling, the code is typed. No submit button is
        // clicked; the test then waits for the signed-in state.
        profile.findViewById(R.id.kkkkid_fc_account_sendcode_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) profile.findViewById(R.id.code_text)).setText("1234");
        assertTrue(ServedStart.idleUntil(UserInfoManager::isLoggedIn));

        // Back on the home tab, the app first asks for the notification permission (PermissionGuideServedTest).
        assertTrue(bar.findTabById("kuaibao").performClick());
        // Switching back to home starts a screen from the splash. Taking it off the queue here
        // matters: the later open(splash) would otherwise read this intent instead of the
        // article's.
        assertTrue(ServedStart.idleUntil(() -> shadowOf(splash).getNextStartedActivity() != null));
        View screen = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        PullRefreshListView feed = ServedStart.feed(screen);
        Item article = ServedStart.items(feed).get(0);
        // The first article's position is the header count, as in ShareServedTest.
        int row = feed.getHeaderViewsCount();
        feed.performItemClick(feed.getChildAt(row), row, feed.getAdapter().getItemId(row));
        Activity detail = ShareServedTest.open(splash);
        View page = detail.getWindow().getDecorView();
        ChannelManageServedTest.draw(page);
        assertTrue(ServedStart.idleUntil(() -> ShareServedTest.webView(page) != null && ShareServedTest.loaded(shadowOf(ShareServedTest.webView(page)))));
        WebView web = ShareServedTest.webView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        View share = ShareServedTest.titleBar(page).getRightBtn();
        assertTrue(ServedStart.idleUntil(share::isEnabled));
        share.performClick();
        // The expected short-link prefix is the server's URL followed by "s/". For a server URL U,
        // shared links must start with U + "s/".
        String shortLink = ServedStart.server.getUrl() + "s/";
        // The condition reads the Item taken from the feed before the click, so it turns true only
        // once that same object's share URL starts with the prefix.
        assertTrue(ServedStart.idleUntil(() -> article.getShareUrl().startsWith(shortLink)));
        Dialog panel = ShadowDialog.getLatestDialog();
        View weibo = ShareServedTest.withText(panel.getWindow().getDecorView(), "新浪微博");
        while (!weibo.hasOnClickListeners()) {
            weibo = (View) weibo.getParent();
        }
        weibo.performClick();

        // The Weibo screen is built from the detail page's start, and its own started intent is
        // the one handed to Weibo.
        Intent sent = ShareServedTest.started(ShareServedTest.open(detail));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // All three must hold: the text has the title and the short link, and no longer has the
        // article's plain URL.
        assertTrue(text, text.contains(article.getTitle()) && text.contains(shortLink) && !text.contains(article.getUrl()));
    }
}
