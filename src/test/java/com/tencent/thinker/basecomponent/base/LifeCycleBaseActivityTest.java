/*
 * Checks that bindToLifecycle on LifeCycleBaseActivity, applied after the activity has reached
 * resume, completes the stream when the activity pauses.
 */
package com.tencent.thinker.basecomponent.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class LifeCycleBaseActivityTest {

    // A stream bound while the screen is resumed runs until the screen pauses, and no longer.
    @Test
    public void aStreamBoundWhileResumedEndsWhenTheScreenPauses() {
        ActivityController<LifeCycleBaseActivity> controller =
                Robolectric.buildActivity(LifeCycleBaseActivity.class).setup();
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // Observable.never emits and completes nothing by itself, so completion can only come from
        // the lifecycle binding.
        Observable.never().compose(controller.get().bindToLifecycle()).subscribe(subscriber);
        subscriber.assertNotCompleted();

        // Pause is the event that ends a stream bound in the resumed state.
        controller.pause();
        subscriber.assertCompleted();
    }
}
