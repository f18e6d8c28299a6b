/*
 * The default PluginRouteManager.PluginLoader. When RePlugin already has info for the package, it
 * reports the plugin as loaded at once. Otherwise it opens PluginJumpDialog with the package name
 * and passes the dialog's ready or failed result on to the caller's LoadCallback. A null
 * LoadCallback is accepted and gets no notification.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.reading.replugin.view.PluginJumpDialog;

public class DefaultPluginLoader implements PluginRouteManager.PluginLoader {

    @Override
    public void load(final Context context, String packageName, final PluginRouteManager.LoadCallback loadCallback) {
        PluginInfo info = RePlugin.getPluginInfo(packageName);
        // RePlugin has no info for this package, so it is left to the dialog, and the callback
        // fires only when the dialog reports back.
        if (info == null) {
            Bundle bundle = new Bundle();
            bundle.putString("packageName", packageName);

            PluginJumpDialog.show(context, bundle, new PluginJumpDialog.ResultListener() {
                @Override
                public void onPluginReady(String packageName) {
                    notifyLoaded(context, loadCallback);
                }

                @Override
                public void onPluginFailed(String packageName, int errCode, Throwable e) {
                    notifyFailed(loadCallback);
                }
            });
        } else {
            notifyLoaded(context, loadCallback);
        }
    }

    private void notifyLoaded(Context context, PluginRouteManager.LoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onLoaded();
        }
    }

    private void notifyFailed(PluginRouteManager.LoadCallback loadCallback) {
        if (loadCallback != null) {
            loadCallback.onFailed();
        }
    }
}
