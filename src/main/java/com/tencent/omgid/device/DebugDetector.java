package com.tencent.omgid.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.dispatch.ErrorReport;
import com.tencent.omgid.dispatch.ErrorReporter;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Three static probes report whether the app is being debugged or inspected. The first looks for a
 * fixed address:port token in the kernel TCP table, the second checks the debuggable manifest flag
 * or an attached Java debugger, and the third looks for a nonzero TracerPid in this process's
 * /proc status. When a probe cannot run, it logs a warning, reports an IllegalParamException with
 * code 0x330 through ErrorReporter, and returns false. The methods share no state and can be
 * called in any order.
 */
public class DebugDetector {

    public static boolean isAndroidServerOpened() {
        FileReader fileReader = null;
        BufferedReader bufReader = null;
        try {

            File file = new File("/proc/net/tcp");
            fileReader = new FileReader(file);
            bufReader = new BufferedReader(fileReader);
            String line;
            // Scans each line of the IPv4 TCP socket table and returns true on the first line that
            // contains the token. Reaching the end of the file without a match falls through to
            // false.
            while ((line = bufReader.readLine()) != null) {
                if (line.contains("00000000:5D8A")) {
                    return true;
                }
            }

        } catch (Throwable e) {
            Logger.warn("checkAndroidServerOpended", e);
            IllegalParamException exception = new IllegalParamException(0x330,
                    "checkAndroidServerOpended " + e.toString());
            exception.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), exception, OmgIdHolder
                    .instance));
        } finally {
            // Either variable can still be null here if opening the file threw, so both are handed
            // to closeQuietly.
            IoUtils.closeQuietly(bufReader);
            IoUtils.closeQuietly(fileReader);
        }

        return false;
    }

    /**
     * True when the app was built with FLAG_DEBUGGABLE set or a debugger is attached right now. A
     * null context throws inside the try, which is reported and ends in false.
     */
    public static boolean isDebuggable(Context context) {
        try {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
            if (Debug.isDebuggerConnected()) {
                return true;
            }

        } catch (Throwable e) {
            Logger.warn("checkDebugStatus", e);
            IllegalParamException exception = new IllegalParamException(0x330,
                    "checkDebugStatus " + e.toString());
            exception.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), exception, OmgIdHolder
                    .instance));
        }
        return false;

    }

    /**
     * Reads /proc/<pid>/status for this process and takes the first line containing TracerPid. It
     * strips the "TracerPid:" prefix and the surrounding whitespace, then returns true unless what
     * remains is exactly "0". For example, "TracerPid:\t1234" leaves "1234" and gives true, while
     * "TracerPid:\t0" gives false. A file without such a line also gives false.
     */
    public static boolean isProcessTraced() {
        FileReader fileReader = null;
        BufferedReader bufReader = null;
        try {
            String aid = "TracerPid";
            int status = android.os.Process.myPid();
            File file = new File("/proc/" + status + "/status");
            fileReader = new FileReader(file);
            bufReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                if (line.contains(aid)) {
                    String tracerPid = line.replace(aid + ":", "").trim();
                    if (!"0".equals(tracerPid)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            Logger.warn("checkProcessTraceStatus", e);
            IllegalParamException exception = new IllegalParamException(0x330,
                    "checkProcessTraceStatus " + e.toString());
            exception.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), exception, OmgIdHolder
                    .instance));
        } finally {
            IoUtils.closeQuietly(bufReader);
            IoUtils.closeQuietly(fileReader);
        }

        // Reached only after an exception, because every path through the try block returns.
        return false;
    }
}
