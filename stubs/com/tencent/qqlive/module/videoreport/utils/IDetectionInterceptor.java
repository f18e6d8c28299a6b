/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): the app's hook that tells which activities' app events the module ignores.
 */
package com.tencent.qqlive.module.videoreport.utils;

import android.app.Activity;

public interface IDetectionInterceptor {

    boolean ignoreAppEvent(Activity activity);
}
