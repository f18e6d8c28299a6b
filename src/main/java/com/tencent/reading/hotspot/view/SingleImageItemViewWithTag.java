/*
 * A SingleImageItemView variant with its own layout and thumbnail options 1. It adds a tag icon, a
 * tag text, a title description and an overlay whose corners follow the image. setScaleImage shows
 * the image at a given scale at once. scaleRunnable holds an animation that takes scaleX and
 * scaleY from that scale back to 1 over one second. The base constructor calls the overridden
 * initViews and initImageConfig, and only afterwards does each constructor here assign
 * scaleRunnable; all three constructors build the same runnable.
 */
package com.tencent.reading.hotspot.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.thinker.imagelib.ScaleType;

public class SingleImageItemViewWithTag extends SingleImageItemView {

    protected TextView titleDesc;

    /**
     * overlayView's background. setImageCorners keeps its corners equal to the image corners.
     */
    protected GradientDrawable overlayDrawable;

    /**
     * Starting scale for scaleRunnable, which animates only when this is above 0.
     */
    protected float imageScale;

    protected Runnable scaleRunnable;

    protected View overlayView;

    protected AsyncImageView tagIcon;

    protected TextView tagText;

    public SingleImageItemViewWithTag(Context context) {
        super(context);
        // Assigned after super returns, so it is still null while the base constructor runs
        // initViews.
        this.scaleRunnable = new Runnable() {
            @Override
            public void run() {
                if (SingleImageItemViewWithTag.this.imageScale > 0.0f) {
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(SingleImageItemViewWithTag.this.image, "scaleX", SingleImageItemViewWithTag.this.imageScale, 1.0f);
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(SingleImageItemViewWithTag.this.image, "scaleY", SingleImageItemViewWithTag.this.imageScale, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Both animators share one set and start together. A scale of 0.9 grows to 1
                    // in 1000 ms.
                    animatorSet.playTogether(ofFloat);
                    animatorSet.playTogether(ofFloat2);
                    animatorSet.setDuration(1000L);
                    animatorSet.start();
                }
            }
        };
    }

    @Override
    protected int getResLayoutId() {
        return 2131559312;
    }

    @Override
    protected void initImageConfig() {
        this.imageConfig = ThumbnailOptions.createOptions(1);
    }

    @Override
    public void setImageCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        super.setImageCorners(topLeft, topRight, bottomRight, bottomLeft);
        // One x,y pair per corner in top-left, top-right, bottom-right, bottom-left order, the
        // same layout the base uses for its mask.
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        // mutate first, so other views sharing this background resource keep their own corners.
        this.overlayDrawable.mutate();
        this.overlayDrawable.setCornerRadii(radii);
    }

    public void setScaleImage(float scale) {
        this.imageScale = scale;
        // Applied immediately, with no animation.
        this.image.setScaleX(scale);
        this.image.setScaleY(scale);
    }

    public void setTagIcon(String iconUrl) {
        // A null or empty url hides the icon with GONE, so it takes no space.
        if (!TextUtils.isEmpty(iconUrl)) {
            this.tagIcon.setVisibility(View.VISIBLE);
            this.tagIcon.setUrl(ImageRequest.of(iconUrl, null, null, 2131100570).build());
            return;
        }
        this.tagIcon.setVisibility(View.GONE);
    }

    public void setTagText(String text) {
        TextView textView;
        int visibility;
        if (!TextUtils.isEmpty(text)) {
            this.tagText.setText(text);
            textView = this.tagText;
            visibility = View.VISIBLE;
        } else {
            // The text is cleared as well as hidden, so an old tag cannot reappear if the
            // visibility is later set back to visible.
            this.tagText.setText("");
            textView = this.tagText;
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
    }

    public void setTagTextColor(int color) {
        this.tagText.setTextColor(color);
    }

    public void setTagTextSize(float size) {
        // size is in pixels.
        this.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleDescText(String text) {
        // Text is set only when it is shown. Hiding keeps whatever text was there before, unlike
        // setTagText.
        if (!TextUtils.isEmpty(text)) {
            this.titleDesc.setVisibility(View.VISIBLE);
            this.titleDesc.setText(text);
            return;
        }
        this.titleDesc.setVisibility(View.GONE);
    }

    public void setTitleDescVisibility(int visibility) {
        // Sets the visibility directly, whatever text the view holds.
        this.titleDesc.setVisibility(visibility);
    }

    @Override
    protected void initViews() {
        // Called from the base constructor. The views are found in the layout returned by
        // getResLayoutId.
        this.tagIcon = (AsyncImageView) findViewById(2131363204);
        this.tagIcon.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        this.tagIcon.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        this.tagText = (TextView) findViewById(2131363205);
        this.titleDesc = (TextView) findViewById(2131364798);
        this.overlayView = findViewById(2131362871);
        this.overlayDrawable = (GradientDrawable) this.overlayView.getBackground();
    }

    public SingleImageItemViewWithTag(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Same runnable as in the single-argument constructor, assigned after super for the same
        // reason.
        this.scaleRunnable = new Runnable() {
            @Override
            public void run() {
                if (SingleImageItemViewWithTag.this.imageScale > 0.0f) {
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(SingleImageItemViewWithTag.this.image, "scaleX", SingleImageItemViewWithTag.this.imageScale, 1.0f);
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(SingleImageItemViewWithTag.this.image, "scaleY", SingleImageItemViewWithTag.this.imageScale, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ofFloat);
                    animatorSet.playTogether(ofFloat2);
                    animatorSet.setDuration(1000L);
                    animatorSet.start();
                }
            }
        };
    }

    public SingleImageItemViewWithTag(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Same runnable again; every constructor must assign it, since the base constructor does
        // not.
        this.scaleRunnable = new Runnable() {
            @Override
            public void run() {
                if (SingleImageItemViewWithTag.this.imageScale > 0.0f) {
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(SingleImageItemViewWithTag.this.image, "scaleX", SingleImageItemViewWithTag.this.imageScale, 1.0f);
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(SingleImageItemViewWithTag.this.image, "scaleY", SingleImageItemViewWithTag.this.imageScale, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ofFloat);
                    animatorSet.playTogether(ofFloat2);
                    animatorSet.setDuration(1000L);
                    animatorSet.start();
                }
            }
        };
    }
}
