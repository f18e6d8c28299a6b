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

/**
 * Rounded container holding one image, a mask view over it, a title and an optional top label. The
 * constructor inflates getResLayoutId(), binds views, then calls initViews() and
 * initImageConfig(). Subclass overrides of these run before the subclass's own field initializers
 * and constructor body.
 */
public class SingleImageItemView extends RoundCornerConstraintLayout {

    protected AsyncImageView image;

    protected TextView titleView;

    protected RoundedBitmapDrawable imageConfig;

    private TextView topLabel;

    private View maskView;

    private GradientDrawable maskDrawable;

    public SingleImageItemView(Context context) {
        super(context);
        initView(context);
    }

    public SingleImageItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SingleImageItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * i is a ConstraintSet side (1 LEFT, 3 TOP, 4 BOTTOM) and i2 a margin in pixels. Cloning first
     * keeps every other constraint as it is.
     */
    protected void setViewMargin(View view, int i, int i2) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        constraintSet.setMargin(view.getId(), i, i2);
        constraintSet.applyTo(this);
    }

    private void initView(Context context) {
        // The layout must provide the image, the title and the mask view, and the mask view's
        // background must be a GradientDrawable.
        LayoutInflater.from(context).inflate(getResLayoutId(), this);
        this.image = (AsyncImageView) findViewById(R.id.image);
        this.titleView = (TextView) findViewById(androidx.core.R.id.title);
        this.maskView = findViewById(2131362955);
        this.maskDrawable = (GradientDrawable) this.maskView.getBackground();
        this.image.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        this.image.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        // The hooks run last so overrides can use image, titleView and maskView.
        initViews();
        initImageConfig();
    }

    /**
     * Multiplier from image ratio to mask ratio; see setImageRatio.
     */
    protected float getImageMaskRatio() {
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

    public void setImageCorners(float f) {
        setImageCorners(f, f, f, f);
    }

    public void setImageMaskColor(int i) {
        // mutate so other views sharing the inflated background keep their color.
        this.maskDrawable.mutate();
        this.maskDrawable.setColor(i);
    }

    public void setImageMaskGradient(int i, int i2, int i3) {
        this.maskDrawable.mutate();
        // Two-color gradient from top to bottom; i3 is the alpha (0–255) for the whole drawable.
        this.maskDrawable.setColors(new int[]{i, i2});
        this.maskDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        this.maskDrawable.setAlpha(i3);
    }

    public void setImageMaskRatio(float f) {
        int id = this.maskView.getId();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // Passed as a string, so 3.75f becomes "3.75".
        constraintSet.setDimensionRatio(id, String.valueOf(f));
        constraintSet.applyTo(this);
    }

    public void setImageRatio(float f) {
        this.image.setAspectRatio(f);
        // The mask ratio follows the image ratio: an image ratio of 1.5 gives 2.5 × 1.5 = 3.75.
        setImageMaskRatio(getImageMaskRatio() * f);
    }

    public void setImageSize(int i, int i2) {
        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        // Pixel sizes, or layout-param constants such as MATCH_PARENT.
        layoutParams.width = i;
        layoutParams.height = i2;
        this.image.setLayoutParams(layoutParams);
    }

    public void setImageUrl(String str) {
        // Uses whichever imageConfig the runtime class set in initImageConfig.
        this.image.setUrl(ImageRequest.of(str, this.imageConfig, null, -1).build());
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    public void setTitleBottomMargin(int i) {
        setViewMargin(this.titleView, ConstraintSet.BOTTOM, i);
    }

    public void setTitleMargin(int i) {
        int id = this.titleView.getId();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        // Only the left margin changes.
        constraintSet.setMargin(id, ConstraintSet.LEFT, i);
        constraintSet.applyTo(this);
    }

    public void setTitleMaxLines(int i) {
        this.titleView.setMaxLines(i);
    }

    public void setTitleSize(float f) {
        // f is in pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
    }

    public void setTitleTextColor(int i) {
        this.titleView.setTextColor(i);
    }

    public void setTitleVisibility(int i) {
        this.titleView.setVisibility(i);
    }

    public void setTopLabelColor(int i) {
        this.topLabel.setTextColor(i);
    }

    public void setTopLabelText(String str) {
        this.topLabel.setText(str);
        // Null or empty hides the label (GONE).
        this.topLabel.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
    }

    public void setTopLabelTextSize(int i) {
        // i is a dimension resource id. getDimension returns pixels, and they are applied as
        // pixels, so the size is not scaled twice.
        this.topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(i));
    }

    public void setTopLabelTopMargin(int i) {
        setViewMargin(this.topLabel, ConstraintSet.TOP, i);
    }

    protected void initViews() {
        // topLabel is assigned only here, so an override that does not call super leaves it null.
        // The label stays hidden until setTopLabelText gets non-empty text.
        this.topLabel = (TextView) findViewById(2131364854);
        FontUtils.applyTypeface(this.topLabel);
        this.topLabel.setVisibility(View.GONE);
    }

    /**
     * Keeps the container, mask and image on the same radii. Mask radii go as x,y pairs in the
     * order top-left, top-right, bottom-right, bottom-left. setImageCorners(float) also routes
     * here, including through subclass overrides.
     */
    public void setImageCorners(float f, float f2, float f3, float f4) {
        setCornersRadii(f, f2, f3, f4);
        this.maskDrawable.mutate();
        this.maskDrawable.setCornerRadii(new float[]{f, f, f2, f2, f3, f3, f4, f4});
        this.image.setShapeParam(RoundingParams.fromRadii(f, f2, f3, f4));
    }
}
