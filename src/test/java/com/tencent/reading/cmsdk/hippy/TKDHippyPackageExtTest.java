/*
 * Checks two calls on TKDAdModule, the Hippy native module used by the ad page. The first test
 * obtains the module through the TKDHippyPackageExt registered in AppManifest and registers a
 * handler activity for one custom link in Robolectric's package manager. It then asks
 * getAppPkgInfo about that link and about one that nothing handles. The second test builds the
 * module directly and checks that mmaOnExpose settles its promise once for a view id no ad window
 * holds.
 */
package com.tencent.reading.cmsdk.hippy;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.IHippyPackageExt;
import com.tencent.reading.cmsdk.hippy.module.TKDAdModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TKDHippyPackageExtTest {

    @Test
    public void registeredPackageGivesTheAdModuleThatTellsTheAdPageWhichAppAnchorsOpen() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        HippyAPIProvider provider = null;
        // queryExtensions yields every registered IHippyPackageExt; only the TKDHippyPackageExt
        // one supplies the provider, and provider stays null if none is found.
        for (IHippyPackageExt ext : AppManifest.getInstance().queryExtensions(IHippyPackageExt.class)) {
            if (ext instanceof TKDHippyPackageExt) {
                provider = ext.getAPIProvider();
            }
        }
        HippyEngine.EngineInitParams params = new HippyEngine.EngineInitParams();
        params.context = app;
        // A bare engine created with just a context supplies the engine context that the native
        // modules are built with.
        HippyEngineContext engineContext = HippyEngine.create(params).getEngineContext();
        // getNativeModules maps module classes to entries; get() on the TKDAdModule entry yields
        // the module instance.
        TKDAdModule module = (TKDAdModule) provider.getNativeModules(engineContext).get(TKDAdModule.class).get();

        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.shop";
        handler.activityInfo.name = "com.example.shop.Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("shop://item/1")), handler);
        // The manager holds the context only weakly; the test's own app reference keeps it
        // reachable during the calls below.
        HippyAdFloatManager.INSTANCE.setContextRef(new WeakReference<android.content.Context>(app));

        final List<Object> answers = new ArrayList<>();
        // Each callback appends its value, so answers[0] belongs to the shop link and answers[1]
        // to the unhandled one; this first callback also requires a resolve.
        Promise promise = new Promise(new Promise.Callback() {
            @Override
            public void onSettled(boolean resolved, Object value) {
                assertTrue(resolved);
                answers.add(value);
            }
        });
        module.getAppPkgInfo("shop://item/1", promise);
        module.getAppPkgInfo("nobody://item/1", new Promise(new Promise.Callback() {
            @Override
            public void onSettled(boolean resolved, Object value) {
                answers.add(value);
            }
        }));

        // pkgStatus 1 marks a link that an installed app opens and 0 one that none opens; pkgName
        // echoes the link passed in, not the handler's package.
        assertEquals(1, ((HippyMap) answers.get(0)).getInt("pkgStatus"));
        assertEquals("shop://item/1", ((HippyMap) answers.get(0)).getString("pkgName"));
        assertEquals(0, ((HippyMap) answers.get(1)).getInt("pkgStatus"));
    }

    // A script that asks for an exposure of a view that no ad window shows gets its promise settled.
    @Test
    public void exposureOfAViewThatNoAdWindowShowsSettlesTheScriptsPromise() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initAppContext(app);
        HippyEngine.EngineInitParams params = new HippyEngine.EngineInitParams();
        params.context = app;
        TKDAdModule module = new TKDAdModule(HippyEngine.create(params).getEngineContext());
        final List<Boolean> settled = new ArrayList<>();
        // 42 is a view id under which no ad window is registered.
        module.mmaOnExpose("http://localhost/expose", 42, new Promise(new Promise.Callback() {
            @Override
            public void onSettled(boolean resolved, Object value) {
                settled.add(resolved);
            }
        }));
        // The test requires exactly one callback, resolved or rejected, without requiring which of
        // the two it is.
        assertEquals(1, settled.size());
    }
}
