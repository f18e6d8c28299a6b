// Stand-in for outside code: the device-info gatherer SDK's contract for parts that need the app context.
package com.tencent.gathererga.core.internal;

import android.content.Context;

public interface ContextInitializer {
    void setContext(Context context);
}
