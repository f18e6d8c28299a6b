/*
 * Ad card showing a large image, a title and a function bar, inflated from a fixed layout. Clicks
 * on the children or on the card itself go through onClick, which consults the global click
 * permission, maps the clicked view to a click position and passes it to the registered callback.
 * Every click is also handed to the event collector, skipped or not. Download callbacks and
 * download state go to the function bar, and config goes to the root, title, image and function
 * bar.
 */
package com.tencent.cmsdk.ad.bigimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.R;
import com.tencent.cmsdk.ad.AdConfigManager;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.callback.ClickPosCallback;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.download.AdDownloadCallbacks;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.util.click.ClickPermission;
import com.tencent.cmsdk.widget.AdTitleView;
import com.tencent.cmsdk.widget.BigImageView;
import com.tencent.cmsdk.widget.FunctionAdBar;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class BigImageViewCard extends BaseView<AdInfo> implements View.OnClickListener {

    private FunctionAdBar functionAdBar;
    private AdTitleView titleView;
    private BigImageView imageView;

    public BigImageViewCard(Context context) {
        super(context);
    }

    public BigImageViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(Context context) {
        // Called from the base constructor right after inflation, so these ids must exist in
        // v_card_big_image; bindData and bindListeners assume they were found.
        functionAdBar = findViewById(R.id.v_function_ad_bar);
        titleView = findViewById(R.id.title_view);
        imageView = findViewById(R.id.iv_bg);
    }

    @Override
    public void bindData(AdInfo adInfo) {
        imageView.bindData(adInfo);
        functionAdBar.bindData(adInfo);
        titleView.bindData(adInfo);
    }

    @Override
    public void bindListeners() {
        imageView.setOnClickListener(this);
        functionAdBar.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // The card itself is also clickable; its id matches no case in onClick, so a click on it
        // reports BlankArea when it is not skipped.
        this.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.v_card_big_image;
    }

    public void attachView(View controlView) {
        if (functionAdBar != null) {
            functionAdBar.attachView(controlView);
        }
    }

    @Override
    public void setDownloadCallback(AdDownloadCallbacks.DownloadCallback callback) {
        functionAdBar.setDownloadCallback(callback);
    }

    @Override
    public void setClickPosCallback(ClickPosCallback callback) {
        super.setClickPosCallback(callback);
        // The function bar gets the same callback so its own clicks reach the same receiver.
        functionAdBar.setClickPosCallback(callback);
    }

    @Override
    public void applyConfig(AdError2 config) {
        setRootPadddings(config);
        titleView.applyConfig(config);
        imageView.applyConfig(config);
        functionAdBar.applyConfig(config);
    }

    @Override
    public void onDownloadStateChanged(AdState adState) {
        super.onDownloadStateChanged(adState);
        functionAdBar.onDownloadStateChanged(adState);
    }

    @Override
    public void onClick(View v) {
        if (!shouldSkipClick(v.getId())) {
            AdClickPos clickPos;
            switch (v.getId()) {
                case R.id.v_function_ad_bar:
                    clickPos = AdClickPos.BlankArea;
                    break;
                case R.id.title_view:
                    clickPos = AdClickPos.Title;
                    break;
                case R.id.iv_bg:
                    clickPos = AdClickPos.Image;
                    break;
                default:
                    clickPos = AdClickPos.BlankArea;
                    break;
            }
            notifyClick(clickPos);
        }
        // Runs outside the permission check, so skipped clicks are still recorded.
        EventCollector.getInstance().onViewClicked(v);
    }

    private boolean shouldSkipClick(long viewId) {
        ClickPermission clickPermission = AdConfigManager.getInstance().getClickPermission();
        // Skips a click when at least one permission is set and the clicked view's own permission
        // is not. Example: with only title allowed, a tap on the image is skipped and a tap on the
        // title reports Title; with all three false nothing is skipped and every tap is reported.
        return !((viewId == R.id.title_view && clickPermission.title)
                || ((viewId == R.id.iv_bg || viewId == R.id.iv_play) && clickPermission.image)
                || (viewId == R.id.v_function_ad_bar && clickPermission.blankArea))
                && (clickPermission.title || clickPermission.image || clickPermission.blankArea);
    }
}
