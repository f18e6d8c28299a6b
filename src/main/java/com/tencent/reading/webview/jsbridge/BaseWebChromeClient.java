/*
 * Handles browser-side UI for a page shown inside the Activity held in mContext: geolocation
 * prompts, JavaScript alerts, file uploads and full-screen video. Full-screen video is a pair of
 * calls. onShowCustomView stores the view, its callback and the current system UI flags, then
 * attaches the view to the window's decor view. onHideCustomView undoes those steps and clears the
 * fields, and hideCustomView is the entry point for callers. File uploads reach the Activity only
 * through a registered WebChromeUploadInfoSetter. Prompt and progress events go to the bridge
 * superclass after the video-report hooks.
 */
package com.tencent.reading.webview.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;

public class BaseWebChromeClient extends JavascriptBridgeChromeClient {
    /**
     * True from onShowCustomView until onHideCustomView; hideCustomView reads it to decide whether
     * there is anything to tear down.
     */
    private boolean isVideoFullScreen;
    private JsAlertHelper jsAlertHelper;
    /**
     * System UI flags of the decor view, saved when a custom view is shown and written back when
     * it is hidden.
     */
    private int mOriginalSystemUiVisibility;
    /**
     * Receives the pending upload callback before the chooser starts; while it is null,
     * openFileChooser does nothing.
     */
    WebChromeUploadInfoSetter mUploadInfoSetter;
    protected Activity mContext;
    /**
     * The full-screen view now attached to the decor view, and next to it the callback that tells
     * WebView it went away; both are null when nothing is shown.
     */
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallback = null;

    /**
     * Hands the pending upload callback to the owner; the page receives a file only through
     * whatever that owner later passes to it.
     */
    public interface WebChromeUploadInfoSetter {
        void onGetUploadMsg(ValueCallback<Uri> valueCallback);
    }

    /**
     * With this constructor mContext stays null, so the geolocation prompt denies at once and the
     * methods that use the Activity cannot do their work.
     */
    public BaseWebChromeClient(Object object) {
        super(object);
    }

    public BaseWebChromeClient(Object object, Activity mContext) {
        super(object);
        this.mContext = mContext;
    }

    /**
     * Returns true only when full-screen video was active, after closing it through
     * onHideCustomView; otherwise returns false and changes nothing.
     */
    public boolean hideCustomView() {
        if (this.isVideoFullScreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    @Override // android.webkit.WebChromeClient
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // A finishing or absent Activity cannot host a dialog, so the request is denied straight
        // away and WebView is not asked to remember the answer.
        if (this.mContext == null || this.mContext.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        // Each way out of the dialog answers the callback: OK grants, while Cancel and dismissing
        // by back or an outside touch deny. No path asks WebView to retain the choice.
        new AlertDialog.Builder(this.mContext)
                .setMessage("Allow " + origin + " to access your location?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        try {
            // Runs the show steps in reverse: detach the view, restore the saved UI flags, reset
            // the requested orientation, then tell WebView through its callback. Any failure is
            // caught, and isVideoFullScreen is cleared either way.
            if (this.myView != null) {
                ((ViewGroup) this.myView.getParent()).removeView(this.myView);
                this.myView = null;
                this.mContext.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
                this.mContext.setRequestedOrientation(1);
                if (this.myCallback != null) {
                    this.myCallback.onCustomViewHidden();
                    this.myCallback = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.isVideoFullScreen = false;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Only one alert dialog is kept: any previous one is dismissed before the new helper takes
        // this JsResult. Returning true tells WebView the app will answer the result.
        if (this.jsAlertHelper != null) {
            this.jsAlertHelper.dismiss();
        }
        this.jsAlertHelper = new JsAlertHelper(jsResult, message, url);
        this.jsAlertHelper.showDialog(this.mContext);
        return true;
    }

    @Override // com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient, android.webkit.WebChromeClient
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // The video-report controller gets the first claim on the prompt; unclaimed prompts go to
        // the superclass, which treats them as bridge calls.
        if (JsBridgeController.getInstance().shouldIntercept(webView, message, url, jsPromptResult)) {
            return true;
        }
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override // com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient, android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int progress) {
        // The superclass also forwards the progress to JsInjector and runs the crash-report hook.
        JsInjector.getInstance().onProgressChanged(webView, progress);
        super.onProgressChanged(webView, progress);
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        try {
            // A second show request while a view is attached only closes the current view; the new
            // view is not attached.
            if (this.myView != null) {
                onHideCustomView();
                return;
            }
            this.myView = view;
            this.myCallback = customViewCallback;
            this.isVideoFullScreen = true;
            // The flags are read before the view is added, so onHideCustomView can restore the
            // page's own state.
            this.mOriginalSystemUiVisibility = this.mContext.getWindow().getDecorView().getSystemUiVisibility();
            View decorView = this.mContext.getWindow().getDecorView();
            // The view is attached only when the decor view is a ViewGroup, but the fields and
            // flags are set in both cases.
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            this.mContext.getWindow().getDecorView().setSystemUiVisibility(3846);
            this.mContext.setRequestedOrientation(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Adapts the single-Uri callback used by openFileChooser to the array form this API
        // expects: a picked Uri u arrives as [u], and null stays null. Returns true even when
        // openFileChooser returns early, and in that case valueCallback is never called.
        openFileChooser(new ValueCallback() {
            @Override // android.webkit.ValueCallback
            public void onReceiveValue(Object obj) {
                deliverUploadResult((Uri) obj);
            }

            public void deliverUploadResult(Uri uri) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                }
            }
        });
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // The setter must hold the callback before the chooser starts, so without a setter no
        // chooser is launched.
        if (this.mUploadInfoSetter == null) {
            return;
        }
        this.mUploadInfoSetter.onGetUploadMsg(valueCallback);
        // Only image MIME types are offered, whatever accept type the page asked for; the result
        // comes back to the Activity under request code 10010.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.mContext.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10010);
    }

    /**
     * The extra accept-type and capture arguments are ignored; both overloads defer to the
     * single-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        openFileChooser(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback);
    }

    /**
     * Dismisses any alert still showing; it does not clear jsAlertHelper or close full-screen
     * video.
     */
    public void release() {
        if (this.jsAlertHelper != null) {
            this.jsAlertHelper.dismiss();
        }
    }

    public void setUploadInfoSetter(WebChromeUploadInfoSetter webChromeUploadInfoSetter) {
        this.mUploadInfoSetter = webChromeUploadInfoSetter;
    }
}
