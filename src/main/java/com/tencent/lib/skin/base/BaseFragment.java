/*
 * Base fragment with two jobs. It re-skins views registered through dynamicAddView whenever the
 * skin manager reports a change, and it pushes each of its life-cycle steps into a BehaviorSubject
 * that lifecycleProvider exposes to Rx chains. It joins the skin manager's listeners in onCreate
 * and leaves in onDestroy. The registered views are dropped in onDestroyView, since they belong to
 * the view hierarchy that is going away. Events on the way up are sent after the super call;
 * events on the way down are sent before it.
 */
package com.tencent.lib.skin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.listener.ThemeUpdateListener;
import com.tencent.lib.skin.manager.SkinManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A fragment that follows the skin and tells its life-cycle to Rx chains through
 * {@link #lifecycleProvider}.
 */
public class BaseFragment extends Fragment implements DynamicSkinContainer, ThemeUpdateListener {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a chain bound mid-life
     * still learns the current step; it holds nothing until onAttach.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private final SkinViews mSkinViews = new SkinViews();

    /**
     * Handed to Rx chains in place of the fragment itself; all three methods read the same
     * subject.
     */
    public final LifecycleProvider<FragmentEvent> lifecycleProvider = new LifecycleProvider<FragmentEvent>() {
        @Override
        public Observable<FragmentEvent> lifecycle() {
            // hide() returns a plain Observable, so callers cannot push events into the subject.
            return lifecycleSubject.hide();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // Ends the chain at the step opposite to the one current when it subscribes; for
            // example, a chain bound after START ends at STOP.
            return RxLifecycleAndroid.bindFragment(lifecycleSubject);
        }
    };

    @Override
    public void dynamicAddView(View view, List<CustomAttrRef> attrs) {
        mSkinViews.add(view, attrs);
    }

    @Override
    public void dynamicRemoveView(View view) {
        mSkinViews.remove(view);
    }

    @Override
    public void onThemeUpdate() {
        mSkinViews.applyAll();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Sent after super, so the step is reported once the fragment has actually reached it.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Paired with removeListener in onDestroy; until then the skin manager's list holds this
        // fragment strongly.
        SkinManager.getInstance().addListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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
        // Sent before super, so chains bound until PAUSE stop before the fragment itself pauses;
        // STOP, DESTROY_VIEW, DESTROY and DETACH follow the same order.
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
        // The registered views belong to the hierarchy being destroyed; dropping them means a
        // later skin change no longer touches them.
        mSkinViews.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Without this, the destroyed fragment would keep receiving onThemeUpdate and stay
        // reachable from the skin manager.
        SkinManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
