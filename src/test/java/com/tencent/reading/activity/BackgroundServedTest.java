package com.tencent.reading.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config2.source.PersistentConfigProvider;
import com.tencent.thinker.framework.base.lifecycle.AppStatusCallback;
import com.tencent.thinker.framework.base.lifecycle.IAppLifecycle;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start's background requests to the content server (its report and its config sync), and the app sent to the background and back. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The app coming to the foreground reports itself active (reportActive): the report reaches the server with the
    // device's id and the channel that the bundled channel.ini names.
    @Test
    public void theStartsActiveReportReachesTheServer() throws Exception {
        ServedStart.start();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.server.reports("reportActive").isEmpty()));
        Map<String, String> report = ServedStart.server.reports("reportActive").get(0);
        assertEquals("5e1f00d5e1f00d5e", report.get("uid"));
        assertEquals("local", report.get("store"));
    }

    // The start's deferred work (after the first page) asks the server for the remote config and keeps what it gives:
    // the config in use and the stored one hold the values of the example's config.json.
    @Test
    public void theStartsConfigSyncStoresWhatTheServerGives() throws Exception {
        JSONObject served = JSON.parseObject(new String(Files.readAllBytes(
                new File(ServedStart.EXAMPLE, "config.json").toPath()), StandardCharsets.UTF_8));
        ServedStart.start();
        // The answer is handled off the main thread: the config is stored first and put in use after, so the test
        // goes on once both hold it.
        assertTrue(ServedStart.idleUntil(() -> served.getString("exposeReport")
                .equals(new PersistentConfigProvider().getConfig().getExposeReport()) && served.getString("exposeReport")
                .equals(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getExposeReport())));
        assertEquals(served.getIntValue("searchWordExpireTime"), new PersistentConfigProvider().getConfig().getSearchWordExpireTime());
    }

    // The user leaves the app and comes back: the app's status callbacks hear it go to the background, then come to
    // the foreground.
    @Test
    public void leavingTheAppAndComingBackTellsItsStatusCallbacksInOrder() throws Exception {
        ActivityController<SplashActivity> splash = ServedStart.start();
        final List<String> heard = new ArrayList<>();
        AppManifest.getInstance().queryService(IAppLifecycle.class).addOnAppStatusCallback(new AppStatusCallback() {
            @Override
            public void onForeground() {
                heard.add("foreground");
            }

            @Override
            public void onBackground() {
                heard.add("background");
            }
        });
        splash.pause().stop();
        splash.restart().resume();
        assertEquals(Arrays.asList("background", "foreground"), heard);
    }
}
