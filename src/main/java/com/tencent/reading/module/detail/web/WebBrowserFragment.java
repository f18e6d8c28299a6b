/*
 * Hosts a web page whose options come from the argument bundle. parseArguments reads the URL,
 * title, gesture, zoom, privacy and page-id settings; those fields then steer shouldShowNewsTitle,
 * configWebSettings and getBossPageId. Zoom is enabled only for pages opened from the original
 * URL. getReportParams supplies a chrome client that holds the fragment only weakly. That client
 * gives JavaScript prompts first to the JS bridge, then to handlePrompt, then to the base client,
 * and it shows the web view once loading passes 25 percent while the network is up.
 */
package com.tencent.reading.module.detail.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.startup.compat.WindowResizeWorkaround;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.webview.ChromeVersionUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class WebBrowserFragment extends NewsWebBrowserFragment {

    private String logTag = "WebBrowserActivity";
    private boolean disableGesture;
    private boolean disableGestureReal;
    /**
     * Boxed flag filled by parseArguments and returned unboxed by shouldShowNewsTitle.
     */
    private Boolean showTitle;
    private boolean showPrivacy;
    private boolean clickFromOrigUrl;
    /**
     * An empty value means the parent's page id is used instead.
     */
    private String customBossPageId = "";


    @Override
    public String getBossPageId() {
        // TextUtils.isEmpty treats null and "" alike, so only a real custom id replaces the
        // parent's value.
        if (!TextUtils.isEmpty(customBossPageId)) {
            return customBossPageId;
        }
        return super.getBossPageId();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // With no pending file-chooser callback, the method returns at once and super is not
        // called.
        if (uploadCallback == null) {
            return;
        }
        if (requestCode == 1024) {
            Uri uri = null;
            // A cancelled picker or missing data yields a null Uri, which still answers the
            // callback.
            if (data != null && resultCode == Activity.RESULT_OK) {
                uri = data.getData();
            }
            uploadCallback.onReceiveValue(uri);
            // Cleared so that one chooser request is answered only once.
            uploadCallback = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowResizeWorkaround.assistView(getActivity(), findViewById(R.id.rl_activity_web_browser));
    }

    @Override
    public void reportSuccess(JSONObject data) {
        // Forwards the complaint-report result to the feeds service looked up through AppManifest.
        IFeedsService service = AppManifest.getInstance().queryService(IFeedsService.class);
        service.onComplainReportSuccess(data);
    }

    /**
     * Uses reflection to replace WebView's private zoom controller with one whose zoom controls
     * are GONE. Each reflection failure, such as a platform without that field
     * (NoSuchFieldException), is only printed, so the caller never sees these exceptions.
     */
    public void setZoomControlGone(final View view) {
        Field field = null;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomButtonsController = new ZoomButtonsController(view);
            zoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, zoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseWebChromeClient getReportParams() {
        // A new client is built on each call, bound to the script interface and to this fragment.
        return new WeakChromeClient(mScriptInterface, this);
    }

    @Override
    protected boolean shouldShowNewsTitle() {
        return showTitle;
    }

    /**
     * Default hook that consumes no prompt, so prompts fall through to the base chrome client; a
     * subclass can return true to claim one.
     */
    protected boolean handlePrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    @Override
    protected void configWebSettings() {
        // Pinch zoom is enabled only for pages opened from the original URL;
        // setDisplayZoomControls(false) keeps the on-screen buttons hidden even then.
        if (clickFromOrigUrl) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        setZoomControlGone(webView);
        super.configWebSettings();
        // The privacy flag comes from parseArguments and is applied after the parent has
        // configured its settings.
        mWebViewClient.setForceShowPrivacy(showPrivacy);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mTitleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title resets the web view's scroll through ChromeVersionUtils and
                // records the click.
                ChromeVersionUtils.resetScroll(webView);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        if (webView != null) {
            // Downloads are handed to whichever app handles ACTION_VIEW for the URL. If none
            // exists, the exception is printed and the download is dropped.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void parseArguments() {
        super.parseArguments();
        try {
            Bundle b = getBundle();
            url = b.getString("com.tencent.reading.url");
            showTitle = b.getBoolean("com.tencent.reading.show_title", false);
            disableGesture = b.getBoolean("com.tencent.reading.disable_guesture", false);
            disableGestureReal = b.getBoolean("com.tencent.reading.disable_guesture_real", false);
            // Gesture settings are applied as soon as they are read, before the remaining keys are
            // parsed.
            setGestureQuit(disableGesture);
            realDisableSlide(disableGestureReal);
            clickFromOrigUrl = b.getBoolean("click_from_orig_url", false);
            // Sharing is switched off whatever the arguments say.
            mShareSupported = false;
            showPrivacy = b.getBoolean("show_privacy", false);
            // Defaults to "" so that getBossPageId falls back to the parent's id.
            customBossPageId = b.getString("custom_boss_page_id", "");

        } catch (Exception e) {
            // Any failure while reading, for example a null bundle, closes the page rather than
            // showing it half configured.
            finish();
        }
    }


    /**
     * Chrome client that reaches the fragment through a WeakReference, so it does not keep the
     * fragment reachable; each callback checks for a cleared reference.
     */
    static class WeakChromeClient extends BaseWebChromeClient {

        private WeakReference<WebBrowserFragment> weakFragment;

        public WeakChromeClient(Object scriptInterface, WebBrowserFragment f) {
            super(scriptInterface, f.getActivity());
            weakFragment = new WeakReference<>(f);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {

            // JsBridge拦截
            if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
                return true;
            }

            // Reached only when the bridge did not take the prompt; the base client runs unless
            // handlePrompt returns true.
            if (weakFragment != null && weakFragment.get() != null) {
                boolean resultBool = weakFragment.get().handlePrompt(view, url, message,
                        defaultValue, result);
                if (resultBool) {
                    return resultBool;
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The injector is told of every progress step, even after the fragment is gone.
            JsInjector.getInstance().onProgressChanged(view,newProgress);
            if (weakFragment == null) {
                return;
            }
            WebBrowserFragment f = weakFragment.get();
            if (f == null) {
                return;
            }
            if (NetStatusReceiver.isNetworkAvailable()) {
                // For example, progress 30 with network reveals the web view and refreshes the
                // loading/error state, while progress 20, or any progress offline, changes
                // nothing.
                if (newProgress > 25) {
                    if (f.webView != null) {
                        f.webView.setVisibility(View.VISIBLE);
                    }
                    f.updateLoadingErrorState();
                }
            }
        }
    }
}
