/*
 * Makes a KbImageView usable where Viola expects a VImageView. Bitmap, drawable, clip-bounds and
 * tag calls are forwarded to the wrapped view, and setImageURI loads through the image library
 * straight into it. The request uses the wrapped view's scale type and rounding params, and its
 * success callback reports the loaded size. A URL ending with the needPL=true marker also gets a
 * default placeholder drawable, and the marker is stripped before loading.
 */
package com.tencent.reading.viola.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.job.image.RoundedDrawable;
import com.tencent.reading.rss.channels.adapters.binder.IChannelResHelperProxy;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.EmptyLoadListener;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.util.ScaleTypeConverter;
import com.tencent.viola.ui.view.VImageView;

public class KbImageViewAdapter extends VImageView {

    /**
     * Every overridden setter forwards here, so the adapter's own ImageView state is never what is
     * displayed.
     */
    private KbImageView mKbImageView;

    public KbImageViewAdapter(Context context, KbImageView kbImageView) {
        super(context);
        mKbImageView = kbImageView;
    }


    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mKbImageView.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mKbImageView.setImageDrawable(drawable);
    }

    @Override
    public void setClipBounds(Rect clipBounds) {
        mKbImageView.setClipBounds(clipBounds);
    }

    @Override
    public void setTag(int key, Object tag) {
        mKbImageView.setTag(key, tag);
    }

    /**
     * Requires the wrapped view to still have a bound component, since getComponent() returns null
     * otherwise.
     */
    public int getComponentWidth() {
        return mKbImageView.getComponent().getContentWidth();
    }

    public int getComponentHeight() {
        return mKbImageView.getComponent().getContentHeight();
    }

    @Override
    public void setImageURI(Uri uri) {
        String url = uri.toString();
        RoundedDrawable placeHolder = null;
        // The marker only counts when it is the very end of the URL.
        if (url.endsWith("needPL=true")) {
            IChannelResHelperProxy proxy = AppManifest.getInstance().queryService(IChannelResHelperProxy.class);
            placeHolder = proxy.getDefaultImageDrawable(13);
            // The character class strips the marker with the one character before it, so
            // img.jpg?x=1&needPL=true becomes img.jpg?x=1.
            url = url.replaceAll("[(\\?)|(&)]needPL=true", "");
        }
        ImageRequest request = ImageManager.getInstance().createRequest(mKbImageView.getContext())
                .setUrl(url)
                .setSkipMemoryCache(false)
                .setAnimated(false)
                .setUseCache(mKbImageView.isNeedFadeTransition())
                .setPlaceholder(mKbImageView.getFadedDurationMs())
                .setPreload(true)
                .setDownSampleStrategy(ScaleTypeConverter.toDownSampleStrategy(mKbImageView.getScaleType()))
                .setRoundingParams(mKbImageView.getRoundParams())
                .into(mKbImageView)
                .addListener(new EmptyLoadListener() {
                    @Override
                    public void onLoadSuccess(Object result, int width, int height, String url) {
                        // Passes the decoded width and height on so the component can fire its
                        // load-finished event.
                        if (mKbImageView != null) {
                            mKbImageView.fireOnImageLoadedEvent(width, height);
                        }
                    }
                });
        // The placeholder is attached after the request chain is built and before release().
        if (placeHolder != null) {
            request.setPlaceholderDrawable(placeHolder);
        }
        request.release();
    }

    public static VImageView toVImageView(KbImageView kbImageView) {
        // With no view given, a plain VImageView on the application context is returned, so
        // callers always get a non-null view.
        if (kbImageView == null) {
            return new VImageView(AppGlobals.getApplication());
        } else {
            return new KbImageViewAdapter(kbImageView.getContext(), kbImageView);
        }
    }
}
