/*
 * Holds the single font-size setting object and maps its size level to text scale factors for
 * titles, bodies, comments and summaries. The instance is created lazily through a holder class
 * and starts from SettingInfo.getInstance(). Listeners get changes through the SettingObservable
 * base, whose onDataChanged is implemented here. Levels 0, 1 and 2 map to growing scales, and any
 * other level falls back to 1.0.
 */
package com.tencent.reading.system.setting;

import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.utils.perf.BootTracer;

public class FontSizeSetting extends SettingObservable<SettingInfo, SettingsListener> {

    /**
     * Class-initialisation holder: the JVM builds the instance once, on the first getInstance
     * call.
     */
    private static final class Holder {
        public static final FontSizeSetting INSTANCE = new FontSizeSetting();
    }

    private FontSizeSetting() {
        BootTracer.getInstance().mark();
        this.currentData = SettingInfo.getInstance();
        BootTracer.getInstance().mark();
    }

    public static FontSizeSetting getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Changes the shared object in place without calling notifyObservers; a manual change is also
     * marked in SettingPrefs.
     */
    public static void setTextSize(int textSize, boolean manual) {
        getInstance().getSettingInfo().setTextSize(textSize);
        if (manual) {
            SettingPrefs.markTextSizeAdjusted();
        }
    }

    public static void logSettings() {
        BootTracer.getInstance().mark();
        // Reads the values between two trace marks and discards the results.
        getInstance().getSettingInfo().isIfPush();
        getInstance().getSettingInfo().getTextSize();
        BootTracer.getInstance().mark();
    }

    /**
     * Titles and bodies share the factors 1.17 and 1.41; e.g. level 2 scales 16 units to about
     * 22.6.
     */
    public float getTitleTextScale() {
        SettingInfo settingInfos = getSettingInfo();
        if (settingInfos.getTextSize() == 0) {
            return 1.0f;
        }
        if (settingInfos.getTextSize() == 1) {
            return 1.17f;
        }
        if (settingInfos.getTextSize() == 2) {
            return 1.41f;
        }
        return 1.0f;
    }

    public SettingInfo getSettingInfo() {
        return this.currentData;
    }

    @Override
    protected void onDataChanged(SettingsListener observer, SettingInfo data) {
        // A null observer arrives when a weakly held listener has been collected, and it is
        // skipped.
        if (observer != null) {
            observer.updateSetting(data);
        }
    }

    public float getBodyTextScale() {
        SettingInfo settingInfos = getSettingInfo();
        if (settingInfos.getTextSize() == 0) {
            return 1.0f;
        }
        if (settingInfos.getTextSize() == 1) {
            return 1.17f;
        }
        if (settingInfos.getTextSize() == 2) {
            return 1.41f;
        }
        return 1.0f;
    }

    public float getCommentTextScale() {
        SettingInfo settingInfos = getSettingInfo();
        if (settingInfos.getTextSize() == 0) {
            return 1.0f;
        }
        if (settingInfos.getTextSize() == 1) {
            return 1.14f;
        }
        if (settingInfos.getTextSize() == 2) {
            return 1.24f;
        }
        return 1.0f;
    }

    /**
     * Summaries grow least at level 2: 1.19, against 1.24 for comments and 1.41 for bodies.
     */
    public float getSummaryTextScale() {
        SettingInfo settingInfos = getSettingInfo();
        if (settingInfos.getTextSize() == 0) {
            return 1.0f;
        }
        if (settingInfos.getTextSize() == 1) {
            return 1.14f;
        }
        if (settingInfos.getTextSize() == 2) {
            return 1.19f;
        }
        return 1.0f;
    }
}
