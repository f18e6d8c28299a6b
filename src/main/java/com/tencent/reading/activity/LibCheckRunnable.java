/*
 * Checks that the native library directory exists and that no library in it is missing. On a fault
 * it reports a boss_lib_error event with an error code and the place the check started from; when
 * nothing is wrong, nothing is reported.
 */
package com.tencent.reading.activity;

import android.content.Context;

import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;

import java.io.File;
import java.util.Properties;

/**
 * 检查so lib是否安装正常的线程
 */
final class LibCheckRunnable implements Runnable {

    /**
     * 在什么地方检测到so未安装或安装异常
     */
    final String startFrom;

    /**
     * 上下文
     */
    final Context context;

    /**
     * @param from 在什么地方检测到so未安装或安装异常
     * @param ctx  上下文
     */
    LibCheckRunnable(String from, Context ctx) {
        this.startFrom = from;
        this.context = ctx;
    }

    @Override
    public void run() {
        File libDir = new File(LibCheckUtil.SO_LIB_PATH);
        // Stays null unless a fault is found, so the report below fires only for a missing
        // directory or a missing library.
        Properties p = null;
        if (libDir.exists() && libDir.isDirectory()) {
            String s = LibCheckUtil.findMissingLib();
            // A non-null result names the missing library and is reported with the code
            // lib_error_error_lib.
            if (s != null) {
                p = new PropertiesSafeWrapper();
                p.setProperty("boss_lib_error_code", "lib_error_error_lib");
                p.setProperty("boss_lib_miss_lib", s);
            }

        } else {
            p = new PropertiesSafeWrapper();
            p.setProperty("boss_lib_error_code", "lib_error_no_dir");
        }

        if (p != null) {
            // Set after either branch, so every report carries the caller's origin.
            p.setProperty("boss_lib_install_from", startFrom);
            ReportManager.report(context, "boss_lib_error", p);
        }
    }

}
