/*
 * Singleton facade over one VideoSoPluginManager, which does the loading and tracks load state. It
 * also handles a native library file in the app's files directory. deleteSoFiles hands that file
 * to FileUtil2.renameForDelete. cleanupDeletedFiles later deletes every entry in the directory
 * whose name ends with "_del".
 */
package com.tencent.reading.video;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.thumbplayer.api.ITPModuleLoader;

import java.io.File;

public class VideoSoManager {
    /**
     * so文件目录
     */
    private static final String soDir = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + File.separator + "video_so_res";
    private static final String soFilePath = soDir + File.separator + "superplayer-libTPCore.so";

    private VideoSoPluginManager pluginManager;

    private VideoSoManager() {
        pluginManager = new VideoSoPluginManager();
    }

    public static VideoSoManager getInstance() {
        // The holder class is only initialised on the first call here, and class initialisation
        // guarantees a single instance.
        return InstanceHolder.INSTANCE;
    }

    public ITPModuleLoader getModuleLoader() {
        return pluginManager.getModuleLoader();
    }

    public void deleteSoFiles() {
        FileUtil2.renameForDelete(soFilePath);
    }

    public boolean isLoaded() {
        return pluginManager.isLoaded();
    }

    public void cleanupDeletedFiles() {
        // Any exception is swallowed, so a failed cleanup never reaches the caller.
        try {
            File soDirFile = new File(soDir);
            if (soDirFile.exists()) {
                File[] children;
                if ((children = soDirFile.listFiles()) != null && children.length > 0) {
                    for (File child : children) {
                        if (null != child) {
                            String name = child.getName();
                            // Only names ending in "_del" are removed; all other files in the
                            // directory are kept.
                            if (name.endsWith("_del")) {
                                FileUtil2.deleteFileOrDir(child, true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void loadPlugin() {
        pluginManager.initPlayer();
    }

    /**
     * singleton holder<br>
     */
    private static final class InstanceHolder {
        public static final VideoSoManager INSTANCE = new VideoSoManager();
    }
}
