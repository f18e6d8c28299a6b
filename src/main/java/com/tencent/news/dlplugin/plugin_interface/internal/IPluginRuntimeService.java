/*
 * Carries Bundle-based requests addressed by a string key. request returns a Bundle and also takes
 * a callback that reports either onSuccess with a Bundle or onFail with a message and a Throwable.
 */
package com.tencent.news.dlplugin.plugin_interface.internal;

import android.os.Bundle;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IPluginRuntimeService extends IRuntimeService {
    Bundle request(String key, Bundle params, IReflectPluginRuntimeResponse callback);

    interface IReflectPluginRuntimeResponse extends IRuntimeResponse {
        void onSuccess(Bundle result);

        void onFail(String message, Throwable e);
    }
}
