/*
 * Shows an icon and progress bar while a vertical swipe changes either the window brightness or
 * the music-stream volume. In controller mode 1, a touch down records the starting brightness and
 * volume. adjustBrightness and adjustVolume add the swipe amount to those start values, apply the
 * result and show it as a 0–100 percentage. The window comes from the context only when it is an
 * Activity, and the audio manager only from a ControllerPresenterImpl presenter; without them the
 * matching adjustment leaves the device unchanged. Switching to controller mode 0 hands brightness
 * back to the system and hides the view.
 */
package com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.thinker.framework.core.video.data.VideoData;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContract;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerPresenterImpl;
import com.tencent.thinker.framework.core.video.player.ui.view.BaseWidgetView;

/**
 * 上下滑动的视图，负责显示滑动亮度或音量
 */
public class NormalVerticalScrollView extends BaseWidgetView {
    protected ImageView iconView;
    protected ProgressBar progressBar;

    /**亮度滑动时使用，声音滑动时不使用*/
    protected Window window;
    protected ContentResolver contentResolver;

    /**
     * Brightness in the 0–1 range at the start of a swipe, taken from the system setting (0–255
     * divided by 255) or from the window's override.
     */
    protected float originalBrightness;
    /**
     * Last drawable set on iconView, so setImageResource reloads the icon only when the kind of
     * swipe changes; 0 before the first call.
     */
    protected int currentIconRes;
    /** 音量滑动时使用，亮度滑动时不使用 */
    protected AudioManager audioManager;
    /**
     * Read once from window in loadScreenBrightness; its screenBrightness holds the window's
     * override, BRIGHTNESS_OVERRIDE_NONE while the window follows the system.
     */
    protected WindowManager.LayoutParams windowParams;
    /**
     * Music-stream volume at touch down; adjustVolume adds the scaled swipe to it.
     */
    protected int originalVolume;
    /**
     * Highest music-stream index, read when the presenter is set; stays 0 if no audio manager was
     * found.
     */
    protected int maxVolume;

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
    public void initView() {
        inflate(getContext(), getLayoutId(), this);
        iconView = (ImageView) findViewById(R.id.normal_video_vertical_scroll_iv);
        progressBar = (ProgressBar) findViewById(R.id.normal_video_vertical_scroll_pb);
        // Max 100 makes progress a percentage. Loading brightness here means window and the start
        // value exist before the first swipe.
        progressBar.setMax(100);
        loadScreenBrightness();
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_normal_video_controller_vertical_scroll;
    }

    @Override
    public void bindData(VideoData data) {

    }

    public void show() {
        setVisibility(VISIBLE);
        visible = true;
    }

    @Override
    public void setControllerMode(int controllerMode) {
        super.setControllerMode(controllerMode);
        // Mode 0 ends any brightness override, because BRIGHTNESS_OVERRIDE_NONE lets the window
        // follow the system brightness again.
        if (controllerMode == 0) {
            // 恢复跟随系统亮度
            setAppBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
            hide();
        }
    }

    @Override
    public void setControllerPresenter(ControllerContract.ControllerPresenter controllerPresenter) {
        super.setControllerPresenter(controllerPresenter);
        if (getControllerPresenter() instanceof ControllerPresenterImpl) {
            ControllerPresenterImpl controller = (ControllerPresenterImpl) getControllerPresenter();
            // With no audio manager on the presenter, audioManager and maxVolume keep their
            // earlier values, so adjustVolume may simply hide the view.
            if (controller.audioManager == null) {
                return;
            }
            audioManager = controller.audioManager;
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
        visible = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start values are captured only in controller mode 1; in other modes a swipe
                // reuses the values from the last capture.
                if (controllerMode == 1) {
                    if (windowParams != null) {
                        originalBrightness = windowParams.screenBrightness;
                        // NONE means no app override, so the start value comes from the system
                        // setting instead; e.g. window -1 and setting 128 give 128/255 ≈ 0.50.
                        if (originalBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                            loadScreenBrightness();
                        }
                    }
                    if (audioManager != null) {
                        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void loadScreenBrightness() {
        if (contentResolver == null) {
            contentResolver = getContext().getContentResolver();
        }
        // The window is looked up once and only from an Activity context; with any other context
        // window stays null and setAppBrightness does nothing.
        if ((window == null) && (getContext() instanceof Activity)) {
            window = ((Activity) getContext()).getWindow();
            windowParams = window.getAttributes();
        }

        // If the setting cannot be read, the exception is printed and originalBrightness keeps its
        // previous value.
        try {
            originalBrightness = android.provider.Settings.System.getInt(contentResolver,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS)/255f;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void adjustBrightness(float slideBrightness) {
        setImageResource(true);
        show();
        // The swipe is an offset on the start value, clamped to 0–1; e.g. start 0.5 plus slide 0.7
        // gives 1.2, clamped to 1, progress 100.
        float brightness = originalBrightness + slideBrightness;
        if (brightness < 0) {
            brightness = 0;
        }
        if (brightness > 1) {
            brightness = 1;
        }
        setAppBrightness(brightness);
        progressBar.setProgress((int) (brightness * 100));
    }

    protected void setAppBrightness(float brightness) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = brightness;
            window.setAttributes(params);
        }
    }

    public void adjustVolume(float slideVolume) {
        if (controller != null && audioManager != null) {
            setImageResource(false);
            show();
            // The swipe fraction is scaled by maxVolume, truncated, then added to the start; e.g.
            // slide 0.3, max 15, start 5 gives 4 + 5 = 9, shown as 60.
            int volume = (int) (slideVolume * maxVolume) + originalVolume;

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
            progressBar.setProgress((int) (((float) volume / (float) maxVolume) * 100));
        } else {
            hide();
        }
    }

    protected void setImageResource(boolean isBrightness) {
        int resourceId = 0;
        if (isBrightness) {
            resourceId = R.drawable.tips_icon_light;
        } else {
            resourceId = R.drawable.volume_lv2;
        }

        if (resourceId != currentIconRes) {
            iconView.setImageResource(resourceId);
            currentIconRes = resourceId;
        }
    }

}
