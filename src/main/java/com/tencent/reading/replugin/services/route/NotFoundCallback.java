/*
 * Called with the built Intent when PluginRouter finds no handler for the route key.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Intent;

public interface NotFoundCallback {
    void onNotFound(Intent intent);
}
