/*
 * Tests three parts of the file-download code. The DownloadNetworkState singleton registers a
 * connectivity receiver in init and reports to each listener whether any network is up.
 * DownloadWorker runs an FDRequest against a MockWebServer and writes the file. PackageReceiver
 * deletes the stored APKs of a package when that package is installed. Listeners are added after
 * init, and each one is removed so the shared singleton keeps no listener from these tests.
 */
package com.tencent.thinker.framework.base.download.filedownload;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadProgressListener;
import com.tencent.thinker.framework.base.download.filedownload.connection.DownloadNetworkState;
import com.tencent.thinker.framework.base.download.filedownload.info.FDProgress;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.task.DownloadWorker;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageReceiver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiversTest {

    // Registered by init, the receiver tells its listeners on each connectivity broadcast whether
    // any network is up.
    @Test
    public void connectivityBroadcastsReachTheListenersWithTheNetworkState() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting READ_PHONE_STATE here, and denying it in the next test, covers both paths that
        // init can take.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This is a singleton, so its listener list outlives the test; the listener is removed at
        // the end.
        DownloadNetworkState state = DownloadNetworkState.getInstance();
        state.init(app);
        final List<Boolean> seen = new ArrayList<>();
        DownloadNetworkState.NetworkStateListener listener = new DownloadNetworkState.NetworkStateListener() {
            @Override
            public void onNetworkStateChanged(boolean connected) {
                seen.add(connected);
            }
        };
        state.addListener(listener);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are marked disconnected, so the broadcast that follows finds no
        // network up.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the latest report is checked, because that is the one made for this broadcast.
        assertFalse(seen.get(seen.size() - 1));

        // Only wifi changes to connected while mobile stays disconnected, and one network up is
        // enough for true.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(seen.get(seen.size() - 1));
        state.removeListener(listener);
    }

    // Without the phone-state permission init still registers the receiver.
    @Test
    public void connectivityBroadcastsReachTheListenersWithoutPhoneStatePermission() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        DownloadNetworkState state = DownloadNetworkState.getInstance();
        state.init(app);
        final List<Boolean> seen = new ArrayList<>();
        DownloadNetworkState.NetworkStateListener listener = new DownloadNetworkState.NetworkStateListener() {
            @Override
            public void onNetworkStateChanged(boolean connected) {
                seen.add(connected);
            }
        };
        state.addListener(listener);

        // No network info is set, so this broadcast only shows whether the receiver is registered
        // at all.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        state.removeListener(listener);
        // Exactly one report arrives for the one broadcast, which shows that init registered the
        // receiver without the permission.
        assertEquals(1, seen.size());
    }

    // A download that cannot resume takes the server's length as its total and completes.
    @Test
    public void nonResumableDownloadCompletes() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two identical 10-byte responses are queued, one for each request the worker may make to
        // the URL.
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody("0123456789"));
        }
        server.start();
        // Registers 100 total, free and available blocks for the storage path, so a free-space
        // check finds room.
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 100, 100, 100);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File dest = new File(dir, "plain.bin");
        // The temporary file and the length file are kept beside the destination in the cache
        // directory.
        FDRequest request = new FDRequest("1", server.url("/plain.bin").toString(), "", "1", dest.getPath(),
                new File(dir, "plain.bin.tmp").getPath(), new File(dir, "plain.bin.len").getPath(), false, false);
        DownloadWorker worker = new DownloadWorker(request);
        // The listener is set before execute and ignores progress; the test checks only the
        // returned state and the file.
        worker.listener = new DownloadProgressListener() {
            @Override
            public void onProgress(int downloadedBytes, int totalSize) {
            }
        };
        // execute runs in the calling thread and returns the final progress, so the server can be
        // shut down right after it.
        FDProgress progress = worker.execute();
        server.shutdown();

        assertEquals(0, progress.state);
        // Ten bytes matches the body "0123456789", which shows the whole response was written to
        // the destination.
        assertEquals(10, dest.length());
    }

    // An installed package clears the downloaded files kept under its name, and only those.
    @Test
    public void packageAddedDeletesThatPackagesDownloadedFiles() throws Exception {
        // Creates the APK directory when it is missing, so the three files can be made inside it.
        File dir = new File(AppPaths.PACKAGE_APK_DIR);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // Both the bg_ and the nm_ file carry the installed package's name; the third file has the
        // nm_ prefix but a different package name.
        File background = new File(dir, "bg_com.example.app.apk");
        File normal = new File(dir, "nm_com.example.app.apk");
        File other = new File(dir, "nm_com.example.other.apk");
        assertTrue(background.createNewFile() && normal.createNewFile() && other.createNewFile());

        // The receiver is called directly. The package name is the scheme-specific part of the
        // "package:" data URI.
        new PackageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));

        assertFalse(background.exists());
        assertFalse(normal.exists());
        // The file of the other package survives, so files are matched by the full package name
        // and not by their prefix.
        assertTrue(other.exists());
    }
}
