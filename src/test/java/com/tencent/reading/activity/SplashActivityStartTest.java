package com.tencent.reading.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.module.home.main.Navigate.Tab;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.thinker.bootloader.init.InitAppActivity;
import com.tencent.thinker.bootloader.init.privacy.PrivacyPrefs;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityStartTest {

    // A first start shows the privacy notice; once the user agrees, the main process starts the app for real and the
    // launcher screen lays out the splash and the home content with its bottom tabs.
    @Test
    public void agreeingToTheNoticeStartsTheAppOnItsHomeTabs() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();

        // First start: the notice is not accepted yet, so the app switches itself off and opens the init screen.
        assertFalse(PrivacyPrefs.getPrivacyChoice(app));
        assertFalse(InitAppUtils.isEnabled());
        Intent initIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(InitAppActivity.class.getName(), initIntent.getComponent().getClassName());
        assertTrue(initIntent.getBooleanExtra("needShowPrivacyDialog", false));

        ActivityController<InitAppActivity> init = openInitScreen(initIntent);

        // The privacy notice is drawn; the user taps its agree button.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        View agree = notice.findViewById(R.id.agreement);
        assertTrue(shadowOf(agree).checkedPerformClick());

        // Agreeing stores the choice and starts the app's launcher screen.
        assertTrue(PrivacyPrefs.getPrivacyChoice(app));
        Intent launch = shadowOf(init.get()).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // On a device the main process now starts anew. Robolectric keeps one process, so its start runs again on the
        // same Application: the switch the first start turned off is back at a new process's value, and the
        // Application is attached and created once more.
        Field enabled = InitAppUtils.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The init screen's resume handed work to the idle pool (priority 2); it ends before the Application is
        // detached, or it reaches the Application in the gap and fails GuidManager's holder for the whole JVM.
        drainIdlePool();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        Context baseContext = (Context) base.get(app);
        base.set(app, null);
        app.attachBaseContext(baseContext);
        app.onCreate();
        assertTrue(InitAppUtils.isEnabled());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen holds the main content under the splash, and the home bar shows its tabs, each with its name.
        assertNotNull(splash.findViewById(R.id.id_content));
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertNotNull(bar);
        List<String> names = new ArrayList<>();
        for (Tab tab : bar.getAllTabs()) {
            assertEquals(View.VISIBLE, tab.getVisibility());
            names.add(tab.getNavTv().getText().toString());
        }
        assertFalse(names.isEmpty());
        assertFalse(names.contains(""));
        // Nothing is stored on a first start, so the home tab's channels come from the bundled list; the tab opens on
        // its timeline channel.
        assertNotNull(ChannelsDatasManager.getInstance().findSelectedChannel("daily_timeline"));

        // The start hands work to the pool that runs when the main thread is idle (priority 2). On a device it runs
        // in this process; here it must end before the test does, or it runs on inside the next test.
        drainIdlePool();
    }

    // The user declines the notice: the second notice asks once more, and declining that too ends the app's process.
    @Test
    public void decliningTheNoticeTwiceEndsTheApp() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        ActivityController<InitAppActivity> init = openInitScreen(shadowOf(app).getNextStartedActivity());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.findViewById(R.id.disagreement).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        // The first notice is gone and the second one is drawn with its text and its two buttons.
        assertFalse(notice.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(notice, second);
        assertTrue(second.isShowing());
        assertTrue(((TextView) second.findViewById(R.id.content)).getText().length() > 0);
        Button exit = second.findViewById(R.configVarying.exit_button);
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertTrue(((Button) second.findViewById(R.configVarying.agree_button)).getText().length() > 0);
        assertTrue(exit.getText().length() > 0);

        // Declining again closes the init screen and ends the process with status 0. The JVM that runs the tests is
        // that process here, so its end is caught as the request that ends it.
        SecurityManager jvmManager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ProcessEnd(status);
            }
        });
        try {
            exit.performClick();
            fail("declining the second notice did not end the process");
        } catch (ProcessEnd end) {
            assertEquals(0, end.status);
        } finally {
            System.setSecurityManager(jvmManager);
        }
        assertTrue(init.get().isFinishing());
        assertFalse(second.isShowing());
        assertFalse(PrivacyPrefs.getPrivacyChoice(app));
        assertNull(shadowOf(init.get()).getNextStartedActivity());
        drainIdlePool();
    }

    /** The init screen, with the privacy notice that it shows once its GPU check has run. */
    private static ActivityController<InitAppActivity> openInitScreen(Intent initIntent) throws Exception {
        ActivityController<InitAppActivity> init = Robolectric.buildActivity(InitAppActivity.class, initIntent).setup();
        // The init screen goes on once its GPU check hears from the renderer it added. Robolectric creates no GL
        // surface, so the test does the device's part: it calls that renderer with a GL that names its vendor.
        ViewGroup decor = (ViewGroup) init.get().getWindow().getDecorView();
        GLSurfaceView gpuCheck = (GLSurfaceView) decor.getChildAt(decor.getChildCount() - 1);
        Field rendererField = GLSurfaceView.class.getDeclaredField("mRenderer");
        rendererField.setAccessible(true);
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> (Integer) args[0] == GL10.GL_VENDOR ? "Test Vendor" : "Test Renderer");
        ((GLSurfaceView.Renderer) rendererField.get(gpuCheck)).onSurfaceCreated(gl, null);
        shadowOf(Looper.getMainLooper()).idle();
        return init;
    }

    private static final class ProcessEnd extends SecurityException {
        final int status;

        ProcessEnd(int status) {
            this.status = status;
        }
    }

    private static void drainIdlePool() throws InterruptedException {
        ThreadPoolExecutor idlePool = ThreadPoolHelper.getThreadPool(2);
        for (int i = 0; i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }
}
