/*
 * Describes one small list tag drawn straight onto a Canvas: a text label on a background, a
 * bundled image, or an image loaded from a URL. Instances come from a static pool through
 * obtainTagData and go back through recycleTagData. The shared mEmptyTag stands for no tag and is
 * never pooled. Callers set the content fields, call setAttribute to fix the height and text size,
 * then call measureWidth and finally draw. A URL image later resizes the tag and notifies
 * mListener.
 */
package com.tencent.reading.model.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;

public class TagData {
    /**
     * Static free list shared by all callers; obtainTagData takes from the front and
     * recycleTagData appends.
     */
    private static ArrayList<TagData> obtainedTagPool = new ArrayList<>();
    /**
     * Sentinel compared by identity, since TagData keeps Object.equals; it never enters the pool
     * and never gets a listener.
     */
    public static final TagData mEmptyTag = new TagData();
    /**
     * Gap placed before each non-empty tag; getWidth includes it and draw shifts by it.
     */
    public static final int mDefaultMarginLeft = DeviceUtils2.dipToPx(5);
    public int mBackgroundResId;
    public String mGroupTag;
    public int mImageSrcId;
    public String mImageUrl;
    public int mLeftImageResId;
    public TagModeUtil.onImageTagDownloadListener mListener;
    public int mMeasuredHeight;
    public int mMeasuredWidth;
    public String mText;
    public int mTextColorResId;
    private BitmapDrawable leftImageDrawable;
    private Drawable backgroundDrawable;
    private TextPaint textPaint = new TextPaint();

    public static TagData obtainTagData() {
        if (obtainedTagPool.size() > 0) {
            return obtainedTagPool.remove(0);
        }
        return new TagData();
    }

    public void draw(Canvas canvas) {
        // This shift happens before save(), so it stays on the canvas after draw returns; only the
        // text-centering shift is undone by restoreToCount.
        if (this.mMeasuredHeight > 0) {
            canvas.translate(mDefaultMarginLeft, 0.0f);
        }
        if (this.backgroundDrawable != null) {
            Drawable drawable = this.backgroundDrawable;
            drawable.setBounds(0, 0, this.mMeasuredWidth, this.mMeasuredHeight);
            this.backgroundDrawable.draw(canvas);
        }
        int saveCount = canvas.save();
        if (!StringUtils2.isEmpty(this.mText)) {
            // Color is only set when a resource id is given; otherwise the paint keeps whatever
            // color it last had.
            if (this.mTextColorResId != 0) {
                Context applicationContext = AppGlobals.getApplication();
                this.textPaint.setColor(applicationContext.getResources().getColor(this.mTextColorResId));
            }
            // Centers the text box: x is (width - textWidth) / 2 and the top is (height + ascent -
            // descent) / 2, with ascent negative. E.g. height 40, ascent -30 and descent 8 give a
            // top of 1, and the drawText offset of -ascent then puts the baseline at 31.
            canvas.translate((((float) this.mMeasuredWidth) - this.textPaint.measureText(this.mText)) / 2.0f, ((((float) this.mMeasuredHeight) + this.textPaint.ascent()) - this.textPaint.descent()) / 2.0f);
            canvas.drawText(this.mText, 0.0f, -this.textPaint.ascent(), this.textPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    public int getWidth() {
        // Zero-width tags report 0, so no margin is reserved for them.
        return this.mMeasuredWidth > 0 ? this.mMeasuredWidth + mDefaultMarginLeft : 0;
    }

    public int getHeight() {
        return this.mMeasuredHeight;
    }

    /**
     * Needs setAttribute first: the text size sets the natural size and mMeasuredHeight sets the
     * final height.
     */
    public void measureWidth() {
        Context applicationContext = AppGlobals.getApplication();
        float tagHeight = 0.0f;
        float tagWidth = 0.0f;
        if (!StringUtils2.isEmpty(this.mText)) {
            // Natural size of a text tag: text height plus 2dp, and text width plus 4dp, plus 3dp
            // and the left icon's width when one is set.
            tagHeight = (this.textPaint.descent() - this.textPaint.ascent()) + ((float) DeviceUtils2.dipToPx(2));
            tagWidth = this.textPaint.measureText(this.mText) + ((float) DeviceUtils2.dipToPx(4));
            if (this.mLeftImageResId != 0) {
                this.leftImageDrawable = (BitmapDrawable) applicationContext.getResources().getDrawable(this.mLeftImageResId);
                tagWidth = tagWidth + ((float) DeviceUtils2.dipToPx(3)) + ((float) this.leftImageDrawable.getBitmap().getWidth());
            }
            this.backgroundDrawable = applicationContext.getResources().getDrawable(this.mBackgroundResId);
        }
        // A bundled image replaces the text size with its bitmap size and becomes the background.
        if (this.mImageSrcId != 0) {
            BitmapDrawable tempDrawable = (BitmapDrawable) applicationContext.getResources().getDrawable(this.mImageSrcId);
            if (tempDrawable != null) {
                tagWidth = (float) tempDrawable.getBitmap().getWidth();
                tagHeight = (float) tempDrawable.getBitmap().getHeight();
                this.backgroundDrawable = tempDrawable;
            }
        }
        // Scales the natural size to mMeasuredHeight and keeps the aspect ratio, e.g. a 60x20
        // image at height 30 gives width 90. With no text and no image both natural sizes are 0,
        // so the result is NaN, which the cast turns into 0.
        this.mMeasuredWidth = (int) (((0.0f + ((float) this.mMeasuredHeight)) / tagHeight) * tagWidth);
        // The URL load is asynchronous; errors are ignored, and the tag keeps its current size
        // until onNext delivers a bitmap.
        if (!StringUtils2.isEmpty(this.mImageUrl)) {
            ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext()).url(this.mImageUrl)).asBitmapObservable().subscribe(new BaseObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable error) {
                }

                @Override
                public void onNext(Object obj) {
                    onBitmapReady((Bitmap) obj);
                }

                public void onBitmapReady(Bitmap bitmap) {
                    TagData.this.refreshTagImage(bitmap);
                    if (TagData.this.mListener != null) {
                        TagData.this.mListener.onImageTagResponse(TagData.this);
                    }
                }
            });
        }
    }

    /**
     * Clears content, drawables and listener, then returns the object to the pool unless it is
     * mEmptyTag. textPaint is left as is, so reuse relies on setAttribute to set the text size
     * again. A recycled tag must not be used any more, because obtainTagData can hand it out
     * again.
     */
    public void recycleTagData() {
        this.mBackgroundResId = 0;
        this.mText = null;
        this.mTextColorResId = 0;
        this.mLeftImageResId = 0;
        this.mImageSrcId = 0;
        this.mImageUrl = null;
        this.mGroupTag = null;
        this.mMeasuredWidth = 0;
        this.mMeasuredHeight = 0;
        this.backgroundDrawable = null;
        this.leftImageDrawable = null;
        this.mListener = null;
        if (obtainedTagPool != null && !equals(mEmptyTag)) {
            obtainedTagPool.add(this);
        }
    }

    /**
     * Makes the bitmap the background and rescales the width to mMeasuredHeight with the bitmap's
     * aspect ratio, using the same formula as measureWidth.
     */
    public void refreshTagImage(Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        Context applicationContext = AppGlobals.getApplication();
        this.backgroundDrawable = new BitmapDrawable(applicationContext.getResources(), bitmap);
        this.mMeasuredWidth = (int) (((0.0f + ((float) this.mMeasuredHeight)) / ((float) imageHeight)) * ((float) imageWidth));
    }

    /**
     * Sets the height used by all later measuring and the paint's text size, with antialiasing
     * turned on.
     */
    public void setAttribute(int textSize, int height) {
        this.mMeasuredHeight = height;
        this.textPaint.setTextSize((float) textSize);
        this.textPaint.setAntiAlias(true);
    }

    public void setImageDownloadListener(TagModeUtil.onImageTagDownloadListener listener) {
        if (this != mEmptyTag) {
            this.mListener = listener;
        }
    }

    /**
     * Private, so instances come only from obtainTagData or mEmptyTag.
     */
    private TagData() {
    }
}
