/*
 * Same steps as SpConfig$1: commit the editor, log, then refresh the push configuration. The only
 * difference is the log line, which names a user push channel setting change.
 */
package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.push.PushConfigHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.log.LogUploader;

final class SpConfig$2 implements Runnable {
    final SharedPreferences.Editor editor;

    SpConfig$2(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // Committing first and synchronously stores the edits before the refresh starts.
        editor.commit();
        LogUploader.logInfo("MiPush", "User Push Channel Setting change, refresh mipush config. restart push process.");
        PushConfigHelper.refreshConfig(Application.getContext());
    }
}
