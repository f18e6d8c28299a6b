/*
 * Receives the outcome of resolving an intent: resolved or unresolved.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Intent;

public interface ResolveCallback {

    boolean onResolved(Intent intent);

    void onUnresolved(Intent intent);
}
