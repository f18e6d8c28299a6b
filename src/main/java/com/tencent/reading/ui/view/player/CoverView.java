/*
 * Abstract player cover laid over a video. Each subclass inflates its own layout in inflateLayout
 * and fills in whichever shared views it has (play button, cover image, progress bar, speed text,
 * tips view). Every base method null-checks those views, so a subclass may leave any of them out.
 * setCoverState passes control to the subclass's paused, playing or error hook.
 * setProgressBarState, showProgressDelayed and resetState start and stop a 500 ms loop that prints
 * the download rate from TrafficStats, while showNetWorkTips, updatePlayViewsByNetwork and onHide
 * keep the play views in step with the network tips view.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.model.pojo.VideoSizeInfo;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.reading.ui.view.VideoNormalNetWorkTipsView;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.List;

public abstract class CoverView extends RelativeLayout implements VideoNetWorkTipsView.HideListener {
    protected Context context;

    protected View playButton;

    protected ImageLoaderView coverImage;

    protected View progressBar;

    protected View floatView;

    protected VideoSizeInfo videoSizeInfo;

    protected TextView speedTextView;

    protected List<VideoFormatSize> videoFormatSizes;

    protected boolean coverStateFlag;

    protected TextView durationTextView;

    /** The play controls' bar at the bottom of a cover, where the cover has one. */
    protected View bottomBar;

    public boolean isKuaishou;

    protected View playExtraView;

    protected boolean playButtonVisible = true;

    protected VideoNetWorkTipsView netWorkTipsView = null;

    protected boolean isCoverReset = true;

    /**
     * Set to the current byte count each time the progress bar is shown, so the first speed
     * reading measures only the bytes since then. A rate of 100 MB/s or more is shown as 0.0KB/s.
     */
    private long lastTotalRxBytes = 0;

    private boolean isVideoDetail = false;

    protected boolean isLoadingStopped = false;

    // Refreshes the network speed text every 500 ms until loading stops.
    public Runnable speedUpdateRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // The flag is checked on every run, so resetState setting it stops the loop at its
            // next tick even when a callback is already queued.
            if (CoverView.this.isLoadingStopped) {
                CoverView.this.speedTextView.removeCallbacks(CoverView.this.speedUpdateRunnable);
            } else {
                CoverView.this.speedTextView.setText(CoverView.this.getNetworkSpeed());
                CoverView.this.speedTextView.postDelayed(CoverView.this.speedUpdateRunnable, 500L);
            }
        }
    };

    /**
     * Posted by showProgressDelayed. setProgressBarState(false) cancels it, so hiding within the
     * 600 ms delay keeps the bar from appearing at all.
     */
    private Runnable showProgressRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            CoverView.this.setProgressBarState(true);
        }
    };

    protected abstract void inflateLayout(Context context);

    protected abstract void showErrorState();

    protected abstract void showPausedState();

    protected abstract void showPlayingState();

    public abstract void setCoverImage(Bitmap bitmap);

    public abstract void setCoverImage(String url);

    public abstract void setDuration(String duration);

    public abstract void setOnFloatClickListener(View.OnClickListener onClickListener);

    public abstract void setOnPlayClickListener(View.OnClickListener onClickListener);

    public CoverView(Context context) {
        super(context);
        init(context);
    }

    public CoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CoverView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public boolean getPlayButtonState() {
        return this.playButtonVisible;
    }

    /**
     * Applies one visibility to both the play button and the extra play view, skipping whichever
     * the subclass layout did not provide.
     */
    private void setPlayViewsVisibility(int visibility) {
        View view = this.playButton;
        if (view != null) {
            view.setVisibility(visibility);
        }
        View view2 = this.playExtraView;
        if (view2 != null) {
            view2.setVisibility(visibility);
        }
    }

    /**
     * Runs from every constructor, so inflateLayout is called from the base constructor, before
     * the subclass's own field initializers run; a subclass field with an initializer would
     * overwrite what inflateLayout stored in it. The loading views start hidden, and the play
     * views are then matched to the current network tip state.
     */
    private final void init(Context context2) {
        this.context = context2;
        inflateLayout(context2);
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        TextView textView = this.speedTextView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        this.isLoadingStopped = false;
        VideoNetWorkTipsView videoNetWorkTipsView = this.netWorkTipsView;
        if (videoNetWorkTipsView != null) {
            videoNetWorkTipsView.setVisibility(View.GONE);
        }
        updatePlayViewsByNetwork();
    }

    public void setOnClickNetWorkViewListener(VideoNetWorkTipsView.OnClickNetWorkListener onClickNetWorkListener) {
        VideoNetWorkTipsView videoNetWorkTipsView = this.netWorkTipsView;
        if (videoNetWorkTipsView != null) {
            videoNetWorkTipsView.setOnClickNetWorkViewListener(onClickNetWorkListener);
        }
    }

    /**
     * Stores the flag read by getPlayButtonState and applies it to both play views.
     */
    public void setPlayButtonState(boolean playButtonVisible, int i) {
        this.playButtonVisible = playButtonVisible;
        setPlayViewsVisibility(this.playButtonVisible ? View.VISIBLE : View.GONE);
    }

    public void setDurationState(boolean visible) {
    }

    /**
     * Alpha is reset to fully opaque each time, so a cover faded elsewhere comes back at full
     * strength.
     */
    public void setCoverImageState(boolean visible) {
        ImageLoaderView imageLoaderView = this.coverImage;
        if (imageLoaderView != null) {
            imageLoaderView.setAlpha(1.0f);
            this.coverImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 0 selects the paused hook, 1 the playing hook and 2 the error hook; any other value leaves
     * the cover unchanged.
     */
    public final void setCoverState(int state) {
        if (state == 0) {
            showPausedState();
        } else if (state == 1) {
            showPlayingState();
        } else if (state == 2) {
            showErrorState();
        }
    }

    /**
     * Showing clears isLoadingStopped and cancels any queued speed update before taking a new byte
     * baseline and posting again, so repeated shows leave a single loop and the first reading
     * counts only bytes received after the show. The play button is hidden while loading. Hiding
     * also drops a delayed show still pending from showProgressDelayed.
     */
    public void setProgressBarState(boolean show) {
        if (show) {
            this.isLoadingStopped = false;
            View view = this.progressBar;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            TextView textView = this.speedTextView;
            if (textView != null) {
                textView.removeCallbacks(this.speedUpdateRunnable);
                this.lastTotalRxBytes = TrafficStats.getTotalRxBytes();
                this.speedTextView.post(this.speedUpdateRunnable);
                this.speedTextView.setVisibility(View.VISIBLE);
            }
            View view2 = this.playButton;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        removeCallbacks(this.showProgressRunnable);
        View view3 = this.progressBar;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        TextView textView2 = this.speedTextView;
        if (textView2 != null) {
            textView2.removeCallbacks(this.speedUpdateRunnable);
            this.speedTextView.setVisibility(View.GONE);
        }
    }

    public void setVideoDetail(boolean z) {
        this.isVideoDetail = z;
    }

    public void setVideoSizeInfoData(VideoSizeInfo videoSizeInfo) {
        this.videoSizeInfo = videoSizeInfo;
    }

    public void setVideoSizeInfoData(List<VideoFormatSize> list) {
        this.videoFormatSizes = list;
    }

    public void setmIsKuaishou(boolean z) {
        this.isKuaishou = z;
    }

    // Bytes received since the last call, doubled to a per-second rate for the 500 ms refresh interval.
    public String getNetworkSpeed() {
        String speed;
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long bytesPerSecond = (totalRxBytes - this.lastTotalRxBytes) * 2;
        // Example: 300,000 bytes since the last call give a rate of 600,000, shown as 585KB/s
        // after integer division. A rate of 600 gives 6000/1024 = 5, shown as 0.5KB/s, and a rate
        // of 3,000,000 gives 2929 KB, shown as 2MB/s with the fraction dropped. A negative
        // difference also falls into the 0.0KB/s case.
        if (bytesPerSecond < 0 || bytesPerSecond >= 104857600) {
            speed = "0.0KB/s";
        } else if (bytesPerSecond >= 1024) {
            int kilobytes = (int) (bytesPerSecond / 1024);
            if (kilobytes >= 1024) {
                speed = (kilobytes / 1024) + "MB/s";
            } else {
                speed = kilobytes + "KB/s";
            }
        } else {
            int tenthKilobytes = (int) ((10 * bytesPerSecond) / 1024);
            speed = tenthKilobytes != 0 ? "0." + tenthKilobytes + "KB/s" : "0.0KB/s";
        }
        // The baseline moves on every call, so each reading covers only the interval since the
        // previous one.
        this.lastTotalRxBytes = totalRxBytes;
        return speed;
    }

    /**
     * Stretches the tips view over the whole cover; netWorkTipsView must already exist, as
     * showNetWorkTips ensures.
     */
    protected void addNetWorkTipsView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.netWorkTipsView.setLayoutParams(layoutParams);
        addView(this.netWorkTipsView);
    }

    /**
     * Acts only when canShowTips() allows it. Any earlier tips view is removed and replaced by a
     * new one, which receives the player and this cover, itself a HideListener. The cover is then
     * made visible and raised above its siblings before the tips view is filled and shown.
     */
    public void showNetWorkTips(VideoPlayer videoPlayer, Item item, String url) {
        if (VideoNetWorkTipsView.canShowTips()) {
            VideoNetWorkTipsView videoNetWorkTipsView = this.netWorkTipsView;
            if (videoNetWorkTipsView != null) {
                removeView(videoNetWorkTipsView);
            }
            this.netWorkTipsView = new VideoNormalNetWorkTipsView(this.context);
            this.netWorkTipsView.setId(R.id.content);
            this.netWorkTipsView.setPlayerView(videoPlayer, this);
            addNetWorkTipsView();
            setVisibility(View.VISIBLE);
            bringToFront();
            VideoNetWorkTipsView videoNetWorkTipsView2 = this.netWorkTipsView;
            if (videoNetWorkTipsView2 instanceof VideoNormalNetWorkTipsView) {
                // On a detail page with an item, the format size list is passed. Otherwise the
                // url and videoSizeInfo are passed, and item may be null there.
                if (this.isVideoDetail && item != null) {
                    if (videoNetWorkTipsView2 instanceof VideoNormalNetWorkTipsView) {
                        ((VideoNormalNetWorkTipsView) videoNetWorkTipsView2).setData(item, this.videoFormatSizes);
                    }
                } else {
                    ((VideoNormalNetWorkTipsView) this.netWorkTipsView).setData(item, url, this.videoSizeInfo);
                }
            }
            this.netWorkTipsView.setVisibility(View.VISIBLE);
            // Hides the play views under the tips when the tips rule applies.
            updatePlayViewsByNetwork();
        }
    }

    /**
     * Called when the tips view hides; 0 is View.VISIBLE, which brings both play views back.
     */
    @Override // com.tencent.reading.ui.view.VideoNetWorkTipsView.HideListener
    public void onHide() {
        setPlayViewsVisibility(0);
    }

    /**
     * Changes nothing unless shouldShowTips() is true. The play views are then hidden (8,
     * View.GONE) if canShowTips() also holds, and shown (0, View.VISIBLE) otherwise.
     */
    protected void updatePlayViewsByNetwork() {
        if (VideoNetWorkTipsView.shouldShowTips()) {
            int i = 0;
            if (VideoNetWorkTipsView.canShowTips()) {
                i = 8;
            }
            setPlayViewsVisibility(i);
        }
    }

    public void resetCover() {
    }

    /**
     * isLoadingStopped is set first so an already queued speed update stops itself. The progress
     * bar and speed text are then hidden, any delayed show is cancelled and the cover image is
     * shown again.
     */
    public void resetState() {
        this.isLoadingStopped = true;
        setDurationState(true);
        setProgressBarState(false);
        setCoverImageState(true);
        this.isCoverReset = true;
    }

    /**
     * Each call restarts the 600 ms wait: calls at 0 ms and 400 ms show the bar once, at 1000 ms.
     */
    public void showProgressDelayed() {
        removeCallbacks(this.showProgressRunnable);
        postDelayed(this.showProgressRunnable, 600);
    }

    /**
     * Unlike setProgressBarState(false), this does not cancel a show queued by
     * showProgressDelayed, so that show can still fire afterwards.
     */
    public void hideProgressBar() {
        View view = this.progressBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        TextView textView = this.speedTextView;
        if (textView != null) {
            textView.removeCallbacks(this.speedUpdateRunnable);
            this.speedTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides a tips view that is currently visible. The view stays attached until the next
     * showNetWorkTips call replaces it.
     */
    public void hideNetWorkTips() {
        VideoNetWorkTipsView videoNetWorkTipsView = this.netWorkTipsView;
        if (videoNetWorkTipsView != null && videoNetWorkTipsView.getVisibility() == View.VISIBLE) {
            this.netWorkTipsView.setVisibility(View.GONE);
        }
    }
}
