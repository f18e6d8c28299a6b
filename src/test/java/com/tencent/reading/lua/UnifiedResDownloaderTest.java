/*
 * Checks that a download task, given a file already fetched by another task for the same URL,
 * returns a readable copy with the same bytes. The temp file stands for the finished download, and
 * the app context is set before the task is built.
 */
package com.tencent.reading.lua;

import android.app.Application;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnifiedResDownloaderTest {

    @Test
    public void aWaitingTaskGetsItsOwnCopyOfTheFileThatItsTwinDownloaded() throws Exception {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        File downloaded = File.createTempFile("twin", ".res");
        FileOutputStream out = new FileOutputStream(downloaded);
        out.write("bundle".getBytes("UTF-8"));
        out.close();
        UnifiedResDownloader.UrlTask task = new UnifiedResDownloader.UrlTask("http://127.0.0.1/res/bundle.zip", "", null);

        // handleCopyFrom receives the other task's file. The result must be non-null and hold
        // exactly the six bytes written above.
        File copy = task.handleCopyFrom(downloaded);

        assertNotNull(copy);
        assertArrayEquals("bundle".getBytes("UTF-8"), Files.readAllBytes(copy.toPath()));
    }
}
