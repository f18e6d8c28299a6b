/*
 * Presents a KbImageView as a VImageView so Viola's image code can drive it; tag, clip-bounds and
 * image setters are forwarded to the wrapped view rather than applied to the adapter itself.
 * setImageURI builds and submits an image-library request that targets the wrapped view and takes
 * its fade, scale-type and rounding settings from it. The request skips memory and disk caching
 * and reports the loaded size back through fireOnImageLoadedEvent. toVImageView is the factory
 * that chooses between this adapter and a plain VImageView.
 */
package com.tencent.thinker.bizmodule.viola.component.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.job.image.RoundedDrawable;
import com.tencent.reading.rss.channels.adapters.binder.IChannelResHelperProxy;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.viola.ui.view.VImageView;

public class KbImageViewAdapter extends VImageView {
    public KbImageView mKbImageView;

    public KbImageViewAdapter(Context context, KbImageView kbImageView) {
        super(context);
        this.mKbImageView = kbImageView;
    }

    @Override
    public void setTag(int key, Object tag) {
        mKbImageView.setTag(key, tag);
    }

    @Override
    public void setClipBounds(Rect clipBounds) {
        mKbImageView.setClipBounds(clipBounds);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mKbImageView.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mKbImageView.setImageBitmap(bitmap);
    }

    @Override
    public void setImageURI(Uri uri) {
        // uri must be non-null, since toString is called on it directly.
        String url = uri.toString();
        RoundedDrawable placeHolder = null;
        // URL 以 needPL=true 结尾时使用默认占位图，并去掉该参数
        if (url.endsWith("needPL=true")) {
            IChannelResHelperProxy channelResHelperProxy =
                    AppManifest.getInstance().queryService(IChannelResHelperProxy.class);
            // Default drawable from the channel resource service; it is attached only after the
            // request is built, just before submit.
            placeHolder = channelResHelperProxy.getDefaultImageDrawable(13);
            // Removes every occurrence of needPL=true together with the one character before it
            // when that character is in the bracket set, such as ? or &; for example,
            // a.jpg?x=1&needPL=true becomes a.jpg?x=1.
            url = url.replaceAll("[(\\?)|(&)]needPL=true", "");
        }
        // The scale type is mapped by enum constant name, so valueOf throws
        // IllegalArgumentException if the image library has no constant with the same name.
        ImageRequest imageRequest = ThreadPoolManager.getInstance().createImageLoader(mKbImageView.getContext())
                .load(url)
                .setCacheOnDisk(false)
                .setCacheOnMemory(false)
                .setCrossFade(mKbImageView.isNeedFadeTransition())
                .setFadeDuration(mKbImageView.getFadedDurationMs())
                .setProgressive(true)
                .setScaleType(com.tencent.thinker.imagelib.ScaleType.valueOf(mKbImageView.getScaleType().name()))
                .setRoundingParams(mKbImageView.getRoundParams())
                .into(mKbImageView)
                .addListener(new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Object url, int width, int height, String bitmapType) {
                        if (mKbImageView != null) {
                            mKbImageView.fireOnImageLoadedEvent(width, height);
                        }
                    }
                });
        if(placeHolder!=null) {
            imageRequest.setPlaceholderDrawable(placeHolder);
        }
        imageRequest.submit();
    }



    /**
     * Requires a bound, still reachable component; if getComponent returns null, this throws
     * NullPointerException, and the same holds for getComponentHeight.
     */
    public int getComponentWidth() {
        KbImageComponent component = mKbImageView.getComponent();
        return component.getContentWidth();
    }

    public int getComponentHeight() {
        KbImageComponent component = mKbImageView.getComponent();
        return component.getContentHeight();
    }

    /**
     * A null view gets a plain VImageView on the application context, so callers always receive a
     * non-null view.
     */
    public static VImageView toVImageView(KbImageView imageView) {
        if (imageView == null) {
            return new VImageView(AppGlobals.getApplication());
        }
        return new KbImageViewAdapter(imageView.getContext(), imageView);
    }
}
