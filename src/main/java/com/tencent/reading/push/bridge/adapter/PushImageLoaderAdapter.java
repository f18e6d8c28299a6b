/*
 * Loads an image as a Bitmap through the app's ImageManager and reports the result to the push
 * layer's listener. The result is observed on the Android main thread, so listener calls happen
 * there. The url and tag from the caller are passed back unchanged so the listener can match each
 * result to its request.
 */
package com.tencent.reading.push.bridge.adapter;

import android.graphics.Bitmap;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.push.bridge.ImageLoader;
import com.tencent.reading.push.bridge.host.ImageBridge;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PushImageLoaderAdapter implements ImageBridge.ImageHost {
    // 图片加载
    @Override
    public void loadImage(final String imageUrl, final String tag, ImageLoader.ImageType imageType, final ImageLoader.ImageLoadListener imageLoadListener) {
        ((ImageRequest) ImageManager.getInstance().createRequest(AppGlobals.getApplication().getApplicationContext()).setUrl2(imageUrl)).asBitmapObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {

            @Override
            public void onNext(Object obj) {
                deliverBitmap((Bitmap) obj);
            }

            @Override // com.tencent.reading.common.rx.BaseObserver
            public void onError(Throwable th) {
                // The base observer handles the error first; the listener then gets the url and
                // tag, with null as its third argument.
                super.onError(th);
                if (imageLoadListener != null) {
                    imageLoadListener.onImageFailed(imageUrl, tag, null);
                }
            }

            // Calls the base onNext before notifying the listener, so the base observer's handling
            // always runs first.
            public void deliverBitmap(Bitmap bitmap) {
                super.onNext(bitmap);
                if (imageLoadListener != null) {
                    imageLoadListener.onImageLoaded(imageUrl, tag, bitmap);
                }
            }
        });
    }
}
