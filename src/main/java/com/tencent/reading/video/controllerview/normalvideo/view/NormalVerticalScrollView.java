/*
 * Shows a full-height overlay with one icon and a vertical progress bar while a vertical drag
 * changes either the window's brightness or the music-stream volume. On ACTION_DOWN it records a
 * baseline brightness and a baseline volume. adjustBrightness and adjustVolume then add the drag
 * amount to those baselines, switch the icon, show the overlay and set the bar on a 0–100 scale.
 * The AudioManager comes from the controller presenter's volume manager. Switching the controller
 * mode to 0 clears the brightness override and hides the view.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;

public class NormalVerticalScrollView extends BaseWidgetView {

    protected ImageView iconView;
    protected ProgressBar progressBar;
    protected boolean updateVolumeInner;/*是否使用view 内部的方法去设置音量*/
    /**
     * Last icon resource set, so setImageResource touches the ImageView only when the icon kind
     * changes; it starts at 0, so the first call always sets one.
     */
    protected int currentImageRes;
    /**
     * Top of STREAM_MUSIC, used to turn a drag fraction into volume steps; it stays 0 until a
     * non-null AudioManager is supplied.
     */
    protected int maxVolume;
    /**
     * Volume read at touch-down; adjustVolume offsets from it, so each drag is relative to where
     * it began.
     */
    protected int startVolume;
    protected AudioManager audioManager;

    protected ContentResolver contentResolver;
    /**
     * Baseline brightness in 0..1, read from the window attributes or from the system setting
     * divided by 255.
     */
    protected float originalBrightness;
    protected Window window;
    /**
     * Attributes captured when the window is first obtained; read at touch-down to find the
     * current override.
     */
    protected WindowManager.LayoutParams windowParams;

    public NormalVerticalScrollView(Context context) {
        super(context);
    }

    public NormalVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 2131559469;
    }

    @Override
    public void bindItem(VideoPlayInfo item) {
    }

    @Override
    public void setItem(Item item) {
    }

    public void setAudioManager(AudioManager audioManager) {
        // A null manager is ignored, so the previous manager and maxVolume stay in place.
        if (audioManager != null) {
            this.audioManager = audioManager;
            maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public void setUpdateVolumeInner(boolean updateVolumeInner) {
        this.updateVolumeInner = updateVolumeInner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ControllerUtils.isFullscreenMode(getControllerMode()) && windowParams != null) {
                originalBrightness = windowParams.screenBrightness;
                // -1 is the window's "no override" value, meaning it follows system brightness, so
                // the real level is read from system settings instead.
                if (originalBrightness == -1) {
                    initBrightness();
                }
            }
            // The volume baseline is captured in fullscreen, or outside it when updateVolumeInner
            // asks the view to handle volume itself.
            if (ControllerUtils.isFullscreenMode(getControllerMode()) || updateVolumeInner) {
                if (audioManager != null) {
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean setControllerMode2(int controllerMode) {
        boolean hasChanged = super.setControllerMode2(controllerMode);
        // In mode 0 the override goes back to -1, so the window follows system brightness again,
        // and the overlay is hidden.
        if (controllerMode == 0) {
            setAppBrightness(-1f);
            hide();
        }
        return hasChanged;
    }

    @Override
    public void setControllerPresenter(ControllerContracts.ControllerPresenter presenter) {
        super.setControllerPresenter(presenter);
        // If there is no presenter or no volume manager, the audio manager keeps whatever value it
        // had.
        if (getControllerPresenter() != null && getControllerPresenter().getVolumeManager() != null) {
            setAudioManager(getControllerPresenter().getVolumeManager().getAudioManager());
        }
    }

    @Override
    public void initListeners() {

    }

    protected void setAppBrightness(float brightness) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = brightness;
            window.setAttributes(lp);
        }
    }

    protected void setImageResource(boolean isBrightness) {
        int imageRes = isBrightness ? 2131232124
                : 2131232286;

        if (imageRes != currentImageRes) {
            iconView.setImageResource(imageRes);
            currentImageRes = imageRes;
        }
    }

    @Override
    public void findViews() {
        iconView = (ImageView) findViewById(R.id.vertical_seekbar_bg_image);
        progressBar = (ProgressBar) findViewById(R.id.vertical_seekbar_real_progress);
        // The 0–100 range matches the percent mapping in adjustBrightness and adjustVolume.
        progressBar.setMax(100);
        initBrightness();
    }

    public void adjustBrightness(float brightness) {
        setImageResource(true);
        show();
        // The argument is an offset from the baseline, and the sum is clamped to 0..1; e.g.
        // baseline 0.6 plus 0.5 gives 1.1, clamped to 1, and progress 100.
        brightness += originalBrightness;

        if (brightness < 0) {
            brightness = 0;
        }
        if (brightness > 1) {
            brightness = 1;
        }
        setAppBrightness(brightness);
        int progress = (int) (brightness * 100);
        progressBar.setProgress(progress);
    }

    public void adjustVolume(float volume) {
        if (audioManager != null) {
            setImageResource(false);
            show();
            // Example: maxVolume 15, startVolume 5, volume 0.4 gives (int)6.0 + 5 = 11 and
            // progress (int)(11/15*100) = 73. Flag 0 shows no system volume UI.
            int currentVolume = (int) (volume * maxVolume) + startVolume;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            int progress = (int) (currentVolume / (float) (maxVolume) * 100);
            progressBar.setProgress(progress);
        } else {
            // Without an audio manager, including after release9, a volume drag only hides the
            // overlay.
            hide();
        }
    }

    /**
     * A fling ends the brightness or volume drag: the overlay goes away.
     */
    public void flingVertical(float velocity) {
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
        shown = true;
    }

    public void hide() {
        setVisibility(INVISIBLE);
        shown = false;
    }

    public void initBrightness() {
        if (contentResolver == null) {
            contentResolver = getContext().getContentResolver();
        }
        // A window is obtained only from an Activity context; otherwise window stays null and
        // setAppBrightness does nothing.
        if (window == null && getContext() instanceof Activity) {
            window = ((Activity) getContext()).getWindow();
            windowParams = window.getAttributes();
        }
        try {
            // System brightness is 0–255, so 153 becomes 0.6; if the read throws, the previous
            // baseline is kept.
            originalBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release9() {
        audioManager = null;
    }
}
