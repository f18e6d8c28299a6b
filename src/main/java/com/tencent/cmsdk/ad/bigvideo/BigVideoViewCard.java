/*
 * Ad card for a video entry, built like the big image card but with a play button and one of two
 * layouts chosen by a style number. The constructor resolves the layout id before calling the base
 * constructor, because inflation and view lookup happen there, before this class's fields are set.
 * Clicks are filtered by the global click permission, mapped to a position with the play button
 * counted as the image, reported to the callback, and always passed to the event collector.
 */
package com.tencent.cmsdk.ad.bigvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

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

public class BigVideoViewCard extends BaseView<AdInfo> implements View.OnClickListener {

    private FunctionAdBar functionAdBar;
    private AdTitleView titleView;
    private BigImageView imageView;
    private ImageButton imageButton;

    /**
     * Holds 0 while the base constructor runs and is set to the constructor argument afterwards;
     * the initializer value is overwritten immediately.
     */
    private int layoutStyle = 1;

    public BigVideoViewCard(Activity context, int layoutStyle) {
        // Passing the id here matters: app resource ids are positive, so inflateLayout uses it
        // instead of calling getLayoutResId, which would still see layoutStyle as 0 at that point.
        super(context, getLayoutResIdByStyle(layoutStyle));
        this.layoutStyle = layoutStyle;
    }

    @Override
    public void initViews(Context context) {
        functionAdBar = findViewById(R.id.v_function_ad_bar);
        titleView = findViewById(R.id.title_view);
        imageView = findViewById(R.id.iv_bg);
        imageButton = findViewById(R.id.iv_play);
    }

    @Override
    public void bindData(AdInfo adInfo) {
        functionAdBar.bindData(adInfo);
        titleView.bindData(adInfo);
        imageView.bindData(adInfo);
    }

    @Override
    public void bindListeners() {
        functionAdBar.setOnClickListener(this);
        titleView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return getLayoutResIdByStyle(layoutStyle);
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
        // Same null rule as the base method, repeated here, with the callback also handed to the
        // function bar.
        if (callback != null) {
            this.clickPosCallback = callback;
            functionAdBar.setClickPosCallback(callback);
        }
    }

    public View getChannelPlayerLocationView() {
        return imageView;
    }

    @Override
    public void applyConfig(AdError2 config) {
        setRootPadddings(config);
        titleView.applyConfig(config);
        functionAdBar.applyConfig(config);
        imageView.applyConfig(config);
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
                // The play button counts as an image click, matching the image permission check in
                // shouldSkipClick.
                case R.id.iv_play:
                    clickPos = AdClickPos.Image;
                    break;
                default:
                    clickPos = AdClickPos.BlankArea;
                    break;
            }
            notifyClick(clickPos);
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void notifyClick(AdClickPos clickPos) {
        if (clickPosCallback != null)
            clickPosCallback.onClickPos(clickPos);
    }

    private boolean shouldSkipClick(long viewId) {
        ClickPermission clickPermission = AdConfigManager.getInstance().getClickPermission();
        // A click passes when the clicked view's permission is set, with iv_bg and iv_play sharing
        // the image flag, or when no permission is set at all; example: with only blankArea
        // allowed, tapping iv_play is skipped.
        return !((viewId == R.id.title_view && clickPermission.title)
                || ((viewId == R.id.iv_bg || viewId == R.id.iv_play) && clickPermission.image)
                || (viewId == R.id.v_function_ad_bar && clickPermission.blankArea))
                && (clickPermission.title || clickPermission.image || clickPermission.blankArea);
    }

    private static int getLayoutResIdByStyle(int layoutStyle){
        // Style 2 selects the alternate layout; any other number, including the default 1, selects
        // the standard one.
        return layoutStyle == 2 ?
                R.layout.v_card_big_video_2 : R.layout.v_card_big_video;
    }
}
