/*
 * Loads a URL with a Referer header in a hidden WebView to find out whether the page redirects to
 * a non-http link, such as an app deep link. If it does, the link is opened with an ACTION_VIEW
 * intent and the callback gets an empty JSONObject, or null if starting the activity fails. If no
 * such link appears within 1000 ms after the last page finishes loading, the callback gets null.
 * Both outcomes go through the shared completed flag, so the callback runs at most once and the
 * WebView is destroyed afterwards.
 */
package com.tencent.mtt.weapp.webpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.tencent.mtt.weapp.util.ThreadUtils2;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebPageLoader {

    /**
     * The WebView is created inside the task posted to ThreadUtils2, so construction and all later
     * WebView calls run wherever ThreadUtils2 runs its tasks.
     */
    public static void fetchPageResult(final Activity activity, final String url, final String referer, final ValueCallback<JSONObject> callback) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                final WebView webView = new WebView(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    // State shared by the page-finished timer and the deep-link task:
                    // openedExternal records that a non-http link was seen, completed guards
                    // against a second callback, and pendingTask holds the latest scheduled
                    // timeout.
                    boolean openedExternal = false;
                    boolean completed = false;
                    Runnable pendingTask;

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        // Each finished page, including every step of a redirect chain, cancels
                        // the previous timeout, so the 1000 ms wait counts from the last page to
                        // finish.
                        if (pendingTask != null) {
                            ThreadUtils2.removeCallbacks(pendingTask);
                        }

                        pendingTask = new Runnable() {
                            @Override
                            public void run() {
                                if (completed) {
                                    return;
                                }
                                if (!openedExternal) {
                                    completed = true;
                                    if (callback != null) {
                                        callback.onReceiveValue(null);
                                    }
                                    webView.clearCache(true);
                                    webView.clearHistory();
                                    webView.destroy();
                                } else {
                                    webView.clearCache(true);
                                    webView.clearHistory();
                                    webView.destroy();
                                }
                            }
                        };

                        // If a deep link was already seen, the task is built but not scheduled and
                        // the deep-link task handles cleanup. Otherwise the value returned by
                        // postDelayed is kept so the deep-link task can cancel it later.
                        if (!openedExternal) {
                            // 如果没有触发 deeplink 就回调空结果
                            pendingTask = ThreadUtils2.postDelayed(pendingTask, 1000);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        // http and https links load normally inside the WebView; every other
                        // scheme is treated as an external link.
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            return super.shouldOverrideUrlLoading(view, url);
                        } else {
                            // deep link可以直接打开
                            openedExternal = true;

                            ThreadUtils2.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An earlier timeout or deep link may already have reported,
                                    // so a later one only returns.
                                    if (completed) {
                                        return;
                                    }
                                    completed = true;
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        activity.startActivity(intent);

                                        if (callback != null) {
                                            // An empty object means the external link was handed
                                            // to the system; null on failure matches the no-link
                                            // result.
                                            callback.onReceiveValue(new JSONObject());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        if (callback != null) {
                                            callback.onReceiveValue(null);
                                        }
                                    }

                                    // Cancels any pending timeout so the WebView is not destroyed
                                    // again after the callback.
                                    if (pendingTask != null) {
                                        ThreadUtils2.removeCallbacks(pendingTask);
                                    }

                                    webView.clearCache(true);
                                    webView.clearHistory();
                                    webView.destroy();
                                }
                            });

                            return true;
                        }
                    }
                });

                // Only the Referer header is added; if referer is null, the map carries a null
                // value.
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", referer);
                webView.loadUrl(url, extraHeaders);
            }
        });
    }
}
