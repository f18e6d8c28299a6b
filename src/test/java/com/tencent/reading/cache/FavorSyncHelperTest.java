package com.tencent.reading.cache;

import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.model.pojo.user.SyncFavorResult;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavorSyncHelperTest {

    private ContentServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    // A favourite deleted on the phone goes to the content server as updateCollList through the app's own
    // HTTP layer (TaskManager -> HttpManager -> HttpDataTask), and its listener gets the reply
    // parsed by the request's tag, as FavorSyncHelper's own onHttpRecvOK casts it (raw text without
    // CancellableRequest's default tag parser; no request at all while no https host list is stored).
    @Test
    public void aDeletedFavouriteReachesItsListenerAsTheParsedSyncResult() throws Exception {
        server = ContentServer.start(0, new File("stubs/com/tencent/reading/devserver/example"));
        // The steps of the app's start (ApplicationProxy.onCreate) that requests need, the app ids,
        // the account framework and the network layer: under the test the start stops before them
        // at the first-launch check, as on a phone that has not passed it yet.
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.newsHost = server.getUrl();

        CacheItem deleted = new CacheItem();
        deleted.newsId = "n1";
        deleted.timestamp = 100;
        ArrayList<CacheItem> items = new ArrayList<>();
        items.add(deleted);

        final Object[] received = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        FavorSyncHelper.getInstance().deleteFavors(items, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                received[0] = result;
                done.countDown();
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String message) {
                received[0] = code;
                done.countDown();
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                done.countDown();
            }
        });

        // The reply is handed to the listener on the main thread, as the request asks by default.
        for (int i = 0; i < 600 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, done.getCount());
        assertTrue(String.valueOf(received[0]), received[0] instanceof SyncFavorResult);
        SyncFavorResult result = (SyncFavorResult) received[0];
        assertEquals("0", result.getRet());
        assertEquals("n1", result.getDel().get(0).getId());
    }
}
