/*
 * Logs each WebView page and error event with the current page id, and adds two behaviours on top
 * of the bridge client's handling. On page start it may show a privacy dialog, at most once per
 * client, for hosts outside the exempt domain. That dialog is driven by the item's
 * displayAgreement flag or by forceShowPrivacy, and acceptance is remembered per host in
 * PrivacyPrefs. On an SSL error it never lets the load proceed: it cancels at once or warns in a
 * dialog, then reports the failure against mItem. viewUrl comes from the superclass; getCurrUrl
 * and setCurrUrl expose it, and the SSL path falls back to it.
 */
package com.tencent.reading.webview.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.common.utils.UrlUtils;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.PrivacyPrefs;
import com.tencent.reading.ui.componment.CommonPrivacyDialog;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;

public class BaseWebViewClient extends JsBridgeWebViewClient {
    /**
     * Page item whose displayAgreement and report id drive the privacy dialog and SSL reporting.
     * When null, SSL reporting is off and the privacy dialog appears only if forced.
     */
    public Item mItem;
    protected Activity mContext;
    /**
     * When true, the privacy dialog is considered for any page, skipping the item and URL-scheme
     * checks.
     */
    protected boolean forceShowPrivacy = false;
    /**
     * Set once the dialog has been scheduled, so each client shows it at most once until
     * setHasShowPrivacy resets it.
     */
    protected boolean hasShowPrivacy = false;

    public BaseWebViewClient(Object object) {
        super(object);
    }

    public BaseWebViewClient(Object object, Item item, Activity activity) {
        super(object);
        this.mItem = item;
        this.mContext = activity;
    }

    public String getCurrUrl() {
        return this.viewUrl;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUploader.logDebug("BaseWebViewClient", "onPageFinished: " + PageTracker.currentPageId + " " + url);
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(final WebView webView, String url, Bitmap favicon) {
        // JsInjector is notified before the superclass, so its page-start work comes before the
        // bridge client's.
        JsInjector.getInstance().onPageStarted(webView);
        LogUploader.logDebug("BaseWebViewClient", "onPageStarted: " + PageTracker.currentPageId + " " + url);
        super.onPageStarted(webView, url, favicon);
        // Unless forced, only a URL starting with http on an item whose displayAgreement is 1 goes
        // on. For example, a null item, a displayAgreement of 0 or a file URL returns here.
        if (!this.forceShowPrivacy && (this.mItem == null || this.mItem.displayAgreement != 1 || TextUtils.isEmpty(url) || !url.startsWith("http"))) {
            return;
        }
        final String host = UrlUtils.getHost(url);
        // The dialog is skipped for an empty host, for the exempt domain or any of its subdomains
        // (compared without case), and for hosts already accepted. For example, a subdomain of
        // that domain returns here while an unrelated host goes on.
        if (this.hasShowPrivacy || TextUtils.isEmpty(host) || host.equalsIgnoreCase("qq.com") || host.toLowerCase().endsWith(".qq.com") || PrivacyPrefs.isShown(host)) {
            return;
        }
        // The flag is set before posting to the UI thread, so a second page start cannot queue a
        // second dialog.
        this.hasShowPrivacy = true;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                final Context context = webView.getContext();
                final CommonPrivacyDialog commonPrivacyDialog = new CommonPrivacyDialog(context);
                commonPrivacyDialog.setButtonClickListener(new ThrottledClickListener() {
                    @Override // com.tencent.reading.utils.ThrottledClickListener
                    public void onSingleClick(View view) {
                        // The left button accepts and records the host, so later pages on it skip
                        // the dialog. The right button refuses: it goes back in history if it can,
                        // otherwise it closes the hosting Activity. Any other id is ignored.
                        if (view.getId() == CommonPrivacyDialog.BUTTON_LEFT_ID) {
                            commonPrivacyDialog.dismiss();
                            PrivacyPrefs.markShown(host);
                        } else if (view.getId() != CommonPrivacyDialog.BUTTON_RIGHT_ID) {
                        } else {
                            commonPrivacyDialog.dismiss();
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return;
                            }
                            Context pageContext = context;
                            // BaseBizActivity has its own quit path; any other Activity is
                            // finished, and a non-Activity context is left as it is.
                            if (pageContext instanceof BaseBizActivity) {
                                ((BaseBizActivity) pageContext).quitActivity();
                            } else if (!(pageContext instanceof Activity)) {
                            } else {
                                ((Activity) pageContext).finish();
                            }
                        }
                    }
                });
                commonPrivacyDialog.show();
            }
        });
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        LogUploader.logDebug("BaseWebViewClient", "onReceivedClientCertRequest: " + PageTracker.currentPageId + " " + clientCertRequest);
        super.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        LogUploader.logDebug("BaseWebViewClient", "onReceivedError: " + PageTracker.currentPageId + " " + errorCode + " " + description + " " + failingUrl);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        LogUploader.logDebug("BaseWebViewClient", "onReceivedHttpAuthRequest: " + PageTracker.currentPageId + " " + httpAuthHandler + " " + host + " " + realm);
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        String summary = "";
        // The request URL, reason phrase and status code are read only on API 21 and later; below
        // that the log carries an empty summary. For example, a 404 for page P gives "P Not Found
        // 404".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StringBuilder append = new StringBuilder().append(webResourceRequest == null ? "" : webResourceRequest.getUrl());
            Object obj = "";
            if (webResourceResponse != null) {
                obj = " " + webResourceResponse.getReasonPhrase() + " " + webResourceResponse.getStatusCode();
            }
            summary = append.append(obj).toString();
        }
        LogUploader.logDebug("BaseWebViewClient", "onReceivedHttpError: " + PageTracker.currentPageId + " " + summary);
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        LogUploader.logDebug("BaseWebViewClient", "onReceivedLoginRequest: " + PageTracker.currentPageId + " " + realm + " " + account + " " + args);
        super.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any failure in logging, the dialog or the report is caught, so this callback never
        // throws back into WebView.
        try {
            // The error's own URL is preferred and viewUrl is the fallback, so the log names an
            // address whenever one is known.
            String errorDesc = sslError != null ? sslError.toString() : "SSL ERROR";
            String url;
            if (sslError != null && !TextUtils.isEmpty(sslError.getUrl())) {
                url = sslError.getUrl();
            } else {
                url = this.viewUrl;
            }
            LogUploader.logDebug("BaseWebViewClient", "onReceivedSslError: " + PageTracker.currentPageId + " " + url + " " + errorDesc);
            if (sslErrorHandler != null) {
                // host stays empty if the URL is empty or cannot be parsed, and Uri.getHost can
                // also give null; both cases lead to the warning dialog.
                String host = "";
                if (!TextUtils.isEmpty(url)) {
                    try {
                        host = Uri.parse(url).getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The dialog is skipped only when the literal domain appears after the first
                // character of the host. A host that starts with it, lacks it or is null gets the
                // warning. The handler is cancelled on both branches and is never told to proceed.
                if (host == null || host.indexOf("qq.com") <= 0) {
                    // Both buttons cancel the handler, so the dialog only informs; each cancel is
                    // wrapped so a failing handler cannot escape the click.
                    new AlertDialog.Builder(this.mContext != null ? this.mContext : webView.getContext(), 2131820729).setTitle("安全警告").setMessage(host + "\n该网站的安全证书存在问题，已停止加载。").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int which) {
                            try {
                                sslErrorHandler.cancel();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialogInterface, int which) {
                            try {
                                sslErrorHandler.cancel();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }).create().show();
                } else {
                    sslErrorHandler.cancel();
                }
            }
            // The report is one semicolon-joined string: report id, a fixed code, the error text,
            // WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, and the page URL, preferring viewUrl over
            // the error's URL.
            if (this.mItem != null) {
                PerformanceReporter.getInstance().reportH5Summary(webView, this.mItem.getReportId() + ";" + String.valueOf(1002) + ";" + errorDesc + ";" + String.valueOf(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) + ";" + (TextUtils.isEmpty(this.viewUrl) ? url : this.viewUrl));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Replaces the URL the superclass tracks; later SSL errors that carry no URL of their own log
     * and report this one.
     */
    public void setCurrUrl(String url) {
        this.viewUrl = url;
    }

    public void setForceShowPrivacy(boolean forceShowPrivacy) {
        this.forceShowPrivacy = forceShowPrivacy;
    }

    /**
     * Passing false lets the privacy dialog appear again on the next page start that qualifies.
     */
    public void setHasShowPrivacy(boolean hasShowPrivacy) {
        this.hasShowPrivacy = hasShowPrivacy;
    }
}
