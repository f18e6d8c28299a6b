/*
 * Image view that loads two pictures for one item, a static image and an animated one, under tags
 * built from the same key plus "_imgTag" or "_gifTag". Bitmaps arriving at once from loadImage or
 * later through onResponse are stored in imgBitmap or gifBitmap by that tag suffix. Only the
 * static image is displayed automatically. setShowImgBmp and setShowGifBmp switch the displayed
 * frame once both bitmaps are present, and resetToImage returns to the static one.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.utils.ThemeSettingsHolder;
import com.tencent.renews.network.http.model.ImageType;

/**
 * 动图组件
 */
public class VoteSelfDownloadImageView extends SelfDownloadImageView {

    /**
     * Stored static and animated bitmaps; both must be non-null before either show method does
     * anything.
     */
    Bitmap imgBitmap;
    Bitmap gifBitmap;

    public VoteSelfDownloadImageView(Context context) {
        super(context);
    }

    public VoteSelfDownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true only when both requests are still pending without a fallback image, e.g. static
     * image cached and gif pending gives true && false, so false.
     */
    public boolean loadImageAndGif(String picUrl, String gifUrl, String key, ThemeSettingsHolder.ImageLoadCallback callback, int localResId) {
        boolean result1;
        boolean result;
        imgBitmap = null;
        gifBitmap = null;
        imageLoadCallback = callback;
        this.defaultResId = localResId;
        // Clears per-load state from any previous item, since the bitmaps and keys are replaced by
        // this load.
        loadFlag.set(false);
        imageUrl = picUrl;
        imageKey = key;
        result = loadImage(ImageType.SMALL_IMAGE, imageUrl, key + "_imgTag");

        gifLoaded = false;
        this.gifUrl = gifUrl;
        // The gif key is the bare key; the "_gifTag" suffix is added only to the request tag, and
        // onResponse rebuilds it the same way to recognise the reply.
        this.gifKey = key;
        indicatorEnabled = true;
        // 这个动图需要加载两张图：静态图和动图
        result1 = loadImage(ImageType.SMALL_IMAGE, this.gifUrl, key + "_gifTag");

        return result && result1;

    }

    @Override
    protected boolean loadImage(ImageType imageType, String url, Object placeHolder) {
        // If a gif is already active and can be played, no request is made and the method reports
        // nothing pending.
        if (gifEnabled) {
            if (gifController.isActive()) {
                if (!tryPlayGif()) {
                    imageType = ImageType.SMALL_IMAGE;
                } else {
                    return false;
                }
            }
        }
        imageResponse = ImageLoader.getInstance().requestImage(url, placeHolder, ImageLoader.getRequestType(imageType), this, this);

        if (imageResponse == null || imageResponse.getBitmap() == null) {
            // With a callback and a non-zero fallback resource, the fallback image is shown and
            // the load is reported as not pending.
            if (imageLoadCallback != null && defaultResId != 0) {
                setImageResource(defaultResId);
                return false;
            } else {
                if (gifEnabled && indicatorEnabled) {
                    if (null != indicatorParent && null != indicatorView) {
                        // The loading indicator is hidden for response state 101 and shown
                        // otherwise while the bitmap is missing.
                        if (null != imageResponse && (101 == imageResponse.getState())) {
                            indicatorView.setVisibility(GONE);
                        } else {
                            indicatorView.setVisibility(VISIBLE);
                        }
                    }
                }
                // True tells the caller the bitmap will arrive later through onResponse.
                return true;
            }
        } else {
            // 存储好图片
            if (placeHolder.toString().endsWith("_imgTag")) {
                imgBitmap = imageResponse.getBitmap();
            }
            if (placeHolder.toString().endsWith("_gifTag")) {
                gifBitmap = imageResponse.getBitmap();
            }
            // The animated bitmap is only stored here, never displayed; the static image and
            // untagged requests are shown at once.
            if (!placeHolder.toString().endsWith("_gifTag")) {
                setResultBmp(imageResponse.getBitmap());
            }
        }
        return false;
    }
    // 设置显示大图

    public void setShowImgBmp() {
        if (null != imgBitmap && null != gifBitmap) {
            setSupportGif(false);
            setAllowPlay(false);
            setResultBmp(imgBitmap);
        }

    }

    // 设置显示动图
    public void setShowGifBmp() {
        if (null != imgBitmap && null != gifBitmap) {
            // Gif playback is enabled only for SDK versions above 11; on older ones the gif bitmap
            // is shown as a still image.
            if (Build.VERSION.SDK_INT > 11) {
                setSupportGif(true);
                setAllowPlay(true);
            } else {
                setSupportGif(false);
                setAllowPlay(false);
            }
            setResultBmp(gifBitmap);
            // The controller is marked inactive before tryPlayGif so playback is started afresh
            // rather than treated as already running.
            gifController.setActive(false);
            tryPlayGif();
        }

    }

    @Override
    public void resetToImage() {
        resetPlayState();
        setShowImgBmp();
    }

    @Override
    public void onResponse(final ImageLoader.ImageLoadResponse response) {
        final Bitmap bitmap = response.getBitmap();
        final Object placeHolder = response.getTag();
        final String url = response.getUrl();

        final ImageType imageType = ImageType.SMALL_IMAGE;
        // A response arriving before any load set imageKey is ignored.
        if (imageKey == null) {
            return;
        }
        // 存储好图片
        if (null != imageKey && (imageKey + "_imgTag").equals(placeHolder)) {
            imgBitmap = bitmap;
        }
        // Gif replies are stored and then end handling here, so they never reach the download
        // listener or the display code below.
        if (null != imageKey && (gifKey + "_gifTag").equals(placeHolder)) {
            gifBitmap = bitmap;
            return;
        }

        // 图片下载回调
        if (imageDownloadListener != null) {
            imageDownloadListener.onImageDownloaded(this, imageType, placeHolder, bitmap, url);
        }
        // The static bitmap is shown only while no gif has been marked loaded, so a late static
        // reply cannot cover a gif already on screen.
        if (null != imageKey && (imageKey.equals(placeHolder) || (imageKey + "_imgTag").equals(placeHolder))) {
            if (!gifLoaded) {
                setResultBmp(bitmap);
            }
        } else if (null != gifKey && gifKey.equals(placeHolder)) {
            gifLoaded = true;
            if ((!gifEnabled || !tryPlayGif())) {
                setResultBmp(bitmap);
            }
            if (indicatorEnabled) {
                if (null != indicatorParent && null != indicatorView) {
                    indicatorView.setVisibility(GONE);
                }
            }
        }

    }

}
