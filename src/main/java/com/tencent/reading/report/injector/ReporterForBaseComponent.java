/*
 * Forwards custom events to ReportHelper. On Android 9 (API 28) and above, it also reports the
 * first WebView creation outside the main process to CrashReporter as an exception, naming the
 * process and the class.
 */
package com.tencent.reading.report.injector;

import android.content.Context;
import android.os.Build;

import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.report.ReportHelper;
import com.tencent.thinker.basecomponent.base.injectee.IReporter;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.util.Properties;

public class ReporterForBaseComponent implements IReporter {

    /**
     * Static, so it covers the whole process; it is set only after a report goes out, so on older
     * devices the check repeats on every call.
     */
    private static boolean reported = false;

    @Override
    public void onWebViewCreate(String classname) {
        if (!reported && !InitAppUtils.isMainProcess()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                CrashReporter.getInstance().reportException(new Exception("WebView in: " + InitAppUtils.getProcessName() + ", " + classname));
                reported = true;
            }
        }
    }

    @Override
    public void trackCustomEvent(Context context, String eventID, Properties properties) {
        ReportHelper.trackCustomEvent(context, eventID, properties);
    }
}
