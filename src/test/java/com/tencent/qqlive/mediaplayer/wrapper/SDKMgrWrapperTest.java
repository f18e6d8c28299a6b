/*
 * Creates a clip file inside the player's preload cache folder, runs SDKMgrWrapper's cleanStorage,
 * and checks that the call returns 0 and that both the clip and its folder are gone.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.app.Application;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKMgrWrapperTest {

    // Cleaning the storage removes a preload folder that holds a cached clip, and reports success.
    @Test
    public void cleanStorageRemovesAPreloadFolderWithAClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the same preload folder that the player uses, so the cleanup targets it.
        File dir = FileSystem.getProperCacheDirectory(app, MediaPlayerConfig.PlayerConfig.preload_download_folder);
        File clip = new File(dir, "clip.mp4");
        // createNewFile returns true only if the clip did not already exist, which confirms the
        // folder is writable and starts without this file.
        assertTrue(clip.createNewFile());

        assertEquals(0, SDKMgrWrapper.getSdkMgrWarpperInstance().cleanStorage(app));

        assertFalse(clip.exists());
        // The folder is removed as well, not just emptied.
        assertFalse(dir.exists());
    }
}
