/*
 * A player controller that keeps its UI hooks empty. It consumes every touch, never seeks, never
 * adjusts brightness and never shows controls. Its active logic is progress reporting to
 * progressListener. refreshProgress reports a position capped at the duration. A Handler loop also
 * reports progress near the end of playback. startProgressUpdate begins that loop, while
 * stopProgressUpdate and onLayoutChanged cancel it by removing its message code.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.darkmode.view.DarkListItemHolder;
import com.tencent.reading.kkvideo.view.VideoHolderProvider;
import com.tencent.reading.ui.view.player.AbsPlayerController;

import java.util.ArrayList;

public class BixinVideoViewController extends AbsPlayerController {

    /**
     * Tags the polling messages so removeMessages in stopProgressUpdate cancels only this loop.
     */
    private final int progressMessageWhat = 10001;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * controller, so messages are handled on that thread.
     */
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(videoPlayer != null && msg != null && msg.what == progressMessageWhat){
                long pos = videoPlayer.getCurrentPosition();
                long duration = videoPlayer.getDuration();
                // Worked example: duration 10000 and position 3000 leave 7000 remaining. The next
                // check is then posted 6500 ms later, waking at about 500 ms before the end.
                long remainingTime = duration - pos;
                // wake up again about 500 ms before playback ends
                long delaytime = remainingTime > 500L ? remainingTime - 500L : 500L;
                // Within the last 500 ms while playing, progress is reported. The loop re-posts
                // without delay only when the remote small-video-seek flag is on; otherwise
                // polling ends here.
                if(videoPlayer.isPlaying() && progressListener != null && remainingTime <= 500){
                    progressListener.onProgressChanged2(pos,duration);
                    if(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableSmallVideoSeek()) {
                        this.sendEmptyMessage(msg.what);
                    }
                }else if(remainingTime > 500) {
                    this.sendEmptyMessageDelayed(msg.what, delaytime);
                }
            }
        }
    };

    public BixinVideoViewController(Context context, int videoViewType) {
        super(context, videoViewType);
    }

    public BixinVideoViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BixinVideoViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns fixed values: no algorithm info, and type 0.
     */
    @Override
    public String getAlgoinfo() {
        return "";
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Mute requests are ignored by both overloads.
     */
    @Override
    public void setMuteState(boolean isMute, int reportType) {

    }

    @Override
    public void setMuteState(boolean isMute, int reportType, boolean autoMuteLogic) {

    }

    /**
     * Returns 0 while there is no player or a seek is in progress, without notifying the listener.
     */
    @Override
    public long refreshProgress() {
        if (videoPlayer != null && !seeking) {
            long position = videoPlayer.getCurrentPosition();
            long duration = videoPlayer.getDuration();
            // Caps a position past the end, for example 10200 of 10000 is reported as 10000.
            if(position > duration) {
                position = duration;
            }
            if(progressListener != null){
                progressListener.onProgressChanged2(position, duration);
            }
            return position;
        }
        return 0;
    }

    /**
     * No time text is produced, and onProgressUpdate does nothing. Progress reaches callers only
     * through progressListener.
     */
    @Override
    protected String formatTime(long timeMs) {
        return "";
    }

    @Override
    protected void onProgressUpdate(long pos, long duration) {

    }

    @Override
    protected void init(Context context) {

    }

    @Override
    public void onConfigurationChanged3(Configuration newConfig) {
        super.onConfigurationChanged3(newConfig);
    }

    @Override
    public void onFloatModeChanged(boolean showing) {

    }

    @Override
    public void onFullScreenChanged(boolean fullscreen) {

    }

    @Override
    public void onLockChanged(boolean locked) {

    }

    @Override
    public void onInnerModeChanged(boolean isPlaying) {

    }

    @Override
    public void setType(int type) {

    }

    @Override
    public void onStartPlay() {

    }

    @Override
    protected void onClickStart() {

    }

    /**
     * Always reports that the controller should not be shown. The setter below does not change
     * this.
     */
    @Override
    public boolean isNeedShowController() {
        return false;
    }

    @Override
    public void setNeedShowContorller(boolean isNeedShowContorller) {

    }

    @Override
    public void onPreparedChanged(boolean isPrepared) {

    }

    @Override
    public boolean isHideCoverAfterStart() {
        return false;
    }

    @Override
    public void setHidenCoverAfterSrart(boolean hidenCoverAfterSrart) {

    }

    @Override
    public void onRelease() {

    }

    /**
     * Seeking is disabled, so onSeekStep below is never needed.
     */
    @Override
    protected boolean canSeek() {
        return false;
    }

    @Override
    protected void onSeekStep(boolean forward) {

    }

    @Override
    protected void setCurTime(String time) {

    }

    @Override
    protected void setEndTime(String time) {

    }

    /**
     * Returning true consumes every touch, so views beneath the controller do not receive it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Brightness gestures are refused.
     */
    @Override
    protected boolean canAdjustBrightness() {
        return false;
    }

    @Override
    public void setDefinition(int definition, ArrayList<String> definitions) {

    }

    @Override
    public void onPlayerReady() {

    }

    @Override
    public void setControllerMode(int mode) {

    }

    @Override
    protected void togglePlayPause() {

    }

    @Override
    protected void toggleController() {

    }

    @Override
    public void setControllerGone() {

    }

    @Override
    public void setFullScreen(boolean fullscreen) {

    }

    @Override
    public void setSeekBarProgress(long progress) {

    }

    @Override
    protected void initViews(Context context) {

    }

    @Override
    protected void setSeekBarSecondaryProgress(int progress) {

    }

    @Override
    protected void setPlayButton(int resid) {

    }

    @Override
    public void onVisibilityToggled(boolean visible) {
        super.onVisibilityToggled(visible);
    }

    @Override
    public void refreshState() {

    }

    @Override
    public void onBecomeVisible() {

    }

    /**
     * A layout change stops the progress loop and does not restart it; only startProgressUpdate
     * does.
     */
    @Override
    protected void onLayoutChanged() {
        stopProgressUpdate();
    }

    @Override
    public void startProgressUpdate() {
        // Posts the first polling message without delay, then lets the base class start its own
        // updates.
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(progressMessageWhat);
        }
        super.startProgressUpdate();
    }

    @Override
    public void stopProgressUpdate() {
        if (progressHandler != null) {
            // Removes any pending polling message before the base class stops its updates.
            progressHandler.removeMessages(progressMessageWhat);
        }
        super.stopProgressUpdate();
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void clearMessages() {

    }

    @Override
    public void setControllerType(int type) {

    }

    @Override
    public void showController(long timeout) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setCurrentVideoItemView(VideoHolderProvider videoItemView) {

    }

    @Override
    public void setCurrentVideoDarkModeItemView(DarkListItemHolder darkVideoItemView) {

    }

    @Override
    public boolean isIfHideLockBtn() {
        return false;
    }

    @Override
    public void setIfHideLockBtn(boolean ifHideLockBtn) {

    }

    @Override
    public void setIsMedia(boolean isMedia) {

    }

    @Override
    public void setIsVerticalVideo(boolean isVideoRatio16) {

    }

    @Override
    public void setIsLive(boolean isVideo) {

    }

    @Override
    public void setAllowDanmu(boolean allowDanmu) {

    }

    @Override
    public void setLockScreenBtnState(boolean isLock) {

    }

    @Override
    public void setIsShowing(boolean isShowing) {

    }

    @Override
    public void setOnControllerChangedListener(ControllerChangedListener changedListener) {

    }

    @Override
    public void setOnClickEmptyArea(View.OnClickListener listener) {

    }
}
