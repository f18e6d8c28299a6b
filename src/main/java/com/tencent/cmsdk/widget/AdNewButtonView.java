/*
 * Renders an ad's action button in one of three forms: a plain text view, an icon-and-title
 * container, or a download progress button. bindData picks a TYPE from actionType, buttonStyle and
 * whether the package is installed. For actionType 12 with bordered style it also creates an
 * AdDownloadCallbacks controller, once per view instance, bound to progressButton. Container
 * clicks go to that controller when it exists and to onAdClick otherwise. onDownloadStateChanged
 * swaps between the container and the progress button. applyLayoutConfig changes text size and
 * icon only when they differ from the last config it stored.
 */
package com.tencent.cmsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cmsdk.R;
import com.tencent.cmsdk.core.AdDownloadCallbacks;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.api.request.ApiRequest;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.constant.BtnClickIntent;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.util.AppUtil;
import com.tencent.cmsdk.util.ViewPaddingUtil;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.cmsdk.widget.download.DownloadProgressButton;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class AdNewButtonView extends BaseView<AdInfo> implements View.OnClickListener
{
    /**
     * Shown only while downloading or paused; also handed to the download controller when that is
     * built.
     */
    private DownloadProgressButton progressButton;
    private ImageView iconView;
    private LinearLayout containerLayout;
    private TextView defaultView;
    private TextView titleView;
    /**
     * Nothing here sets this back to null, so once built it stays for the life of the view, even
     * after stopDownloadController releases it.
     */
    private AdDownloadCallbacks downloadController;
    /**
     * Kept so a controller built after setDownloadCallback still receives the callback set
     * earlier.
     */
    private AdDownloadCallbacks.DownloadCallback2 downloadCallback;
    /**
     * NORMAL_DEFULT shows only defaultView and ignores download states. NORMAL_BORDER and DOWNLOAD
     * both show buttonText. DOWNLOAD_OPEN replaces the text with the open label.
     */
    enum TYPE {
        NORMAL_DEFULT, NORMAL_BORDER, DOWNLOAD, DOWNLOAD_OPEN
    }
    /**
     * Null until the first bindData; onDownloadStateChanged only skips NORMAL_DEFULT, so state
     * changes before binding are still drawn.
     */
    private TYPE buttonType;

    public AdNewButtonView(Context context) {
        super(context);
    }

    public AdNewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*** 设置下载控制器 */
    private void setDownloadController(AdInfo data) {
        // The controller is built from the first ad bound; later binds reach it only through
        // setDownloadUrl's URL update.
        if (downloadController == null) {
            downloadController = new AdDownloadCallbacks(
                    context, progressButton, data.getDownloadInfo(),
                    new ApiRequest(data.downloadUrl, data.advertiserName, data.appName, data.packageName, data.appIcon, data.appExtra)
                    ,data);
            // Passes on a callback that setDownloadCallback may have stored before the controller
            // existed.
            downloadController.setDownloadCallback(downloadCallback);
        }
    }

    @Override public int getLayoutResId()
    {
        return R.layout.layout_new_button_view;
    }

    @Override public void initViews(Context context) {
        iconView = findViewById(R.id.iv_btn);
        titleView = findViewById(R.id.tv_btn);
        defaultView = findViewById(R.id.tv_default);
        progressButton = findViewById(R.id.btn_download);
        containerLayout = findViewById(R.id.ll_new_btn);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-reads download or install state each time the view is attached, so the button
        // reflects changes made while it was off screen.
        refreshDownload();
    }

    @Override public void bindListeners() {
        containerLayout.setOnClickListener(this);
    }

    @Override public void onClick(View v)
    {
        if (v.getId() == R.id.ll_new_btn)
        {
            // A controller takes over the click, for example to start or resume a download;
            // without one it is reported as a function-bar button click.
            if (downloadController != null) {
                downloadController.handleClick();
            } else {
                onAdClick(AdClickPos.Button.setIntent(BtnClickIntent.FUNCTION_BAR));
            }
        }
        // Reached for every view passed in, not only the container.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override public void setDownloadCallback(AdDownloadCallbacks.DownloadCallback2 callback)
    {
        this.downloadCallback = callback;
        if (downloadController != null) {
            downloadController.setDownloadCallback(callback);
        }
    }

    public void setTextSize(float size) {
        if (titleView != null) {
            titleView.setTextSize(size);
        }
        if (defaultView != null) {
            defaultView.setTextSize(size);
        }
    }

    @Override public void bindData(AdInfo data) {
        // Returns early when the layout has no btn_download view; data itself must be non-null.
        if (progressButton == null) return;
        updateButtonType(data);
        setDownloadUrl(data);
    }

    @Override public void applyLayoutConfig(AdError2 config)
    {
        if (config == null) return;
        if (titleView == null || defaultView == null || iconView == null) return;
        // A size of 0 counts as unset, and an unchanged size is skipped to avoid re-applying it.
        if (config.buttonTextSize != 0 && (layoutConfig == null || layoutConfig.buttonTextSize != config.buttonTextSize)) {
            setTextSize(config.buttonTextSize);
        }
        if (config.buttonIcon != null && (layoutConfig == null || !config.buttonIcon.equals(layoutConfig.buttonIcon))) {
            iconView.setImageDrawable(config.buttonIcon);
        }
        // Stored so the next call compares against what was last applied.
        layoutConfig = config;
    }

    /*** 设置下载状态 */
    @Override public void onDownloadStateChanged(AdState state) {
        // The plain style has no download UI to update.
        if (buttonType == TYPE.NORMAL_DEFULT ) return;
        if (state == AdState.STATE_DOWNLOADING || state == AdState.STATE_PAUSE) {
            showDownloadProgress(state);
        } else {
            showStateText(state);
        }
    }

    /*** 更新下载安装的状态 */
    public void refreshDownload() {
        if (downloadController != null) {
            downloadController.refreshState();
        }
    }

    /*** 更新按钮类型 */
    private void updateButtonType(AdInfo data) {
        // Example: actionType 12, buttonStyle "1", package not installed: the container shows, the
        // controller is built, the background follows buttonTheme, and the type becomes DOWNLOAD.
        TYPE type;
        // Any other buttonStyle on this path shows defaultView and releases an existing
        // controller, yet the type is still DOWNLOAD or DOWNLOAD_OPEN.
        if (data.actionType == 12 ) {
            if (applyBorderVisibility(data)) {
                setDownloadController(data);
                applyContainerBackground(data);
            } else {
                stopDownloadController();
            }
            type = isAppInstalled(data.packageName) ? TYPE.DOWNLOAD_OPEN : TYPE.DOWNLOAD;
        } else {
            // buttonStyle must be non-null here and in applyBorderVisibility, because equals is
            // called on it.
            type = data.buttonStyle.equals("1") ? TYPE.NORMAL_BORDER : TYPE.NORMAL_DEFULT;
        }
        // Runs after applyContainerBackground, so its hiding of progressButton wins over the
        // VISIBLE that a non-"A" theme set.
        applyButtonType(type, data);
    }

    /*** 按边框样式切换显示，返回是否带边框 */
    private boolean applyBorderVisibility(AdInfo data) {
        // "1" means bordered: the icon container shows and defaultView is hidden; anything else
        // does the reverse.
        boolean hasBorder = data.buttonStyle.equals("1");
        defaultView.setVisibility(hasBorder ? View.GONE : View.VISIBLE);
        containerLayout.setVisibility(hasBorder ? View.VISIBLE : View.GONE);
        return hasBorder;
    }

    /*** 是否已安装 */
    private boolean isAppInstalled(String appPackage) {
        return AppUtil.isAppInstalled(context, appPackage);
    }

    /*** 按类型设置图标和文字 */
    private void applyButtonType(TYPE type, AdInfo data) {
        // Stored before the switch so later state callbacks see the new type.
        buttonType = type;
        switch (type) {
            case DOWNLOAD:
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download));
                ViewPaddingUtil.setVisibility(View.GONE, progressButton);
                titleView.setText(data.buttonText);
                break;
            case DOWNLOAD_OPEN:
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_open));
                ViewPaddingUtil.setVisibility(View.GONE, progressButton);
                titleView.setText(R.string.function_bar_open);
                break;
            case NORMAL_BORDER:
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_open));
                ViewPaddingUtil.setVisibility(View.GONE, progressButton);
                titleView.setText(data.buttonText);
                break;
            case NORMAL_DEFULT:
                // Needed because the non-download branch never calls applyBorderVisibility, so a
                // view reused from a bordered ad would otherwise keep the container visible.
                defaultView.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showDownloadProgress(AdState state) {
        ViewPaddingUtil.setVisibility(View.GONE, containerLayout);
        ViewPaddingUtil.setVisibility(View.VISIBLE, progressButton);
        // Only pause changes the progress button text; while downloading its text is left as it
        // is.
        if (AdState.STATE_PAUSE.equals(state)) {
            progressButton.setText(context.getString(R.string.function_bar_continue));
        }
    }

    private void applyContainerBackground(AdInfo data) {
        // Theme "A" gives a transparent container with no icon; any other value (buttonTheme must
        // be non-null) uses the drawable background and shows the icon.
        if (data.buttonTheme.equals("A")) {
            containerLayout.setBackgroundColor(Color.TRANSPARENT);
            ViewPaddingUtil.setVisibility(View.GONE, iconView);
            ViewPaddingUtil.setVisibility(View.GONE, progressButton);
        } else {
            containerLayout.setBackground(context.getResources().getDrawable(R.drawable.xijie_new_button));
            ViewPaddingUtil.setVisibility(View.VISIBLE, iconView);
            ViewPaddingUtil.setVisibility(View.VISIBLE, progressButton);
        }
    }

    private void stopDownloadController() {
        if (downloadController != null) {
            downloadController.release();
        }
    }

    private void showStateText(AdState state)
    {
        // The container is shown for every state that reaches here; states outside the three cases
        // keep the previous text and icon.
        ViewPaddingUtil.setVisibility(View.VISIBLE, containerLayout);
        ViewPaddingUtil.setVisibility(View.GONE, progressButton);
        switch (state) {
            case STATE_NORMAL:
                titleView.setText(R.string.common_download);
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_download));
                break;
            case STATE_INSTALLED:
                titleView.setText(R.string.function_bar_open);
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_open));
                break;
            case STATE_FINISH:
                titleView.setText(R.string.common_install);
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_open));
                break;
            default:
                break;
        }
    }

    private void setDownloadUrl(AdInfo data) {
        // An empty URL is ignored; on a first bind the controller was just built with the same URL
        // through its ApiRequest.
        if (!TextUtils.isEmpty(data.downloadUrl) && downloadController != null) {
            downloadController.updateDownloadUrl(data.downloadUrl);
        }
    }
}
