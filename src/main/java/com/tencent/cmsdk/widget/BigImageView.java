/*
 * Shows an ad's main image, loaded through AdManager into one ImageView with an optional corner
 * radius taken from layoutConfig. The last bound AdInfo is kept, so applyLayoutConfig can reload
 * the image when the radius changes, and setImageRadius can load again with an explicit radius.
 */
package com.tencent.cmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.cmsdk.R;
import com.tencent.cmsdk.core.AdManager;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.api.ImageLoader;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.util.ViewPaddingUtil;

/**
 * 大图广告, 图片广告
 */
public class BigImageView extends BaseView<AdInfo> {
    private ImageView imageView;
    /**
     * Last bound ad; a reload needs its imageUrl.
     */
    private AdInfo adData;
    public BigImageView(Context context) {
        super(context);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_big_image_view;
    }

    @Override
    public void initViews(Context context) {
        imageView = findViewById(R.id.big_image);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindData(AdInfo data) {
        adData = data;
        ImageLoader.Builder imgBuilder = new ImageLoader.Builder(data.imageUrl);
        // A config applied before the first bind already sets the radius of that first load.
        if (layoutConfig != null && layoutConfig.imageRadius != 0) {
            imgBuilder.setRadius(layoutConfig.imageRadius);
        }
        AdManager.getInstance().loadImage(context, imgBuilder.setTarget(imageView));
    }

    public void setImageHeight(int height) {
        // Sizes this whole view, not only the inner ImageView.
        ViewPaddingUtil.setHeight(this, height);
    }

    public void setImageWidth(int width) {
        ViewPaddingUtil.setWidth(this, width);
    }

    /**
     * 设置图片圆角半径
     * @param radiusPx 圆角半径
     */
    public void setImageRadius(int radiusPx) {
        // Does nothing before the first bindData. The radius is not stored, so a later bindData
        // reloads with the config's radius instead.
        if (context == null || imageView == null ||  adData == null) return;
        AdManager.getInstance()
                .loadImage(context, new ImageLoader.Builder(adData.imageUrl)
                .setRadius(radiusPx).setTarget(imageView));
    }

    @Override
    public void applyLayoutConfig(AdError2 config) {
        if (config == null) return;
        // Zero width or height means unset and leaves the current size.
        if (config.imageHeight != 0 && (layoutConfig == null || layoutConfig.imageHeight != config.imageHeight)) {
            setImageHeight(config.imageHeight);
        }
        if (config.imageWidth != 0 && (layoutConfig == null || layoutConfig.imageWidth != config.imageWidth)) {
            setImageWidth(config.imageWidth);
        }
        // A radius of 0 never triggers a reload, so a config can't remove a rounded corner once
        // set.
        boolean radiusChanged = config.imageRadius != 0 && (layoutConfig == null || layoutConfig.imageRadius != config.imageRadius);
        // the new config must be in place before reloading so the new radius is used
        layoutConfig = config;
        if (radiusChanged && adData != null) {
            bindData(adData);
        }
    }
}
