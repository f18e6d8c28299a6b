/*
 * Lets Rx subscriptions end with this dialog: each lifecycle callback pushes its FragmentEvent
 * into a BehaviorSubject, and lifecycleProvider exposes that stream to RxLifecycle transformers.
 * showAllowingStateLoss adds the dialog, or shows it again, through a transaction that may commit
 * after the host has saved its state.
 */
package com.tencent.thinker.basecomponent.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base dialog fragment that emits each lifecycle step to an RxLifecycle subject, so subscriptions
 * can end with the dialog, and that can be shown after the host saved its state.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * A BehaviorSubject replays the latest event, so a subscriber that binds late still learns the
     * current lifecycle step.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public final LifecycleProvider<FragmentEvent> lifecycleProvider = new LifecycleProvider<FragmentEvent>() {
        @Override
        public Observable<FragmentEvent> lifecycle() {
            // hide() hands out a plain Observable, so callers can read events but cannot push
            // their own.
            return lifecycleSubject.hide();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // bindFragment ends a subscription at the event that matches the step when it was
            // made; for example, one made after START ends at STOP.
            return RxLifecycleAndroid.bindFragment(lifecycleSubject);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Events of the opening steps are sent after super, once the fragment has reached that
        // step.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Events of the closing steps are sent before super, so bound subscriptions end while
        // views and state are still intact.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Like show(), but commits with state loss allowed, so it does not throw after the host's
     * onSaveInstanceState. A dialog already added is shown again instead of added twice.
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Checking isAdded avoids adding the same fragment twice, which the FragmentManager would
        // refuse with an exception.
        if (isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, tag);
        }
        // Unlike commit, this does not throw once onSaveInstanceState has run, but the change can
        // be lost if the activity is later restored from that saved state.
        ft.commitAllowingStateLoss();
    }
}
