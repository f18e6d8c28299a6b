/*
 * Opens a built plugin Intent and is given the request code and the not-found callback.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.content.Intent;

public interface PluginRouteHandler {
    void launch(Context context, int requestCode, Intent intent, NotFoundCallback callback);
}
