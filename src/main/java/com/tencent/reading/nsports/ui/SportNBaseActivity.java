/*
 * Counts live instances in a static counter shared by all subclasses and releases
 * FutureMatchManager's data when the last counted instance is destroyed. On every resume it calls
 * loadLocalData on a background thread and passes any non-null result to onDataLoaded on the UI
 * thread. Subclasses supply both hooks, and syncEnabled gates both the counting and the loading.
 */
package com.tencent.reading.nsports.ui;

import android.os.Bundle;

import com.tencent.reading.nsports.data.FutureMatchManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;

public class SportNBaseActivity extends BaseActivity {

    private static final String TAG = SportNBaseActivity.class.getSimpleName();

    /**
     * Incremented in onCreate and decremented in onDestroy, in both cases only while syncEnabled
     * is true.
     */
    protected static int activeCount = 0;
    protected boolean syncEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (syncEnabled) {
            activeCount++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (syncEnabled) {
            loadAndSync();
        }
    }

    // Loads data in the background and hands it to onDataLoaded on the UI thread
    protected void loadAndSync() {
        TaskManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Object data = loadLocalData();
                // A null result posts nothing to the UI thread.
                if (data != null) {
                    Application.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onDataLoaded(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returning null here means the base class never calls onDataLoaded.
     */
    public Object loadLocalData() {
        return null;
    }

    protected void onDataLoaded(Object obj) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncEnabled) {
            activeCount--;
            // Clamped at zero so extra decrements cannot leave a negative count, and the release
            // happens when the count reaches zero.
            if (activeCount <= 0) {
                activeCount = 0;
                FutureMatchManager.getInstance().release();
            }
        }
    }
}
