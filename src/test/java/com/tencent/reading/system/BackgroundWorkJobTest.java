package com.tencent.reading.system;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.AgreedStart;
import com.tencent.reading.download.IDownloadProxy;
import com.tencent.reading.module.download.e.DownloadCacheCleaner;
import com.tencent.reading.push.PushAssistService;
import com.tencent.reading.push.alive.foreground.CoreService;
import com.tencent.reading.push.alive.foreground.ForegroundServiceHelper;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkJobTest {

    // Started by the system while the push service is gone, the core service starts the push service again and
    // stops; started while it runs, it stays and takes its foreground part.
    @Test
    public void coreServiceRestartsThePushServiceOrStaysBesideIt() throws Exception {
        AgreedStart.run();
        Context app = RuntimeEnvironment.getApplication();
        // What the start itself started is not this job's.
        while (shadowOf((android.app.Application) app).getNextStartedService() != null) {
        }
        ForegroundServiceHelper.foregroundService = null;
        ServiceController<CoreService> alone = Robolectric.buildService(CoreService.class,
                new Intent(app, CoreService.class)).create();
        Intent restart = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(PushAssistService.class.getName(), restart.getComponent().getClassName());
        assertEquals("restart", restart.getStringExtra("From"));
        assertTrue(shadowOf(alone.get()).isStoppedBySelf());

        Robolectric.buildService(PushAssistService.class, restart).create();
        ServiceController<CoreService> beside = Robolectric.buildService(CoreService.class,
                new Intent(app, CoreService.class)).create().startCommand(0, 1);
        assertFalse(shadowOf(beside.get()).isStoppedBySelf());
        assertSame(beside.get(), ForegroundServiceHelper.backgroundService.get());
        assertTrue(ForegroundServiceHelper.foregroundActive);
        beside.destroy();
        assertFalse(ForegroundServiceHelper.foregroundActive);
        AgreedStart.drainIdlePool();
    }

    // The start's deferred work (run once the first page is up, or 8 seconds after a first start) clears the
    // downloaded files older than three days and keeps the newer ones.
    @Test
    public void theStartsDeferredCleanupDeletesOldDownloads() throws Exception {
        AgreedStart.run();
        File folder = new File(DownloadCacheCleaner.getDownloadDir());
        assertTrue(folder.mkdirs() || folder.isDirectory());
        File old = new File(folder, "old.apk");
        File recent = new File(folder, "recent.apk");
        Files.write(old.toPath(), new byte[]{1});
        Files.write(recent.toPath(), new byte[]{2});
        assertTrue(old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        for (int i = 0; i < 200 && old.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(old.exists());
        assertTrue(recent.exists());
        AgreedStart.drainIdlePool();
    }

    // The app's resource downloader fetches a file from a url on this machine and hands back the stored file.
    // (The file is served by the JDK's HTTP server in the test: a download of a plain file, not the content server's
    // business.)
    @Test
    public void aResourceDownloadCompletesFromALocalUrl() throws Exception {
        AgreedStart.run();
        // The device's storage has room (Robolectric's file systems report none).
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1 << 20, 1 << 19, 1 << 19);
        final byte[] body = "lua bundle v1".getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/res/bundle.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        try {
            String url = "http://localhost:" + http.getAddress().getPort() + "/res/bundle.zip";
            final AtomicReference<File> got = new AtomicReference<>();
            final CountDownLatch done = new CountDownLatch(1);
            // Asked from a worker thread, as the resource loaders ask, the result comes back on that side.
            Thread asker = new Thread(() -> AppManifest.getInstance().queryService(IDownloadProxy.class)
                    .fetchRes(url, "", 0, null, 2, file -> {
                        got.set(file);
                        done.countDown();
                    }));
            asker.start();
            for (int i = 0; i < 200 && done.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                done.await(50, TimeUnit.MILLISECONDS);
            }
            File file = got.get();
            assertNotNull(file);
            assertEquals(FileDownloadUtil.getResDefaultPath(url), file.getPath());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            http.stop(0);
        }
        AgreedStart.drainIdlePool();
    }
}
