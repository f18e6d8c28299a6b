package com.tencent.reading.system;

import android.os.Build;
import android.os.StrictMode;

/**
 * Platform compatibility settings applied at the app's start. From N on, the VM policy that the
 * platform installs kills a process that hands a file:// uri to another app (sharing and installs
 * use {@code Uri.fromFile}); this puts back a policy that allows it. Safe to apply more than once.
 */
public final class SystemCompat {

    private SystemCompat() {
    }

    public static void apply() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }
}
