package com.tencent.reading.cornerstone.download;

import com.tencent.reading.cornerstone.directory.DirectoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadDispatcherTest {

    // A package whose download failed can be downloaded again: the second call runs and reaches
    // its listener too.
    @Test
    public void aFailedDownloadCanBeStartedAgain() throws Exception {
        DownloadConfig.ConfigItem item = item("com.example.again");

        assertTrue("download 1 never ended", download(item));
        assertTrue("download 2 never ended", download(item));
    }

    // A failed download leaves no file at its save path, such as the part that a cut-off try
    // wrote there, for the loader to take up later.
    @Test
    public void aFailedDownloadLeavesNoFileAtItsSavePath() throws Exception {
        DownloadConfig.ConfigItem item = item("com.example.partial");
        File saved = new File(DirectoryProvider.PROVIDER.create().resolvePath(RuntimeEnvironment.getApplication(),
                item.packageName, item.version), item.packageName + ".apk");
        saved.getParentFile().mkdirs();
        FileOutputStream part = new FileOutputStream(saved);
        part.write(new byte[] {'P', 'K'});
        part.close();

        assertTrue("the download never ended", download(item));
        assertFalse(saved.getPath() + " is left", saved.exists());
    }

    private static DownloadConfig.ConfigItem item(String packageName) {
        DownloadConfig.ConfigItem item = new DownloadConfig.ConfigItem();
        item.packageName = packageName;
        item.version = "1";
        item.md5 = "0";
        // Nothing listens there, so the download fails.
        item.srcUrl = "https://localhost:1/" + packageName + ".apk";
        return item;
    }

    private static boolean download(DownloadConfig.ConfigItem item) throws InterruptedException {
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
        return done.await(20, TimeUnit.SECONDS);
    }
}
