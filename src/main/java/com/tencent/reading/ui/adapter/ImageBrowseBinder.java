/*
 * Fills one page of an image browser. The full-size URL is handed to the TouchImageView, and only
 * when that call returns true is a compressed variant downloaded. The downloaded bitmap is applied
 * on the main thread, and a default logo is shown when the download errors or yields a null
 * bitmap.
 */
package com.tencent.reading.ui.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageBrowseBinder extends ImageDetailPagerAdapter {


  @Override
  public void loadImage(int position, final TouchImageView image) {
    // Positions outside imageBundles are ignored, so a stale pager index after the list shrinks
    // cannot throw.
    if (imageBundles == null || position < 0 || position >= imageBundles.size()) {
      return;
    }
    // The view is tagged with its page index before any download starts.
    image.setTag(position);
    Bundle bundle = imageBundles.get(position);

    final String bigUrl = bundle.getString("image");
    final String url = bundle.getString("compressUrl");
    if (image.setImageSource(bigUrl, null, 0, false)) {
      // An absent or empty compressed URL skips the download and leaves the view with whatever
      // setImageSource put there.
      if (!(url == null || "".equals(url))) {
        ImageManager.getInstance().createRequest(AppGlobals.getApplication())
            .setUrl2(url).downloadBitmapObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver() {
              @Override public void onNext(Object obj) {
                onBitmapLoaded((Bitmap) obj);
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                image.setImageBitmap(BitmapCache.getDefaultBigLogoOther());
              }

              public void onBitmapLoaded(Bitmap bitmap) {
                // onNext is forwarded to the base observer here so BaseObserver still sees each
                // emitted value.
                super.onNext(bitmap);
                if (bitmap != null) {
                  image.setImageBitmap(bitmap);
                } else {
                  image.setImageBitmap(BitmapCache.getDefaultBigLogoOther());
                }
              }
            });
      }
    }
  }
}
