/*
 * Accepts file names that LogFileManager treats as log names, excluding those it treats as zip
 * names.
 */
package com.tencent.mtt.log.internal.file;

import java.io.File;
import java.io.FilenameFilter;

final class LogNameFilter implements FilenameFilter {
    public boolean accept(File dir, String fileName) {
        return LogFileManager.isLogName(fileName) && !LogFileManager.isZipName(fileName);
    }
}
