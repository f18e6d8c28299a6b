package com.tencent.mtt.log.internal.file;

import com.tencent.mtt.log.internal.command.UploadRequest;

import java.util.List;

/**
 * The inspection that FileInspector.inspect put off while the SDK was starting: it runs it on the
 * task executor once the delay is over.
 */
final class DelayedInspectTask implements Runnable {
    final FileInspector inspector;
    final List files;
    final UploadRequest request;
    final String searchTag;

    DelayedInspectTask(FileInspector inspector, List files, UploadRequest request, String searchTag) {
        this.inspector = inspector;
        this.files = files;
        this.request = request;
        this.searchTag = searchTag;
    }

    @Override
    public void run() {
        FileInspector.inspectAsync(files, request, searchTag);
    }
}
