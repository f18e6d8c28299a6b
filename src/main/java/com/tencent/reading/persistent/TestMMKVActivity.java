/*
 * Debug screen whose buttons drive persistence and diagnostics helpers. The buttons compare the
 * two preference stores, collect their value types, inject init and import failures into
 * MmkvInitWatchdog, reset its counters and upload logs. Each handler that does work reports the
 * click to EventCollector after its action. Other code opens the screen through start().
 */
package com.tencent.reading.persistent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.diagnose.IDiagnoseService;

public class TestMMKVActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm);
        findViewById(R.id.testSwitch2Sp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.testSyncSwitch2Sp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 10; i++) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                }

                // The click is reported once, after all ten threads have been started. The threads
                // are not joined, so the report does not wait for them.
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        findViewById(R.id.testSwitch2mmkv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.testuploadlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The diagnose service is looked up through AppManifest on each click rather than
                // kept in a field.
                AppManifest.getInstance().queryService(IDiagnoseService.class).uploadLog();
                EventCollector.getInstance().onViewClicked(v);

            }
        });

        findViewById(R.id.comparemmkvandsp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmkvSpComparer.getInstance().comparePrefs();
                EventCollector.getInstance().onViewClicked(v);
            }
        });


        findViewById(R.id.mockInitFail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling twice per tap means a single tap produces two init-failure records
                // rather than one.
                MmkvInitWatchdog.getInstance().recordInitFailure(true);
                MmkvInitWatchdog.getInstance().recordInitFailure(true);
                EventCollector.getInstance().onViewClicked(v);
            }
        });


        findViewById(R.id.mockImportFail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same double call as the init button, applied to the import path.
                MmkvInitWatchdog.getInstance().recordImportFailure(true);
                MmkvInitWatchdog.getInstance().recordImportFailure(true);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        findViewById(R.id.clearall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the watchdog state that the two mock-failure buttons above feed.
                MmkvInitWatchdog.getInstance().resetCounters();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        findViewById(R.id.collectTypes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmkvSpComparer.getInstance().collectTypes();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * When the Context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK to start an
     * activity, and that flag is not set here, so callers should pass an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestMMKVActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the collector after the platform has handled them.
        // This callback only fires for changes the activity declares it handles itself.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
