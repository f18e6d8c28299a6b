/*
 * An image holder on TrapezoidShapeLayout that shows its picture at full width or narrowed to a
 * trapezoid area. setSize stores the target size and sizes both the layout and the image.
 * loadImage then sets the shape flag, re-applies the stored size and starts the image request.
 * setSize must therefore come first, or the image is laid out at 0×0.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.adapters.binder.ImageOptionsHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.componment.TrapezoidShapeLayout;
import com.tencent.thinker.imagelib.ScaleType;

public class TrapezoidShapeImageView extends TrapezoidShapeLayout {
    private AsyncImageView bigImageView;
    private int imageWidth;
    private int imageHeight;

    public TrapezoidShapeImageView(Context context) {
        super(context);
    }

    public TrapezoidShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrapezoidShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.hot_list_trapezoid_image_view, this, true);

        bigImageView = (AsyncImageView) findViewById(R.id.big_pic);

        bigImageView.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        bigImageView.setDefaultImageScaleType(ScaleType.CENTER_CROP);

        setRectColor(context.getResources().getColor(R.color.new_hot_cell_trapezoid_bg));
    }

    protected void setImageSize(int width, int height) {
        // Example: width 300, height 200 gives l = 150 and r = 150 + 46 = 196, so setArea(0, 150,
        // 0, 196) and a 196 px wide image. width / 2 is integer division, so width 301 also gives
        // 150.
        if (isShowTrapezoid()) {
            // Image spans half the width plus 23% of the height
            float l = width / 2;
            float r = l + (int) (height * 0.23);

            setArea(0f, l, 0f, r);
            setShowTrapezoid(true);

            width = (int) r;
        } else {
            setShowTrapezoid(false);
        }

        // No null check: this relies on the inflated child already having layout params.
        ViewGroup.LayoutParams imgLayoutParams = bigImageView.getLayoutParams();
        imgLayoutParams.width = width;
        imgLayoutParams.height = height;
        bigImageView.setLayoutParams(imgLayoutParams);
    }

    protected void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }

    public void setSize(int width, int height) {
        // Kept so loadImage can re-run setImageSize after the shape flag changes.
        this.imageWidth = width;
        this.imageHeight = height;
        setLayoutSize(width, height);
        setImageSize(width, height);
    }

    protected void loadImage(String imageUrl, boolean isTrapezoid) {
        // Must come before setImageSize, which reads this flag to choose the trapezoid width or
        // the full width.
        setShowTrapezoid(isTrapezoid);
        setImageSize(imageWidth, imageHeight);

        bigImageView.setUrl(ImageRequestBuilder.create(imageUrl, ImageOptionsHelper.getOptions(1), null, -1).build());
    }

}
