/*
 * Checks that AppManifest finds a registered service implementation and that
 * ConnectivityAdapterHolder runs work on a separate thread. Also checks that extension URL filters
 * match by wildcard.
 */
package com.tencent.common.manifest;

import android.app.Application;

import com.tencent.common.QBConnectivityAdapter;
import com.tencent.common.connectivity.ConnectivityAdapter;
import com.tencent.common.connectivity.ConnectivityAdapterHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppManifestTest {

    @Test
    public void registeredServiceIsFoundAndRunsTheHoldersWork() throws Exception {
        // queryService must return the adapter's singleton, not a new instance.
        assertSame(QBConnectivityAdapter.getInstance(),
                AppManifest.getInstance().queryService(ConnectivityAdapter.class));

        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> thread = new AtomicReference<>();
        ConnectivityAdapterHolder.execute(new Runnable() {
            @Override
            public void run() {
                thread.set(Thread.currentThread().getName());
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The work must run on a thread whose name starts with "timeout"; the message shows the
        // actual name.
        assertTrue(thread.get(), thread.get().startsWith("timeout"));
    }

    @Test
    public void extensionFiltersMatchWildcards() {
        Implementation impl = new Implementation(ModuleManifest.class, "I", null, "C",
                new String[]{"qnreading://bugly/*"}, new String[0], 0);
        // The trailing wildcard matches any path under the bugly host but no other host.
        assertTrue(impl.matches("qnreading://bugly/crash"));
        assertFalse(impl.matches("qnreading://other/crash"));
        // A null URL matches.
        assertTrue(impl.matches(null));
    }
}
