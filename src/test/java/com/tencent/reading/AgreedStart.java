package com.tencent.reading;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;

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
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.concurrent.ThreadPoolExecutor;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as SplashActivityStartTest runs it, for the job tests: the first start's privacy notice is drawn and
 * agreed with its button (after the test did the GPU check's renderer call), the main process starts again on the same
 * Application, and the launcher screen is created. Job tests go on from there.
 */
public final class AgreedStart {

    private AgreedStart() {
    }

    public static SplashActivity run() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // Each test is a new process, while the JVM keeps the statics of the tests before it: AppGlobals, which keeps
        // the first application it sees and what it read from it, starts empty as in a new process.
        for (Field field : AppGlobals.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == int.class ? (Object) 0 : null);
            }
        }
        Intent initIntent = shadowOf(app).getNextStartedActivity();
        InitAppActivity init = Robolectric.buildActivity(InitAppActivity.class, initIntent).setup().get();
        ViewGroup decor = (ViewGroup) init.getWindow().getDecorView();
        GLSurfaceView gpuCheck = (GLSurfaceView) decor.getChildAt(decor.getChildCount() - 1);
        Field rendererField = GLSurfaceView.class.getDeclaredField("mRenderer");
        rendererField.setAccessible(true);
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> (Integer) args[0] == GL10.GL_VENDOR ? "Test Vendor" : "Test Renderer");
        ((GLSurfaceView.Renderer) rendererField.get(gpuCheck)).onSurfaceCreated(gl, null);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        android.view.View agree = notice.findViewById(R.id.agreement);
        if (!shadowOf(agree).checkedPerformClick()) {
            throw new AssertionError("the privacy notice's agree button did not take the tap");
        }
        Intent launch = shadowOf(init).getNextStartedActivity();
        // The init screen ends its own process (:init) a second later; on a device that process is gone with its
        // pending work. It shares this JVM here, so the work it left is dropped as that process's end drops it.
        init.mHandler.removeCallbacksAndMessages(null);

        // The main process starts anew: on the same Application here (see SplashActivityStartTest).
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
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Work handed to the idle pool (priority 2) ends before the test goes on, as it would in the app's process. */
    public static void drainIdlePool() throws InterruptedException {
        ThreadPoolExecutor idlePool = ThreadPoolHelper.getThreadPool(2);
        for (int i = 0; i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }
}
