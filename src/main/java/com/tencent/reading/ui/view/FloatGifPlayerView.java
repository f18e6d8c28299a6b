/*
 * A GIF player view whose playback starts on demand rather than from a play tap. setUrl stores the
 * address and clears the pending flag. initScrollCallback later loads that address and passes the
 * resulting animatable drawable to updatePlayback. pendingPlay is raised whenever updatePlayback
 * runs while the display button is hidden. Only the single-argument constructor installs a rounded
 * cover drawable; the other constructors keep the parent's cover setup.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.rss.channels.view.GifViewWithRoundCorner;
import com.tencent.reading.utils.IconResMapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.imagelib.ImageLoadListener;

public class FloatGifPlayerView extends GifViewWithRoundCorner {
    /**
     * Set by updatePlayback when the display button is gone and cleared by setUrl; it is public,
     * so other code may read or reset it.
     */
    public boolean pendingPlay;
    private String url;

    public FloatGifPlayerView(Context context) {
        super(context);
        Bitmap bitmap = BitmapUtils.getBitmap(2131232183);
        int color = getResources().getColor(2131100570);
        useCover = true;
        setCoverListener(new RoundedBitmapDrawable(bitmap, color));
    }

    public FloatGifPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatGifPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUrl(String url, String coverUrl, String size, int iw, int ih, String channel, String orig_url, String expId, String floor) {
        visibleInWindow = true;
        this.pendingPlay = false;
        this.url = url;
        // The raw size string is parsed leniently to an int to decide auto-loading, and the same
        // string is also formatted for display.
        super.setUrl(url, coverUrl, IconResMapper.shouldAutoLoadGif(StringUtils2.toIntSafe(size)), StringUtils2.formatFileSize(size), iw, ih, channel, orig_url, expId, floor);
    }

    @Override
    protected String getGifReportType() {
        return "gif_detail_play";
    }

    @Override
    public void fitToAspect(int videoW, int videoH) {
        // Skips the parent's aspect handling and sizes directly from the given width and height.
        setSize2(videoW, videoH);
    }

    @Override
    protected void setPlayClickListener(String channel, String orig_url) {
    }

    @Override
    protected void setCoverBackground() {
        this.coverImage.setBackgroundColor(getResources().getColor(2131100570));
    }

    @Override
    public void updatePlayback() {
        super.updatePlayback();
        if (this.displayButton.getVisibility() == View.GONE) {
            this.pendingPlay = true;
        }
    }

    public void initScrollCallback() {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault("未连接网络");
            return;
        }
        bringViewsToFront(true);
        // Loads the url stored by setUrl, so setUrl must run first. The listener keeps only
        // Animatable targets and then drives playback through updatePlayback.
        this.gifImage.skipMemoryCache(false).url(this.url).listener(new ImageLoadListener() {
            @Override
            public void onLoadSuccess(Object target, int w, int h, String url) {
                super.onLoadSuccess(target, w, h, url);
                if (target instanceof Animatable) {
                    FloatGifPlayerView.this.gifDrawable = (Animatable) target;
                    FloatGifPlayerView.this.updatePlayback();
                }
            }
        }).recycle();
        // Hiding the button here means any later updatePlayback call sets pendingPlay.
        this.displayButton.setVisibility(View.GONE);
    }
}
