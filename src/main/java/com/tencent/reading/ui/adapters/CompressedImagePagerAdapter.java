/*
 * Makes a pager page show the bundle's "image" URL first through setImageSource. When that call
 * returns true and the bundle carries a non-empty "compressUrl", the page then fetches that URL as
 * a bitmap and puts it on the same view. The callbacks run on the main thread. An error or a null
 * bitmap shows the fallback bitmap. A null list or an out-of-range position leaves the view
 * untouched.
 */
package com.tencent.reading.ui.adapters;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CompressedImagePagerAdapter extends ImageDetailPagerAdapter {
    public CompressedImagePagerAdapter() {
    }

    @Override // com.tencent.reading.ui.adapters.ImageDetailPagerAdapter
    public void loadImage(int i, final TouchImageView touchImageView) {
        if (this.imageBundles != null && i >= 0 && i < this.imageBundles.size()) {
            // The tag records which position this view was last asked to load.
            touchImageView.setTag(Integer.valueOf(i));
            Bundle bundle = this.imageBundles.get(i);
            String imageUrl = bundle.getString("image");
            String compressUrl = bundle.getString("compressUrl");
            // Without a compressUrl, or when setImageSource returns false, no second request is
            // made and only the "image" source stays set.
            if (touchImageView.setImageSource(imageUrl, null, 0, false) && compressUrl != null && !"".equals(compressUrl)) {
                ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).url(compressUrl)).loadBitmap().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Bitmap>() {
                    @Override // com.tencent.reading.common.rx.BaseObserver
                    public void onError(Throwable th) {
                        super.onError(th);
                        touchImageView.setImageBitmap(BitmapUtils2.getFallbackBitmap());
                    }

                    @Override // com.tencent.reading.common.rx.BaseObserver
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }

                    public void showBitmap(Bitmap bitmap) {
                        // The base observer's onNext runs before the view is updated, for both a
                        // real bitmap and a null one.
                        super.onNext(bitmap);
                        if (bitmap != null) {
                            touchImageView.setImageBitmap(bitmap);
                        } else {
                            touchImageView.setImageBitmap(BitmapUtils2.getFallbackBitmap());
                        }
                    }
                });
            }
        }
    }
}
