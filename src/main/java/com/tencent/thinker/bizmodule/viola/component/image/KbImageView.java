/*
 * An ImageView that hosts a Viola image component and can blur any image it is given before
 * showing it. When blurRadius is positive, setImageBitmap and setImageDrawable pass the image to a
 * task on the SDK thread pool. That task blurs the image and posts the result back to the main
 * thread, where mBlurSeq lets only the newest request take effect. Corner radii, border and fade
 * settings are only stored here; they are read back through getRoundParams and the fade getters
 * when an image request is built. The owning component is held weakly and receives the
 * image-loaded event.
 */
package com.tencent.thinker.bizmodule.viola.component.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.viola.commons.ImageAdapterHolder;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.component.VImage;
import com.tencent.viola.ui.view.IVView;
import com.tencent.viola.ui.view.image.ImageDrawable;
import com.tencent.viola.utils.ViolaUtils;

import java.lang.ref.WeakReference;

@SuppressLint({"AppCompatCustomView"})
public class KbImageView extends ImageView implements VImage.Measurable, IVView<KbImageComponent> {

    // At zero or below, images are shown unblurred; any positive value sends both setImage methods
    // down the blur path and is also passed to the blur routine as its radius.
    public int blurRadius;

    // Bumped by each new image, so an older blur result posted later does not replace it.
    private int mBlurSeq = 0;

    protected boolean isBitmapReleased;

    protected boolean enableBitmapAutoManage = true;

    private int mBorderColor;

    // Fade length in ms handed to the image request when the adapter's setImageURI builds one; it
    // is 0 until setAlphaAnimDuration is called.
    private int fadedDurationMs;
    private float mBorderWidth;

    private float mTopLeftRadius;

    private float mBottomLeftRadius;

    private float mBottomRightRadius;

    private float mTopRightRadius;

    // Whether image requests cross-fade in; the adapter reads it together with fadedDurationMs.
    private boolean needFadeTransition = true;

    // Held weakly so the view does not keep its component alive; getComponent returns null once
    // the component is collected or destroy has run.
    private WeakReference<KbImageComponent> mWeakReference;

    public KbImageView(Context context) {
        super(context);
    }

    // Reports a successful load and the loaded size to the bound component; if no component is
    // reachable, the event is dropped.
    public void fireOnImageLoadedEvent(int width, int height) {
        Bundle detail = new Bundle();
        detail.putInt(ImageAdapterHolder.BUNDLE_WIDTH, width);
        detail.putInt(ImageAdapterHolder.BUNDLE_HEIGHT, height);
        KbImageComponent component = getComponent();
        if (component != null) {
            component.onImageFinish(this, true, detail);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // On the blur path nothing is shown here; the blurred result is set later from the
        // main-thread handler, and a null bitmap is ignored, leaving the old image in place.
        if (this.blurRadius > 0) {
            doFastBlur(bitmap);
        } else {
            super.setImageBitmap(bitmap);
        }
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        // Blurring needs a target size, taken from the layout params minus padding: 300x160 params
        // with 10 px padding on each side give 280x140. Without layout params the drawable is
        // shown unblurred; if either size is not positive (for example MATCH_PARENT's -1), the
        // blur path returns without setting anything.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (this.blurRadius > 0 && layoutParams != null) {
            doFastBlur(drawable,
                    layoutParams.width - this.getPaddingLeft() - this.getPaddingRight(),
                    layoutParams.height - this.getPaddingTop() - this.getPaddingBottom());
        } else {
            // Invalidates any blur still running, so its late result cannot replace this unblurred
            // drawable.
            mBlurSeq++;
            super.setImageDrawable(drawable);
        }
    }

    // Delegates to the one-argument overload, so the blur and sequence handling apply in the same
    // way.
    public void setImageDrawable(Drawable drawable, boolean isAnim) {
        setImageDrawable(drawable);
    }

    // Unlike the drawable path, the bitmap is blurred at full size with no downscaling, and the
    // BitmapDrawable wraps the same bitmap object that was passed to the blur call.
    private void doFastBlur(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Captured so the main-thread post can tell whether a newer image arrived while this blur
        // ran; two quick calls take seq 1 and 2, and the result for 1 is discarded when it posts
        // after 2 was taken.
        final int seq = ++mBlurSeq;
        ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
            @Override
            public void run() {
                ViolaUtils.fastblur(bitmap, blurRadius);
                final Drawable bgDrawable = new BitmapDrawable(getResources(), bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == mBlurSeq) {
                            // KbImageView.super bypasses this class's override, which would
                            // otherwise start another blur on the already blurred drawable.
                            KbImageView.super.setImageDrawable(bgDrawable);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getNaturalWidth() {
        // -1 means no drawable is set; a drawable with no intrinsic size also yields -1 from
        // Android.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return -1;
        }
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getNaturalHeight() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return -1;
        }
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void bindComponent(KbImageComponent c) {
        // Clears the previous reference before replacing it, so rebinding leaves nothing pointing
        // at the old component.
        if (mWeakReference != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<>(c);
    }

    @Override
    public KbImageComponent getComponent() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    // After this, getComponent returns null until bindComponent is called again, so load events
    // are no longer delivered.
    public void destroy() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

    /**
     * 仅当 xSize、ySzie 都大于 0 时才进行模糊
     */
    private void doFastBlur(final Drawable drawable, final int xSize, final int ySzie) {
        if (drawable == null) return;
        if (xSize > 0 && ySzie > 0) {
            final int seq = ++mBlurSeq;
            ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Renders the drawable into a bitmap of the target content size using the
                    // current scale type; a null result abandons the blur without changing the
                    // view.
                    Bitmap bitmapTemp1 = ImageDrawable.drawableToBitmap(drawable, xSize, ySzie, getScaleType());

                    if (bitmapTemp1 == null) return;
                    // Downscales before blurring so the blur is cheaper, e.g. 280x140 with ratio 7
                    // gives 40x20. The ratio must be at least 1; each scaled dimension is kept at
                    // least 1.
                    int scaleRadio = getScaleRadioForBlur();
                    Bitmap bitmapTemp2 = Bitmap.createScaledBitmap(bitmapTemp1, Math.max(1, xSize / scaleRadio), Math.max(1, ySzie / scaleRadio), false);
                    if (bitmapTemp2 == null) return;
                    final Drawable blurDrawable;
                    // If blurring or wrapping throws, the original drawable is posted to the main
                    // thread and shown unblurred instead.
                    try {
                        ViolaUtils.fastblur(bitmapTemp2, blurRadius);
                        blurDrawable = new BitmapDrawable(getResources(), bitmapTemp2);
                    } catch (Throwable bitmap) {
                        final Drawable originDrawable;
                        try {
                            originDrawable = drawable;
                        } catch (Throwable e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    KbImageView.super.setImageDrawable(null);
                                }
                            });
                            throw e;
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                KbImageView.super.setImageDrawable(originDrawable);
                            }
                        });
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mBlurSeq) {
                                KbImageView.super.setImageDrawable(blurDrawable);
                            }
                        }
                    });

                }
            });
        }
    }

    // Ratio by which the blur source is shrunk; the component decides while it is bound, and 7 is
    // used otherwise.
    public int getScaleRadioForBlur() {
        KbImageComponent imageComponent = getComponent();
        if (imageComponent != null) {
            return imageComponent.getScaleRadioForBlur();
        }
        return 7;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    // 1 左上, 2 右上, 3 右下, 4 左下, 其他值设置四个角
    public void setBorderRadius(int direction, float borderRadius) {
        switch (direction) {
            case 1: {
                this.mTopLeftRadius = borderRadius;
                break;
            }
            case 2: {
                this.mTopRightRadius = borderRadius;
                break;
            }
            case 3: {
                this.mBottomRightRadius = borderRadius;
                break;
            }
            case 4: {
                this.mBottomLeftRadius = borderRadius;
                break;
            }
            default: {
                this.mBottomLeftRadius = borderRadius;
                this.mBottomRightRadius = borderRadius;
                this.mTopRightRadius = borderRadius;
                this.mTopLeftRadius = borderRadius;
                break;
            }
        }
    }

    public void setBorderColor(String color) {
        // A null or empty string keeps the previous color, which is 0 until first set.
        if (!TextUtils.isEmpty(color)) {
            this.mBorderColor = StringUtils2.parseColor(color);
        }
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public RoundingParams getRoundParams() {
        // Returns null when all four radii are 0, so border color and width alone produce no
        // rounding params; for example, width 2 with all radii at 0 still yields null.
        if (this.mTopLeftRadius != 0 || this.mTopRightRadius != 0
                || this.mBottomRightRadius != 0 || this.mBottomLeftRadius != 0) {
            RoundingParams params = RoundingParams.fromRadii(
                    this.mTopLeftRadius, this.mTopRightRadius,
                    this.mBottomRightRadius, this.mBottomLeftRadius);
            params.setBorder(this.mBorderColor, mBorderWidth);
            return params;
        }
        return null;
    }


    public void reset() {
        // Restores both bitmap flags to their initial values, so a reused view starts in the same
        // state as a new one.
        this.isBitmapReleased = false;
        this.enableBitmapAutoManage = true;
    }

    public void setAlphaAnimDuration(int duration) {
        this.fadedDurationMs = duration;
    }

    public int getFadedDurationMs() {
        return fadedDurationMs;
    }

    public boolean isNeedFadeTransition() {
        return needFadeTransition;
    }

    public void setNeedFadeTransition(boolean needFadeTransition) {
        this.needFadeTransition = needFadeTransition;
    }
}
