/*
 * Follows the privacy notice's link. PrivacyLinks.openWebPage starts an intent, and the test
 * builds WebBrowserActivityInInit from it. It then checks the URL the web view loaded, that
 * JavaScript is on, and that the close button finishes the screen.
 */
package com.tencent.reading.oem;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.tencent.reading.R;
import com.tencent.thinker.bootloader.init.privacy.PrivacyLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityInInitTest {

    // Opened from the privacy notice's link: the page given loads, and the close button ends the screen.
    @Test
    public void thePrivacyLinkLoadsItsPageAndCloseEndsTheScreen() {
        Activity notice = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyLinks.openWebPage(notice, "", "https://app.example/rule.html");
        // This is the intent openWebPage started from the notice activity; the screen is built
        // from it.
        Intent intent = shadowOf(notice).getNextStartedActivity();

        WebBrowserActivityInInit page = Robolectric.buildActivity(WebBrowserActivityInInit.class, intent).setup().get();

        WebView webView = page.findViewById(R.id.web_view);
        // Robolectric's web view shadow records the URL that was last loaded.
        assertEquals("https://app.example/rule.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        page.findViewById(R.id.activity_oem_web_activity_close).performClick();
        assertTrue(page.isFinishing());
    }
}
