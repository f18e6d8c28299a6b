/*
 * Accepts a file exactly when LogFileManager.isValidFile returns true for it.
 */
package com.tencent.mtt.log.internal.file;

import java.io.File;
import java.io.FileFilter;

final class ValidFileFilter implements FileFilter {
    public boolean accept(File file) {
        return LogFileManager.isValidFile(file);
    }
}
