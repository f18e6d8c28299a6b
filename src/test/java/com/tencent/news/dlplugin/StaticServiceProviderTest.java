package com.tencent.news.dlplugin;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StaticServiceProviderTest {

    // When a plug-in shuts down, the service manager drops the static providers registered under its package name.
    @Test
    public void shuttingDownAPluginRemovesItsStaticProviders() {
        StaticServiceProvider<IRuntimeService> provider = new StaticServiceProvider<>("com.example.plugin", "svc",
                "com.example.plugin.Service", IRuntimeService.class);
        provider.register("svc");

        ServiceManager.getInstance().shutDown("com.example.plugin");

        assertNull(ServiceManager.getInstance().unregister("com.example.plugin.svc"));
    }
}
