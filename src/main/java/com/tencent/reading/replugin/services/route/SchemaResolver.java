/*
 * Resolves an intent with a request code and reports the outcome through a ResolveCallback.
 */
package com.tencent.reading.replugin.services.route;

import android.content.Context;
import android.content.Intent;

public interface SchemaResolver {

    void resolve(Context context, int requestCode, Intent intent, ResolveCallback callback);
}
