/*
 * Lays out three SingleImageWithShadowView children side by side, each width wide and width ×
 * ratio tall, with the ratio taken from a styled attribute or from config. The outer corners of
 * the row use the config corner radius and the facing corners use the inner radius. setThreeImage
 * loads one URL per child through Fresco, choosing face or default scaling and, for ad items, a
 * resize postprocessor. setImageTips puts a count badge on the right child only. No child shows a
 * shadow, because layoutImages goes through setImageLayoutWithRadii.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.pojo.FaceDimen;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.AppResources.StyleableAttrs;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdUtils;
import com.tencent.reading.rss.channels.config.ChannelConfig;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.rss.channels.postprocessor.ResizePostprocessor;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreeImageWithShadowView extends LinearLayout {
    public SingleImageWithShadowView leftImage;
    public SingleImageWithShadowView midImage;
    private float ratio;
    /**
     * True when no ratio attribute was given; only then does refreshRatio follow later changes to
     * ChannelConfig.imageRatio.
     */
    private boolean useDefaultRatio;
    public SingleImageWithShadowView rightImage;

    public ThreeImageWithShadowView(Context context) {
        this(context, null);
    }

    public ThreeImageWithShadowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other constructors chain here, so initView runs once per instance with the given style.
     */
    public ThreeImageWithShadowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.useDefaultRatio = true;
        initView(context, attributeSet, i);
    }

    private void initView(Context context, AttributeSet attributeSet, int i) {
        LayoutInflater.from(context).inflate(R.layout.layout_shadow_three_image_view, (ViewGroup) this, true);
        this.leftImage = (SingleImageWithShadowView) findViewById(R.id.image_left);
        this.midImage = (SingleImageWithShadowView) findViewById(R.id.image_mid);
        this.rightImage = (SingleImageWithShadowView) findViewById(R.id.image_right);
        // Attribute index 0 is read as a float; a missing attribute and an explicit 0 both mean
        // the config default.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ThreeImageWithShadowView, i, 0);
        this.ratio = obtainStyledAttributes.getFloat(0, 0.0f);
        if (this.ratio == 0.0f) {
            this.ratio = ChannelConfig.imageRatio;
            this.useDefaultRatio = true;
        } else {
            this.useDefaultRatio = false;
        }
        // Recycled once the value has been read, as TypedArray requires.
        obtainStyledAttributes.recycle();
        refreshRatio();
    }

    /**
     * Without a custom ratio, each call resets ratio to ChannelConfig.imageRatio. Height is width × ratio, truncated. For
     * example, 300 × 0.75 gives 225.
     */
    public void refreshRatio() {
        int i = ChannelConfig.threeImageWidth;
        if (this.useDefaultRatio && this.ratio != ChannelConfig.imageRatio) {
            this.ratio = ChannelConfig.imageRatio;
        }
        layoutImages(i, (int) (i * this.ratio));
    }

    /**
     * Radii follow setImageLayoutWithRadii's order. The left child uses the outer radius on its
     * first and fourth corners, the right child on its second and third, and the middle child uses
     * the inner radius on all four. Margins are outerMargin before the left child, imageSpacing
     * after the left and middle children, and outerMargin after the right one; vertical margins
     * stay 0.
     */
    protected void layoutImages(int i, int i2) {
        int cornerRadius = ChannelConfig.getCornerRadius();
        this.leftImage.setImageLayoutWithRadii(i, i2, cornerRadius, ChannelConfig.innerCornerRadius, ChannelConfig.innerCornerRadius, cornerRadius);
        setImageMargin(this.leftImage, i, i2, ChannelConfig.outerMargin, 0, ChannelConfig.imageSpacing, 0);
        this.midImage.setImageLayoutWithRadii(i, i2, ChannelConfig.innerCornerRadius, ChannelConfig.innerCornerRadius, ChannelConfig.innerCornerRadius, ChannelConfig.innerCornerRadius);
        setImageMargin(this.midImage, i, i2, 0, 0, ChannelConfig.imageSpacing, 0);
        this.rightImage.setImageLayoutWithRadii(i, i2, ChannelConfig.innerCornerRadius, cornerRadius, cornerRadius, ChannelConfig.innerCornerRadius);
        setImageMargin(this.rightImage, i, i2, 0, 0, ChannelConfig.outerMargin, 0);
    }

    /**
     * Missing child views throw in debug builds and are ignored otherwise.
     */
    public void setThreeImage(Item item) {
        SingleImageWithShadowView singleImageWithShadowView = this.leftImage;
        if (singleImageWithShadowView == null || this.midImage == null || this.rightImage == null) {
            if (DisplayUtils.isDebugMode()) {
                throw new RuntimeException("image should not is null");
            }
            return;
        }
        String[] imageUrls = ChannelUtils.getThreeImageUrls(item);
        SingleImageWithShadowView[] singleImageWithShadowViewArr = new SingleImageWithShadowView[3];
        singleImageWithShadowViewArr[0] = this.leftImage;
        singleImageWithShadowViewArr[1] = this.midImage;
        singleImageWithShadowViewArr[2] = this.rightImage;
        Map<String, FaceDimen> img_face = item.getImg_face();
        for (int i = 0; i < singleImageWithShadowViewArr.length; i++) {
            SingleImageWithShadowView singleImageWithShadowView2 = singleImageWithShadowViewArr[i];
            // A URL array shorter than three, or a null entry, gives that child the empty string,
            // which is still parsed and requested.
            String str = "";
            if (imageUrls.length > i) {
                str = imageUrls[i];
            }
            if (str == null) {
                str = "";
            }
            // A face region found for the URL switches the hierarchy to FACE scaling; otherwise
            // GOLODEN_SELETION is used. The child's own faceDimen, scaleType and imageUrl fields
            // are not updated here.
            FaceDimen faceDimen = img_face.containsKey(str) ? img_face.get(str) : null;
            if (singleImageWithShadowView2.image.getHierarchy() != null) {
                if (faceDimen != null) {
                    singleImageWithShadowView2.image.getHierarchy().setActualImageFaceDimen(faceDimen);
                    singleImageWithShadowView2.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FACE);
                } else {
                    singleImageWithShadowView2.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.GOLODEN_SELETION);
                }
            }
            ResizePostprocessor resizePostprocessor = null;
            // The resize target is the measured size, falling back to the layout params when the
            // view is not yet measured. Example: an unmeasured 0×0 view with 300×225 params gives
            // a 300×225 resize, while MATCH_PARENT (-1) params give no postprocessor.
            if (AdUtils.isAdItem(item) && ChannelUtils.isResizeEnabled()) {
                int width = singleImageWithShadowView2.image.getWidth();
                int height = singleImageWithShadowView2.image.getHeight();
                if (width == 0 || height == 0) {
                    ViewGroup.LayoutParams layoutParams = singleImageWithShadowView2.image.getLayoutParams();
                    if (layoutParams != null) {
                        width = layoutParams.width;
                        height = layoutParams.height;
                    }
                }
                if (width > 0 && height > 0) {
                    resizePostprocessor = new ResizePostprocessor(width, height, str, ChannelUtils.resizeConfig);
                }
            }
            // Passing the old controller lets Fresco reuse it for the new request where possible.
            singleImageWithShadowView2.image.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setCallerContext(null)).setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(str)).setPostprocessor(resizePostprocessor).build()).setOldController(singleImageWithShadowView2.image.getController()).build());
        }
    }

    /**
     * Only a picShowType of "19" shows a badge: the image count plus a fixed suffix, with the
     * image icon and zero margin. Any other type hides the badge through setTips with null text.
     */
    public void setImageTips(Item item) {
        if (this.rightImage == null) {
            return;
        }
        if ("19".equals(item.getPicShowType())) {
            String str = item.getImgShowNum() + "图";
            SingleImageWithShadowView singleImageWithShadowView = this.rightImage;
            singleImageWithShadowView.setTips(str, R.string.icon_image, 0);
            return;
        }
        this.rightImage.setTips(null, 0);
    }

    /**
     * Params from the inflated layout are kept; new ones are created only when absent, with
     * list_shadow_bottom_margin added to the height. Weight 1 makes the three children share the
     * row width.
     */
    protected void setImageMargin(SingleImageWithShadowView singleImageWithShadowView, int i, int i2, int i3, int i4, int i5, int i6) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) singleImageWithShadowView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(i, i2 + getContext().getResources().getDimensionPixelOffset(R.dimen.list_shadow_bottom_margin));
        }
        layoutParams.weight = 1.0f;
        layoutParams.setMargins(i3, i4, i5, i6);
        singleImageWithShadowView.setLayoutParams(layoutParams);
    }

    public SingleImageWithShadowView getImageRight() {
        return this.rightImage;
    }

    /**
     * Returns left, middle, right in that order, skipping nulls, so the list can hold fewer than
     * three.
     */
    public List<SingleImageWithShadowView> getThreeImages() {
        ArrayList<SingleImageWithShadowView> arrayList = new ArrayList<>();
        SingleImageWithShadowView singleImageWithShadowView = this.leftImage;
        if (singleImageWithShadowView != null) {
            arrayList.add(singleImageWithShadowView);
        }
        SingleImageWithShadowView singleImageWithShadowView2 = this.midImage;
        if (singleImageWithShadowView2 != null) {
            arrayList.add(singleImageWithShadowView2);
        }
        SingleImageWithShadowView singleImageWithShadowView3 = this.rightImage;
        if (singleImageWithShadowView3 != null) {
            arrayList.add(singleImageWithShadowView3);
        }
        return arrayList;
    }
}
