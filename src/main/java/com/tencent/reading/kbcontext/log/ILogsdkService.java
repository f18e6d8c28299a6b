/*
 * Service contract for a logging component. It starts from the application context, receives host
 * events, reserved log lines and error codes, and can upload logs or a given list of files.
 */
package com.tencent.reading.kbcontext.log;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Service
public interface ILogsdkService {

    void onApplicationCreate(Context applicationContext, String packageName);

    void onHostEvent(@HostEvent int event, String from);
    void printReservedLog(String tag, String tag2, String message);
    void reportError(String module, int errorCode, String errorMessage);
    void uploadKuaiBaoLogs(String reason);
    void uploadCrashLogsOnNextLaunch();
    void uploadFiles(List<File> files, String tag, boolean deleteAfterUpload);
    /**
     * HostEvent has SOURCE retention and declares no members, so it only marks the onHostEvent
     * parameter for source tools and is absent from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface HostEvent {
    }
}
