/*
 * Writes a fixed version string under a fixed key in the "BuglySdkInfos" shared preferences at
 * most once per process, through a lazily created singleton. Once a call with a non-null context
 * has run, later calls return at once; when ActivityHelper.isEnabled() is false the flag is set
 * without writing.
 */
package com.tencent.qimei.sdkinfo;

import android.content.Context;
import android.content.SharedPreferences;
import com.tencent.qimei.helper.ActivityHelper;

public class BuglySdkInfoStore {

    public static BuglySdkInfoStore instance;

    /**
     * Set after the first call with a non-null context, whether or not anything was written;
     * null-context calls leave it false so a later call can retry.
     */
    public boolean initialized = false;

    public static BuglySdkInfoStore getInstance() {
        if (instance == null) {
            synchronized (BuglySdkInfoStore.class) {
                // Checked again under the class lock so two threads racing past the outer check
                // construct only one instance.
                if (instance == null) {
                    instance = new BuglySdkInfoStore();
                }
            }
        }
        return instance;
    }

    // Stores the SDK version in the shared Bugly preferences once, if not already recorded
    public synchronized void recordSdkVersion(Context context) {
        if (!initialized && context != null) {
            if (ActivityHelper.isEnabled()) {
                SharedPreferences preferences = context.getSharedPreferences("BuglySdkInfos",
                        0);
                String currentSdkInfo = preferences.getString("4ef223fde6", "");
                // A missing key yields the default, which differs from the version, so the value
                // is written; only an already matching value skips the write.
                if (currentSdkInfo == null || !currentSdkInfo.equals("1.2.6")) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("4ef223fde6", "1.2.6");
                    // commit() writes synchronously before this synchronized method returns.
                    editor.commit();
                }
                initialized = true;
            } else {
                initialized = true;
            }
        }
    }
}
