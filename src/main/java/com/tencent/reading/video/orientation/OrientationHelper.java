/*
 * Maps orientation sensor readings to one of four screen orientations for the video controller and
 * passes changes to a RotationCallback. The constructor registers a SettingsObserver for the
 * system auto-rotate setting and reads that setting once. The sensor listener stays off until
 * updateListenerState(true) is called. A reading is used only when auto-rotate is on and the
 * callback allows the angle. setOrientation applies it and records the new value after notifying
 * the callback. destroy disables the listener, unregisters the observer and drops the context and
 * callback.
 */
package com.tencent.reading.video.orientation;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.tencent.reading.utils.AppGlobals;

/**
 * 视频界面的旋转方向工具类，根据重力感应方向来确定视频播放控制器的UI方向
 */
public class OrientationHelper {

    /**
     * 当前视频控制器方向
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * 是否支持自动旋转
     */
    public boolean rotationEnabled = true;

    /**
     * 旋转回调接口
     */
    public RotationCallback callback;

    private OrientationEventListener orientationListener;

    /**
     * SettingsObserver 监听系统旋转开关的设置
     */
    private SettingsObserver settingsObserver;
    private boolean autoRotateEnabled; // 系统是否允许自动旋转开关
    private Context context;

    public OrientationHelper(Context context) {
        this.context = context;
        settingsObserver = new SettingsObserver(new Handler(Looper.getMainLooper()));
        settingsObserver.register();
        initListener();
        refreshSystemRotation(true);
    }

    private void initListener() {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean isAccepted = isOrientationAccepted(orientation);
                if (isAccepted) {
                    int newOrientation = 0;
                    // Angle bands: 330 to 30 degrees is portrait, 250 to 290 landscape, 70 to 110
                    // reverse landscape, and 160 to 200 reverse portrait. Readings in the gaps are
                    // ignored, so the current orientation holds until the device is clearly
                    // turned. Example: 45 keeps the previous orientation, and 265 switches to
                    // landscape.
                    if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                        // Each band returns early when it matches the current orientation, so a
                        // steady device triggers no setOrientation call on each sensor event.
                        if (OrientationHelper.this.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            return;
                        }
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else if (orientation >= 250 && orientation <= 290) {
                        if (OrientationHelper.this.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            return;
                        }
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (orientation >= 70 && orientation <= 110) {
                        if (OrientationHelper.this.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            return;
                        }
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if (orientation >= 160 && orientation <= 200) {
                        if (OrientationHelper.this.orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            return;
                        }
                        newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else {
                        return;
                    }
                    setOrientation(newOrientation);
                }
            }
        };
    }

    public ContentResolver getContentResolver() {
        return context != null ? context.getContentResolver() : null;
    }

    public void destroy() {
        updateListenerState(false);
        orientationListener = null;
        callback = null;
        if (settingsObserver != null) {
            settingsObserver.unregister();
            settingsObserver = null;
        }
        context = null;
    }

    /**
     * Without a callback the change is dropped and the field stays the same. A later call with the
     * same value therefore still notifies once a callback is set.
     */
    public void setOrientation(final int orientation) {
        if (callback != null && this.orientation != orientation) {
            callback.onOrientationApplied(orientation);
            this.orientation = orientation;
        }
    }

    /**
     * Enables the listener only when the system setting, rotationEnabled, the enable argument and
     * the sensor's ability to detect orientation all allow it. Any other combination disables it.
     * After destroy the listener is null and this does nothing.
     */
    public void updateListenerState(boolean enable) {
        if (orientationListener != null) {
            if (autoRotateEnabled && rotationEnabled && enable &&
                    orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }
    }

    public boolean isOrientationAccepted(int orientation) {
        return (orientationListener != null
                && orientation != OrientationEventListener.ORIENTATION_UNKNOWN
                && autoRotateEnabled
                && callback != null
                && callback.isAllowed(orientation));
    }

    /**
     * A missing setting counts as auto-rotate off. On init only the flag is updated. On later
     * changes the listener follows the new setting, or stays off while rotationEnabled is false.
     */
    public void refreshSystemRotation(boolean isInit) {
        try {
            int value = Settings.System.getInt(AppGlobals.getApplication().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            autoRotateEnabled = value == 1;
        } catch (Settings.SettingNotFoundException e) {
            autoRotateEnabled = false;
        }

        if (!isInit) {
            if (rotationEnabled) {
                updateListenerState(autoRotateEnabled);
            } else {
                updateListenerState(false);
            }
        }
    }

    public interface RotationCallback {
        boolean isAllowed(int orientation);

        void onOrientationApplied(int orientation);
    }

    /**
     * 监听系统旋转方向配置的变化
     */
    private class SettingsObserver extends ContentObserver {
        /**
         * The resolver is taken when the observer is created, so it needs context already set by
         * the constructor. With a null resolver, register and unregister do nothing.
         */
        ContentResolver resolver = getContentResolver();

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshSystemRotation(false);
        }

        public void register() {
            if (resolver != null) {
                Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
                resolver.registerContentObserver(uri, false, this);
            }
        }

        public void unregister() {
            if (resolver != null) {
                resolver.unregisterContentObserver(this);
            }
        }
    }
}
