/*
 * Picks the "UploadFiles" folder whose name, after the last "_", holds the number equal to
 * request.lastTime.
 */
package com.tencent.mtt.log.internal.file;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.command.UploadRequest;

import java.io.File;
import java.io.FileFilter;

final class UploadFolderFilter implements FileFilter {

    final UploadRequest request;

    UploadFolderFilter(UploadRequest request) {
        this.request = request;
    }

    @Override
    public boolean accept(File file) {
        String fileName = file.getName();
        if (file.isDirectory() && fileName.startsWith("UploadFiles")) {
            String[] parts = fileName.split("_");
            try {
                // Example: with lastTime 42, a folder named "UploadFiles_42" matches and
                // "UploadFiles_43" does not; a non-numeric suffix is logged and rejected.
                long endseqNum = Long.parseLong(parts[parts.length - 1]);
                if (request.lastTime == endseqNum) {
                    return true;
                }
            }
            catch (Throwable e) {
                LogFacade.error("LOGSDK_LogFileManager", "getUploadFolders"
                        + ".accept\tseq=1920;filename=" + fileName, e);
            }
        }
        // Plain files and other folders are rejected.
        return false;
    }
}
