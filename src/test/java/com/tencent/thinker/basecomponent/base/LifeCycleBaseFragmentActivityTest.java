/*
 * Checks that a stream bound through LifeCycleBaseFragmentActivity's lifecycleProvider until
 * DESTROY survives pause and stop and completes on destroy.
 */
package com.tencent.thinker.basecomponent.base;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class LifeCycleBaseFragmentActivityTest {

    // A stream bound until the screen's destroy runs through pause and stop and ends with the destroy.
    @Test
    public void aStreamBoundUntilDestroyEndsOnlyWhenTheScreenIsDestroyed() {
        ActivityController<LifeCycleBaseFragmentActivity> controller =
                Robolectric.buildActivity(LifeCycleBaseFragmentActivity.class).setup();
        TestObserver<Object> observer = new TestObserver<>();
        // Uses the RxJava 2 lifecycleProvider field with an explicit end event, not the automatic
        // pairing of bindToLifecycle.
        Observable.never().compose(controller.get().lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);

        // Pause and stop are the events that would end an automatically paired binding, so the
        // stream must still be open after them.
        controller.pause().stop();
        observer.assertNotComplete();

        controller.destroy();
        observer.assertComplete();
    }
}
