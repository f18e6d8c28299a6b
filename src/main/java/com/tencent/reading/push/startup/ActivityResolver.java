package com.tencent.reading.push.startup;

import android.content.ComponentName;

import java.util.List;

/**
 * Finds which of the vendors' auto-start settings activities exists on this device, and opens it.
 */
interface ActivityResolver {

    ComponentName findResolvableActivity(List<ComponentName> candidates);

    void startAssociatedActivity(ComponentName component);
}
