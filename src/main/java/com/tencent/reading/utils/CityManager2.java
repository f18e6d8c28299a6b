package com.tencent.reading.utils;

import com.tencent.reading.config.AppConfig;
import com.tencent.reading.model.pojo.PushSettingItem;

import java.io.File;

/**
 * 推送设置的本地存储: the push settings screen keeps its per-channel switches here, as a
 * serialized {@link PushSettingItem} in the cache folder, and the set-push-state request reads them
 * back.
 */
public class CityManager2 {

    private static final String PUSH_SETTING_FILE = "push_setting";

    private static File pushSettingFile() {
        return new File(AppConfig.cacheDir + PUSH_SETTING_FILE);
    }

    /**
     * The stored settings, or null when none were written or the file can't be read.
     */
    public static PushSettingItem readPushSetting() {
        Object obj = FileUtil.readObject(pushSettingFile());
        return obj instanceof PushSettingItem ? (PushSettingItem) obj : null;
    }

    /**
     * Stores the settings; true when the file was written.
     */
    public static boolean writePushSetting(PushSettingItem item) {
        if (item == null) {
            return false;
        }
        File file = pushSettingFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return FileUtil.writeObject(file, item);
    }
}
