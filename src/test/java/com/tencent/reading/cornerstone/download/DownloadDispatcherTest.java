package com.tencent.reading.cornerstone.download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadDispatcherTest {

    // A package whose download failed can be downloaded again: the second call runs and reaches
    // its listener too.
    @Test
    public void aFailedDownloadCanBeStartedAgain() throws Exception {
        DownloadConfig.ConfigItem item = new DownloadConfig.ConfigItem();
        item.packageName = "com.example.again";
        item.version = "1";
        item.md5 = "0";
        item.srcUrl = "https://localhost:1/again.apk";

        for (int i = 1; i <= 2; i++) {
            final CountDownLatch done = new CountDownLatch(1);
            DownloadDispatcher.getInstance().download(RuntimeEnvironment.getApplication(), item, new DownloadListener2() {
                @Override
                public void onSuccess(String url, DownloadConfig.ConfigItem item) {
                    done.countDown();
                }

                @Override
                public void onError(Exception e, DownloadConfig.ConfigItem item) {
                    done.countDown();
                }
            });
            assertTrue("download " + i + " never ended", done.await(20, TimeUnit.SECONDS));
        }
    }
}
