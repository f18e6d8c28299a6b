/*
 * A banner view for one stream ad item, with an icon label and a main image that has rounded
 * corners, which passes any tap on itself to the ad click handler. Each constructor inflates the
 * layout and sets up the image hierarchy. Then setData binds an item and sizes the image from it.
 * Taps do nothing until an item is bound.
 */
package com.tencent.reading.tad.ui.banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.rss.channels.adapters.item.ItemImageConfig;
import com.tencent.reading.rss.channels.channel.ChannelItemLayoutUtils;
import com.tencent.reading.tad.data.StreamItem;
import com.tencent.reading.tad.utils.AdClickHandler;
import com.tencent.reading.utils.ScreenUtils;

public class AdBannerLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView iconView;
    private AsyncImageView mainImage;
    /**
     * Set only by setData and read by onClick; while it is null, taps are ignored.
     */
    private StreamItem streamItem;

    public AdBannerLayout(Context context) {
        super(context);
        initViews(context);
    }

    public AdBannerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public AdBannerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    /**
     * All three constructors share this setup; the layout is inflated into this view, so
     * findViewById finds its children here. The image view may be missing from the layout, so each
     * image step is guarded by a null check.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ad_banner_layout, this);
        this.iconView = (TextView) findViewById(R.id.txt_adBanner_icon);
        this.mainImage = (AsyncImageView) findViewById(R.id.asyImg_adBanner_main);
        setOnClickListener(this);
        if (this.mainImage != null) {
            int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.cy_list_item_padding_left);
            // The first size the image gets comes from a fixed ratio, using the list item's left
            // padding dimension on both sides; setData later replaces the width and height.
            ChannelItemLayoutUtils.setRatioSize(this.mainImage, 0.09565217f, dimensionPixelSize, dimensionPixelSize);
            this.mainImage.setHierarchy(new GenericDraweeHierarchyBuilder(this.context.getResources()).setPlaceholderImage(ItemImageConfig.getPlaceholder(7)).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build());
            this.mainImage.setDisableRequestLayout(true);
        }
    }

    /**
     * A null item clears the bound item but leaves the old text and image on screen. After that,
     * taps are ignored.
     */
    public void setData(StreamItem streamItem) {
        this.streamItem = streamItem;
        if (this.streamItem != null) {
            // A null or empty icon text falls back to a fixed default label.
            if (!TextUtils.isEmpty(this.streamItem.icon)) {
                this.iconView.setText(this.streamItem.icon);
            } else {
                this.iconView.setText("广告");
            }
            if (this.mainImage != null) {
                ((GenericDraweeHierarchy) this.mainImage.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                // Passing the current controller as the old one lets Fresco reuse it when the same
                // view is bound to a new item, as happens with a recycled row.
                this.mainImage.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setCallerContext(null)).setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.streamItem.resource)).build()).setOldController(this.mainImage.getController()).build());
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadius(ScreenUtils.dp2px(4));
                this.mainImage.setShapeParam(roundingParams);
                ViewGroup.LayoutParams layoutParams = this.mainImage.getLayoutParams();
                layoutParams.width = ItemImageConfig.imageWidth;
                // The height is the item's height-to-width scale times the configured width. For
                // example, a scale of 0.5 and a width of 600 give 300, and the int cast drops any
                // fraction.
                layoutParams.height = (int) (streamItem.getHWScale() * layoutParams.width);
                this.mainImage.setLayoutParams(layoutParams);
                this.mainImage.setDisableRequestLayout(true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (this.context != null && this.streamItem != null) {
            AdClickHandler.handleClick(this.context, this.streamItem);
        }
    }
}
