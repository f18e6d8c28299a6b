package com.tencent.mtt.log.internal;

import com.tencent.mtt.log.internal.command.UploadRequest;
import com.tencent.mtt.log.internal.upload.ReportUploader;

/**
 * Command 9: sends the files the command names (its "f" and "bf" entries) at once, outside the
 * daily cap, without the day logs.
 */
public final class RequestExecutor {

    public static void execute(UploadRequest request) {
        if (request.bigFiles != null) {
            for (String f : request.bigFiles) {
                request.addFile(f);
            }
        }
        request.bdateRatio = -1;
        request.adateRatio = -1;
        ReportUploader.INSTANCE.upload(request, null, null, true);
    }
}
