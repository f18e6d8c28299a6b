/*
 * Runnable that writes a RssCatListCache's cacheData into a Parcel as a Parcelable. It stores the
 * marshalled bytes at the cacheFile path and then recycles the Parcel.
 */
package com.tencent.reading.cache;

import android.os.Parcel;

import com.tencent.reading.utils.CacheUtils;

class RssCatListCache$1 implements Runnable {
  final RssCatListCache cache;

  RssCatListCache$1(RssCatListCache cache) {
    this.cache = cache;
  }
  
  public void run()
  {
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(this.cache.cacheData, 0);
    CacheUtils.writeBytes(this.cache.cacheFile.getPath(), parcel.marshall(), false);
    parcel.recycle();
  }
}
