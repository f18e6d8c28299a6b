/*
 * Exposes one lookup, from a given Activity to the Activity before it.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import android.app.Activity;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IActivityStack extends IRuntimeService {
    Activity getPreActivity(Activity activity);
}
