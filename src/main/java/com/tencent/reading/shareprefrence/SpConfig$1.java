/*
 * A Runnable that commits a held SharedPreferences editor, logs a remote-config change, then
 * refreshes the push configuration.
 */
package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.push.PushConfigHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.log.LogUploader;

final class SpConfig$1 implements Runnable {
    final SharedPreferences.Editor editor;

    SpConfig$1(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // commit is synchronous, so the edits are stored before refreshConfig is called.
        editor.commit();
        LogUploader.logInfo("MiPush", "Remote config change, refresh mipush config. restart push process.");
        PushConfigHelper.refreshConfig(Application.getContext());
    }
}
