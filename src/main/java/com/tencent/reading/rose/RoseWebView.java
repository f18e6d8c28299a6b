/*
 * Shows a web page inside a box sized from given dimensions, with a placeholder image, a progress
 * spinner and a retry icon stacked over the WebView in this FrameLayout. setData builds these
 * children once, then resizes the box and starts a load only when the URL or size changes.
 * reloadPage shows the failure icon instead of loading when the network type reads 0. showLoading,
 * showWebView and showFailure each make one state visible and hide the rest, and the web client
 * and retry listener are both given this view.
 */
package com.tencent.reading.rose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;

@SuppressLint("NewApi")
public class RoseWebView extends FrameLayout {
    WebView webView;
    private int iconRes;
    private Bitmap placeholderBitmap;
    private ImageView placeholderImage, failureView;
    private ProgressBar progressBar;
    private int dataWidth, dataHeight;
    private DisplayMetrics displayMetrics;
    /**
     * True while the failure icon is the visible state; showLoading clears it.
     */
    boolean errorShown = false;
    /**
     * Side length of the spinner in pixels, computed once for the class.
     */
    private static  int offlineIconSize = DisplayUtils.dip2px(26);
    String currentUrl;
    public RoseWebView(Context context) {
        super(context);
        placeholderBitmap = null;
    }

    public RoseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholderBitmap = null;
    }

    public RoseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        placeholderBitmap = null;
    }

    public void setData(int width, int height, final String url, int contentWidth) {
        // A zero size or a null or empty URL shows the loading state and stops. On a first call no
        // children exist yet, so nothing becomes visible.
        if (width == 0 || height == 0 || url == null || "".equals(url)) {
            showLoading();
            return;
        }

        // Children are created on the first valid call only, in the order WebView, placeholder,
        // spinner, failure icon, so each later one draws over the earlier ones.
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= 11) {
                // Uses a software layer on API 11 and later; both calls guarded here need API 11.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // Appends the app's suffix to the WebView's default user agent.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + AppConfig.userAgentSuffix);
            webView.setPadding(0, 0, 0, 0);
            webView.setWebViewClient(new RoseWebClient(this));
            webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(webView);

            placeholderImage = new ImageView(getContext());
            placeholderImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if(ThemeHelper.getInstance().isDefaultTheme()){
                placeholderBitmap = BitmapUtils.getDefaultImage();
            }else{
                placeholderBitmap = BitmapUtils.getNightDefaultImage();
            }
            placeholderImage.setImageBitmap(placeholderBitmap);
            addView(placeholderImage);

            progressBar = new ProgressBar(getContext());
            LayoutParams progressBarLayoutParams = new LayoutParams(offlineIconSize, offlineIconSize);
            progressBarLayoutParams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(progressBarLayoutParams);
            addView(progressBar);

            failureView = new ImageView(getContext());
            LayoutParams failureViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            failureViewLayoutParams.gravity = Gravity.CENTER;
            failureView.setLayoutParams(failureViewLayoutParams);

            if(ThemeHelper.getInstance().isDefaultTheme()){
                iconRes = R.drawable.offline_download_failure;
            }else{
                iconRes = R.drawable.offline_download_failure;
            }
            failureView.setImageResource(iconRes);
            // Taps on the failure icon are handled by RetryClickListener, which receives this
            // view.
            failureView.setOnClickListener(new RetryClickListener(this));
            addView(failureView);
        }

        // An unchanged URL and size skip resizing and reloading entirely.
        if (!url.equals(currentUrl) || dataWidth != width || dataHeight != height) {
            dataWidth = width;
            dataHeight = height;
            currentUrl = url;
            if (displayMetrics == null) {
                displayMetrics = getResources().getDisplayMetrics();
            }
            // Width and height are scaled by screen density. Example: 300 x 400 at density 2 gives
            // 600 x 800; with contentWidth 720, 800 exceeds it, so the height becomes 720 and the
            // width 600 * 720 / 800 = 540.
            int scaledWidth = (int) (dataWidth * displayMetrics.density);
            int scaledHeight = (int) (dataHeight * displayMetrics.density);
            //假如width == 0，直接用原始分辨率等比缩放
            if (contentWidth > 0 && scaledHeight > contentWidth) {
                int ratioHeight = contentWidth;
                int ratioWidth = scaledWidth * contentWidth / scaledHeight;
                // Keeps the scaled width at least 1 px when integer division rounds it down to 0.
                if (ratioWidth == 0) {
                    ratioWidth = 1;
                }
                scaledHeight = ratioHeight;
                scaledWidth = ratioWidth;
            }
            // The cast requires a LinearLayout parent; new params are created when none are set.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if(layoutParams != null) {
                layoutParams.width = scaledHeight;
                layoutParams.height = scaledWidth;
                setLayoutParams(layoutParams);
            }else{
                setLayoutParams(new LinearLayout.LayoutParams(scaledHeight, scaledWidth));
            }
            // Each new URL or size shows the placeholder and spinner until another state method is
            // called.
            showLoading();
            //加载
            if (url != null && webView != null) {
                reloadPage();
            }
        }
    }

    private void reloadPage() {
        // With networkType 0 no request is made and the failure icon is shown.
        if (NetStatusReceiver.networkType == 0) {
            showFailure();
        } else {
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * The three state methods are package-private so other classes in this package can switch the
     * visible state. Each null check covers calls made before the children exist.
     */
    final void showLoading() {
        errorShown = false;
        if (placeholderImage != null) {
            placeholderImage.setVisibility(VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if (webView != null) {
            webView.setVisibility(GONE);
        }
        if (failureView != null) {
            failureView.setVisibility(GONE);
        }
    }

    final void showWebView() {
        if (placeholderImage != null) {
            placeholderImage.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (failureView != null) {
            failureView.setVisibility(View.GONE);
        }
    }

    final void showFailure() {
        errorShown = true;
        if (placeholderImage != null) {
            placeholderImage.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (failureView != null) {
            failureView.setVisibility(View.VISIBLE);
        }
    }
}
