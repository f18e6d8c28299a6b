package com.tencent.devicecore.download;

import android.content.Context;

import com.tencent.devicecore.DownloadManager2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The download manager of the device core. The app hands it options (such as the FileProvider
 * authority to install a saved APK through, keyed by the APK's path); downloads themselves are
 * run by the app's own downloaders, so enqueue takes none and no progress is known.
 */
public class DownloadManagerImpl extends DownloadManager2 {
    private final ConcurrentHashMap<String, String> options = new ConcurrentHashMap<String, String>();
    private volatile Context context;
    private volatile boolean enabled;

    @Override
    public long enqueue(Categorizable categorizable, boolean firstFlag, boolean secondFlag) {
        return -1;
    }

    @Override
    public long getProgress(String id) {
        return -1;
    }

    @Override
    public void init(Context context, boolean enabled) {
        this.context = context == null ? null : context.getApplicationContext();
        this.enabled = enabled;
    }

    @Override
    public void setOption(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            options.remove(key);
        } else {
            options.put(key, value);
        }
    }
}
