/*
 * Shows a blurred, downscaled copy of a remote header image. setHeaderImgUrl first looks in a
 * static LRU cache of blurred bitmaps keyed by URL; on a miss it asks ImageLoader, and both an
 * immediate non-null response and a later onResponse call lead to setHeadView. setHeadView works
 * on a background task, taking the response's bitmap or decoding the file path remembered in the
 * static headerPathMap. It hands the bitmap to cacheAndShowHeader, which blurs it, caches it and
 * posts the result to the UI thread. The cache and the path map are shared by every instance.
 */
package com.tencent.reading.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.reading.job.image.ImageLoadListener;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageLoader.ImageLoadResponse;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.LruBitmapCache;
import com.tencent.reading.utils.ImageBlurUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListHeaderView extends FrameLayout implements ILifeCycleCallbackEntry {
    /**
     * Shared by all instances; created once by the first init with argument 2, and holds blurred
     * results, not originals.
     */
    private static LruBitmapCache bitmapCache;
    /**
     * URL to the file path the loader reported; filled in onResponse and read on the background
     * task in setHeadView.
     */
    private static Map<String, String> headerPathMap = new HashMap();
    private Context context;
    private ImageView filterView;
    private ImageView headerView;
    private List<ILifeCycleCallback> lifeCycleCallbacks;

    public ListHeaderView(Context context) {
        super(context);
        this.lifeCycleCallbacks = new ArrayList();
        init(context);
    }

    public ListHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.lifeCycleCallbacks = new ArrayList();
        init(context);
    }

    public ListHeaderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.lifeCycleCallbacks = new ArrayList();
        init(context);
    }

    @Override // com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry
    public void registerLifeCycleCallback(ILifeCycleCallback iLifeCycleCallback) {
        // Null and already-registered callbacks are ignored, so each callback appears at most
        // once.
        if (iLifeCycleCallback != null && !this.lifeCycleCallbacks.contains(iLifeCycleCallback)) {
            this.lifeCycleCallbacks.add(iLifeCycleCallback);
        }
    }

    protected void init(Context context) {
        if (bitmapCache == null) {
            bitmapCache = new LruBitmapCache(2);
        }
        this.context = context;
        // Inflation must run before the findViewById calls, which look up children of the inflated
        // layout.
        inflate(getContext(), R.layout.user_detail_list_header_view, this);
        this.headerView = (ImageView) findViewById(R.id.detail_head_view);
        this.filterView = (ImageView) findViewById(R.id.filter);
    }

    public void setHeaderImgUrl(final String str) {
        // A hit is already blurred, so it is shown directly; this path does not change
        // filterView's visibility.
        Bitmap bitmap = bitmapCache.getBitmap(str);
        if (bitmap != null) {
            this.headerView.setImageBitmap(bitmap);
            return;
        }
        // A non-null return is handled right away below, and the listener may still call
        // onResponse later, so the same URL can go through setHeadView twice.
        ImageLoadResponse response = ImageLoader.getInstance().loadImage(str, str, ImageRequest.ImageType.DEFAULT, new ImageLoadListener() {
            @Override // com.tencent.reading.job.image.ImageLoadListener
            public void onReceiving(ImageLoadResponse imageLoadResponse, int i, int i2) {
            }

            @Override // com.tencent.reading.job.image.ImageLoadListener
            public void onResponse(ImageLoadResponse imageLoadResponse) {
                if (imageLoadResponse != null) {
                    // The path is recorded before the bitmap check, so a later setHeadView can
                    // decode the file even when this response's bitmap is null or recycled.
                    ListHeaderView.headerPathMap.put(str, imageLoadResponse.getFilePath());
                    if (imageLoadResponse.getBitmap() == null || imageLoadResponse.getBitmap().isRecycled()) {
                        return;
                    }
                    ListHeaderView.this.setHeadView(str, imageLoadResponse);
                }
            }

            @Override // com.tencent.reading.job.image.ImageLoadListener
            public void onError(ImageLoadResponse imageLoadResponse) {
            }
        }, this);
        if (response != null) {
            setHeadView(str, response);
        }
    }

    public void setHeadView(final String str, final ImageLoadResponse imageLoadResponse) {
        // Decoding and blurring run off the UI thread via HttpRequestManager; any exception in the
        // task is swallowed.
        HttpRequestManager.execute(new NamedRunnable("ListHeaderView_setHeadView") {
            @Override
            public void run() {
                try {
                    ImageLoadResponse imageLoadResponse2 = imageLoadResponse;
                    if (imageLoadResponse2 != null) {
                        Bitmap bitmap = (imageLoadResponse2.getBitmap() == null || imageLoadResponse.getBitmap().isRecycled()) ? null : imageLoadResponse.getBitmap();
                        if (bitmap == null) {
                            // Fallback when the response has no usable bitmap: decode the file
                            // recorded for this URL by onResponse.
                            bitmap = BitmapFactory.decodeFile((String) ListHeaderView.headerPathMap.get(str));
                        }
                        ListHeaderView.this.cacheAndShowHeader(bitmap, str);
                    }
                } catch (Exception unused) {
                }
            }
        }, 2);
    }

    private void cacheAndShowHeader(Bitmap bitmap, String str) {
        if (bitmap != null) {
            try {
                // blur a downscaled copy for the header background
                final Bitmap blurred = ImageBlurUtils.blur(null, ImageBlurUtils.scale(bitmap, 200, 200), 15);
                // The cache entry is written before the null and recycled check below.
                bitmapCache.putBitmap(str, blurred);
                if (blurred != null && !blurred.isRecycled()) {
                    // This method runs on the background task, so view changes are posted to the
                    // UI thread.
                    Application.getInstance().runOnUIThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ListHeaderView.this.headerView.setImageBitmap(blurred);
                            if (ListHeaderView.this.filterView != null) {
                                ListHeaderView.this.filterView.setVisibility(0);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
