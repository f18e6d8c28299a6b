/*
 * Initialises the image library with three static hooks. The first is a config object that routes
 * logs, event reports and cache files to app services and reads tuning values from remote config.
 * The second provides stream callbacks, and the third loads native libraries. After init, the
 * remote gray-scale setting is copied into BaseRequest.DEFAULT_TAG and a config-update callback is
 * registered, which clears the disk cache on the main thread whenever that setting changes.
 */
package com.tencent.reading.module.image;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.preload.CallbackDispatcher;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.startup.boot.BootPreferences;
import com.tencent.reading.system.SafelyLibraryLoader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.imagelib.BaseRequest;
import com.tencent.thinker.imagelib.ImageGlobals;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.glide.loader.ImageCallbacks;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * Holds only static members, and init is its sole public entry point.
 */
public class ImageLibInitializer {
    /**
     * Answers the library's queries from app-wide state on each call, so remote-config changes
     * take effect without re-initialising.
     */
    private static ImageGlobals.Config imageLibConfig = new ImageGlobals.Config() {
        @Override
        public boolean isInitialized() {
            return BootPreferences.isDisContinueLast();
        }

        @Override
        public void reportEvent(String eventName, Properties properties) {
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), eventName, properties);
        }

        @Override
        public Context getContext() {
            return AppGlobals.getApplication();
        }

        @Override
        public boolean isDebug() {
            return MobileUtil.isDebuggable();
        }

        @Override
        public boolean isOnline() {
            // True only in debuggable builds where image-lib logging is switched on in the debug
            // helper.
            return MobileUtil.isDebuggable() && DebugHelperService.PROXY.get().enableImagelibLog();
        }

        @Override
        public void log(String tag, String content, boolean debugMode) {
            // Non-debug messages are always logged; debug-mode messages only when isOnline() is
            // true.
            if (!debugMode || isOnline()) {
                UploadLogManager.debug(tag, content);
            }
        }

        @Override
        public String getChannel() {
            // Returns the app's base storage directory.
            return StorageDirs2.getBaseDir();
        }

        @Override
        public File getCacheFile(String fileName) {
            // Failure to create the file is printed and reported to the library as null.
            try {
                return FileUtil.createFileIfAbsent(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public boolean isWifi() {
            // Depends only on the CPU ABI type: true unless it is 0, 1 or 2.
            int abiType = MobileUtil.getCpuAbiType();
            return abiType != 0 && abiType != 2 && abiType != 1;
        }

        @Override
        public boolean isMainProcess() {
            return AppSharedPrefs.isEnableSharpPFootprint();
        }

        @Override
        public void reportError(Throwable throwable) {
            Properties info = new PropertiesSafeWrapper();
            // A null throwable or empty text still reports the event, just without a message
            // property.
            if (throwable != null) {
                String message = throwable.toString();
                if (!StringFormatUtils.isEmpty(message)) {
                    info.setProperty("message", message);
                }
            }
            BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), "boss_sharpp_fail", info);
        }

        @Override
        public void flushLogs() {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_sharpp_close");
        }

        @Override
        public void clearCacheFiles() {
            BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_sharpp_terminate");
        }

        @Override
        public float getMemoryRatio() {
            KBConfigData.Data config = LuaController.getInstance().getData();
            if (config != null) {
                float rate = config.imageLibPerformanceReportRate;
                // A zero rate or missing config falls back to 0.1; any other configured value,
                // e.g. 0.25, is returned unchanged.
                if (rate == 0.0f) {
                    return 0.1f;
                }
                return rate;
            }
            return 0.1f;
        }

        @Override
        public boolean isFeatureEnabled() {
            KBConfigData.Data config = LuaController.getInstance().getData();
            // Enabled only when config exists and the flag equals exactly 1.
            return config != null && config.canReportImageLibPerformance == 1;
        }

        @Override
        public int getMaxConcurrency() {
            KBConfigData.Data config = LuaController.getInstance().getData();
            if (config != null) {
                int dataSize = config.imageLibPerformanceReportStep;
                // Non-positive values and missing config fall back to 10.
                if (dataSize <= 0) {
                    return 10;
                }
                return dataSize;
            }
            return 10;
        }
    };
    /**
     * Package-private; each call creates a new ImageStreamCallback.
     */
    static ImageGlobals.GlideProvider glideLoaderFactory = new ImageGlobals.GlideProvider() {
        @Override
        public ImageCallbacks.StreamCallback getGlide() {
            return new ImageStreamCallback();
        }
    };
    private static ImageGlobals.EventLogger libraryLoader = new ImageGlobals.EventLogger() {
        @Override
        public void onEvent(String eventInfo) {
            // A failed load throws, so the failure reaches the library instead of being ignored.
            if (!SafelyLibraryLoader.loadLibrary(AppGlobals.getApplication(), eventInfo)) {
                throw new RuntimeException("SafelyLibraryLoader fail");
            }
        }
    };

    public static void init() {
        ImageGlobals.init(AppGlobals.getApplication(), imageLibConfig, glideLoaderFactory, libraryLoader);
        // Seeds DEFAULT_TAG from any config already loaded; otherwise the callback below sets it
        // once config arrives and differs.
        KBConfigData.Data config = LuaController.getInstance().getData();
        if (config != null) {
            BaseRequest.DEFAULT_TAG = config.enableAppGrayScale;
        }
        LuaController.getInstance().addCallback(new CallbackDispatcher.Callback<KBConfigData>() {
            @Override
            public void onSuccess(KBConfigData response) {
                onConfigUpdated(response);
            }

            @Override
            public void onFail(String errMsg) {
            }

            public void onConfigUpdated(KBConfigData response) {
                if (response != null && response.data != null) {
                    String grayScale = response.data.enableAppGrayScale;
                    // Only a changed value clears the disk cache, so repeated identical configs
                    // keep cached images; TextUtils.equals treats two nulls as equal.
                    if (!TextUtils.equals(grayScale, BaseRequest.DEFAULT_TAG)) {
                        BaseRequest.DEFAULT_TAG = grayScale;
                        // Cache clearing is posted to the UI thread rather than run on the
                        // callback's thread.
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageManager.getInstance().clearDiskCache();
                            }
                        });
                    }
                }
            }
        });
    }
}
