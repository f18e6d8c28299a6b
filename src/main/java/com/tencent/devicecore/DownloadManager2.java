/*
 * Abstract download API whose single shared instance is lazily created as DownloadManagerImpl;
 * callers get it through getInstance and use only the abstract methods.
 */
package com.tencent.devicecore;

import android.content.Context;

import com.tencent.devicecore.download.Categorizable;
import com.tencent.devicecore.download.DownloadManagerImpl;

public abstract class DownloadManager2 {

    private static DownloadManager2 instance;

    /**
     * Synchronized so that concurrent first calls create one DownloadManagerImpl.
     */
    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManagerImpl();
        }
        return instance;
    }

    public abstract long enqueue(Categorizable categorizable, boolean firstFlag, boolean secondFlag);

    public abstract long getProgress(String id);

    public abstract void init(Context context, boolean enabled);

    public abstract void setOption(String key, String value);


}
