/*
 * A single-image item view built on SingleImageItemView, with its own layout and thumbnail options
 * 1. It adds a tag icon, a tag text, an overlay whose corners follow the image's corners, and a
 * bottom icon. setScaleImage shows the image at a chosen scale straight away. postScaleAnimation
 * later runs scaleRunnable, which animates scaleX and scaleY from that scale back to 1 over one
 * second, and removeScaleAnimation cancels a run that is still waiting. The base constructor calls
 * the overridden initViews and initImageConfig before this class's constructor body runs.
 */
package com.tencent.reading.hotspot.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.thinker.imagelib.ScaleType;

public class HotspotSingleImageItemView extends SingleImageItemView {

    protected TextView tagText;

    protected AsyncImageView tagIcon;

    protected View overlayView;

    protected GradientDrawable overlayDrawable;

    protected IconFont bottomActionIcon;

    /**
     * The scale last set by setScaleImage. scaleRunnable animates only when this is above 0, so
     * with the default 0 a posted run does nothing.
     */
    protected float imageScale;

    protected Runnable scaleRunnable;

    public HotspotSingleImageItemView(Context context) {
        this(context, null);
    }

    public HotspotSingleImageItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HotspotSingleImageItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Animates the image from the preset scale back to its normal size
        this.scaleRunnable = new Runnable() {
            @Override
            public void run() {
                if (HotspotSingleImageItemView.this.imageScale > 0.0f) {
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(HotspotSingleImageItemView.this.image, "scaleX", HotspotSingleImageItemView.this.imageScale, 1.0f);
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(HotspotSingleImageItemView.this.image, "scaleY", HotspotSingleImageItemView.this.imageScale, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Both animators go into one set and start together, so X and Y scale in step.
                    // With imageScale 0.8, the image grows from 80% to full size in 1000 ms.
                    animatorSet.playTogether(ofFloat);
                    animatorSet.playTogether(ofFloat2);
                    animatorSet.setDuration(1000L);
                    animatorSet.start();
                }
            }
        };
    }

    @Override
    public void setImageCorners(float f, float f2, float f3, float f4) {
        super.setImageCorners(f, f2, f3, f4);
        // GradientDrawable takes one x,y pair per corner, in top-left, top-right, bottom-right,
        // bottom-left order, so each radius appears twice. A radius of 8 on every corner gives
        // eight 8s.
        float[] fArr = {f, f, f2, f2, f3, f3, f4, f4};
        // mutate comes first, so the new radii do not reach other views that load the same
        // background resource.
        this.overlayDrawable.mutate();
        this.overlayDrawable.setCornerRadii(fArr);
    }

    public void setScaleImage(float f) {
        this.imageScale = f;
        // The image jumps to this scale at once. Bringing it back to 1 needs a separate call to
        // postScaleAnimation.
        this.image.setScaleX(f);
        this.image.setScaleY(f);
    }

    public void setTagIcon(String str) {
        // A null or empty url hides the icon with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(str)) {
            this.tagIcon.setVisibility(View.VISIBLE);
            this.tagIcon.setUrl(ImageRequest.of(str, null, null, 2131100570).build());
            return;
        }
        this.tagIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // The base constructor runs this hook before the constructor body here has assigned
        // scaleRunnable. The views are looked up in the layout returned by getResLayoutId.
        this.tagIcon = (AsyncImageView) findViewById(2131363204);
        this.tagIcon.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        this.tagIcon.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        this.tagText = (TextView) findViewById(2131363205);
        this.overlayView = findViewById(2131362871);
        this.overlayDrawable = (GradientDrawable) this.overlayView.getBackground();
        this.bottomActionIcon = (IconFont) findViewById(2131361980);
    }

    public void postScaleAnimation(long j) {
        if (this.scaleRunnable != null) {
            // Removing a pending run first keeps only one animation scheduled. It then fires j ms
            // after the most recent call.
            this.image.removeCallbacks(this.scaleRunnable);
        }
        this.image.postDelayed(this.scaleRunnable, j);
    }

    @Override
    protected int getResLayoutId() {
        // Replaces the base layout; the base initView inflates whatever id this returns.
        return 2131559311;
    }

    @Override
    protected void initImageConfig() {
        // Uses thumbnail option set 1 instead of the base's 7. setImageUrl passes it with every
        // request.
        this.imageConfig = ThumbnailOptions.createOptions(1);
    }

    public void removeScaleAnimation() {
        // Cancels only a run that is still waiting; an animation that has already started keeps
        // playing.
        if (this.scaleRunnable != null) {
            this.image.removeCallbacks(this.scaleRunnable);
        }
    }
}
