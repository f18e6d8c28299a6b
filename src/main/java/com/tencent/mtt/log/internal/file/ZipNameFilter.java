/*
 * Accepts only file names that LogFileManager.isZipName returns true for.
 */
package com.tencent.mtt.log.internal.file;

import java.io.File;
import java.io.FilenameFilter;

final class ZipNameFilter implements FilenameFilter {
    public boolean accept(File dir, String fileName) {
        return LogFileManager.isZipName(fileName);
    }
}
