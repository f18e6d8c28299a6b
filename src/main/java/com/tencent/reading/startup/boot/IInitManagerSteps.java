/*
 * Extension point for a startup step that registers broadcast receivers with a given Context.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;

import com.tencent.common.manifest.annotation.Extension;

@Extension public interface IInitManagerSteps {
    void registerReceivers(Context context);
}
