/*
 * Presenter for the live video detail page, built on RoseLivePresenter, that passes most events
 * straight to the view held in presenter. Construction sets the current video page id to
 * "live_video" and onDestroy clears it, so the two calls pair up. onCreate listens for app
 * lifecycle events until activity DESTROY: event type 2 clears skipPauseOnHide and pauses, while
 * setImageIndexes sets that flag. The back key first closes the share panel, then goes to the
 * view, and quits the activity only if neither uses it.
 */
package com.tencent.reading.rose.live2;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseNewMsgInfo;
import com.tencent.reading.rose.livedetail.RoseLiveDetailView;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class RoseLivePresenter2 extends RoseLivePresenter<RoseLiveDetailView> {

    public RoseLivePresenter2(RoseLiveDetailView view, BaseActivity activity) {
        super(view, activity);
        VideoPageState.setCurrentPageId("live_video");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // anonymous consumer stops receiving lifecycle events after that.
        EventBus.getInstance().toObservable(AppLifecycleEvent.class).compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<AppLifecycleEvent>() {
            @Override
            public void accept(AppLifecycleEvent t) throws Exception {
                onEvent(t);
            }

            public void onEvent(AppLifecycleEvent event) {
                switch (event.mEventType) {
                    // Only event type 2 has an effect. Clearing skipPauseOnHide first undoes any
                    // true value left by setImageIndexes before pauseIfPlaying runs.
                    case 2:
                        presenter.skipPauseOnHide = false;
                        presenter.pauseIfPlaying();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    protected void updateDetail(RoseDetailData data) {
        // An empty rose_video array gives loading status 2 instead of detail data, so the view is
        // only handed details that have video entries.
        if (data.getRose_video().length <= 0) {
            presenter.setLoadingStatus(2);
        } else {
            presenter.setDetailData(data);
        }
    }

    @Override
    protected void showCommentTip(RoseNewMsgInfo newMsgInfo) {
        // 直播页不显示此提示
    }


    @Override
    public void setAudioEnabled(boolean enabled) {
        // Only enabling resets the layout; passing false changes nothing.
        if (enabled) {
            presenter.resetLayout(true);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While backPressed is false, the key-up is consumed and nothing else happens.
        if (!backPressed) {
            return true;
        }
        // A single, non-repeated back key-up closes an open share panel first. Otherwise the view
        // may consume it through handleBackKey, and the activity quits only if the view does not.
        // backPressed is cleared on every path past the first check.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.shareHelper.isShowing()) {
                this.shareHelper.dismiss();
            } else {
                if (!presenter.handleBackKey(keyCode, event)) {
                    activity.quitActivity();
                }
            }
            backPressed = false;
            return true;
        }
        backPressed = false;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass sees the key-down first, but the view's answer is what gets returned.
        super.onKeyDown(keyCode, event);
        return presenter.handleKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRecordStart() {
        // Recording locks the screen on the view; onRecordDismiss unlocks it.
        presenter.setScreenLocked(true);
    }

    @Override
    public void onRecordDismiss() {
        presenter.setScreenLocked(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void setImageIndexes(SparseIntArray indexes) {
        super.setImageIndexes(indexes);
        // The flag set here is cleared again by lifecycle event type 2. If live playback is
        // running, the view is also marked for a delayed resume.
        presenter.skipPauseOnHide = true;
        if (presenter.isPlayingLive()) {
            ((RoseLiveDetailView) presenter).needsDelayedResume = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPageState.setCurrentPageId("");
    }

}
