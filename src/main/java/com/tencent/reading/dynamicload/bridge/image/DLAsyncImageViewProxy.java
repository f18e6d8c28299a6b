/*
 * Loads a remote image into a DLImageView through ImageLoader. While the load runs, and when it
 * fails, the view shows a default resource or bitmap. A setUrl call that goes ahead records the
 * defaults, ends the previous load's subscription and starts a new Rx load. That load's bitmap
 * reaches setNormalImage on the main thread. The scale type switches between the default one while
 * the placeholder shows and the view's own one once the real bitmap arrives; the view's own one is
 * captured at construction or set through setScaleType.
 */
package com.tencent.reading.dynamicload.bridge.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.tencent.reading.common.rx.RxSubscriber;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.componment.image.ImageDecodeParams;
import com.tencent.thinker.imagelib.ImageLoader;
import com.tencent.thinker.imagelib.ImageRequest;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class DLAsyncImageViewProxy {
    private String currentUrl;
    protected final Context mContext;
    protected final DLImageView imageview;
    private Bitmap defaultBitmap;
    private int defaultResId;
    private boolean useResId;
    private ScaleType scaleType;
    private ScaleType defaultScaleType;
    private boolean hasDefaultScaleType;
    /**
     * When true, setNormalImage also makes the view VISIBLE.
     */
    private boolean bitmapVisible = true;
    /**
     * When true, the background is made transparent as the real bitmap is shown.
     */
    private boolean ifClearBg = true;
    private ImageDecodeParams decodeOptions;
    private boolean normalImageShown;
    private Bitmap currentBitmap;
    private String groupTag;
    private boolean continueLast = true;
    private boolean batchResponse = false;
    private int delayTime; // 延时时间
    private Subscription subscription;
    /**
     * A null defaultScaleType leaves hasDefaultScaleType false, so the placeholder keeps whatever
     * scale type the view has; the view's current scale type is saved for loaded bitmaps.
     */
    public DLAsyncImageViewProxy(Context context, DLImageView imageView, ScaleType defaultScaleType) {

        this.mContext = context;
        this.imageview = imageView;
        if (defaultScaleType != null) {
            this.hasDefaultScaleType = true;
            this.defaultScaleType = defaultScaleType;
        }
        this.scaleType = imageView.getScaleType();
    }

    public void setBitmapVisible(boolean visible) {
        this.bitmapVisible = visible;
    }

    public void setGroupTag(String tag) {
        this.groupTag = tag;
    }

    /**
     * Copies the option's fields into a fresh ImageDecodeParams, replacing any earlier one; option
     * is dereferenced, so it must not be null.
     */
    public void setDecodeOption(DLDecodeOption option) {
        decodeOptions = new ImageDecodeParams();
        decodeOptions.setParams(option.Tag, option.width, option.height, option.needCheckSize, option.centerCrop, option.centerInside, option.isRoundCorner, option.roundPx, option.config, option.needForceScale);
    }

    public void setContinueLast(boolean flag) {
        this.continueLast = flag;
    }

    public void setBatchResponse(boolean flag) {
        this.batchResponse = flag;
    }

    public void setDelayTime(int time) {
        this.delayTime = time;
    }

    public void setUrl(String url, ImageType type, Bitmap defaultBitmap) {
        // Bitmap default: useResId is false and both resource ids are 0.
        setUrl(url, type, false, defaultBitmap, 0, 0, false);
    }

    public void setUrl(String url, ImageType type, int defaultResId) {
        // The single resource id fills both id slots.
        setUrl(url, type, true, null, defaultResId, defaultResId, false);
    }

    public void setUrl(String url, ImageType type, int resId1, int resId2) {
        setUrl(url, type, true, null, resId1, resId2, false);
    }

    public void setUrl(String url, ImageType type, int resId1, int resId2, boolean isSkin, boolean isBitmap) {
        // isBitmap makes setNormalImage also store the loaded bitmap as the view's tag.
        this.tagBitmap = isBitmap;
        setUrl(url, type, true, null, resId1, resId2, isSkin);
    }

    private boolean tagBitmap = false;

    public void setUrl(String url, ImageType type, boolean useResId, Bitmap defaultBitmap, int resId1, int resId2, boolean isSkin){

        if ((currentUrl != null) && (currentUrl.equals(url)) && (currentBitmap != null) && (!currentBitmap.isRecycled())) {
            if (normalImageShown) {
                return;
            }
            assignDefaultResource(type, useResId, defaultBitmap, resId1, resId2);
            setDefaultImage();
            if (subscription != null && !subscription.isUnsubscribed()) {
                return;
            }
        }
        // The new URL is recorded before the old load is ended, so a later call compares against
        // this one.
        currentUrl = url;
        // Ending the earlier load keeps its bitmap from landing in the view after this newer URL
        // is set.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        assignDefaultResource(type, useResId, defaultBitmap, resId1, resId2);
        // A null or empty URL shows the default image at once and starts no load.
        if ((currentUrl == null) || ("".equals(currentUrl)))
            setDefaultImage();
        else {
            ImageRequest request = ImageLoader.getInstance().with(Application.getInstance())
                    .load(currentUrl)
                    .continueLast(continueLast);
            // Only the round-corner, rounding and size settings reach the request. roundPx equal
            // to DLDecodeOption.ROUND (-1, also its default) asks for a circle. A positive value
            // such as 8 becomes radius(8f), and 0 adds neither.
            if (decodeOptions != null) {
                if(decodeOptions.isRoundCorner()) {
                    request.roundCorner(true);
                }
                if(decodeOptions.roundPx == DLDecodeOption.ROUND) {
                    request.circle(true);
                } else if(decodeOptions.roundPx > 0) {
                    request.radius((float) decodeOptions.roundPx);
                }
                // Both sizes must be positive; a width with height 0 skips resizing.
                if (decodeOptions.width > 0 && decodeOptions.height > 0) {
                    request.resize(decodeOptions.width, decodeOptions.height);
                }
            }
            // setDefaultImage runs when the subscription starts, so the placeholder is in place
            // before a bitmap or error arrives; results are moved to the main thread before they
            // touch the view.
            subscription = request.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override public void call() {
                            setDefaultImage();
                        }
                    })
                    .subscribe(new RxSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onBitmap((Bitmap) o);
                        }

                        public void onBitmap(Bitmap b) {
                            super.onNext(b);
                            setNormalImage(b);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the placeholder is shown again.
                            setDefaultImage();
                        }
                    });
        }
    }

    /**
     * Clearing currentUrl means the next setUrl cannot match the previous URL; the bitmap is set
     * directly, without touching scale type or normalImageShown.
     */
    public void setBitmapWithResetUrl(Bitmap b) {
        currentUrl = null;
        imageview.setImageBitmap(b);
    }

    public void resetUrl() {
        currentUrl = null;
    }

    /**
     * Only one default is kept: choosing a resource id clears the bitmap, and choosing a bitmap
     * resets the id to 0.
     */
    public void assignDefaultResource(ImageType type, boolean useResId, Bitmap defaultBitmap, int resId1, int resId2) {
        this.useResId = useResId;
        if (useResId) {
            this.defaultResId = resId1;
            this.defaultBitmap = null;
        } else {
            this.defaultResId = 0;
            this.defaultBitmap = defaultBitmap;
        }
    }

    /**
     * In bitmap mode a null defaultBitmap leaves the view with no image.
     */
    public void setDefaultImage() {
        this.normalImageShown = false;
        if (this.hasDefaultScaleType) {
            this.imageview.setScaleType(this.defaultScaleType);
        }
        if (this.useResId)
            this.imageview.setImageResource(this.defaultResId);
        else
            this.imageview.setImageBitmap(this.defaultBitmap);
    }

    /**
     * Restores the scale type captured at construction or set by setScaleType, since
     * setDefaultImage may have swapped it.
     */
    public void setNormalImage(Bitmap b) {
        this.normalImageShown = true;
        this.imageview.setScaleType(this.scaleType);
        if (ifClearBg) {
            imageview.setBackgroundColor(Color.TRANSPARENT); // 解决ImageView图片后面显示默认背景
        }
        this.imageview.setImageBitmap(b);
        if (tagBitmap) {
            this.imageview.setTag(b);
        }
        // Visibility is only ever raised to VISIBLE here, never lowered.
        if (this.bitmapVisible) {
            this.imageview.setVisibility(View.VISIBLE);
        }
    }

    // 设置丢失（未下载）图片的ScaleType
    public void setDefaultImageScaleType(ScaleType defaultScaleType) {
        // Takes effect on the next setDefaultImage call, not on an image already showing.
        this.hasDefaultScaleType = true;
        this.defaultScaleType = defaultScaleType;
    }

    public void setScaleType(ScaleType ScaleType) {
        // Saved as well, so setNormalImage applies it again after a placeholder.
        this.scaleType = ScaleType;
        this.imageview.setScaleType(scaleType);
    }

    public void setImageViewScaleType(ImageView.ScaleType type){
        // Applies to the view only; the saved scale type is untouched, so the next placeholder or
        // loaded image replaces this one.
        this.imageview.setScaleType(type);
    }

    public void setIfClearBg(boolean clear) {
        ifClearBg = clear;
    }

}
