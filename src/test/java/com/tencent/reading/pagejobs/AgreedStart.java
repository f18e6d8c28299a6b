package com.tencent.reading.pagejobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.InitAppActivity;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.ThreadPoolExecutor;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as SplashActivityStartTest runs it: the GPU check's renderer call (the device's part), the privacy
 * notice agreed with its button, the main process started again on the same Application, the launcher screen up.
 */
final class AgreedStart {

    private AgreedStart() {
    }

    static SplashActivity launcher() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Each test is a process of its own: AppGlobals keeps the first application it saw.
        Field appGlobal = AppGlobals.class.getDeclaredField("sApplication");
        appGlobal.setAccessible(true);
        appGlobal.set(null, null);
        Intent initIntent = shadowOf(app).getNextStartedActivity();
        InitAppActivity init = Robolectric.buildActivity(InitAppActivity.class, initIntent).setup().get();
        ViewGroup decor = (ViewGroup) init.getWindow().getDecorView();
        GLSurfaceView gpuCheck = (GLSurfaceView) decor.getChildAt(decor.getChildCount() - 1);
        Field rendererField = GLSurfaceView.class.getDeclaredField("mRenderer");
        rendererField.setAccessible(true);
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> (Integer) args[0] == GL10.GL_VENDOR ? "Test Vendor" : "Test Renderer");
        ((GLSurfaceView.Renderer) rendererField.get(gpuCheck)).onSurfaceCreated(gl, null);
        idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        android.view.View agree = notice.findViewById(R.id.agreement);
        if (!shadowOf(agree).checkedPerformClick()) {
            throw new AssertionError("the privacy notice's agree button took no tap");
        }
        Intent launch = shadowOf(init).getNextStartedActivity();
        // On a device the init process ends a second later, with the work it left.
        init.mHandler.removeCallbacksAndMessages(null);

        // The main process starts anew, here on the same Application.
        Field enabled = InitAppUtils.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        drainIdlePool();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        Context baseContext = (Context) base.get(app);
        base.set(app, null);
        app.attachBaseContext(baseContext);
        app.onCreate();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        idle();
        return splash;
    }

    /** Opens the screen that {@code from} started last, as the system does, drawn and resumed. */
    static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        return open(shadowOf(from).getNextStartedActivity(), screen);
    }

    /** Opens the screen that the application (a route with no screen to start from) started last. */
    static <T extends Activity> T open(android.app.Application from, Class<T> screen) throws Exception {
        return open(shadowOf(from).getNextStartedActivity(), screen);
    }

    private static <T extends Activity> T open(Intent next, Class<T> screen) throws Exception {
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next + ", not " + screen.getName());
        }
        // A screen's start takes a moment on a device; the app's route throttle counts on it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        T page = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return page;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Work handed to the idle pool (priority 2) ends before the test goes on, as it would in the app's process. */
    static void drainIdlePool() throws InterruptedException {
        ThreadPoolExecutor idlePool = ThreadPoolHelper.getThreadPool(2);
        for (int i = 0; i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }
}
