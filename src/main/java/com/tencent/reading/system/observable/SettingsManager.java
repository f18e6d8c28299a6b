/*
 * A lazily created singleton that uses the shared SettingInfo as its observable data and pushes it
 * to SettingsListener observers. Text size codes 0, 1 and 2 map to scale factors, with one table
 * for titles and content, one for comments and one for secondary text. Any other code gives 1.0.
 */
package com.tencent.reading.system.observable;

import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.utils.boot.BootStartup;

public class SettingsManager extends BaseDataObservable<SettingInfo, SettingsListener> {

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance even under concurrent calls.
     */
    private static final class SingletonHolder {
        private static final SettingsManager INSTANCE = new SettingsManager();
    }

    private SettingsManager() {
        BootStartup.getInstance().isEnabled();
        this.data = SettingInfo.getInstance();
        BootStartup.getInstance().isEnabled();
    }

    public static SettingsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void traceSettings() {
        BootStartup.getInstance().isEnabled();
        getInstance().getSettingInfo().isIfPush();
        getInstance().getSettingInfo().getTextSize();
        BootStartup.getInstance().isEnabled();
    }

    public SettingInfo getSettingInfo() {
        return this.data;
    }

    /**
     * Mutates SettingInfo in place rather than going through setData, so this call notifies no
     * observers. The adjusted marker is written only when the flag is true.
     */
    public static void setTextSize2(int textSize, boolean needMarkTextSizeAdjusted) {
        getInstance().getSettingInfo().setTextSize(textSize);
        if (needMarkTextSizeAdjusted) {
            SettingPrefs.markTextSizeAdjusted();
        }
    }

    public float getTitleTextScale() {
        SettingInfo info = getSettingInfo();
        // For example, size code 2 gives 1.41 here, while the comment table gives 1.24 and the
        // secondary text table gives 1.19.
        if (info.getTextSize() == 0) {
            return 1.0f;
        }
        if (info.getTextSize() == 1) {
            return 1.17f;
        }
        if (info.getTextSize() == 2) {
            return 1.41f;
        }
        return 1.0f;
    }

    public float getContentTextScale() {
        SettingInfo info = getSettingInfo();
        if (info.getTextSize() == 0) {
            return 1.0f;
        }
        if (info.getTextSize() == 1) {
            return 1.17f;
        }
        if (info.getTextSize() == 2) {
            return 1.41f;
        }
        return 1.0f;
    }

    public float getCommentTextScale() {
        SettingInfo info = getSettingInfo();
        if (info.getTextSize() == 0) {
            return 1.0f;
        }
        if (info.getTextSize() == 1) {
            return 1.14f;
        }
        if (info.getTextSize() == 2) {
            return 1.24f;
        }
        return 1.0f;
    }

    public float getSubTextScale() {
        SettingInfo info = getSettingInfo();
        if (info.getTextSize() == 0) {
            return 1.0f;
        }
        if (info.getTextSize() == 1) {
            return 1.14f;
        }
        if (info.getTextSize() == 2) {
            return 1.19f;
        }
        return 1.0f;
    }

    @Override
    protected void notifyObserver(SettingsListener observer, SettingInfo data) {
        // The base class passes null for observers whose weak reference has been cleared.
        if (observer != null) {
            observer.updateSetting(data);
        }
    }
}
