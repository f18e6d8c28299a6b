/*
 * Runs a photo capture screen: a CameraController created in mode 1 feeds a CameraTextureView
 * preview placed in the preview layout. Tapping the start button plays a two-phase scale animation
 * and, 400 ms later, runs a TakePhotoRunnable on a main-thread Handler. Tapping the preview
 * attaches a FocusTapListener to the controller, and exit or back marks the controller finishing,
 * releases it and closes the activity.
 */
package com.tencent.reading.weibo.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.report.EventReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.activity.ActivityUtils;
import com.tencent.reading.weibo.camera.CameraController;

public class CameraTakePhotoActivity extends NavActivity implements View.OnClickListener {
    private CameraController cameraController;
    private CameraTextureView textureView;

    private ImageView exitButton;

    private ImageView startInner;

    private ImageView startOuter;

    private ImageView reverseButton;

    private Handler handler;
    private FrameLayout previewLayout;
    private FrameLayout startLayout;
    private String TAG = "CameraTakePhotoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSlidingLayout(true);
        setContentView(R.layout.activity_take_photo);
        setupCamera();
        ActivityUtils.adjustForPreview(this.textureView, this, 1);
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public void onBackPressed() {
        quitTakePhoto();
    }

    private void setupCamera() {
        initViews();
        initListeners();
        this.textureView = new CameraTextureView(this, getController());
        this.previewLayout.addView(this.textureView);
    }

    private void initViews() {
        this.previewLayout = (FrameLayout) findViewById(R.id.preview_layout);
        this.exitButton = (ImageView) findViewById(R.id.exit);
        this.reverseButton = (ImageView) findViewById(R.id.direction_reverse);
        // INVISIBLE (4) on a single-camera device; this first getController call also creates the
        // controller that quitTakePhoto later reads from the field.
        this.reverseButton.setVisibility(getController().isSingleCamera() ? 4 : 0);
        ScreenUtils.expandTouchArea(ScreenUtils.dp(10), this.exitButton, this.reverseButton);
        this.startInner = (ImageView) findViewById(R.id.startInner);
        this.startOuter = (ImageView) findViewById(R.id.startOuter);
        this.startLayout = (FrameLayout) findViewById(R.id.startLayout);
        // Main Looper, so the delayed capture runnable runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void initListeners() {
        this.exitButton.setOnClickListener(this);
        this.reverseButton.setOnClickListener(this);
        this.startLayout.setOnClickListener(this);
        this.previewLayout.setOnClickListener(this);
        getController().setListener(new TakePhotoControllerListener(this));
    }

    @Override
    public void onClick(View v) {
        // Repeated rapid taps are ignored, so one gesture schedules at most one capture.
        if (!ScreenUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.direction_reverse:
                    getController().switchCamera();
                    EventReporter.report("boss_take_photo_reverse_camera_click");
                    return;
                case R.id.preview_layout:
                    // Each tap attaches a new FocusTapListener, which receives this activity.
                    getController().attachFocusListener(new FocusTapListener(this));
                    return;
                case R.id.exit:
                    quitTakePhoto();
                    EventReporter.report("boss_take_photo_exit_click");
                    return;
                case R.id.startLayout:
                    playButtonAnimation(200);
                    // 400 ms is two 200 ms phases, so the capture runs once the button animation
                    // has finished.
                    this.handler.postDelayed(new TakePhotoRunnable(this), 400);
                    EventReporter.report("boss_take_photo_take_click");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * With duration 200 the outer ring grows to 1.1 and then scales by 0.9 from 200 ms, while the
     * inner disc does the opposite; both pivot on their centres (type 1, 0.5).
     */
    private void playButtonAnimation(int duration) {
        Animation scaleAnimation1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation1.setDuration((long) duration);
        Animation scaleAnimation2 = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setStartOffset((long) duration);
        scaleAnimation2.setDuration((long) duration);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation2);
        set.addAnimation(scaleAnimation1);
        this.startOuter.startAnimation(set);
        Animation scaleAnimation3 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation3.setStartOffset((long) duration);
        scaleAnimation3.setDuration((long) duration);
        Animation scaleAnimation4 = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        scaleAnimation4.setDuration((long) duration);
        AnimationSet set2 = new AnimationSet(false);
        set2.addAnimation(scaleAnimation4);
        set2.addAnimation(scaleAnimation3);
        this.startInner.startAnimation(set2);
    }

    /**
     * Created lazily on first use and reused; mode 1 differs from the 0 used by the video
     * activity.
     */
    public CameraController getController() {
        if (this.cameraController == null) {
            this.cameraController = new CameraController(1, this);
        }
        return this.cameraController;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void quitTakePhoto() {
        // The controller is marked finishing before release, the same order used by the video
        // activity's exit.
        this.cameraController.setFinishing(true);
        this.cameraController.release();
        quitActivity();
    }
}
