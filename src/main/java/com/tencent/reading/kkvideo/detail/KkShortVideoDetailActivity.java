/*
 * Hosts the short-video detail screen as a fragment and closes it when asked to over the event
 * bus. On a fresh launch the fragment comes from the router for "/detail/video/short". After
 * recreation it is looked up by that tag instead. Touch and configuration changes are reported to
 * EventCollector. While seamless finishing is on, finish() is turned into a no-op, but
 * callFinish() and posted VideoDetailEvents can still close the page.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

public class KkShortVideoDetailActivity extends BaseBizActivity {
    private Fragment fragment;
    /**
     * When true, finish() returns without closing, and only callFinish() ends the activity.
     */
    private boolean seamlessFinish;

    // Finishes this page whenever a VideoDetailEvent is posted, until the activity is destroyed.
    private void unregisterLifecycleCallbacks() {
        EventBus.getInstance().toObservable(VideoDetailEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer() {
            public void onFinishEvent(VideoDetailEvent videoReportEvent) throws Exception {
                // Goes through callFinish() rather than finish(), so the page closes even while
                // seamlessFinish is set.
                KkShortVideoDetailActivity.this.callFinish();
            }

            @Override
            public void accept(Object obj) throws Exception {
                onFinishEvent((VideoDetailEvent) obj);
            }
        });
    }

    public void callFinish() {
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The collector is told about the touch twice: once before dispatch, and once after with
        // the real handled result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void finish() {
        // Ordinary finish requests are swallowed here, so a seamless page stays open until
        // callFinish() runs.
        if (this.seamlessFinish) {
            return;
        }
        super.finish();
    }

    @Override
    protected int getRestoreThemeId() {
        return 2131820903;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Lock to portrait on every SDK level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(1);
        }
        super.onCreate(bundle);
        // A seamless video token turns off the open transition, because both animation resources
        // are 0.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("seamless_video_token") != null) {
            overridePendingTransition(0, 0);
        }
        // A null bundle means a fresh launch, so a new fragment is routed with the intent extras.
        // On recreation the framework has restored the fragment, so it is found by tag rather than
        // routed a second time.
        if (bundle == null) {
            this.fragment = Router.route(this, "/detail/video/short")
                    .withExtras(getIntent().getExtras())
                    .withFallback("/detail/video/short")
                    .getFragment();
        } else {
            this.fragment = FragmentUtils.findFragmentByTag(this, "/detail/video/short");
        }
        // Runs on every onCreate, and the subscription ends at DESTROY, so each activity instance
        // has exactly one live subscription.
        unregisterLifecycleCallbacks();
    }

    public void setSeamlessFinish(boolean z) {
        this.seamlessFinish = z;
    }
}
