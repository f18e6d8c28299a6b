/*
 * Loads the first three URLs of an ad into three image views through the shared image loader. The
 * middle image's horizontal padding comes from setMargin, set either from a styled XML attribute
 * at construction or from a non-zero layout config margin. The outer images get loader margins
 * from imageSpacing. bindData stores the model, so a later spacing change in applyLayoutConfig can
 * reload the images with the new value.
 */
package com.tencent.cmsdk.ad.threeimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.R;
import com.tencent.cmsdk.core.AdManager;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.api.ImageLoader;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.util.ViewPaddingUtil;

/**
 * 三图样式
 */
public class ThreeImageView extends BaseView<AdInfo> {
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private AdInfo adModel;
    /**
     * Stays zero until a layout config supplies a non-zero spacing, and is read at every image
     * load.
     */
    private int imageSpacing;   // 三图间距

    public ThreeImageView(Context context) {
        super(context);
    }

    public ThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThreeImageView);
        // Reads the dimension at index 1 of the styleable, defaulting to 10. For example, 10.0
        // becomes round(10.5) = 11 pixels of padding.
        float margin = typedArray.getDimension(1, 10);
        setMargin(Math.round(margin + 0.5f));
        // A TypedArray must be recycled after reading so it can be reused.
        typedArray.recycle();
    }

    @Override
    public int getLayoutResId() {
        return 2131558551;
    }

    @Override
    public void findViews(Context context) {
        firstImage = findViewById(R.id.iv_img1);
        secondImage = findViewById(R.id.iv_img2);
        thirdImage = findViewById(R.id.iv_img3);
    }

    @Override
    public void applyLayoutConfig(AdError2 layoutConfig) {
        if (layoutConfig == null) return;
        // 处理margin
        if (layoutConfig.margin != 0) {
            // A zero margin means "leave unchanged", so a config cannot reset the padding to zero.
            setMargin(layoutConfig.margin);
        }
        // 处理三图间距
        if (layoutConfig.imageSpacing != 0
                && imageSpacing != layoutConfig.imageSpacing) {
            imageSpacing = layoutConfig.imageSpacing;
            // 如果数据已经加载，刷新三图之间的边距
            if (adModel != null) {
                // Before any bindData there is no model, and the first bind picks up the stored
                // spacing.
                bindImages();
            }
        }
    }

    /**
     * Applies the margin as left and right padding on the middle image only, with zero on top and
     * bottom.
     */
    public void setMargin(int margin) {
        ViewPaddingUtil.setPaddings(
                secondImage,
                margin,
                0,
                margin,
                0);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindData(AdInfo model) {
        adModel = model;
        bindImages();
    }

    private void bindImages() {
        // With fewer than three URLs, or a null list, none of the three images is loaded; there is
        // no partial load.
        if (adModel.imageUrls != null && adModel.imageUrls.size() > 2) {
            AdManager.getImageLoader()
                    .load(
                            context,
                            new ImageLoader.Builder(adModel.imageUrls.get(0))
                                    .margin(imageSpacing, 0, imageSpacing, 0)
                                    .into(firstImage)
                    );
            // 第二张图片
            AdManager.getImageLoader()
                    .load(
                            context,
                            new ImageLoader.Builder(adModel.imageUrls.get(1))
                                    .margin(0, 0, 0, 0)
                                    .into(secondImage)
                    );
            // 第三张图片
            AdManager.getImageLoader()
                    .load(
                            context,
                            new ImageLoader.Builder(adModel.imageUrls.get(2))
                                    .margin(0, imageSpacing, 0, imageSpacing)
                                    .into(thirdImage)
                    );
        }
    }

}
