package com.tencent.mtt.browser.push.ui;

import com.tencent.common.utils.FileUtils;

import java.io.File;

/**
 * Where the push service keeps its files: the app's data dir, its "push" folder (message stats,
 * keys, traffic) and the authorized apps' store under it. Folders are created when asked for.
 */
public class PushFileHelper {

    public static File getBaseDir() {
        return FileUtils.getDataDir();
    }

    public static File getPushDir() {
        return dir(new File(getBaseDir(), "push"));
    }

    public static File getStoreDir() {
        return dir(new File(getPushDir(), "store"));
    }

    private static File dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
