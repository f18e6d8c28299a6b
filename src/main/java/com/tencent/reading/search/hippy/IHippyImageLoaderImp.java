/*
 * Loads images for Hippy views through the app's image library and hands the results back through
 * Hippy's loader callback. One shared instance is created lazily by a holder class. Each
 * fetchImage call builds a high-priority request for the given URL and observes it on the Android
 * main thread. It then reports either the bitmap, wrapped in a HippyDrawable, or the error to the
 * callback.
 */
package com.tencent.reading.search.hippy;

import android.graphics.Bitmap;

import com.tencent.mtt.hippy.adapter.image.HippyDrawable;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;
import com.tencent.mtt.hippy.qb.adapter.image.IImageLoaderExtension;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class IHippyImageLoaderImp implements IImageLoaderExtension {

    /**
     * The JVM initializes the nested holder only when INSTANCE is first read, so the instance is
     * created on the first getInstance call without explicit locking.
     */
    private static class InstanceHolder {
        public static IHippyImageLoaderImp INSTANCE = new IHippyImageLoaderImp();
    }

    private IHippyImageLoaderImp() {

    }

    public static IHippyImageLoaderImp getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void fetchImage(String s,
                           final HippyImageLoader.Callback callback,
                           Object o) {

        // The third argument is not used; only the URL string drives the request.
        ImageRequest request = (ImageRequest) ImageManager.getInstance()
                .createImageLoader(AppGlobals.getApplication())
                .setPriority(Priority.HIGH)
                .load(s);

        request.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    // One drawable is made per fetchImage call and reused if onNext fires more
                    // than once, so the callback may receive the same object holding new data.
                    final HippyDrawable drawable = new HippyDrawable();

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onRequestFail(e, null);
                    }

                    @Override
                    public void onNext(Object bitmap) {
                        deliverBitmap((Bitmap) bitmap);
                    }

                    public void deliverBitmap(Bitmap bitmap) {
                        super.onNext(bitmap);
                        drawable.setData(bitmap);
                        callback.onRequestSuccess(drawable);
                    }
                });
    }
}
