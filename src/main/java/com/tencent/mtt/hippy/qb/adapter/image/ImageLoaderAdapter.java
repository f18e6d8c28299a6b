package com.tencent.mtt.hippy.qb.adapter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.hippy.adapter.image.HippyDrawable;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoader;

import java.io.InputStream;

public class ImageLoaderAdapter extends HippyImageLoader
{

  private Context mContext;

  class ResultHippyDrawable extends HippyDrawable
  {

    Context mContext;

    public ResultHippyDrawable(String url)
    {
      setUrl(url);
    }

    @Override
    public Bitmap getBitmap()
    {
      // An empty or null source yields null, so callers must handle a missing bitmap.
      if (TextUtils.isEmpty(mSource))
      {
        return null;
      }
      try
      {
        if (mSource.startsWith("data:"))
        {
          int pos = mSource.indexOf(";base64,");
          if (pos >= 0)
          {
            // Adding 8 skips the marker itself, so for "data:image/png;base64,AAAA" only "AAAA" is
            // passed on. A data URI without the marker falls through to the final null.
            String base64 = mSource.substring(pos + 8);
            return HippyQBBase64BitmapManager.getInstance().putAndGetBitmap(base64);
          }
        } else if (mSource.startsWith("file://"))
        {
          return BitmapFactory.decodeFile(mSource.substring("file://".length()));
        }else
        {
          if (mContext != null)
          {
            // A name with no matching drawable gives id 0, openRawResource then throws, and the
            // catch below turns that into null.
            int resID = mContext.getResources().getIdentifier(mSource, "drawable", mContext.getPackageName());
            InputStream inputStream = mContext.getResources().openRawResource(resID);
            Bitmap result = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return result;
          }
        }
      }
      catch (Throwable e) {
      }
      return null;
    }

    public

    void setContext(
        Context context
    ) {
      mContext = context;
    }

    public void setUrl(final String url) {
        mSource = url;
    }

  }
  public ImageLoaderAdapter(Context context)
  {
    mContext = context;
  }
  @Override
  public void fetchImage(String url, Callback callback, Object param) {
    // When no extension is registered, the call returns without invoking the callback.
    IImageLoaderExtension ext = AppManifest.getInstance().queryExtension(IImageLoaderExtension.class, null);
    if (ext != null) {
      ext.fetchImage(url, callback, param);
    }
}

  @Override
  public HippyDrawable getImage(String url, Object param) {
      if(!TextUtils.isEmpty(url)) {
        ResultHippyDrawable drawable = new ResultHippyDrawable(url);
        drawable.setUrl(url);
        drawable.setContext(mContext);
        return drawable;
      }
      return null;
    }
}
