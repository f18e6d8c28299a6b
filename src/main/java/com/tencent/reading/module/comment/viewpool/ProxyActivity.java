package com.tencent.reading.module.comment.viewpool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.utils.ActivityHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一个代理的Activity，主要是为了和评论相关的用。
 * 不进入系统的stack
 */
public class ProxyActivity extends FragmentActivity {
    /**
     * All forwarding goes to this host. It is null until bindActivity and again after
     * unbindActivity, and most overrides check it first.
     */
    private Activity hostActivity;
    /**
     * Set only through setResources; while null, getResources falls back to the inherited
     * resources.
     */
    private Resources hostResources;
    /**
     * Set by the Theme overload of setTheme; while null, getTheme returns the inherited theme.
     */
    private Resources.Theme hostTheme;

    /**
     * Weak handle on a registered receiver whose equality follows the receiver, so receiverRefs
     * can be searched by receiver without holding it strongly.
     */
    private class ReceiverRef extends WeakReference<BroadcastReceiver> {
        public ReceiverRef(BroadcastReceiver referent) {
            super(referent);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // List contains and remove call equals on the probe ReceiverRef, so a fresh wrapper
            // matches any stored one holding the same receiver. A cleared referent matches nothing
            // but itself.
            boolean r = (o instanceof WeakReference);
            if (r) {
                Object x = ((WeakReference) o).get();
                Object y = get();

                r = (y != null && y.equals(x));
            }

            return r;
        }
    }

    /**
     * Created lazily on the first registration. It is copy-on-write so that unbindActivity can
     * unregister receivers while iterating it.
     */
    private List<WeakReference<BroadcastReceiver>> receiverRefs;

    /**
     * Attaches the given context as base and applies the application's manifest theme id. Any
     * failure there is ignored, and the inherited theme stays.
     */
    public ProxyActivity(Context context) {
        super();
        attachBaseContext(context);
        try {
            setTheme(AppGlobals.getApplication().getApplicationInfo().theme);
        } catch (Exception e) {
        }
    }

    /**
     * Forwarding only works after this call. It also passes the host's ComponentName to
     * ActivityHelper.setActivityComponent for this instance.
     */
    public void bindActivity(Activity activity) {
        this.hostActivity = activity;
        ActivityHelper.setActivityComponent(this, activity.getComponentName());
    }

    public void unbindActivity() {
        // unregister all receivers
        if (receiverRefs != null && receiverRefs.size() > 0) {
            // Each unregisterReceiver call goes through the override below, which needs
            // hostActivity still set and removes the entry from receiverRefs. The copy-on-write
            // list iterates a snapshot, so that removal is allowed mid-loop, and nulling the host
            // has to come last.
            for (WeakReference<BroadcastReceiver> ref : receiverRefs) {
                BroadcastReceiver receiver = ref.get();
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            }
            // Also drops refs whose receivers were already collected and were therefore skipped
            // above.
            receiverRefs.clear();
        }

        this.hostActivity = null;
    }

    public Activity getRealContext() {
        return hostActivity;
    }

    @Override
    public Object getSystemService(String name) {
        // Inflaters are cloned from the application inflater with this proxy as their context, so
        // inflated views get the proxy rather than the host.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return LayoutInflater.from(AppGlobals.getApplication()).cloneInContext(this);
        }
        // Audio, power, keyguard and "semclipboard" come from the application, so they resolve
        // even while the proxy is unbound.
        if (Context.AUDIO_SERVICE.equals(name)) {
            return AppGlobals.getApplication().getSystemService(name);
        }
        if (Context.POWER_SERVICE.equals(name)) {
            return AppGlobals.getApplication().getSystemService(name);
        }
        if ("semclipboard".equals(name)) {
            return AppGlobals.getApplication().getSystemService(name);
        }
        if (Context.KEYGUARD_SERVICE.equals(name)) {
            return AppGlobals.getApplication().getSystemService(name);
        }

        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getSystemService(name);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getSharedPreferences(name, mode);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // An unbound registration is neither recorded nor registered, and it returns null.
        if (hostActivity == null) {
            return null;
        }
        if (receiverRefs == null) {
            receiverRefs = new CopyOnWriteArrayList<>();
        }

        ReceiverRef ref = new ReceiverRef(receiver);
        // Registering the same receiver twice keeps a single tracking entry, but the call is still
        // forwarded to the host each time.
        if (!receiverRefs.contains(ref)) {
            receiverRefs.add(ref);
        }

        return hostActivity.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (hostActivity == null) {
            return;
        }
        try {
            if (receiverRefs != null) {
                // The ref is removed even if the host then throws, for example for a receiver it
                // does not know; such exceptions are only printed.
                receiverRefs.remove(new ReceiverRef(receiver));
            }
            hostActivity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // This is the same application-based clone as the LAYOUT_INFLATER_SERVICE path, not the
        // host's inflater.
        return LayoutInflater.from(AppGlobals.getApplication()).cloneInContext(this);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Only stores the object for getTheme to return; the theme id applied in the constructor
        // is not affected.
        hostTheme = theme;
    }

    @Override
    public Resources.Theme getTheme() {
        return null == hostTheme ? super.getTheme() : hostTheme;
    }

    @Override
    public Resources getResources() {
        return hostResources != null ? hostResources : super.getResources();
    }

    /**
     * Replaces what getResources returns; passing null restores the inherited resources.
     */
    public void setResources(Resources resources) {
        this.hostResources = resources;
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getMenuInflater();
    }

    @Override
    public Intent getIntent() {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getIntent();
    }

    @Override
    public String getLocalClassName() {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getLocalClassName();
    }

    @Override
    public Window getWindow() {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getWindowManager();
    }

    @Override
    public void startActivity(Intent intent) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.startActivity(intent);
    }

    @Override
    public android.app.FragmentManager getFragmentManager() {
        // The instanceof check fails for a null host, so an unbound proxy falls back to its own
        // fragment manager.
        if (hostActivity instanceof Activity) {
            return (hostActivity).getFragmentManager();
        }
        return super.getFragmentManager();
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        // A host that is not a FragmentActivity, including no host at all, throws in debuggable
        // builds and otherwise falls back to the proxy's own manager.
        if (hostActivity instanceof FragmentActivity) {
            return ((FragmentActivity) hostActivity).getSupportFragmentManager();
        } else {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("context should be FragmentActivity !");
            }
            return super.getSupportFragmentManager();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public int getRequestedOrientation() {
        if (hostActivity == null) {
            // Returns -1 while unbound, the same value as
            // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
            return -1;
        }
        return hostActivity.getRequestedOrientation();
    }

    @Override
    public View findViewById(int id) {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.findViewById(id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the event to EventCollector before dispatch, then again with the dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean r = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, r, false);
        return r;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(String who, Intent intent,
                                      int requestCode, Bundle options) {
        if (hostActivity == null) {
            return;
        }
        try {
            // This overload is not public API, so it is looked up reflectively on Activity and
            // invoked on the host. Any failure falls back to the two-argument call, which drops
            // who and options.
            Class<?> clazz = Class.forName("android.app.Activity");
            Method m = clazz.getDeclaredMethod("startActivityForResult", String.class,
                    Intent.class, int.class, Bundle.class);
            m.invoke(hostActivity, who, intent, requestCode, options);
        } catch (Exception e) {
            e.printStackTrace();
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.setContentView(layoutResID);
    }

    @Override
    public ComponentName getComponentName() {
        if (hostActivity == null) {
            return null;
        }
        return hostActivity.getComponentName();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.addContentView(view, params);
    }

    @Override
    public void finish() {
        if (hostActivity == null) {
            return;
        }
        hostActivity.finish();
    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (hostActivity == null) {
            return;
        }
        hostActivity.sendBroadcast(intent);
    }

    @Override
    public boolean isInMultiWindowMode() {
        // isInMultiWindowMode exists only from API 24 (N), so older devices and an unbound proxy
        // report false.
        if (hostActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        return hostActivity.isInMultiWindowMode();
    }

    @Override
    public boolean isDestroyed() {
        // An unbound proxy reports itself destroyed, so isDestroyed checks treat it as gone.
        if (hostActivity != null) {
            return hostActivity.isDestroyed();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reported to EventCollector only after the framework has handled the change.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // hostActivity may be null here if the proxy is unbound.
        ExceptionLogger.onRequestPermissionsResult(hostActivity, requestCode, permissions, grantResults);
    }
}
