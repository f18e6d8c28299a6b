/*
 * Declares one hook that fetches an image by URL and reports the result through a HippyImageLoader
 * callback.
 */
package com.tencent.mtt.hippy.qb.adapter.image;

import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;

public abstract interface IImageLoaderExtension {
  public abstract void fetchImage(String url, HippyImageLoader.Callback callback, Object options);
}
