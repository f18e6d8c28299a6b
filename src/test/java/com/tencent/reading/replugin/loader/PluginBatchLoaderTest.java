/*
 * Runs PluginBatchLoader.load for one plug-in id whose config entry points at a real temp file
 * with a matching MD5, then checks that the listener gets exactly one error callback and no
 * success. The test swaps the singleton PluginConfigCache's resInfos for its own entry and
 * restores the earlier list in a finally block, because that cache is shared by every test in the
 * run.
 */
package com.tencent.reading.replugin.loader;

import android.os.Looper;

import com.tencent.reading.lua.KBConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginBatchLoaderTest {

    // A plug-in whose downloaded file is at hand but does not install (the plug-in host here installs none) is
    // reported to the caller as a load error, not as loaded.
    @Test
    public void aDownloadedPluginThatFailsToInstallIsALoadError() throws Exception {
        File file = File.createTempFile("plugin", ".apk");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        // The written bytes and info.md5 must change together, so the file still matches its
        // recorded checksum.
        out.write(new byte[]{1, 2, 3});
        out.close();
        KBConfigData.Data.ResInfo info = new KBConfigData.Data.ResInfo();
        info.id = "com.example.plugin";
        info.localFilePath = file.getAbsolutePath();
        // The MD5 of the bytes 1, 2, 3.
        info.md5 = "5289df737df57326fcdd22597afb1fac";
        // The earlier list is kept so the finally block can put it back even if load throws.
        List<KBConfigData.Data.ResInfo> earlierInfos = PluginConfigCache.getInstance().resInfos;
        PluginConfigCache.getInstance().resInfos = Collections.singletonList(info);
        final List<String> results = new ArrayList<>();
        try {
            PluginBatchLoader.getInstance().load("com.example.plugin", new PluginLoader.LoadListener() {
                @Override
                public void onLoadError(String pluginId, Throwable error) {
                    results.add("error " + pluginId);
                }

                @Override
                public void onLoadSuccess(String pluginId) {
                    results.add("loaded " + pluginId);
                }
            });
            // Running every task queued on the main looper lets callbacks posted there reach
            // results before the assertion.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            PluginConfigCache.getInstance().resInfos = earlierInfos;
        }

        // Comparing with a one-element list also fails on an extra success or a repeated error.
        assertEquals(Collections.singletonList("error com.example.plugin"), results);
    }
}
