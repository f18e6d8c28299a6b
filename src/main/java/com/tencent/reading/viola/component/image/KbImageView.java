/*
 * An ImageView that stores per-corner radii, a border colour and width, and an optional blur
 * radius, and turns the radii and border into rounding params for the image loader. When the blur
 * radius is positive, incoming bitmaps and drawables are blurred on the Viola thread pool and the
 * result is posted back to the main thread. A sequence counter is raised when a blur starts or a
 * drawable is set unblurred, so a blur that finishes late is dropped. The bound component is held
 * weakly and is told the loaded size when an image finishes.
 */
package com.tencent.reading.viola.component.image;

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

import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.viola.commons.ImageAdapterHolder;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.ui.component.VImage;
import com.tencent.viola.ui.view.IVView;
import com.tencent.viola.ui.view.image.ImageDrawable;
import com.tencent.viola.utils.ViolaUtils;

import java.lang.ref.WeakReference;

/**
 * 处理view级别的属性和方法，如圆角边框、渐变、模糊。为 ImageView 适配 VImage 的属性提供可能
 */
public class KbImageView extends ImageView implements VImage.Measurable, IVView<KbImageComponent> {

    public static final int ALL = 0;// 全部圆角
    public static final int BORDER_TOP_LEFT = 1;// 左上
    public static final int BORDER_TOP_RIGHT = 2;// 右上
    public static final int BORDER_BOTTOM_RIGHT = 3;// 右下
    public static final int BORDER_BOTTOM_LEFT = 4;// 左下

    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomRightRadius;
    private float mBottomLeftRadius;
    private float mBorderWidth;
    private int mBorderColor;
    private int blurRadius = 0;
    // 每次设置新图时递增，过期的模糊结果不再覆盖新图
    private int mBlurSeq = 0;
    /**
     * Weak so that this view does not keep its component alive; getComponent() returns null once
     * it is collected or after destroy().
     */
    private WeakReference<KbImageComponent> mWeakReference;
    // 是否需要使用渐变，默认需要
    private boolean needFadeTransition = true;
    // 渐变显示的效果时长
    private int fadedDurationMs;

    public KbImageView(Context context) {
        super(context);
        mBorderColor = 0;
    }

    @Override
    public void bindComponent(KbImageComponent component) {
        // Clears the previous reference before a new component is bound.
        if (mWeakReference != null) {
            mWeakReference.clear();
        }
        mWeakReference = new WeakReference<>(component);
    }

    @Override
    public KbImageComponent getComponent() {
        return mWeakReference != null ? mWeakReference.get() : null;
    }

    public void destroy() {
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        // With blur on, nothing is shown until the background blur posts its result.
        if (blurRadius > 0) {
            doFastBlur(bm);
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Blur needs layout params for the target size, which is the params size minus padding,
        // e.g. 300 wide with 10 padding each side gives 280. Without params the drawable is shown
        // unblurred.
        if (blurRadius > 0 && params != null) {
            doFastBlur(drawable, params.width - getPaddingLeft() - getPaddingRight(),
                    params.height - getPaddingTop() - getPaddingBottom());
        } else {
            // Raising the sequence here makes any blur still running for an earlier image drop its
            // result.
            mBlurSeq++;
            super.setImageDrawable(drawable);
        }
    }

    public RoundingParams getRoundParams() {
        // Returns null when all four radii are zero, so border colour and width take effect only
        // alongside some rounding.
        if (mTopLeftRadius != 0 || mTopRightRadius != 0 || mBottomRightRadius != 0 || mBottomLeftRadius != 0) {
            RoundingParams roundParams = RoundingParams
                    .fromRadii(mTopLeftRadius, mTopRightRadius,
                            mBottomRightRadius, mBottomLeftRadius);
            roundParams.setBorder(mBorderColor, mBorderWidth);
            return roundParams;
        } else {
            return null;
        }
    }

    @Override
    public int getNaturalWidth() {
        Drawable drawable = getDrawable();
        // -1 means there is no drawable; a drawable with no intrinsic size also reports -1.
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

    public void setBorderRadius(int location, float radius) {
        switch (location) {
            case BORDER_TOP_LEFT:
                mTopLeftRadius = radius;
                break;
            case BORDER_TOP_RIGHT:
                mTopRightRadius = radius;
                break;
            case BORDER_BOTTOM_RIGHT:
                mBottomRightRadius = radius;
                break;
            case BORDER_BOTTOM_LEFT:
                mBottomLeftRadius = radius;
                break;
            case ALL:
            // Any unknown location falls through to ALL and sets all four corners.
            default:
                mTopLeftRadius = mTopRightRadius = mBottomRightRadius = mBottomLeftRadius = radius;
                break;
        }

    }

    public void setBorderColor(String colorStr) {
        // An empty string keeps the previous colour, which starts as 0.
        if (!TextUtils.isEmpty(colorStr)) {
            mBorderColor = StringFormatUtils.parseColor(colorStr);
        }
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    private void doFastBlur(final Drawable drawable, final int width, final int height) {
        // A null drawable or non-positive size returns without changing the image or the sequence;
        // MATCH_PARENT or WRAP_CONTENT params give negative sizes and land here.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        // Captured so the main-thread callback can tell whether a newer image was set meanwhile.
        final int seq = ++mBlurSeq;
        ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageDrawable.drawableToBitmap(drawable, width, height, getScaleType());
                if (bitmap == null) {
                    return;
                }

                // Downscales before blurring, e.g. 350x200 with factor 7 gives 50x28; Math.max
                // keeps each side at least 1 pixel.
                int radio = getScaleRadioForBlur();
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / radio), Math.max(1, height / radio), false);
                if (newBitmap != null) {
                    Drawable bg;
                    try {
                        ViolaUtils.fastblur(newBitmap, blurRadius);
                        bg = new BitmapDrawable(getResources(), newBitmap);
                    } catch (Throwable e) {
                        // 模糊失败时显示原图
                        bg = drawable;
                    }
                    final Drawable result = bg;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the latest request may set the image; older results are
                            // discarded.
                            if (seq != mBlurSeq) {
                                return;
                            }
                            // Calls the superclass setter directly, because the overridden one
                            // would start another blur and raise the sequence again.
                            KbImageView.super.setImageDrawable(result);
                        }
                    });
                }
            }
        });
    }

    private int getScaleRadioForBlur() {
        KbImageComponent component = getComponent();
        // Uses the component's factor, or 7 when no component is bound.
        return component != null ? component.getScaleRadioForBlur() : 7;
    }

    private void doFastBlur(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        final int seq = ++mBlurSeq;
        ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The bitmap passed to fastblur is then wrapped unscaled, unlike the drawable
                // path, which blurs a scaled copy.
                ViolaUtils.fastblur(bitmap, blurRadius);
                final Drawable bgDrawable = new BitmapDrawable(getResources(), bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (seq != mBlurSeq) {
                            return;
                        }
                        KbImageView.super.setImageDrawable(bgDrawable);
                    }
                });
            }
        });
    }

    public void setImageDrawable(Drawable drawable, boolean needFadeTransition) {
        setImageDrawable(drawable);
    }

    public boolean isNeedFadeTransition() {
        return needFadeTransition;
    }

    public void setNeedFadeTransition(boolean needFadeTransition) {
        this.needFadeTransition = needFadeTransition;
    }

    public void setAlphaAnimDuration(int durationMs) {
        fadedDurationMs = durationMs;
    }

    public int getFadedDurationMs() {
        return fadedDurationMs;
    }

    protected boolean isBitmapReleased = false;
    protected boolean enableBitmapAutoManage = true;

    /**
     * Restores both bitmap-management flags to their defaults.
     */
    public void reset() {
        isBitmapReleased = false;
        enableBitmapAutoManage = true;
    }

    public void fireOnImageLoadedEvent(int width, int height) {
        // Packs the loaded size under the keys ImageAdapterHolder defines and reports success to
        // the component; nothing is sent once the component is gone.
        Bundle bundle = new Bundle();
        bundle.putInt(ImageAdapterHolder.BUNDLE_WIDTH, width);
        bundle.putInt(ImageAdapterHolder.BUNDLE_HEIGHT, height);
        KbImageComponent component = getComponent();
        if (component != null) {
            component.onImageFinish(this, true, bundle);
        }
    }
}
