/*
 * Runnable that writes the inspection tree for the given paths, then requests a log upload named
 * after the search tag.
 */
package com.tencent.mtt.log.internal.file;

import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.log.api.UploadConfig;
import com.tencent.mtt.log.internal.command.UploadRequest;

import java.util.List;

/**
 * 检查文件，并将检查结果上报
 */
final class InspectReportTask implements Runnable {
    final UploadRequest request;
    final List files;
    final String searchTag;

    InspectReportTask(List files, UploadRequest request, String searchTag) {
        this.files = files;
        this.request = request;
        this.searchTag = searchTag;
    }

    @Override
    public void run() {
        // request.maxFiles serves as the maximum folder depth here.
        FileInspector.inspectFiles(files, request.maxFiles);
        final UploadConfig config = new UploadConfig();
        config.logName = searchTag;
        config.setLogLevel(request.configFlag);
        // Matches the tag that FileInspector.log writes its lines under.
        config.setTags(new String[]{"#FILEINSPECTOR"});
        Logger.uploadLogs(config, null);
    }

}
