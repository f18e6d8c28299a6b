/*
 * Runs the video SDK's process-wide setup once, through a lazily created singleton. The first call
 * to initialize starts ReadInJoyVideoInitializer and then passes to f the bridge's module loader,
 * the application, and an i built from a fixed number, the bridge's SDK key, a fixed string and
 * the package name. It then registers a logging adapter whose five methods forward tag and message
 * to UploadLogManager. Any later call returns at once, and isInitialized reports whether setup has
 * begun.
 */
package com.tencent.thinker.framework.core.video.player;

import com.tencent.biz.pubaccount.readinjoy.video.ReadInJoyVideoInitializer;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.superplayer.a.f;
import com.tencent.superplayer.a.i;
import com.tencent.thinker.framework.core.video.VideoBridge;

import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerInitializer {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still produce a single instance.
     */
    private static PlayerInitializer instance;
    /**
     * Switched to true by the first initialize call. The instance methods are also synchronized,
     * so reads and the setup do not interleave.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private PlayerInitializer() {
    }

    public static synchronized PlayerInitializer getInstance() {
        if (instance == null) {
            instance = new PlayerInitializer();
        }
        return instance;
    }

    public synchronized boolean isInitialized() {
        return initialized.get();
    }

    public synchronized void initialize() {
        // The flag is set before any setup step runs, so if a step below throws, isInitialized
        // still reports true and later calls return here without repeating the setup.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        ReadInJoyVideoInitializer.sInstance.init();

        // Both this line and the builder below query the VideoBridge.IBridge service separately;
        // each needs a registered bridge.
        f.ʻ(AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getModuleLoader());
        f.ʻ(AppGlobals.getApplication(), 570303, null);
        // The builder's values come from a fixed number, the bridge's SDK key, a fixed string, and
        // the application's package name.
        i.a_2 initBuilder = new i.a_2()
                .ʻ(570303)
                .ʼ(AppManifest.getInstance().queryService(VideoBridge.IBridge.class).getVideoSdkKey2())
                .ʻ("v5051")
                .ʽ(AppGlobals.getApplication().getPackageName());
        f.ʻ(new i(initBuilder));
        // Forward the SDK's log output to the app's own logger
        f.ʻ(new f.a_2() {
            @Override
            public int ʿ(String tag, String msg) {
                UploadLogManager.error(tag, msg);
                return 0;
            }

            @Override
            public int ʼ(String tag, String msg) {
                UploadLogManager.debug(tag, msg);
                return 0;
            }

            @Override
            public int ʻ(String tag, String msg) {
                UploadLogManager.verbose(tag, msg);
                return 0;
            }

            @Override
            public int ʽ(String tag, String msg) {
                UploadLogManager.info(tag, msg);
                return 0;
            }

            @Override
            public int ʾ(String tag, String msg) {
                UploadLogManager.warn(tag, msg);
                return 0;
            }
        });
    }
}
