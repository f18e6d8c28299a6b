/*
 * Drives the log SDK end to end under Robolectric. Lines and errors written through Logger are
 * read back from the current log file, uploads are awaited through a latch and opened as zip
 * packages, and pushed command strings are parsed and applied. Before each test the SDK is set up
 * again with external storage marked mounted, then flushed, and the writer's tags are set to null.
 */
package com.tencent.mtt.log;

import android.app.Application;
import android.os.Environment;

import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.api.UploadConfig;
import com.tencent.mtt.log.api.UploadListener;
import com.tencent.mtt.log.internal.command.CommandParser;
import com.tencent.mtt.log.internal.command.PushCommandHandler;
import com.tencent.mtt.log.internal.command.UploadRequest;
import com.tencent.mtt.log.internal.write.LogWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogSdkTest {

    @Before
    public void initSdk() {
        // Set before init, so the SDK starts with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Init takes the context, a package name, a version and a guid.
        Logger.init(RuntimeEnvironment.getApplication(), "com.tencent.reading", "1.0", "guid");
        Logger.flush();
        LogWriter.INSTANCE.updateTags(null);
    }

    /**
     * Calls LogWriter.post(null), then reads the whole current log file as UTF-8 text.
     */
    private static String logText() throws Exception {
        LogWriter.post(null);
        return new String(Files.readAllBytes(LogWriter.currentLogFile().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linesAndMergedErrorsReachTheDayFileAndUploadPacksIt() throws Exception {
        Logger.logInfo("Feed List", "loaded 20 items");
        Logger.reportError("Pay", 404, "not found");
        Logger.reportError("Pay", 404, "not found again");
        String text = logText();
        // A tag with a space is written with an underscore in the tag column, while the message
        // line keeps the original name.
        assertTrue(text.contains("|Feed_List|"));
        assertTrue(text.contains("Feed List: loaded 20 items"));
        // the two errors of one business and code are one line counted twice
        assertTrue(text.contains("|Pay|Pay_404|"));
        // The 2 is the merged count, followed by a JSON body that starts with the business and
        // errorCode.
        assertTrue(text.contains("|2|{\"business\":\"Pay\",\"errorCode\":404"));

        // The one-element array carries the package path out of the callback, and the latch makes
        // the test wait for it.
        final String[] packed = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        Logger.uploadLogs(new UploadConfig(), new UploadListener() {
            @Override
            public void onUploadFinished(boolean success, String packagePath) {
                // A failed upload stores null, so the assertNotNull below catches a failure as
                // well as a missing path.
                packed[0] = success ? packagePath : null;
                done.countDown();
            }
        });
        // await returns false if the callback has not come within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(packed[0]);
        ZipFile zip = new ZipFile(new File(packed[0]));
        // The package holds the current log file under its own name.
        assertNotNull(zip.getEntry(LogWriter.currentLogFile().getName()));
        zip.close();
    }

    @Test
    public void attachmentsOfOneNameInTwoFoldersAreBothPacked() throws Exception {
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        // Both attachments are named crash.txt but sit in different folders.
        File first = new File(root, "one/crash.txt");
        File second = new File(root, "two/crash.txt");
        first.getParentFile().mkdirs();
        second.getParentFile().mkdirs();
        Files.write(first.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        UploadConfig config = new UploadConfig();
        config.attachmentPaths = java.util.Arrays.asList(first, second);

        final String[] packed = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        Logger.uploadLogs(config, new UploadListener() {
            @Override
            public void onUploadFinished(boolean success, String packagePath) {
                packed[0] = success ? packagePath : null;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(packed[0]);
        ZipFile zip = new ZipFile(new File(packed[0]));
        assertNotNull(zip.getEntry("crash.txt"));
        // The name clash is settled by a prefix: one entry keeps crash.txt and the other is packed
        // as 1_crash.txt, so neither is lost.
        assertNotNull(zip.getEntry("1_crash.txt"));
        zip.close();
    }

    @Test
    public void pushedCommandsParseBackAndTagCommandKeepsOnlyItsTags() throws Exception {
        // Command 3 with realtime on, level 7 and one file; toString followed by parse must give
        // back each of these fields and the same request id.
        UploadRequest request = new UploadRequest(3);
        request.isRealtime = true;
        request.logLevel = 7;
        request.addFile("/a/b.txt");
        UploadRequest parsed = CommandParser.parse(request.toString());
        assertEquals(3, parsed.command);
        assertTrue(parsed.isRealtime);
        assertEquals(7, parsed.logLevel);
        assertEquals(request.requestId, parsed.requestId);
        assertEquals("/a/b.txt", parsed.files.get(0));

        // After this command a line tagged Kept is written and one tagged Dropped is not.
        PushCommandHandler.handleCommand("c=12&tag=Kept, Other");
        Logger.logInfo("Kept", "written");
        Logger.logInfo("Dropped", "not written");
        String text = logText();
        assertTrue(text.contains("Kept: written"));
        assertFalse(text.contains("Dropped: not written"));
    }
}
