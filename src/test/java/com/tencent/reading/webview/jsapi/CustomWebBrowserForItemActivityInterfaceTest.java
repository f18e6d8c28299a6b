/*
 * Calls checkAppDownLoadState with a save path that climbs out of its folder through ../ steps. It
 * checks the reply the page gets back: a javascript: URL loaded into the web view that passes code
 * 777 and the app name to the callback.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomWebBrowserForItemActivityInterfaceTest {

    // A page whose app download would be saved outside the download folder is told its request is invalid.
    @Test
    public void downloadSavedOutsideItsFolderIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        CustomWebBrowserForItemActivityInterface page = new CustomWebBrowserForItemActivityInterface(activity, null, web, "kb_news_hot");

        // The fifth argument, "/../../../tea", is the path that escapes the folder; the last
        // argument names the script function that is called back.
        page.checkAppDownLoadState("Tea", "https://example.com/tea.apk", "com.example.tea", "1", "/../../../tea", "onState");

        assertEquals("javascript:onState('777', 'Tea');", shadowOf(web).getLastLoadedUrl());
    }
}
