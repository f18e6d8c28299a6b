/*
 * Runs a segmented video recording screen: a CameraController created in mode 0 feeds a
 * CameraTextureView preview, and the start button moves recordState through start, pause and
 * resume. Entering state 1 posts the timer, animation and stop runnables on a main-thread Handler,
 * and every other state removes them. Finishing sets state 3, shows a blocking progress dialog and
 * writes the segment paths into a list file in the output directory. It then builds a merge chain
 * of MergeTask, MergeAction and success, error and complete handlers aimed at a timestamped mp4.
 * Exit and back ask for confirmation only once something has been recorded.
 */
package com.tencent.reading.weibo.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.pubweibo.videocompress.VideoCompressor;
import com.tencent.reading.report.EventReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.activity.ActivityUtils;
import com.tencent.reading.utils.toast.ToastHelperCompat;
import com.tencent.reading.weibo.camera.CameraController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraRecordVideoActivity extends NavActivity implements View.OnClickListener {
    private String TAG = "CameraRecordVideoActivity";
    private CameraController cameraController;
    private FrameLayout previewLayout;
    private FrameLayout startLayout;

    TextView durationText;

    private ImageView exitButton;

    private ImageView reverseButton;

    ImageView redDot;

    private ImageView startOuter;

    private ImageView pauseButton;

    private ProgressDialog progressDialog;

    // 0 idle, 1 recording, 2 paused, 3 finished
    int recordState;

    private ImageView startInner;

    TextView finishButton;

    ProgressBar progressBar;

    int maxDuration;

    /**
     * Names for the recordState values; onClick and updateState compare against the literals 0 to
     * 3, so these must stay in step with them.
     */
    private final int stateIdle = 0;

    private final int stateRecording = 1;

    private final int statePaused = 2;

    private final int stateFinished = 3;

    private CameraTextureView textureView;

    private Runnable animationRunnable = null;

    private Runnable timerRunnable = null;

    /**
     * Bound to the main Looper in initViews, so every runnable posted by updateState runs on the
     * UI thread and may touch views.
     */
    Handler handler;

    private Runnable stopRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableSlidingLayout(true);
        setContentView(R.layout.activity_record_video);
        // Read once, before setupCamera builds the views and listeners.
        this.maxDuration = VideoCompressor.getMaxDuration();
        setupCamera();
        ActivityUtils.adjustForPreview(this.textureView, this, 1);
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    private void setupCamera() {
        initViews();
        initListeners();
        // Created after initListeners, so the controller listener is already set before this
        // view's surface callback opens the camera.
        this.textureView = new CameraTextureView(this, getController());
        this.previewLayout.addView(this.textureView);
        // Starts idle (0), so the first tap on the start button begins recording.
        this.recordState = 0;
    }

    private void initViews() {
        this.previewLayout = (FrameLayout) findViewById(R.id.preview_layout);
        this.exitButton = (ImageView) findViewById(R.id.exit);
        this.reverseButton = (ImageView) findViewById(R.id.direction_reverse);
        // INVISIBLE (4) on a single-camera device, otherwise VISIBLE (0); this call is also the
        // first getController call, which creates the controller.
        this.reverseButton.setVisibility(getController().isSingleCamera() ? 4 : 0);
        ScreenUtils.expandTouchArea(ScreenUtils.dp(10), this.exitButton, this.reverseButton);
        this.redDot = (ImageView) findViewById(R.id.red_dot);
        this.redDot.setVisibility(4);
        this.durationText = (TextView) findViewById(R.id.duration);
        this.durationText.setText(StringUtils.formatDuration(0L));
        this.finishButton = (TextView) findViewById(R.id.finish);
        // The finish button starts GONE (8) and disabled; pauseRecording enables and recolours it
        // only if it has become visible by then.
        this.finishButton.setVisibility(8);
        this.finishButton.setEnabled(false);
        ScreenUtils.expandTouchArea(ScreenUtils.dp(15), this.finishButton);
        this.startInner = (ImageView) findViewById(R.id.startInner);
        this.startOuter = (ImageView) findViewById(R.id.startOuter);
        this.pauseButton = (ImageView) findViewById(R.id.pause);
        this.startLayout = (FrameLayout) findViewById(R.id.startLayout);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.handler = new Handler(Looper.getMainLooper());
        // Each runnable is built once and receives the activity, so updateState can remove and
        // repost the same instances.
        this.timerRunnable = new TimerRunnable(this);
        this.animationRunnable = new AnimationRunnable(this);
        this.stopRunnable = new StopRunnable(this);
    }

    private void initListeners() {
        this.exitButton.setOnClickListener(this);
        this.reverseButton.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
        this.startLayout.setOnClickListener(this);
        this.previewLayout.setOnClickListener(this);
        getController().setListener(new RecordControllerListener(this));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so one gesture cannot trigger two state transitions in a
        // row.
        if (!ScreenUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.direction_reverse:
                    getController().switchCamera();
                    EventReporter.report("boss_record_video_reverse_camera_click");
                    return;
                case R.id.exit:
                    // Nothing recorded means there is nothing to lose, so the activity leaves
                    // without a dialog.
                    if (getController().getRecordedDuration() > 0) {
                        showExitDialog();
                    } else {
                        exitRecording();
                    }
                    EventReporter.report("boss_record_video_exit_click");
                    return;
                case R.id.finish:
                    finishRecording(true);
                    EventReporter.report("boss_record_video_complete_click");
                    return;
                case R.id.startLayout:
                    // Finished (3) restarts like idle (0). Example: from idle, tap one starts, tap
                    // two (state 1) pauses, tap three (state 2) resumes. Each passes 200 ms, the
                    // length of one animation phase.
                    switch (this.recordState) {
                        case 0:
                        case 3:
                            startRecording(200);
                            break;
                        case 1:
                            pauseRecording(200);
                            break;
                        case 2:
                            resumeRecording(200);
                            break;
                    }
                    EventReporter.report("boss_record_video_record_click");
                    return;
                // Clicks on preview_layout also arrive here and do nothing.
                default:
                    return;
            }
        }
    }

    private void pauseRecording(int duration) {
        // Pausing is not supported up to API 18, so recording finishes instead
        if (Build.VERSION.SDK_INT <= 18) {
            finishRecording(true);
            return;
        }
        // updateState(2) removes the timer, animation and stop runnables and hides the red dot,
        // which freezes the duration display.
        this.recordState = 2;
        updateState(this.recordState);
        getController().setFinishing(false);
        // 0 is VISIBLE; a hidden finish button stays disabled.
        if (this.finishButton.getVisibility() == 0) {
            this.finishButton.setEnabled(true);
            this.finishButton.setTextColor(getResources().getColor(R.color.weibo_record_video_btn_enable));
        }
    }

    private void resumeRecording(int duration) {
        // Neither this nor startRecording sets recordState or calls updateState; the callback
        // given to the controller receives this activity and the duration.
        playButtonAnimation(duration);
        getController().setRecording(false).setCallback(new PauseCallback(this, duration));
    }

    private void startRecording(int duration) {
        playButtonAnimation(duration);
        getController().setRecording(true).setCallback(new StartCallback(this, duration));
    }

    final void showStartFailToast() {
        ToastHelperCompat.getInstance().showToast(getResources().getString(R.string.weibo_record_video_start_fail));
    }

    private void finishRecording(boolean fromUser) {
        // fromUser goes straight to setFinishing; both callers in this class pass true.
        getController().setFinishing(fromUser);
        this.recordState = 3;
        // State 3 removes the pending runnables before merging starts, so the timer and stop
        // runnables cannot fire during the merge.
        updateState(this.recordState);
        showProgressDialog();
        mergeSegments(getController().getTotalDuration());
    }

    private void playButtonAnimation(int duration) {
        // Pivot type 1 with 0.5 scales about each view's centre. With duration 200 the outer ring
        // grows to 1.1 over 0 to 200 ms, then a 0.9 scale starts at 200 ms. The inner disc runs
        // the opposite order, shrinking first and growing from 200 ms, for 400 ms in all.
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

    final void updateState(int state) {
        switch (state) {
            case 0:
            case 2:
            case 3:
                this.pauseButton.setVisibility(4);
                this.startInner.setVisibility(0);
                this.startOuter.setVisibility(0);
                // The reverse button is hidden in every state, so after any updateState call it
                // stays hidden.
                this.reverseButton.setVisibility(4);
                this.handler.removeCallbacks(this.animationRunnable);
                this.handler.removeCallbacks(this.timerRunnable);
                this.handler.removeCallbacks(this.stopRunnable);
                this.redDot.setVisibility(4);
                return;
            case 1:
                this.pauseButton.setVisibility(0);
                this.startInner.setVisibility(4);
                this.startOuter.setVisibility(4);
                this.reverseButton.setVisibility(4);
                // Removing before posting keeps at most one queued copy of each runnable when
                // state 1 is entered again.
                this.handler.removeCallbacks(this.timerRunnable);
                this.handler.post(this.timerRunnable);
                this.handler.removeCallbacks(this.animationRunnable);
                this.handler.post(this.animationRunnable);
                this.handler.removeCallbacks(this.stopRunnable);
                this.handler.post(this.stopRunnable);
                return;
            default:
                return;
        }
    }

    private void mergeSegments(long duration) {
        // The output directory is used as a plain prefix, so it must end with a path separator for
        // the list file to land inside it.
        String fileList = getController().getOutputDir() + "file.txt";
        ArrayList<String> segments = getController().getSegments();
        if (createFile(fileList)) {
            writeFileList(fileList, segments);
            // Local time to the second, so two merges finished within the same second get the same
            // output name.
            String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // The chain receives the segment list, the list file path, the total duration and the
            // output path; after building it this method returns at once.
            rx.m.ʻ(new MergeTask(this, segments, getController().getOutputDir() + "video_" + dateTime + ".mp4")).ʻ(rx.d.a_2.ʽ()).ʿ(new MergeAction(this, segments, fileList, duration)).ʻ(rx.a.b.a_2.ʻ_3()).ʻ(new MergeSuccessAction(this), new MergeErrorAction(this), new MergeCompleteAction(this));
        }
    }

    /**
     * Recreates the file so the append-mode writer in writeFileList starts empty; without this,
     * lines from an earlier merge would stay in the list. Any exception from delete or create
     * yields false, and then mergeSegments skips the merge.
     */
    private boolean createFile(String fileList) {
        boolean success = true;
        File file = new File(fileList);
        if (file.exists()) {
            try {
                file.delete();
                file.createNewFile();
            } catch (Exception e) {
                success = false;
            }
        } else {
            try {
                file.createNewFile();
            } catch (Exception e2) {
                success = false;
            }
        }
        return success;
    }

    // Appends one "file '<path>'" line per segment
    private void writeFileList(String fileList, List<String> segments) {
        FileWriter fw = null;
        BufferedWriter out = null;
        try {
            // Append mode relies on createFile having emptied the file first.
            fw = new FileWriter(fileList, true);
            out = new BufferedWriter(fw);
            for (String segment : segments) {
                out.write("file '" + segment + "'");
                out.newLine();
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    private void showExitDialog() {
        // The positive button goes to ExitConfirmListener and the negative one to
        // ExitCancelListener, each given this activity.
        new AlertDialog.Builder(this, R.style.Common_Dialog).setTitle("提示").setMessage(Application.getInstance().getString(R.string.weibo_recording_exit_tip)).setPositiveButton("确定", new ExitConfirmListener(this)).setNegativeButton("取消", new ExitCancelListener(this)).create().show();
    }

    /**
     * Created lazily on first use and reused afterwards; mode 0 here differs from the 1 used by
     * the photo activity.
     */
    public CameraController getController() {
        if (this.cameraController == null) {
            this.cameraController = new CameraController(0, this);
        }
        return this.cameraController;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // finishing activity.
        dismissProgressDialog();
        super.onDestroy();
        // Passing null removes every pending runnable and message on this handler, including the
        // timer, animation and stop runnables.
        this.handler.removeCallbacksAndMessages(null);
        getController().setFinishing(true);
        getController().destroy();
    }

    @Override
    public void onBackPressed() {
        if (getController().getRecordedDuration() > 0) {
            showExitDialog();
        } else {
            exitRecording();
        }
    }

    /**
     * Deletes the list file and then each segment, skipping any path that no longer exists.
     */
    private void deleteFiles(List<String> segments, String fileList) {
        File f = new File(fileList);
        if (f.exists()) {
            f.delete();
        }
        for (String filename : segments) {
            File file = new File(filename);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void showProgressDialog() {
        // Built once and reused; it cannot be cancelled, so back cannot dismiss it while segments
        // are merging.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.Common_Dialog);
            this.progressDialog.setMessage(getResources().getString(R.string.weibo_video_combine_ing));
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Reads the field directly, so it relies on the controller already existing, which initViews
     * ensures through getController.
     */
    final void exitRecording() {
        this.cameraController.setFinishing(true);
        this.cameraController.release();
        quitActivity();
    }
}
