/*
 * Exposes the host's activity stack to plugins. register() wraps a new instance in a
 * ServiceManager.ServiceProvider under the name "activity_stack", and getPreActivity hands the
 * lookup to ActivityStack.getPreviousActivity. The generic invoke entry point returns null and
 * stringOnly reports false, so the typed method is the only one that does work.
 */
package com.tencent.reading.replugin.services;

import android.app.Activity;

import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.internal.IActivityStack;
import com.tencent.thinker.framework.base.ActivityStack;

import java.util.HashMap;

public class ActivityStackService implements IActivityStack {
    // Registers this service with the plugin service manager.
    public static void register() {
        ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
        serviceProvider.setService(new ActivityStackService());
        serviceProvider.addFitCode("0.1");
        serviceProvider.register("activity_stack");
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.internal.IActivityStack
    public Activity getPreActivity(Activity activity) {
        // The lookup is delegated entirely, and whatever ActivityStack returns is passed back
        // unchanged.
        return ActivityStack.getPreviousActivity(activity);
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public String invoke(String str, HashMap<String, String> hashMap, IRuntimeService.IRuntimeResponse iRuntimeResponse) {
        // No string commands are handled; every call returns null whatever the arguments.
        return null;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public boolean stringOnly() {
        return false;
    }
}
