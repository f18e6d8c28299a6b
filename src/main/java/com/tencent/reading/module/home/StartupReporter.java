/*
 * Sends launch analytics for app-icon starts on a pool thread. Each run sends a start-from-icon
 * event, then chooses by StartFromTracker.channelType. A value of 0 sends a normal-start event
 * with imei and uuid and runs cache cleanup. A value of 1 or 2 sends an install or update event
 * followed by a package report carrying the APK's MD5. Any other value sends only the icon event.
 */
package com.tencent.reading.module.home;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;

import java.io.File;
import java.util.Properties;

public class StartupReporter {

    private HomeDelegateHolder host;
    private Context context;

    public StartupReporter(HomeDelegateHolder host) {
        this.host = host;
        this.context = host.getContext();
    }

    public void reportStartup() {
        // Launches that are not from the icon send nothing, including the install and update
        // events.
        if (!host.isStartFromIcon()) {
            return;
        }

        // The reporting runs off the calling thread, so it happens after reportStartup returns.
        ThreadPoolHelper.execute(new NamedTask("Reporter_reportStartup") {
            @Override
            public void run() {
                BootTracer.getInstance().isEnabled();

                reportStartFromIcon();
                // Values other than 0, 1 and 2 match no case, so only the icon event is sent.
                switch (StartFromTracker.channelType) {
                    case 0:
                        Properties p = new PropertiesSafeWrapper();
                        p.put("imei", ConfigPrefs.getImei());
                        p.put("uuid", DeviceIdentities.getUuid());
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_app_normal_start", p);
                        // The cache cleanup runs only on a normal start, after its event has been
                        // tracked.
                        CacheCleaner.cleanWhenCacheLimited();
                        break;
                    case 1:
                        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_app_install");
                        reportPackageInfo();
                        break;
                    case 2:
                        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_app_update");
                        reportPackageInfo();
                        break;
                }

                BootTracer.getInstance().isEnabled();
            }
        }, 1);
    }

    public void reportStartFromIcon() {
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_app_start_from_icon");
    }

    public void reportPackageInfo() {
        // Debuggable builds never send the package report.
        if (DeviceUtils2.isDebuggable()) {
            return;
        }

        // The path of the installed APK. The report is skipped if that path is empty or the file
        // does not exist.
        String path = AppGlobals.getApplication().getPackageCodePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File apkFile = new File(path);
        if (!apkFile.exists()) {
            return;
        }
        // The whole APK is hashed here, on the pool thread started by reportStartup.
        String md5 = StringUtils2.md5OfFile(apkFile);

        Properties p = new PropertiesSafeWrapper();
        p.put("md5", md5);
        // The value from getPlaceholderId is stored under the "mac" key.
        p.put("mac", DeviceUtils2.getPlaceholderId());
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_package_report", p);
    }

}
