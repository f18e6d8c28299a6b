/*
 * Runs a remote config carrying a pm strategy switch through each IRemoteConfigExtension
 * registered in AppManifest. It checks that PmStrategyConfig's test strategy goes from on to off.
 * The plain Application set in @Config means the app's own Application class is not created for
 * this run.
 */
package com.tencent.reading.extension;

import android.app.Application;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.common.pm.strategy.PmStrategyConfig;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.source.PersistentConfigProvider;
import com.tencent.reading.remoteconfig.facade.IRemoteConfigExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomRemoteConfigExtensionTest {

    /**
     * A remote config update reaches the registered extensions as NewsRemoteConfigHelper hands it
     * on; the pm strategy switch in it turns the daily package-list strategy test off.
     */
    @Test
    public void remoteConfigTurnsThePmStrategyTestOff() {
        // ContextHolder is given the Robolectric application before any config code runs, so code
        // that reaches the context through it finds one.
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        assertTrue(PmStrategyConfig.getInstance().isTestStrategyEnabled());
        // Only the pm strategy getter is overridden. Its JSON sets pmStrategyTest to 0, which
        // should turn the test switch off.
        RemoteConfigV2 config = new RemoteConfigV2() {
            @Override
            public String getPmStrategyConfig() {
                return "{\"pmStrategyTest\":0}";
            }
        };

        for (IRemoteConfigExtension extension : AppManifest.getInstance().queryExtensions(IRemoteConfigExtension.class)) {
            // initInstances is called on each extension before its update. The update gets a null
            // second argument and false as its last.
            extension.initInstances();
            extension.updateRemoteConfig(config, null, new PersistentConfigProvider(), false);
        }

        assertFalse(PmStrategyConfig.getInstance().isTestStrategyEnabled());
    }
}
