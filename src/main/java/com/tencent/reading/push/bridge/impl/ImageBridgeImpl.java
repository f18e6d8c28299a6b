/*
 * Loads a bitmap for the push code through the image library's ImageRequest. The request becomes
 * an observable whose results are delivered on the Android main thread. Each outcome is forwarded
 * to the ImageCallback together with the original url and extra.
 */
package com.tencent.reading.push.bridge.impl;

import android.graphics.Bitmap;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.push.bridge.ImageLoader;
import com.tencent.reading.push.bridge.api.ImageBridgeHolder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageBridgeImpl implements ImageBridgeHolder.ImageBridge {

    @Override
    public void loadBitmap(String url, String extra, ImageLoader.ImageType type, ImageLoader.ImageCallback callback) {
        ((ImageRequest) ThreadPoolManager.getInstance()
                .createImageLoader(AppGlobals.getApplication().getApplicationContext())
                .load(url))
                .asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // When callback is null, the failure goes only to BaseObserver's handling;
                        // the third argument passed to onImageFailed is always null here.
                        if (callback != null) {
                            callback.onImageFailed(url, extra, null);
                        }
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Each emitted bitmap reaches onImageLoaded after BaseObserver's own
                        // onNext, on the main thread because of observeOn.
                        super.onNext(bitmap);
                        if (callback != null) {
                            callback.onImageLoaded(url, extra, bitmap);
                        }
                    }
                });
    }
}
