/*
 * Banner card holding a title and two ImageRecommendBannerView children: a normal image shown
 * alone in vertical mode, and a center image inside a banner row flanked by left and right side
 * views in the other mode. setMode switches which section is visible; the getters hand out each
 * child's AsyncImageViewEx so callers can load images into them, and setTagText and setType
 * forward their value to both children.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.utils.DisplayUtils;

/**
 * HSA卡片类型Banner View
 *
 */
public class ImageRecommendHSABanner extends LinearLayout {

    private AsyncImageViewEx normalBanner;
    private AsyncImageViewEx centerBanner;
    private TextView titleView;
    private ImageRecommendBannerView normalImage;
    private ImageRecommendBannerView centerImage;
    private int type;
    private Context context;
    private LinearLayout bannerLayout;
    private View leftView;
    private View rightView;
    private String tagText;

    public ImageRecommendHSABanner(Context context) {
        super(context);
        init(context);
    }

    public ImageRecommendHSABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageRecommendHSABanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.image_recommend_hsabanner, this, true);
        titleView = (TextView) findViewById(R.id.recom_title);
        normalImage = (ImageRecommendBannerView) findViewById(R.id.hsa_image_normal);
        centerImage = (ImageRecommendBannerView) findViewById(R.id.hsa_image_center);
        // The image views are taken from the children once here, so the getters return the same
        // objects on every call.
        normalBanner = normalImage.getBannerView();
        centerBanner = centerImage.getBannerView();
        bannerLayout = (LinearLayout) findViewById(R.id.hsa_banner_layout);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
    }

    public AsyncImageViewEx getBannerNormal() {
        return normalBanner;
    }

    public AsyncImageViewEx getBannerCenter() {
        // Each call resizes the center image to 90% of the screen width with height in a 640:330
        // ratio: a 1080 px screen gives width 972 and height 972*330/640 = 501 after integer
        // truncation.
        int width =  (int)(DisplayUtils.getScreenWidth() * 0.9);
        int height = width * 330 / 640;
        centerBanner.setFixedHeight(height);
        // The loaded image is stretched to fill the fixed box, while the default image is centered
        // and only scaled down to fit.
        centerBanner.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        centerBanner.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        centerBanner.setPadding(0, 0, 0, 0);
        return centerBanner;
    }

    /**
     * 设置样式模式 VERTICAL/NORMAL
     *
     * @param isVertical 为true时只显示普通图片
     * @param isCompact  为true时隐藏标题及两侧占位
     */
    public void setMode(boolean isVertical, boolean isCompact) {
        if (isVertical) {
            if (isCompact) {
                titleView.setVisibility(View.GONE);
            } else {
                // INVISIBLE, unlike GONE, keeps the title's space in non-compact vertical mode.
                titleView.setVisibility(View.INVISIBLE);
            }
            normalImage.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);
        } else {
            // Outside vertical mode the title is always hidden; only the side views depend on
            // compactness.
            titleView.setVisibility(View.GONE);
            normalImage.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            if (!isCompact) {
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
            } else {
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
            }
        }

    }

    public void setTagText(String tag) {
        tagText = tag;
        normalImage.setTag(tag);
        centerImage.setTag(tag);
    }

    public void setType(int type) {
        this.type = type;
        // The type is stored here and also passed as the flag to both image children.
        normalImage.setFlag(type);
        centerImage.setFlag(type);
    }
}
