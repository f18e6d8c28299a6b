/*
 * Runs a full-screen camera screen with a live preview, tap-to-focus, a camera switch, a close
 * button and a shutter. A shutter press plays a scale animation and, 400 ms later, runs an
 * asynchronous autofocus. Only when focus succeeds does it take a picture, write the JPEG to the
 * manager's output directory and register it with the media scanner. It then posts a
 * MediaSelectedEvent with the already selected media plus the new photo, and closes. One lazily
 * created CameraManager is shared with the preview view: onPause releases it, and onResume reopens
 * it or waits for the preview surface.
 */
package com.tencent.reading.mediaselector.capture;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.mediaselector.event.MediaSelectedEvent;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.selection.SelectionManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CameraTakePhotoActivity extends NavActivity implements View.OnClickListener, ProtectedActivity {
    private FrameLayout previewContainer;
    private CameraTextureView textureView;
    private CameraManager cameraManager;
    private ImageView closeButton;
    private ImageView switchButton;
    private ImageView shutterOuter;
    private ImageView shutterInner;
    private FrameLayout shutterContainer;
    /**
     * Main-thread handler, created in findViews, that delays the capture until the shutter
     * animation has played.
     */
    private Handler mainHandler;
    private String logTag = "CameraTakePhotoActivity";

    /**
     * Must run after setContentView, because findViews looks views up in the inflated layout. The
     * preview view receives the same lazily created manager, so both work on one camera.
     */
    private void setupCamera() {
        findViews();
        bindClickListeners();
        textureView = new CameraTextureView(this, getCameraManager());
        previewContainer.addView(textureView);
    }

    /**
     * Each ring gets two centre-pivoted scales played one after the other, the second starting
     * after `duration` ms. The inner ring goes toward 1.1 and then toward 0.9. With 200 the whole
     * effect lasts 400 ms, which matches the delay before capture.
     */
    private void playShutterAnimation(int duration) {
        Animation scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setDuration(duration);
        Animation scaleDown = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown.setStartOffset(duration);
        scaleDown.setDuration(duration);
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet innerAnim = new AnimationSet(false);
        innerAnim.addAnimation(scaleDown);
        innerAnim.addAnimation(scaleUp);
        shutterInner.startAnimation(innerAnim);
        // The outer ring gets fresh animations with the offsets swapped, so it shrinks first and
        // grows second, opposite to the inner ring.
        scaleUp = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp.setStartOffset(duration);
        scaleUp.setDuration(duration);
        scaleDown = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown.setDuration(duration);
        AnimationSet outerAnim = new AnimationSet(false);
        outerAnim.addAnimation(scaleDown);
        outerAnim.addAnimation(scaleUp);
        shutterOuter.startAnimation(outerAnim);
    }

    private void findViews() {
        previewContainer = (FrameLayout) findViewById(R.id.root_camera_layout);
        closeButton = (ImageView) findViewById(R.id.btn_close_camera);
        switchButton = (ImageView) findViewById(R.id.btn_switch_camera);
        // INVISIBLE rather than GONE keeps the button's layout space when the device has only one
        // camera.
        switchButton.setVisibility(getCameraManager().hasSingleCamera() ? View.INVISIBLE : View.VISIBLE);
        // Enlarges the tap area of both small icons by 10 dp.
        DeviceUtils2.expandTouchAreas(DeviceUtils2.dipToPx(10), new View[]{closeButton, switchButton});
        shutterOuter = (ImageView) findViewById(R.id.btn_take_screen_outer);
        shutterInner = (ImageView) findViewById(R.id.btn_take_screen_inner);
        shutterContainer = (FrameLayout) findViewById(R.id.camera_take_fl);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        shutterContainer.setOnClickListener(this);
        previewContainer.setOnClickListener(this);
        // The permission panel is shown when opening the camera fails and hidden again once it
        // opens.
        getCameraManager().setListener(new CameraManager.CameraListener() {
            @Override
            public void onOpenError() {
                ((RelativeLayout) findViewById(R.id.permission_container)).setVisibility(View.VISIBLE);
                // Sends the user to this app's system settings page to grant the camera permission
                ((LinearLayout) findViewById(R.id.permission_go_setting_container)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Targets the system settings app's own details screen first.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // If that screen is not found, it retries with the same action and
                            // package URI as an implicit intent.
                            intent.setComponent(null);
                            startActivity(intent);
                        }
                        // The click is reported after the settings screen has been launched.
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            }

            @Override
            public void onOpened() {
                ((RelativeLayout) findViewById(R.id.permission_container)).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void destroy() {
        cameraManager.release();
        quitActivity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about the touch before dispatch, then again with the dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);
        return res;
    }

    /**
     * The first call creates the manager. findViews calls this during onCreate, so the null checks
     * in onPause and onResume pass once setup has run.
     */
    public CameraManager getCameraManager() {
        if (cameraManager == null) {
            cameraManager = new CameraManager(1, this);
        }
        return cameraManager;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that the camera is released before the screen
        // closes.
        destroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are ignored but still reach the click report below.
        if (!DeviceUtils2.isRapidClick()) {
            int id = v.getId();
            if (id == R.id.root_camera_layout) {
                // A tap on the preview only triggers focus. The callback does nothing, so the
                // result is ignored.
                getCameraManager().autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                    }
                });
            } else if (id == R.id.btn_close_camera) {
                destroy();
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_take_photo_exit_click");
            } else if (id == R.id.btn_switch_camera) {
                getCameraManager().switchCamera();
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_take_photo_reverse_camera_click");
            } else if (id == R.id.camera_take_fl) {
                // 200 ms per animation phase gives 400 ms in total, the same as the capture delay
                // below.
                playShutterAnimation(200);
                // Capture once the shutter animation has played
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A false result from focus means no picture is taken and nothing is shown
                        // to the user.
                        getCameraManager().autoFocusAsync().subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                onFocusResult(aBoolean);
                            }

                            public void onFocusResult(Boolean success) {
                                if (success) {
                                    getCameraManager().takePicture(new Camera.PictureCallback() {
                                        @Override
                                        public void onPictureTaken(byte[] data, Camera camera) {
                                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                                            // The directory string is joined directly to the file
                                            // name, so it must already end with a separator.
                                            String imagePath = getCameraManager().getOutputDirectory() + "image_" + timeStamp + ".jpg";
                                            File imgFile = new File(imagePath);
                                            FileOutputStream fos = null;
                                            try {
                                                fos = new FileOutputStream(imgFile);
                                                fos.write(data);
                                                // The photo is registered with the media scanner
                                                // before the selection event is posted.
                                                MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{imagePath}, null, null);
                                                // The new photo is appended to the media already selected
                                                ArrayList<LocalMedia> medias = new ArrayList<>(1);
                                                // With two items already selected, the posted list
                                                // holds three, with the new photo last.
                                                if (SelectionManager.getInstance().getSelectedMedias().size() > 0) {
                                                    medias.addAll(SelectionManager.getInstance().getSelectedMedias());
                                                }
                                                LocalMedia localMedia = new LocalMedia();
                                                localMedia.setType(0);
                                                localMedia.setPath(imagePath);
                                                medias.add(localMedia);
                                                // Posted with fromCamera true and finished false.
                                                // The screen quits only after a successful write; on
                                                // failure a toast is shown and the camera stays
                                                // open.
                                                EventBus.getInstance().post(new MediaSelectedEvent(0, true, medias, false));
                                                quitActivity();
                                            } catch (FileNotFoundException e2) {
                                                e2.printStackTrace();
                                                ToastHelper.getInstance().showDefault(getResources().getString(R.string.capture_failed));
                                            } catch (IOException e3) {
                                                e3.printStackTrace();
                                                ToastHelper.getInstance().showDefault(getResources().getString(R.string.capture_failed));
                                            } finally {
                                                // Closes the stream whether the write succeeded or
                                                // failed.
                                                if (fos != null) {
                                                    try {
                                                        fos.close();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }, 400);
                // Reported when the shutter is tapped, before the delayed capture runs.
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_take_photo_take_click");
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSlidingLayout(true);
        // The layout must be set before setupCamera looks up its views.
        setContentView(R.layout.activity_camera_picker);
        setupCamera();
        // Applied after setupCamera, because the texture view does not exist before then.
        ImmersiveHelper.applyImmersivePadding(textureView, this, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The manager may not exist yet, hence the null check before releasing it.
        if (cameraManager != null) {
            cameraManager.release();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (textureView != null && cameraManager != null) {
                // When resuming after a pause the surface is already there and no availability
                // callback will come, so the camera is reopened directly. On the first resume the
                // surface is not ready yet, so the listener is set and the preview starts from
                // onSurfaceTextureAvailable.
                if (textureView.isAvailable()) {
                    cameraManager.initCamera();
                    cameraManager.startPreview();
                } else {
                    textureView.setSurfaceTextureListener(textureView);
                }
            }
        } catch (Exception e) {
        }
    }
}
