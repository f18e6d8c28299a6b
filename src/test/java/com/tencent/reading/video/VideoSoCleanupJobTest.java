/*
 * Builds a video_so_res folder holding two library files and runs the app's agreed-start sequence.
 * It then polls until the player library and every file ending in _del are gone, and checks that
 * the other library is still there.
 */
package com.tencent.reading.video;

import com.tencent.reading.AgreedStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoSoCleanupJobTest {

    // The first start after an install or update marks the player's library for deletion and cleans it up in the
    // background; the other libraries in its folder stay.
    @Test
    public void updateCleanupDeletesOnlyTheMarkedPlayerLibrary() throws Exception {
        File soDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "video_so_res");
        File player = new File(soDir, "superplayer-libTPCore.so");
        File other = new File(soDir, "libTPThirdParties.so");
        assertTrue(soDir.mkdirs() || soDir.isDirectory());
        Files.write(player.toPath(), new byte[]{1, 2, 3});
        Files.write(other.toPath(), new byte[]{4, 5, 6});

        AgreedStart.run();
        // The cleanup runs off the test thread, so this polls up to 200 times at 50 ms, about ten
        // seconds; a player file still present or a leftover marker keeps it waiting.
        for (int i = 0; i < 200 && (player.exists() || marked(soDir)); i++) {
            Thread.sleep(50);
        }
        assertFalse(player.exists());
        assertFalse(marked(soDir));
        assertTrue(other.exists());
        AgreedStart.drainIdlePool();
    }

    /**
     * True when the folder holds any name ending in _del; File.list returns null for a path that
     * is not a directory, and that counts as not marked.
     */
    private static boolean marked(File dir) {
        String[] names = dir.list((d, name) -> name.endsWith("_del"));
        return names != null && names.length > 0;
    }
}
