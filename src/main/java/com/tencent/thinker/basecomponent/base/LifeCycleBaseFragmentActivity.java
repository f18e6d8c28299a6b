/*
 * Base activity that publishes each lifecycle step to an RxJava BehaviorSubject, exposed through
 * lifecycleProvider so streams can be bound to this activity and ended on a chosen event. Every
 * lifecycle override pushes its event before calling super. onDestroy then runs two
 * reflection-based leak workarounds, each gated on OS level or EMUI, before a guarded
 * super.onDestroy. onCreate pre-reads the launch intent so a broken extras parcel closes the
 * screen instead of failing later, and finish schedules a delayed root-view hide on one device
 * family; start and resume are also broadcast on the shared EventEmiter.
 */
package com.tencent.thinker.basecomponent.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.basecomponent.base.injectee.IReporter;
import com.tencent.thinker.framework.base.TransientActivity;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Properties;

public class LifeCycleBaseFragmentActivity extends FragmentActivity implements TransientActivity {
    private static final String TAG = "BaseFragmentActivity";

    /**
     * rxlifecycle v3相关lifecycle 订阅接口
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * bindToLifecycle pairs the last seen event with its closing one, e.g. bound after RESUME it
     * ends on PAUSE and after CREATE on DESTROY; bindUntilEvent ends on exactly the given event.
     */
    public final LifecycleProvider<ActivityEvent> lifecycleProvider = new LifecycleProvider<ActivityEvent>() {
        @Override
        public Observable<ActivityEvent> lifecycle() {
            return lifecycleSubject;
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycleAndroid.bindActivity(lifecycleSubject);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; if the extras fail to unparcel, the activity finishes during
        // creation.
        safePreReadParcel();
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // An IllegalStateException is rethrown only in debuggable builds and otherwise dropped; a
        // NullPointerException is swallowed and reported as a custom event carrying the activity
        // name, device brand and SDK level.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            if (MobileUtil.isDebuggable()) {
                throw new IllegalStateException(e);
            }
        } catch (NullPointerException e) {
            final Properties properties = new PropertiesSafeWrapper();
            properties.put("error_msg", "__activity:" + getClass().getSimpleName() + "___brand:" +
                    Build.BRAND + "__version:" + Build.VERSION.SDK_INT);
            AppManifest.getInstance().queryService(IReporter.class).trackCustomEvent(AppGlobals.getApplication(),
                    "boss_fullscreen_np", properties);
        }
    }

    @Override
    protected void onStart() {
        lifecycleSubject.onNext(ActivityEvent.START);
        super.onStart();
        // onStart's message carries this activity as its payload, while onResume's carries none.
        EventEmiter.getDefault().emit(new EventMessage("LifeCycleBaseFragmentActivity.onStart", this));
    }

    @Override
    protected void onResume() {
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        super.onResume();
        EventEmiter.getDefault().emit(new EventMessage("LifeCycleBaseFragmentActivity.onResume"));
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
        //解决android o泄漏问题
        fixAndroidOAndPViewLocationHolderLeak();
        fixHuaweiLeakOnEMUI5Android7();
        // Any exception from the framework teardown is dropped so destroy does not crash the app.
        try {
            super.onDestroy();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void finish() {
        super.finish();
        hackForHuaWeiAndroidPOnStopDelay();
    }

    private void hackForHuaWeiAndroidPOnStopDelay() {
        // Only API level 28 on EMUI is handled; elsewhere this is a no-op.
        if (Build.VERSION.SDK_INT != 28 || !MobileUtil.isEmui()) {
            return;
        }
        // 华为安卓P finish后 onStop有延迟, 100毫秒后先把根视图隐藏
        MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // By the time this runs, 100 ms later, the window or its decor view may be absent;
                // peekDecorView does not create one, so nothing is hidden in that case.
                Window window = getWindow();
                if (window == null) {
                    return;
                }
                View rootView = window.peekDecorView();
                if (rootView == null) {
                    return;
                }
                rootView.setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

    /**
     * android o ViewGroup$ViewLocationHolder内存泄漏的临时解决方案：
     * 通过反射清除sPool中ViewLocationHolder的mRoot持有。
     */
    static void fixAndroidOAndPViewLocationHolderLeak() {
        // Only Android O and O_MR1 are handled; all other levels return immediately.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            return;
        }

        try {
            Field sPoolField = Class.forName("android.view.ViewGroup$ViewLocationHolder").getDeclaredField("sPool");
            sPoolField.setAccessible(true);
            Object pool = sPoolField.get(null);
            // The pool's mPool and mPoolSize fields are declared on its superclass, so they are
            // looked up there rather than on the pool's own class.
            Class<?> superclass = pool.getClass().getSuperclass();
            Field mPoolField = superclass.getDeclaredField("mPool");
            mPoolField.setAccessible(true);
            Object[] holders = (Object[]) mPoolField.get(pool);
            Field poolSizeField = superclass.getDeclaredField("mPoolSize");
            poolSizeField.setAccessible(true);
            int poolSize = (Integer) poolSizeField.get(pool);
            int length = Array.getLength(holders);
            for (int i = 0; i < length; i++) {
                Object holder = holders[i];
                if (holder != null) {
                    Field rootField = holder.getClass().getDeclaredField("mRoot");
                    rootField.setAccessible(true);
                    rootField.get(holder);
                }
            }
            // Clears mRoot on the first mPoolSize holders; any reflection failure, such as a
            // missing field, is caught and ignored below.
            for (int i = 0; i < poolSize; i++) {
                Object holder = holders[i];
                Field rootField = holder.getClass().getDeclaredField("mRoot");
                rootField.setAccessible(true);
                rootField.set(holder, null);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Android 7.0上华为EMUI 5.0上存在泄露
     */
    void fixHuaweiLeakOnEMUI5Android7() {
        // Only EMUI on API level 24 is handled; other devices return at once.
        if (!MobileUtil.isEmui() || Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            return;
        }

        try {
            Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
            Field sGestureBoostManagerField = clazz.getDeclaredField("sGestureBoostManager");
            sGestureBoostManagerField.setAccessible(true);
            Field mContextField = clazz.getDeclaredField("mContext");
            mContextField.setAccessible(true);
            // The static singleton is read with a null receiver; when present, its mContext is
            // replaced with the application context, which outlives every activity.
            Object sGestureBoostManager = sGestureBoostManagerField.get(null);
            if (sGestureBoostManager != null) {
                Context currentActivity = getApplicationContext();
                mContextField.set(sGestureBoostManager, currentActivity);
            }
        } catch (Exception e) {
            //ignore hack
        }
    }

    private void safePreReadParcel() {
        try {
            // Reading any extra forces the whole extras bundle to unparcel, so a malformed parcel
            // fails here, where it is caught, rather than later.
            getIntent().getBooleanExtra("__safe_parcel__", false);
        } catch (Throwable th) {
            // A short error toast is shown and the activity closes itself.
            Toast.makeText(this, "跳转参数错误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
