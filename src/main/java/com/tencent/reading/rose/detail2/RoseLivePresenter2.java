/*
 * Adapts the live presenter to a video detail fragment. It sets a tracking page id when built and
 * resets it on destroy, ignores new-message info, and forwards configuration, activity-result and
 * key events to the fragment after the base handling. Once init has run, app lifecycle events are
 * observed until the activity is destroyed. Playback start and stop lock and unlock the screen. A
 * back-key release is resolved in turn by the share dialog, then the fragment, and finally by
 * closing the activity.
 */
package com.tencent.reading.rose.detail2;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseNewMsgInfo;
import com.tencent.reading.rose.detail.RoseLiveDetailFragment;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class RoseLivePresenter2 extends RoseLivePresenter<RoseLiveDetailFragment> {

    public RoseLivePresenter2(RoseLiveDetailFragment view, BaseActivity activity) {
        super(view, activity);
        PageTracker.setPageId("live_video");
    }

    /**
     * The body is empty, so any new-message info passed here is dropped.
     */
    @Override
    protected void checkNewMessages(RoseNewMsgInfo newMsgInfo) {
    }

    @Override
    public void init() {
        super.init();

        // The subscription is bound to the activity's DESTROY event, so it ends with the page.
        EventBus.getInstance().toObservable(AppLifecycleEvent.class)
                .compose((activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object _appEvent) throws Exception {
                        onAppEvent((AppLifecycleEvent) _appEvent);
                    }

                    public void onAppEvent(AppLifecycleEvent appEvent){
                        // Only event type 2 is acted on; the user-paused flag is cleared first, so
                        // the pause that follows is not marked as chosen by the user.
                        if (appEvent.mEventType == 2){
                            view.setPausedByUser(false);
                            view.pauseAndRemember();
                        }
                    }
                });
    }

    @Override
    protected void updateDetail(RoseDetailData currentDetail) {
        // A detail with no videos puts the view into state 2 instead of showing it; any other
        // detail goes to the view.
        if (currentDetail.getRose_video().length <= 0){
            view.setDetailState(2);
        } else {
            view.updateDetail(currentDetail);
        }
    }

    @Override
    public void setImageIndexes(SparseIntArray indexes) {
        super.setImageIndexes(indexes);
        // Marks the pause as chosen by the user and, if playback was running, asks the view to
        // resume once it is shown again.
        view.setPausedByUser(true);
        if (view.isPlaying()) {
            view.setResumeOnShow(true);
        }
    }

    @Override
    public void onAudioToggled(boolean turnedOn) {
        if (turnedOn) {
            // Only turning audio on changes the full-screen state; turning it off does nothing.
            view.onFullScreenChanged(true);
        }
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);
        view.onConfigChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base result is discarded; the fragment's answer alone decides whether the key is
        // consumed.
        super.onKeyDown(keyCode, event);
        return view.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When no back press is pending, the release is consumed and nothing else happens.
        if (!backKeyPending) return true;
        
        // Only a first, non-repeated back release is handled; each handled path clears the pending
        // flag and consumes the event.
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            
            if (shareDialog.isShowing()) {
                // 隐藏分享面板
                shareDialog.dismiss();
                backKeyPending = false;
                return true;
            } else {
                // 交给页面处理回退键
                if (view.onKeyUp(keyCode, event)) {
                    backKeyPending = false;
                    return true;
                }

                // 关闭当前页面
                activity.quitActivity();
                backKeyPending = false;
                return true;
            }
        }
        
        // Any other key release clears the flag and is left unconsumed.
        backKeyPending = false;
        return false;
    }

    @Override
    public void onPlaybackStart() {
        view.setScreenLocked(true);
    }

    @Override
    public void onPlaybackStop() {
        view.setScreenLocked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageTracker.setPageId("");
    }
}
