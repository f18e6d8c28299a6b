/*
 * An image view that records which source it last showed (a disk-cached resource id, a bitmap or a
 * drawable) and re-applies it only when that source changes. It then passes the request's URL,
 * priority, cache key and rounding into the inherited image loader chain. setUrl runs
 * applyImageSource before loadImage, so the local source becomes the error drawable even when
 * loading is switched off. The stored resourceId, bitmap and drawable are what shouldUpdate
 * compares against, and they are cleared on detach. A listener installed at construction clears
 * the background and shows the view when a load succeeds.
 */
package com.tencent.reading.ui.componment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.decode.DecodeOption;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class AsyncImageView extends ImageLoaderView {

    protected int resourceId;
    protected Bitmap bitmap;
    protected Drawable drawable;
    protected String url;
    protected Object tag;
    protected Context context;
    // 图片设置以后的监听器
    protected LoadStatusListener loadStatusListener;

    protected boolean visibleOnLoad = true;
    protected boolean clearBgOnLoad = true;
    protected boolean enabled = true;
    private com.tencent.thinker.imagelib.ScaleType defaultScaleType;

    private com.tencent.thinker.imagelib.ScaleType actualScaleType;
    protected boolean disableRequestLayout;
    protected boolean imageSet = false;
    protected boolean hasScaleType = false;

    /**
     * The constructor indexes this array with the integer read from the first AsyncImageView
     * styleable attribute, and only when that integer is 0 or more: 0 gives MATRIX, 6 gives
     * CENTER_CROP.
     */
    private static final com.tencent.thinker.imagelib.ScaleType[] scaleTypeArray = {
            com.tencent.thinker.imagelib.ScaleType.MATRIX,
            com.tencent.thinker.imagelib.ScaleType.FIT_XY,
            com.tencent.thinker.imagelib.ScaleType.FIT_START,
            com.tencent.thinker.imagelib.ScaleType.FIT_CENTER,
            com.tencent.thinker.imagelib.ScaleType.FIT_END,
            com.tencent.thinker.imagelib.ScaleType.CENTER,
            com.tencent.thinker.imagelib.ScaleType.CENTER_CROP,
            com.tencent.thinker.imagelib.ScaleType.CENTER_INSIDE,
            com.tencent.thinker.imagelib.ScaleType.GOLDEN_SELECTION,
            com.tencent.thinker.imagelib.ScaleType.FACE};

    /**
     * 判断这个图片是否需要刷新
     */
    private boolean shouldUpdate(Bitmap bitmap, boolean useDiskCache, int resId, Drawable drawable) {
        // Until a source has been applied once, any request counts as an update.
        if (!imageSet) {
            return true;
        }
        // Disk-cache requests compare only the resource id: with 5 stored, a second request for 5
        // is skipped and a request for 7 is applied.
        if (useDiskCache) {
            return resId != resourceId;
        } else {
            // Both must differ to update, except that a null bitmap is not compared. Passing the
            // stored non-null bitmap, or the stored drawable, returns false.
            return (bitmap == null || bitmap != this.bitmap) && drawable != this.drawable;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the stored references also changes what shouldUpdate compares against; imageSet
        // stays true, so the next request is still judged by comparison and not forced through.
        bitmap = null;
        drawable = null;
    }

    @Override
    public void requestLayout() {
        // forceLayout only marks this view for layout and does not ask the parents to lay out
        // again, so while this flag is set, image changes cannot start a layout pass up the
        // hierarchy.
        if (disableRequestLayout) {
            forceLayout();
        } else {
            super.requestLayout();
        }
    }

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView);
        // getInt returns -1 when the attribute is absent, which leaves hasScaleType false and
        // defaultScaleType null.
        int scaleIndex = array.getInt(0, -1);
        if (scaleIndex >= 0) {
            hasScaleType = true;
            defaultScaleType = scaleTypeArray[scaleIndex];
        }
        array.recycle();
        initView(context);
    }

    public void setActualImageScaleType(com.tencent.thinker.imagelib.ScaleType scaleType) {
        this.actualScaleType = scaleType;
    }

    /**
     * 传入一个bitmap，并且删除相关的url
     */
    public void setBitmapWithResetUrl(Bitmap bitmap) {
        // url and tag are cleared before the bitmap is set, so neither one describes the new
        // image.
        url = null;
        tag = null;
        setImageBitmap(bitmap);
    }

    /**
     * 设置BitmapOptions
     */
    @Deprecated
    public void setDecodeOption(DecodeOption option) { // 设置bitmap option
        // This can only turn caching on; a null option, or one whose cacheable is false, leaves
        // the current setting as it was.
        if (option != null && option.cacheable) {
            cacheable(true);
        }
    }

    /**
     * 设置defaultScaleType
     */
    public void setDefaultImageScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            this.setScaleType(scaleType);
        }
    }

    public void setDefaultImageScaleType(com.tencent.thinker.imagelib.ScaleType scaleType) {
        if (scaleType != null) {
            // The image library's scale type is converted to the platform ImageView type before it
            // is set.
            this.setScaleType(scaleType.castToImageViewScaleType());
        }
    }

    /**
     * 禁止调用requestLayout方法
     */
    public void setDisableRequestLayout(boolean disable) {
        disableRequestLayout = disable;
    }

    /**
     * 加载完成后是否要清除背景
     */
    public void setIfClearBg(boolean ifclear) {
        clearBgOnLoad = ifclear;
    }

    /**
     * 加载图片的状态监听器
     */
    public void setOnLoadStatusListener(LoadStatusListener listener) {
        loadStatusListener = listener;
    }

    /**
     * 图片的params
     */
    public void setShapeParam(RoundingParams params) {
        // The circle flag goes straight to cacheable, so both true and false reach it.
        roundParams(params);
        border(params.borderColor, params.borderWidth);
        cacheable(params.circle);
    }

    public void setUrl(ImageRequest.Params params) {
        // The local source is applied first because loadImage may return early when loading is
        // disabled, and the error drawable is still set in that case.
        applyImageSource(params);
        loadImage(params);
    }

    /**
     * The same load for a request built with ImageRequestBuilder: its placeholder, bitmap or
     * resource (the resource read from disk cache as ImageRequest.of does), rounding and priority
     * carry over.
     */
    public void setUrl(ImageRequestBuilder.ImageRequest request) {
        // When fromResource is false, -1 is passed as the resource id.
        ImageRequest converted = ImageRequest.of(request.url, request.placeholder, request.bitmap,
                request.fromResource ? request.resId : -1)
                .setCallback(request.callback)
                .setPriority(request.priority);
        setUrl(converted.build());
    }

    protected void onImageSet() {
    }

    protected void initView(Context context) {
        this.context = context;
        // 监听图片加载每张图片
        listener(new ImageLoadListener() {
            @Override
            public void onLoadFail(Exception e) {
                super.onLoadFail(e);
            }

            @Override
            public void onLoadSuccess(Object target, int resId, int width, String url) {
                super.onLoadSuccess(target, resId, width, url);
                // Both flags default to true; clearBgOnLoad can be changed through setIfClearBg,
                // while visibleOnLoad can only be changed by subclasses.
                if (clearBgOnLoad) {
                    setBackgroundColor(Color.TRANSPARENT);
                }
                if (visibleOnLoad) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * With false, setUrl shows the source it is given (placeholder, bitmap, resource) but loads
     * nothing.
     */
    public void setLoadingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected void loadImage(ImageRequest.Params params) {
        // With loading disabled nothing reaches the loader, but setUrl has already run
        // applyImageSource by this point.
        if (!enabled) {
            return;
        }
        String url = params.url;
        // A null URL becomes an empty string before it enters the loader chain.
        if (url == null) {
            url = "";
        }
        if (params.callback != null) {
            // A non-null callback is passed to roundParams, so it also supplies the rounding for
            // this load.
            roundParams(params.callback);
        }
        // Only a non-empty cacheKey adds a second loader built for that key; it is applied to this
        // view before the main chain runs.
        if (!StringUtils2.isEmpty(params.cacheKey)) {
            apply(ThreadPoolManager.getInstance().createImageLoader(getContext()).url(params.cacheKey));
        }
        // fitCenter is requested on every load, and memoryOnly requests skip the memory cache.
        priority(params.priority)
                .fitCenter(true)
                .skipMemoryCache(params.memoryOnly)
                .url(url)
                .recycle();
    }

    public void reloadImage() {
        // Reloading is handed entirely to the inherited release call.
        release();
    }

    protected void applyImageSource(ImageRequest.Params params) {
        // Sources are tried in order: disk-cached resource, then bitmap, then drawable. When none
        // is present, the previous drawable is kept and applied again.
        if (shouldUpdate(params.bitmap, params.useDiskCache, params.resId, params.drawable)) {
            imageSet = true;
            if (params.useDiskCache) {
                resourceId = params.resId;
                bitmap = null;
                // The resource is resolved with the context saved in initView, so this step
                // depends on construction having finished.
                drawable = ContextCompat.getDrawable(context, params.resId);
            } else if (params.bitmap != null) {
                bitmap = params.bitmap;
                resourceId = 0;
                drawable = new BitmapDrawable(getResources(), params.bitmap);
            } else if (params.drawable != null) {
                resourceId = 0;
                bitmap = null;
                drawable = params.drawable;
            }
            // The chosen drawable becomes the error image; actualScaleType stays null until
            // setActualImageScaleType is called.
            error(drawable).scaleType(actualScaleType);
            // Subclasses hook in here, and the hook runs only after a source has actually changed.
            onImageSet();
        }
    }

    public interface LoadStatusListener {
    }
}
