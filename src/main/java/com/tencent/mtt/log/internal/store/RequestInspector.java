package com.tencent.mtt.log.internal.store;

import android.util.Log;

import com.tencent.mtt.log.internal.command.UploadRequest;
import com.tencent.mtt.log.internal.write.LogWriter;
import com.tencent.mtt.log.util.StorageConfig;

import java.io.File;

/**
 * Command 13: writes into the log what the SDK holds on disk (each file of the log and upload
 * folders with its size), so that the next upload shows it.
 */
public final class RequestInspector {

    public static final RequestInspector INSTANCE = new RequestInspector();

    private RequestInspector() {
    }

    public void inspect(UploadRequest request) {
        StringBuilder sb = new StringBuilder("request ").append(request.requestId).append(':');
        append(sb, StorageConfig.getLogDir());
        append(sb, StorageConfig.getUploadDir());
        LogWriter.INSTANCE.write(Log.WARN, "#INSPECT", Log.INFO, "LOGSDK_RequestInspector", sb.toString());
    }

    private static void append(StringBuilder sb, File dir) {
        File[] files = dir.listFiles();
        sb.append(' ').append(dir.getName()).append('[');
        if (files != null) {
            for (File f : files) {
                sb.append(f.getName()).append('=').append(f.length()).append(';');
            }
        }
        sb.append(']');
    }
}
