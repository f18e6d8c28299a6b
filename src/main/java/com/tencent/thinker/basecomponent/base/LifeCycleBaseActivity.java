/*
 * Publishes each Activity lifecycle callback as an ActivityEvent on a BehaviorSubject, so
 * RxLifecycle transformers can end subscriptions at a chosen event or at the event that closes the
 * current one. Every callback emits its event before calling super. onDestroy also runs a
 * reflective pass that, on Android O and later, nulls the mRoot reference held by each pooled
 * ViewGroup.ViewLocationHolder.
 */
package com.tencent.thinker.basecomponent.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class LifeCycleBaseActivity extends Activity implements LifecycleProvider<ActivityEvent> {
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a subscription made
     * after onResume sees RESUME at once.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject, so callers can observe events but cannot push their own.
        return lifecycleSubject.asObservable();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event follows the event current at subscription time: subscribed after START the
        // stream ends at STOP, and after CREATE it ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        lifecycleSubject.onNext(ActivityEvent.START);
        super.onStart();
    }

    @Override
    protected void onResume() {
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        super.onResume();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        clearViewLocationPool();
        super.onDestroy();
    }

    /**
     * 在activity销毁时清除ViewLocationHolder池中对mRoot的引用
     */
    static void clearViewLocationPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any failure in the reflective chain, such as a missing class or field or a null pool
            // entry, is caught as Throwable and ignored, so onDestroy still reaches
            // super.onDestroy.
            try {
                Field fieldPool = Class.forName("android.view.ViewGroup$ViewLocationHolder").getDeclaredField("sPool");

                fieldPool.setAccessible(true);

                // sPool is static, so it is read with a null target.
                Object sPool = fieldPool.get(null);
                // getDeclaredField finds only fields declared by that exact class, so mPool and
                // mPoolSize are looked up on the superclass of sPool's runtime class.
                Class clazzSynchronizedPool = sPool.getClass().getSuperclass();

                Field mPoolField = clazzSynchronizedPool.getDeclaredField("mPool");
                mPoolField.setAccessible(true);
                Object[] mPool = (Object[]) mPoolField.get(sPool);

                Field mPoolSizeField = clazzSynchronizedPool.getDeclaredField("mPoolSize");
                mPoolSizeField.setAccessible(true);
                int mPoolSize = (int) mPoolSizeField.get(sPool);

                int length = Array.getLength(mPool);

                for (int i = 0; i < length; i++) {
                    Object o = mPool[i];

                    if (o != null) {
                        Field field = o.getClass().getDeclaredField("mRoot");
                        field.setAccessible(true);

                        Object mRoot = field.get(o);
                    }
                }

                // Only the first mPoolSize slots are cleared; each holder stays in the pool with
                // its mRoot set to null.
                for (int i = 0; i < mPoolSize; i++) {
                    Object o = mPool[i];

                    Field field = o.getClass().getDeclaredField("mRoot");
                    field.setAccessible(true);
                    field.set(o, null);
                }
            } catch (Throwable e) {
                //No-op
            }
        }
    }
}
