/*
 * Singleton holding the user's settings, each cached in a field and read from SettingPrefs at most
 * once, on its first getter call. Every setting has its own volatile flag and its own lock, so
 * loads of different settings do not wait on each other. Setters run the matching getter before
 * writing. Text size also draws on the remote common text size, the device model and older
 * RockStore copies.
 */
package com.tencent.reading.model;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.shareprefrence.RockStore;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class SettingInfo extends BaseSettingData {

    private boolean textModeEnabled;
    private boolean pushEnabled;
    private int textSize;
    private boolean autoLoadMoreEnabled;
    private boolean messagePushEnabled;
    /**
     * Public and set through setUserInfo; none of the getters in this class read it.
     */
    public UserInfo userInfo;
    //用户在设置页推送关闭
    private boolean oemPushClosedBefore;

    /**
     * Despite the names, true means the value has not been read yet, and each getter clears its
     * flag after the first load. volatile lets the unlocked first check see a finished load
     * together with the field it wrote.
     */
    private volatile boolean textModeLoaded = true;
    private volatile boolean pushLoaded = true;
    private volatile boolean messagePushLoaded = true;
    private volatile boolean autoLoadMoreLoaded = true;
    private volatile boolean oemCloseLoaded = true;
    private volatile boolean textSizeLoaded = true;

    /**
     * Each lock guards only its own setting's field and flag.
     */
    private final Object textModeLock = new Object();
    private final Object pushLock = new Object();
    private final Object textSizeLock = new Object();
    private final Object autoLoadMoreLock = new Object();
    private final Object messagePushLock = new Object();
    private final Object oemCloseLock = new Object();

    /**
     * Starts from the device default, so textSize has a value even when loadTextSize returns
     * early.
     */
    private SettingInfo() {
        textSize = getDefaultTextSize();
    }

    public static SettingInfo getInstance() {
        return SettingInfoHolder.instance;
    }

    /**
     * Chooses the text size from the remote common setting unless the user has adjusted it. When
     * unadjusted, a negative remote value keeps the default, 0 becomes 1 on a plus device, and any
     * other value is used as is. For example, a remote 0 gives 1 on a plus device and 0 elsewhere.
     */
    private void loadTextSize() {
        int sizeType = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCommonTextSize();
        if (SettingPrefs.isTextSizeAdjusted()) {
            // An adjusted size stored in SettingPrefs wins over every other source.
            if (SettingPrefs.getSettingPrefs().contains("setting_key_text_size")) {
                sizeType = SettingPrefs.getSettingPrefs().getInt("setting_key_text_size", 0);
            } else {
                // 读取BootRockStore中的字体大小值
                Object value = RockStore.getInstance().getBoot("setting_key_text_size", null);
                if (value == null) {
                    //兼容处理，再从RockStore中读取
                    value = RockStore.getInstance().get("setting_key_text_size", null);
                }
                // If neither store has a value, textSize keeps the constructor default.
                if (value != null) {
                    textSize = (Integer) value;
                }
                // 只在主进程中存储本地
                if (AppUtils2.isMainProcess()) {
                    // The flag is cleared before saving, so a getTextSize call made during the
                    // save reads the field instead of re-entering this load.
                    textSizeLoaded = false;
                    SettingPrefs.saveSettings(this);
                }
                // Returns before the assignment below, which would otherwise overwrite the
                // recovered size with the remote value.
                return;
            }
        } else if (sizeType < 0) {
            return;
        } else if (sizeType == 0) {
            if (DeviceIdentities.isPlus()) {
                sizeType = 1;
            }
        }
        textSize = sizeType;
    }

    public int getDefaultTextSize() {
        if (DeviceIdentities.isPlus()) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getTextSize() {
        // Double-checked load: the outer check skips the lock once loaded, and the inner check
        // stops a thread that waited on the lock from loading again.
        if (textSizeLoaded) {
            synchronized (textSizeLock) {
                if (textSizeLoaded) {
                    BootTracer.getInstance().isEnabled();
                    loadTextSize();
                    // Cleared only after the load, so the volatile write publishes textSize to
                    // threads that take the unlocked path.
                    textSizeLoaded = false;
                    BootTracer.getInstance().isEnabled();
                }
            }
        }
        return textSize;
    }

    @Override
    public boolean isIfAutoLoadMore() {
        if (autoLoadMoreLoaded) {
            synchronized (autoLoadMoreLock) {
                if (autoLoadMoreLoaded) {
                    BootTracer.getInstance().isEnabled();
                    autoLoadMoreEnabled = SettingPrefs.getSettingPrefs().getBoolean("setting_key_if_auto_load_more", true);
                    autoLoadMoreLoaded = false;
                    BootTracer.getInstance().isEnabled();
                }
            }
        }
        return autoLoadMoreEnabled;
    }

    @Override
    public boolean isIfMessagePush() {
        if (messagePushLoaded) {
            synchronized (messagePushLock) {
                if (messagePushLoaded) {
                    BootTracer.getInstance().isEnabled();
                    // On unless the OEM force flag is set without auto start; for example,
                    // forceFlag true with autoStart false defaults message push to off.
                    final boolean defaultOn = !OemConfig.getInstance().forceFlag || OemConfig.getInstance().autoStart;
                    messagePushEnabled = SettingPrefs.getSettingPrefs().getBoolean("setting_key_if_message_push", defaultOn);
                    messagePushLoaded = false;
                    BootTracer.getInstance().isEnabled();
                }
            }
        }
        return messagePushEnabled;
    }

    @Override
    public boolean isIfPush() {

        // OEM推送是否使用：OEM开关开/服务器开/用户开
        if (OemConfig.getInstance().forceFlag && (AppManifest.getInstance().queryService(IPushService.class).getIntConfigValue("isOpenOEMPush") == 1)
                && !isUserCloseOEMPushInSettingBefore()) {
            // Forced OEM push with the remote switch at 1 reports on without reading
            // setting_key_if_push. The user close tag is loaded through its getter, so the stored
            // value is read on first use.
            return true;
        }

        BootTracer.getInstance().isEnabled();
        if (pushLoaded) {
            synchronized (pushLock) {
                if (pushLoaded) {
                    BootTracer.getInstance().isEnabled();

                    final boolean defaultOn = !OemConfig.getInstance().forceFlag || OemConfig.getInstance().autoStart;
                    // Uses the same default rule as message push; only a stored value overrides
                    // it.
                    pushEnabled = SettingPrefs.getSettingPrefs().getBoolean("setting_key_if_push", defaultOn);
                    pushLoaded = false;
                    BootTracer.getInstance().isEnabled();
                }
            }
        }
        return pushEnabled;
    }

    @Override
    public boolean isIfTextMode() {
        if (textModeLoaded) {
            synchronized (textModeLock) {
                if (textModeLoaded) {
                    BootTracer.getInstance().isEnabled();
                    textModeEnabled = SettingPrefs.getSettingPrefs().getBoolean("setting_key_if_text_mode", false);
                    textModeLoaded = false;
                    BootTracer.getInstance().isEnabled();
                }
            }
        }
        return textModeEnabled;
    }


    @Override
    public boolean isUserCloseOEMPushInSettingBefore() {
        if (oemCloseLoaded) {
            synchronized (oemCloseLock) {
                if (oemCloseLoaded) {
                    BootTracer.getInstance().isEnabled();
                    oemPushClosedBefore = SettingPrefs.getSettingPrefs().getBoolean("oem_setting_close_push_tag", false);
                    oemCloseLoaded = false;
                    BootTracer.getInstance().isEnabled();
                }
            }
        }
        return oemPushClosedBefore;
    }

    @Override
    public boolean realEquals(Object setting) {
        return false;
    }

    /**
     * Loads first so the flag is cleared; otherwise the next getter would replace this value with
     * the stored one.
     */
    public void setIfAutoLoadMore(boolean ifAutoLoadMore) {
        isIfAutoLoadMore();
        synchronized (autoLoadMoreLock) {
            autoLoadMoreEnabled = ifAutoLoadMore;
        }
    }

    public void setIfMessagePush(boolean ifMessagePush) {
        isIfMessagePush();
        synchronized (messagePushLock) {
            messagePushEnabled = ifMessagePush;
        }
    }

    public void setIfPush(boolean ifPush) {
        isIfPush();
        synchronized (pushLock) {
            pushEnabled = ifPush;
        }
    }

    public void setIfTextMode(boolean ifTextMode) {
        isIfTextMode();
        synchronized (textModeLock) {
            textModeEnabled = ifTextMode;
        }
    }

    public void setTextSize(int textSize) {
        getTextSize();
        synchronized (textSizeLock) {
            this.textSize = textSize;
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserCloseOEMPushInSettingBefore(boolean isclose) {
        isUserCloseOEMPushInSettingBefore();
        synchronized (oemCloseLock) {
            oemPushClosedBefore = isclose;
        }
    }

    /**
     * Initialized on the first getInstance call, so the constructor and its default text size
     * lookup run once.
     */
    private static final class SettingInfoHolder {
        public static final SettingInfo instance = new SettingInfo();
    }
}
