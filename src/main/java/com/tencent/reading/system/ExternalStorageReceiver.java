/*
 * Keeps two static flags about external storage that are updated on each broadcast: whether
 * storage is not at a critical level, and whether media is mounted. The mount flag comes from the
 * action for mount and removal events, and from StorageDirs2 for any other action; the cache
 * version is checked first on every call.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.cleanup.CleanUtil;
import com.tencent.reading.config.ConfigInit;
import com.tencent.reading.utils.StorageDirs2;

public class ExternalStorageReceiver extends BroadcastReceiver {

    public static boolean mediaMounted = false;
    /**
     * False until the first broadcast arrives; read through isStorageUsable.
     */
    public static boolean storageUsable;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConfigInit.checkCacheVersion();
        storageUsable = !CleanUtil.isStorageCritical();

        if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
            mediaMounted = true;//mounted
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)
                || intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
                || intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
            mediaMounted = false;//not mounted
        } else {
            // Actions other than the four listed fall back to querying the mount state directly.
            mediaMounted = StorageDirs2.isExternalMounted();
        }
    }

    public static boolean isStorageUsable() {
        return storageUsable;
    }
}
