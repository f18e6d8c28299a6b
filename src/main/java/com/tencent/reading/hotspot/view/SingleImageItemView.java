/*
 * A rounded ConstraintLayout that shows one image with a mask view over it, a title and a top
 * label, all configured through setters. initView inflates the layout returned by getResLayoutId,
 * finds the shared views, then calls initViews and then initImageConfig. Subclasses override these
 * three hooks to supply their own layout, extra views and thumbnail options. Margin and mask-ratio
 * changes go through a ConstraintSet cloned from the current layout, so only the named constraint
 * changes. setImageCorners applies the same four radii to the container, the mask drawable and the
 * image.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.reading.hotspot.feeds.RoundCornerConstraintLayout;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.thinker.basecomponent.base.font.FontUtils;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

public class SingleImageItemView extends RoundCornerConstraintLayout {

    protected AsyncImageView image;

    protected TextView titleView;

    /**
     * Thumbnail options set by initImageConfig and sent with every setImageUrl request.
     */
    protected RoundedBitmapDrawable imageConfig;

    private TextView topLabel;

    private View maskView;

    /**
     * maskView's background cast to GradientDrawable, so the layout must give maskView a shape
     * background.
     */
    private GradientDrawable maskDrawable;

    public SingleImageItemView(Context context) {
        super(context);
        initView(context);
    }

    public SingleImageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SingleImageItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * side is a ConstraintSet side (LEFT, TOP, BOTTOM) and margin is in pixels. Cloning first
     * keeps every other constraint as it is.
     */
    protected void setViewMargin(View view, int side, int margin) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.setMargin(view.getId(), side, margin);
        constraintSet.applyTo(this);
    }

    private void initView(Context context) {
        // These hooks are called during construction. An override runs before its own class's
        // field initializers and constructor body, so overrides should rely only on constants and
        // views found in the layout.
        LayoutInflater.from(context).inflate(getResLayoutId(), this);
        this.image = (AsyncImageView) findViewById(R.id.image);
        this.titleView = (TextView) findViewById(androidx.core.R.id.title);
        this.maskView = findViewById(2131362955);
        this.maskDrawable = (GradientDrawable) this.maskView.getBackground();
        this.image.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        this.image.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        // Order matters: initViews runs once image, title and mask exist, and only then does
        // initImageConfig set imageConfig.
        initViews();
        initImageConfig();
    }

    protected float getImageMaskRatio() {
        // Multiplied by the image ratio in setImageRatio.
        return 2.5f;
    }

    protected int getResLayoutId() {
        return 2131559310;
    }

    protected void initImageConfig() {
        this.imageConfig = ThumbnailOptions.createOptions(7);
    }

    public void setImageActualScaleType(ScaleType scaleType) {
        this.image.setActualImageScaleType(scaleType);
    }

    public void setImageCorners(float radius) {
        setImageCorners(radius, radius, radius, radius);
    }

    public void setImageMaskColor(int color) {
        // mutate first, so other views using the same background resource keep their color.
        this.maskDrawable.mutate();
        this.maskDrawable.setColor(color);
    }

    public void setImageMaskGradient(int startColor, int endColor, int alpha) {
        this.maskDrawable.mutate();
        // Two-color gradient from top to bottom; alpha (0–255) is for the whole drawable.
        this.maskDrawable.setColors(new int[]{startColor, endColor});
        this.maskDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        this.maskDrawable.setAlpha(alpha);
    }

    public void setImageMaskRatio(float ratio) {
        int id = this.maskView.getId();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // The ratio is written as a plain number string such as "2.5", which ConstraintLayout
        // reads as width over height.
        constraintSet.setDimensionRatio(id, String.valueOf(ratio));
        constraintSet.applyTo(this);
    }

    public void setImageRatio(float ratio) {
        this.image.setAspectRatio(ratio);
        // With the default mask factor 2.5 and an image ratio of 1.5, the mask ratio becomes 3.75.
        setImageMaskRatio(getImageMaskRatio() * ratio);
    }

    public void setImageSize(int width, int height) {
        // The existing params are changed in place and set back, so a new layout pass is
        // requested.
        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.image.setLayoutParams(layoutParams);
    }

    public void setImageUrl(String url) {
        // Which thumbnail options go with the request depends on the initImageConfig that ran, the
        // base one or a subclass's.
        this.image.setUrl(ImageRequest.of(url, this.imageConfig, null, -1).build());
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitleBottomMargin(int margin) {
        // margin is in pixels and only the bottom constraint margin changes.
        setViewMargin(this.titleView, ConstraintSet.BOTTOM, margin);
    }

    public void setTitleMargin(int margin) {
        int id = this.titleView.getId();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // Only the left margin changes.
        constraintSet.setMargin(id, ConstraintSet.LEFT, margin);
        constraintSet.applyTo(this);
    }

    public void setTitleMaxLines(int maxLines) {
        this.titleView.setMaxLines(maxLines);
    }

    public void setTitleSize(float size) {
        // size is in pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleTextColor(int color) {
        this.titleView.setTextColor(color);
    }

    public void setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    public void setTopLabelColor(int color) {
        this.topLabel.setTextColor(color);
    }

    public void setTopLabelText(String text) {
        this.topLabel.setText(text);
        this.topLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTopLabelTextSize(int sizeRes) {
        // sizeRes is a dimension resource id. getDimension returns pixels, and they are applied as
        // pixels, so the size is not scaled twice.
        this.topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(sizeRes));
    }

    public void setTopLabelTopMargin(int margin) {
        // Only the label's top margin changes; every other constraint is kept by the clone.
        setViewMargin(this.topLabel, ConstraintSet.TOP, margin);
    }

    protected void initViews() {
        // Only this version assigns topLabel, and every top-label setter depends on it.
        this.topLabel = (TextView) findViewById(2131364854);
        FontUtils.applyTypeface(this.topLabel);
        this.topLabel.setVisibility(View.GONE);
    }

    public void setImageCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Rounds the container first, then the mask drawable, then the image shape, so all three
        // outlines match.
        setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        this.maskDrawable.mutate();
        // Eight values: an x and y radius for each corner, clockwise from top-left.
        this.maskDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        this.image.setShapeParam(RoundingParams.fromRadii(topLeft, topRight, bottomRight, bottomLeft));
    }
}
