/*
 * Wires a draw-gesture interaction into a splash ad. setupView registers a gesture listener on the
 * DrawGestureManager singleton, adds a full-size gesture view that starts disabled, and turns it
 * on only when the draw-enable handler allows drawing. The gesture callbacks report events to
 * InteractiveReporter. On a successful gesture with an available easter-egg video, they stop the
 * gesture and pass that video file to the listener; other outcomes tell the listener to finish the
 * interaction. isTriggered stores the video file that the success path hands over.
 */
package com.qq.e.comm.plugin.tangramsplash.interactive.gesture;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.base.ad.model.ADModel;
import com.qq.e.comm.plugin.tangramsplash.interactive.BaseInteractive;
import com.qq.e.comm.plugin.tangramsplash.interactive.DrawEnableHandler;
import com.qq.e.comm.plugin.tangramsplash.interactive.EasterEggUtil;
import com.qq.e.comm.plugin.tangramsplash.interactive.InteractiveLayout;
import com.qq.e.comm.plugin.tangramsplash.report.InteractiveReporter;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.util.Map;

public class GestureSplashAd extends BaseInteractive {

    /**
     * Set when a gesture starts, and passed to onDrawDisabled when drawing is switched off.
     */
    private boolean gestureStarted;
    /**
     * Filled only by a successful isTriggered call, which runs just before this field is handed to
     * onEasterEggVideo.
     */
    private File videoFile;
    private GestureListener gestureListener = new GestureListener() {

        @Override
        public void onGestureStart() {
            GDTLogger.d("onGestureStart");
            GestureSplashAd.this.gestureStarted = true;
            GestureSplashAd.this.reportInteractive();
        }

        @Override
        public void onGestureResult(boolean success, Map<String, String> map) {
            GDTLogger.d("onGestureResult, BEGIN");
            ADModel adModel = GestureSplashAd.this.ad;
            // Nothing is reported or finished when the ad or its interactive state is missing.
            if (adModel != null) {
                if (adModel.getInteractiveState() == null) {
                    return;
                }
                if (success) {
                    GestureSplashAd.this.reportSkip();
                } else {
                    InteractiveReporter.report(1310343, GestureSplashAd.this.ad.getPosId(), GestureSplashAd.this.ad, GestureSplashAd.this.view.startMode);
                }
                // A null map takes the click branch (its log says isClick). That branch reports
                // event 1310341 and finishes with true only when the ad is clickable.
                if (map != null) {
                    GestureSplashAd.this.ad.getInteractiveState().setGestureSuccess(success);
                    // isTriggered runs only on success, and it either stores videoFile or reports
                    // why the easter-egg resource is missing. On that path the listener gets
                    // finish(false) followed by the video. Every other non-null-map outcome
                    // finishes with true.
                    if (success && GestureSplashAd.this.isTriggered()) {
                        GDTLogger.d("onGestureResult, success");
                        DrawGestureManager.getInstance().stopGesture();
                        if (GestureSplashAd.this.listener != null) {
                            GestureSplashAd.this.listener.onInteractiveFinish(false);
                            GestureSplashAd.this.listener.onEasterEggVideo(GestureSplashAd.this.videoFile);
                        }
                    } else if (GestureSplashAd.this.listener != null) {
                        GestureSplashAd.this.listener.onInteractiveFinish(true);
                    }
                } else {
                    GDTLogger.d("onGestureResult, isClick");
                    InteractiveReporter.report(1310341, GestureSplashAd.this.ad.getPosId(), GestureSplashAd.this.ad, GestureSplashAd.this.getInteractiveInfo().getInteractiveType(), GestureSplashAd.this.view.startMode);
                    if (GestureSplashAd.this.ad.isInteractiveClickable() && GestureSplashAd.this.listener != null) {
                        GestureSplashAd.this.listener.onInteractiveFinish(true);
                    }
                }
            }
        }
    };

    public GestureSplashAd(ADModel adModel, InteractiveLayout interactiveLayout) {
        super(adModel, interactiveLayout);
    }

    @Override
    protected void handleJsCall(String str) {
        // With the listener gone, every later listener-guarded callback in this class skips its
        // finish and view calls.
        this.listener = null;
    }

    @Override
    protected boolean isDrawable() {
        if (this.ad == null || this.view == null || this.listener == null) {
            return true;
        }
        GDTLogger.d("is interactive ad");
        // For mediaType 1 the interaction window is forced to run from 0 to the ad's interactive
        // end time, so only the track data decides the result.
        if (this.view.mediaType == 1) {
            this.interactiveInfo.setBeginTime(0);
            this.interactiveInfo.setEndTime(this.ad.getInteractiveEndTime());
            if (!TextUtils.isEmpty(this.interactiveInfo.getTrackData())) {
                return true;
            }
            GDTLogger.d("check interactive image ad failed, track data is empty");
            return false;
        }
        // The window end is capped by the shorter of the video and show durations. Example:
        // videoDuration 5000, show duration 3000 and end time 4000 give a cap of 3000, so begin
        // time 1000 passes while 3000 or a negative begin fails. Empty track data always fails.
        int min = Math.min(this.view.videoDuration, this.ad.getShowDuration());
        boolean invalid = this.interactiveInfo.getBeginTime() < 0 || this.interactiveInfo.getBeginTime() >= Math.min(this.interactiveInfo.getEndTime(), min) || TextUtils.isEmpty(this.interactiveInfo.getTrackData());
        if (!invalid) {
            return true;
        }
        GDTLogger.d("check interactive video ad failed, begin time = " + this.interactiveInfo.getBeginTime() + ", end time = " + Math.min(this.interactiveInfo.getEndTime(), min) + ", track data = " + this.interactiveInfo.getTrackData());
        return false;
    }

    @Override
    protected boolean isTriggered() {
        // Needs both a configured easter-egg video URL and an existing local file. Each kind of
        // miss reports its own event code and returns false.
        if (!TextUtils.isEmpty(EasterEggUtil.getVideoUrl(this.ad))) {
            File file = EasterEggUtil.getVideoFile(this.ad);
            if (file != null && file.exists()) {
                this.videoFile = file;
                return true;
            }
            GDTLogger.d("check easterEgg videoUrl fail");
            InteractiveReporter.report(1310345, this.ad.getPosId(), this.ad, this.view.startMode);
            GDTLogger.d("check easterEgg res fail");
            return false;
        }
        InteractiveReporter.report(1310359, this.ad.getPosId(), this.ad, this.view.startMode);
        GDTLogger.d("check easterEgg res fail");
        return false;
    }

    @Override
    public void setupView() {
        // The listener is set on the shared manager first. The view is then built from
        // interactiveInfo, added at full size (-1 is MATCH_PARENT) and kept disabled until the
        // draw-enable callback turns it on.
        DrawGestureManager.getInstance().setGestureListener(this.gestureListener);
        final View gestureView = DrawGestureManager.getInstance().createGestureView(GDTADManager.getInstance().getAppContext(), this.interactiveInfo);
        gestureView.setEnabled(false);
        this.listener.addInteractiveView(gestureView, new ViewGroup.LayoutParams(-1, -1));
        startEnableDrawAfterAdShow(new DrawEnableHandler.DrawEnableListener() {

            @Override
            public void onDrawEnable(boolean enable) {
                // Enabling reports the end event, and disabling passes the gesture-started flag to
                // onDrawDisabled. In both cases the view's enabled state follows the flag.
                if (enable) {
                    GestureSplashAd.this.reportEnd();
                } else {
                    GestureSplashAd gestureSplashAd = GestureSplashAd.this;
                    gestureSplashAd.onDrawDisabled(gestureSplashAd.gestureStarted);
                }
                gestureView.setEnabled(enable);
            }
        });
    }
}
