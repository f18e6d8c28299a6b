/*
 * Opens a web page only after a key has been fetched asynchronously, by appending that key to a
 * check URL taken from the intent. The fetched key is stored, logged and later attached to the log
 * of every JavaScript prompt the page raises. JavaScript prompt handling itself is still done by
 * the parent browser activity.
 */
package com.tencent.reading.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.tencent.reading.log.ReadingLog;
import com.trello.rxlifecycle.android.ActivityEvent;

public class WoodPeakerWebBrowserActivity extends WebBrowserActivity {

    private String mWoodPeakerCheckUrl = "";

    private String mWoodPeakerKey = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The key is later appended with "&", so this URL is used as one that already carries a
        // query string.
        this.mWoodPeakerCheckUrl = getIntent().getStringExtra("woodPeakerCheckUrl");
        getWoodPeakerKey();
    }

    // Fetches the key off the main thread and delivers it to onReceiveKey until the activity is destroyed.
    private void getWoodPeakerKey() {
        rx.m.ʻ(new WoodPeakerKeyFetcher(this)).ʻ(bindUntilEvent(ActivityEvent.DESTROY)).ʼ(rx.d.a_2.ʽ()).ʻ(rx.a.b.a_2.ʻ_3())
                .ʼ(new WoodPeakerKeyAction(this));
    }

    /**
     * A null or empty key is ignored, which leaves mUrl unchanged and loads nothing. A check URL
     * ending "?id=7" and key "abc" load a URL ending "?id=7&key=abc".
     */
    final void onReceiveKey(String mWoodPeakerKey) {
        if (!TextUtils.isEmpty(mWoodPeakerKey)) {
            this.mWoodPeakerKey = mWoodPeakerKey;
            this.mUrl = this.mWoodPeakerCheckUrl + "&key=" + mWoodPeakerKey;
            // mUrl must be replaced before this call, since loadUrl is used here without
            // arguments.
            loadUrl();
            ReadingLog.logKey(mWoodPeakerKey);
        }
    }

    @Override
    protected boolean interceptJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        // Prompts arriving before the key logs with the empty default key.
        ReadingLog.logJsPrompt(this, str2, this.mWoodPeakerKey);
        return super.interceptJsPrompt(webView, str, str2, str3, jsPromptResult);
    }
}
