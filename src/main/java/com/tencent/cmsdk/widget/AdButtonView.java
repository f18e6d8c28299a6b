/*
 * Shows an ad's call-to-action button as a plain label, a bordered button or a download button
 * whose look follows the download state. bindAd stores the ad and picks a TYPE in updateFromAd,
 * which creates a DownloadController for bordered ads of type 12. It then hands the download URL
 * to that controller. The controller reports back through onDownloadStateChanged, which swaps
 * between the click layout and the progress button. Clicks on the layout go to the controller when
 * one exists and to onAdClick otherwise. findViews must run before bindAd, because bindAd returns
 * early while progressButton is null.
 */
package com.tencent.cmsdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.cmsdk.AdStyle;
import com.tencent.cmsdk.R;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.api.download.DownloadAppInfo;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.constant.BtnClickIntent;
import com.tencent.cmsdk.download.DownloadController;
import com.tencent.cmsdk.model.AdData;
import com.tencent.cmsdk.util.AppUtils;
import com.tencent.cmsdk.util.ViewUtils;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.cmsdk.widget.download.DownloadProgressButton;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class AdButtonView extends BaseView<AdData> implements View.OnClickListener {

    private TextView actionText;
    private TextView secondaryText;
    private ImageView iconView;
    private LinearLayout clickLayout;
    private DownloadProgressButton progressButton;

    /**
     * Created once, on the first bind of a bordered type-12 ad, and reused by later binds. While
     * it is null, clicks fall back to onAdClick.
     */
    private DownloadController downloadController;
    /**
     * Kept so that a controller created after setDownloadCallback still gets the callback (see
     * setDownloadController).
     */
    private DownloadController.DownloadCallback downloadCallback;

    enum TYPE {
        NORMAL_DEFULT,
        NORMAL_BORDER,
        DOWNLOAD,
        DOWNLOAD_OPEN
    }

    /**
     * Last TYPE chosen by updateButton. It is null until the first successful bindAd.
     */
    private TYPE buttonType;

    /**
     * Read by updateStateView to restore the ad's own button text in STATE_NORMAL.
     */
    private AdData boundData;

    public AdButtonView(Context context) {
        super(context);
    }

    public AdButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad_button_view;
    }

    @Override
    public void findViews(Context context) {
        iconView = (ImageView) findViewById(R.id.button_image);
        actionText = (TextView) findViewById(R.id.button_action_text);
        secondaryText = (TextView) findViewById(R.id.button_secondary_text);
        progressButton = (DownloadProgressButton) findViewById(R.id.progress_button);
        clickLayout = (LinearLayout) findViewById(R.id.show_ad_buttion_layout);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach asks the controller to re-report its status, which redraws the button
        // through onDownloadStateChanged. This does nothing before a controller exists.
        refreshDownloadStatus();
    }

    @Override
    public void setupClickListener() {
        clickLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the click layout triggers an action, but the event collector is told about every
        // click this listener receives.
        if (view.getId() == R.id.show_ad_buttion_layout) {
            if (downloadController != null) {
                downloadController.handleClick();
            } else {
                onAdClick(AdClickPos.Button.setIntent(BtnClickIntent.FUNCTION_BAR));
            }
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override
    public void setDownloadCallback(DownloadController.DownloadCallback callback) {
        downloadCallback = callback;
        // An existing controller is updated at once; otherwise the callback waits in the field
        // until setDownloadController creates one.
        if (downloadController != null) {
            downloadController.setCallback(callback);
        }
    }

    @Override
    public void bindAd(AdData data) {
        // Without the progress button the views were not found, so the ad is ignored and boundData
        // keeps its old value.
        if (progressButton == null) {
            return;
        }
        boundData = data;
        // Runs before bindDownloadUrl because it may create the controller that bindDownloadUrl
        // needs.
        updateFromAd(data);
        bindDownloadUrl(data);
    }

    @Override
    public void applyStyle(AdStyle style) {
        if (style == null) return;
        if (actionText != null && secondaryText != null && iconView != null) {
            // A size of 0 means the style sets no size. Each value is compared with currentStyle
            // so unchanged values are not applied again, and the style is recorded only when all
            // three views exist.
            if (style.textSize != 0 && (currentStyle == null || currentStyle.textSize != style.textSize)) {
                setTextSize(style.textSize);
            }
            if (style.iconDrawable != null && (currentStyle == null || !style.iconDrawable.equals(currentStyle.iconDrawable))) {
                iconView.setImageDrawable(style.iconDrawable);
            }
            currentStyle = style;
        }
    }

    @Override
    public void onDownloadStateChanged(AdState state) {
        // The NORMAL_DEFULT layout keeps the click layout hidden; the state views below would make
        // it visible again, so states are ignored here.
        if (buttonType == TYPE.NORMAL_DEFULT) {
            return;
        } else if (state == AdState.STATE_DOWNLOADING || state == AdState.STATE_PAUSE) {
            showProgressState(state);
        } else {
            updateStateView(state);
        }
    }

    public void refreshDownloadStatus() {
        if (downloadController != null) {
            downloadController.refreshStatus();
        }
    }

    public void setTextSize(float size) {
        if (actionText != null) {
            actionText.setTextSize(size);
        }
        if (secondaryText != null) {
            secondaryText.setTextSize(size);
        }
    }

    private void setDownloadController(AdData data) {
        // Only the first qualifying ad builds the controller, using that ad's app info and
        // download id. Later ads reuse it and only pass on their URL through bindDownloadUrl.
        if (downloadController == null) {
            DownloadAppInfo controllerData = new DownloadAppInfo(
                    data.downloadUrl,
                    data.appName,
                    data.iconUrl,
                    data.packageName,
                    data.appVersion,
                    data.appDescription);
            downloadController = new DownloadController(context, progressButton, data.getDownloadId(), controllerData, data);
            downloadController.setCallback(downloadCallback);
        }
    }

    private void updateButton(TYPE type, AdData data) {
        buttonType = type;
        switch (type) {
            // This case sets no icon or text; it shows the secondary text and hides the click
            // layout.
            case NORMAL_DEFULT:
                ViewUtils.setVisibility(VISIBLE, secondaryText);
                ViewUtils.setVisibility(GONE, clickLayout);
                break;
            case NORMAL_BORDER:
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.cmsdk_ad_normal_icon));
                ViewUtils.setVisibility(GONE, progressButton);
                actionText.setText(data.buttonText);
                break;
            case DOWNLOAD:
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.cmsdk_ad_download_icon));
                ViewUtils.setVisibility(GONE, progressButton);
                actionText.setText(data.buttonText);
                break;
            case DOWNLOAD_OPEN:
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.cmsdk_ad_normal_icon));
                ViewUtils.setVisibility(GONE, progressButton);
                actionText.setText(R.string.button_helper_already_downloaded);
                break;
        }
    }

    private void bindDownloadUrl(AdData data) {
        // Skipped when the URL is empty or no controller exists, so the controller keeps its
        // previous URL.
        if (!TextUtils.isEmpty(data.downloadUrl) && downloadController != null) {
            downloadController.setDownloadUrl(data.downloadUrl);
        }
    }

    private void updateFromAd(AdData data) {
        TYPE type;
        // ad type 12 is handled with a download controller
        if (data.adType == 12) {
            if(applyBorderVisibility(data)) {
                setDownloadController(data);
                applyBackground(data);
            } else {
                cancelDownload();
            }
            type = isInstalled(data.packageName) ? TYPE.DOWNLOAD_OPEN : TYPE.DOWNLOAD;
        } else {
            // showBorder must not be null here, since equals is called on it; only the exact
            // string "1" gives a border.
            type = data.showBorder.equals("1") ? TYPE.NORMAL_BORDER : TYPE.NORMAL_DEFULT;
        }
        updateButton(type, data);
    }

    private boolean applyBorderVisibility(AdData data) {
        // The secondary text and the click layout always get opposite visibilities. The flag is
        // returned so the caller can decide whether to keep a download controller.
        boolean border = data.showBorder.equals("1");
        int secondaryVisibility = border ? GONE : VISIBLE;
        int clickVisibility = border ? VISIBLE : GONE;
        ViewUtils.setVisibility(secondaryVisibility, secondaryText);
        ViewUtils.setVisibility(clickVisibility, clickLayout);
        return border;
    }

    private boolean isInstalled(String pkgName) {
        return AppUtils.isAppInstalled(context, pkgName);
    }

    private void cancelDownload() {
        if (downloadController != null) {
            downloadController.cancel();
        }
    }

    private void applyBackground(AdData data) {
        // buttonStyle must not be null. "A" gives a transparent layout with the icon and progress
        // button hidden; any other value gives the bordered drawable with both shown.
        if (data.buttonStyle.equals("A")) {
            clickLayout.setBackgroundColor(0);
            ViewUtils.setVisibility(GONE, iconView, progressButton);
        } else {
            clickLayout.setBackground(context.getResources().getDrawable(R.drawable.btn_border_shape));
            ViewUtils.setVisibility(VISIBLE, iconView, progressButton);
        }
    }

    private void updateStateView(AdState state) {
        ViewUtils.setVisibility(VISIBLE, clickLayout);
        ViewUtils.setVisibility(GONE, progressButton);
        // States not listed still make the click layout visible but keep the current text and
        // icon. STATE_NORMAL needs boundData, which is set by bindAd.
        switch (state) {
            case STATE_NORMAL:
                actionText.setText(boundData.buttonText);
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.cmsdk_ad_download_icon));
                break;
            case STATE_FINISH:
                actionText.setText(R.string.button_install);
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.cmsdk_ad_normal_icon));
                break;
            case STATE_INSTALLED:
                actionText.setText(R.string.button_helper_already_downloaded);
                iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.cmsdk_ad_normal_icon));
                break;
            default:
                break;
        }
    }

    private void showProgressState(AdState state) {
        ViewUtils.setVisibility(GONE, clickLayout);
        ViewUtils.setVisibility(VISIBLE, progressButton);
        // Only a pause changes the text, to "continue"; STATE_DOWNLOADING leaves the progress
        // button's text untouched here.
        if (state == AdState.STATE_PAUSE) {
            progressButton.setText(context.getString(R.string.button_continue));
        }
    }
}
