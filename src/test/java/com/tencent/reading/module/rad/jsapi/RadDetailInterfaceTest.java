package com.tencent.reading.module.rad.jsapi;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.reading.webview.jsbridge.JsSecureDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadDetailInterfaceTest {

    // An ad page that follows its app's download is told 100 percent once the download completes.
    @Test
    public void completedDownloadIsReportedAsFullPercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        activity.setContentView(web);
        RadDetailInterface page = new RadDetailInterface(activity, null, null, web, "kb_news_hot", null);
        page.registerDownloadCallBackListener("onDownload", null);

        page.downloadStateChanged("app-1", "com.example.tea", 4, 2048, 2048);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("\"downPercent\":\"100.00\""));
    }

    // A page that asks for its downloads' states with no app listed gets an empty list back.
    @Test
    public void queryWithNoAppsRepliesWithEmptyList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        RadDetailInterface page = new RadDetailInterface(activity, null, null, web, "kb_news_hot", null);
        page.registerDownloadCallBackListener("onDownload", null);

        page.queryDownload("", "query-1");

        assertEquals("javascript:onDownload([], \"query-1\")", shadowOf(web).getLastLoadedUrl());
    }

    // A page from outside the trusted domains may not call the bridge method that hands out the QQ user.
    @Test
    public void outsidePageMayNotReadQQUser() throws Exception {
        assertFalse(JsSecureDomain.checkSecurity("https://ads.example.net/a.html",
                RadDetailInterface.class.getMethod("getQQUserInfo")));
    }
}
